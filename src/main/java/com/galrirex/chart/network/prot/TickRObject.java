/*
 * Decodes a history response. A 21-byte header (minor, 8-byte stock code, version, data size, a
 * second size) fills an HisResponse and its DataVersionInfo. The rest of the body is read as
 * 16-byte records into TransactionsEntity objects. Each record packs price, amount factor and time
 * into 8 bytes, a float volume into 4, and trade count, cash flow and amount decimals into a final
 * 4. The results are read through the getters after parserBody has run.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.entity.DataVersionInfo;
import com.galrirex.chart.entity.TransactionsEntity;
import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.response.HisResponse;
import com.galrirex.chart.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;

public class TickRObject extends BaseRObject {
    private HisResponse hisResponse;
    private List<TransactionsEntity> transactionsEntities;

    @Override
    public void parserBody(byte[] data) throws DataFormatException {
        hisResponse = new HisResponse();
        // Like the sort parser, this reads the inherited _bodyData field, and the data parameter
        // is not used.
        int pos = 0;
        hisResponse.setMinor(_bodyData[pos++]);
        byte[] _stkcode = new byte[8];
        for (int i = 0; i < _stkcode.length; i++) {
            _stkcode[i] = _bodyData[pos++];
        }
        hisResponse.setStkcode(super.getString(_stkcode));

        byte[] _version = new byte[4];
        for (int i = 0; i < _version.length; i++) {
            _version[i] = _bodyData[pos++];
        }

        byte[] _dataSize = new byte[4];
        for (int i = 0; i < _dataSize.length; i++) {
            _dataSize[i] = _bodyData[pos++];
        }

        DataVersionInfo dataVersionInfo = new DataVersionInfo();
        dataVersionInfo.setDataVersion(ByteUtils.bytes2Integer(_version));
        dataVersionInfo.setDataSize(ByteUtils.bytes2Integer(_dataSize));
        dataVersionInfo.setDataLastTime(ByteUtils.bytes2Integer(_dataSize));
        hisResponse.setDataVersionInfo(dataVersionInfo);

        byte[] _dataSize1 = new byte[4];
        for (int i = 0; i < _dataSize1.length; i++) {
            _dataSize1[i] = _bodyData[pos++];
        }
        hisResponse.setDataSize(ByteUtils.bytes2Integer(_dataSize1));

        transactionsEntities = new ArrayList<TransactionsEntity>();
        // Records are taken until the body ends, so a 53-byte body is 21 header bytes plus two
        // 16-byte records. A trailing partial record throws ArrayIndexOutOfBoundsException.
        while (pos < _bodyData.length)
        {
            TransactionsEntity transactionsEntity = new TransactionsEntity();
            byte[] _tmp = new byte[8];
            for (int i = 0; i < _tmp.length; i++) {
                _tmp[i] = _bodyData[pos++];
            }

            // little-endian unsigned fields packed into 8 bytes
            long newPrice = (_tmp[0] & 0xFF) | (_tmp[1] & 0xFF) << 8 | (_tmp[2] & 0xFF) << 16;
            // Each value is assembled in int arithmetic before widening to long. Bytes 0x10, 0x27,
            // 0x00 give newPrice 0x002710 = 10000, and a three-byte field never exceeds 16777215.
            long amountFactor = (_tmp[3] & 0xFF) | (_tmp[4] & 0xFF) << 8 | (_tmp[5] & 0xFF) << 16;
            // Only two bytes hold the time, so it ranges from 0 to 65535.
            long timeStamp = (_tmp[6] & 0xFF) | (_tmp[7] & 0xFF) << 8;

System.out.println("timeStamp:" + timeStamp);
System.out.println("amountFactor:" + amountFactor);
System.out.println("newPrice:" + newPrice);
            transactionsEntity.setDatatimeStamp(timeStamp);
            transactionsEntity.setAmountFactor(amountFactor);
            transactionsEntity.setNewPrice(newPrice);

            _tmp = new byte[4];
            for (int i = 0; i < _tmp.length; i++) {
                _tmp[i] = _bodyData[pos++];
            }
            // The volume is the only field in a record that is not bit-packed: it is a 4-byte
            // float read from offset 0.
            float Volume = ByteUtils.bytes2Float(_tmp, 0);
            transactionsEntity.setVolume(Volume);

            _tmp = new byte[4];
            for (int i = 0; i < _tmp.length; i++) {
                _tmp[i] = _bodyData[pos++];
            }

            // low 3 bytes: trade count; last byte: cash flow (low 3 bits) and amount decimals (high 5 bits)
            int transCount = (_tmp[0] & 0xFF) | (_tmp[1] & 0xFF) << 8 | (_tmp[2] & 0xFF) << 16;
            // With a last byte of 0x2B (binary 00101011), cashFlow takes the low three bits,
            // giving 3, and amountDecimal takes the remaining five bits, giving 5.
            int cashFlow = _tmp[3] & 0x07;
            int amountDecimal = (_tmp[3] & 0xFF) >>> 3;

System.out.println("transCount:" + transCount);
System.out.println("cashFlow:" + cashFlow);
System.out.println("amountDecimal:" + amountDecimal);
            transactionsEntity.setCashFlow(cashFlow);
            transactionsEntity.setAmountDecimal(amountDecimal);
            transactionsEntity.setTransCount(transCount);
            transactionsEntities.add(transactionsEntity);
        }
    }

    public HisResponse getHisResponse() {
        return hisResponse;
    }

    public List<TransactionsEntity> getTransactionsEntities() {
        return transactionsEntities;
    }
}
