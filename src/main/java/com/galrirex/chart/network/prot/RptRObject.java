/*
 * Decodes a quote reply that carries quotes for several stocks, each with five price levels on the
 * buy and sell side. After a 5-byte header (the minor code, then the rcount value), parserBody
 * reads 164-byte records until the buffer ends. Each record's ReportEntity is wrapped in a
 * ReportExpress keyed by stock code. The offset n is advanced by hand after each getSubByte call,
 * so every read and its n += 4 must stay in step. The results sit in the two fields and are read
 * through the getters after parserBody.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.entity.ReportEntity;
import com.galrirex.chart.entity.ReportExpress;
import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.response.RptResponse;
import com.galrirex.chart.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 报价、财务信息应答数据类
 * <p/>
 * 返回的报价数据是指定多支股票的报价信息(小五档)
 */
public class RptRObject extends BaseRObject {

    private RptResponse rptResponse;
    private List<ReportExpress> reportExpresses;

    /**
     * Reads the inherited _bodyData. A record is an 8-byte code, datetime, flag, seven floats,
     * four 5-element arrays and ten trailing fields: 8 + 8 + 28 + 80 + 40 = 164 bytes.
     */
    @Override
    public void parserBody(byte[] cc) throws DataFormatException {
        rptResponse = new RptResponse();
        int n = 0;
        rptResponse.setMinor(_bodyData[n++]);
        // The bytes are copied in wire order before decoding, so this count uses the same byte
        // order as every other integer here.
        byte[] data = new byte[4];
        data[0] = _bodyData[n++];
        data[1] = _bodyData[n++];
        data[2] = _bodyData[n++];
        data[3] = _bodyData[n++];
        int rcount = ByteUtils.bytes2Integer(data);
        // The rcount value is stored but does not end the loop below.
        rptResponse.setDataSize(rcount);

        reportExpresses = new ArrayList<ReportExpress>();
        // Each pass reads 164 bytes, and there is no length check per record; only the buffer end
        // stops the loop.
        while (n < _bodyData.length) {
            ReportExpress reportExpress = new ReportExpress();
            byte[] stkc = new byte[8];
            // getString turns the code bytes into the key that both the wrapper and the entity
            // carry.
            super.getSubByte(_bodyData, n, stkc);
            reportExpress.setStkCode(getString(stkc));
            n += 8;

            ReportEntity report1Model = new ReportEntity();


            // The entity gets the same code string, so it can be used on its own once it is taken
            // out of its wrapper.
            report1Model.setStkcode(reportExpress.getStkCode());

            byte[] bdatetime = new byte[4];
            super.getSubByte(_bodyData, n, bdatetime);
            int datetime = ByteUtils.bytes2Integer(bdatetime);
            report1Model.setDatatime(datetime);
            n += 4;

            // flag is decoded as an integer, not as a float like the price fields around it.
            byte[] bflag = new byte[4];
            super.getSubByte(_bodyData, n, bflag);
            int flag = ByteUtils.bytes2Integer(bflag);
            report1Model.setFlag(flag);
            n += 4;

            byte[] blast = new byte[4];
            super.getSubByte(_bodyData, n, blast);
            float last = ByteUtils.bytes2Float(blast, 0);
            report1Model.setLast(last);
            n += 4;

            byte[] bopen = new byte[4];
            super.getSubByte(_bodyData, n, bopen);
            float open = ByteUtils.bytes2Float(bopen, 0);
            report1Model.setOpen(open);
            n += 4;

            byte[] bhigh = new byte[4];
            super.getSubByte(_bodyData, n, bhigh);
            float high = ByteUtils.bytes2Float(bhigh, 0);
            report1Model.setHigh(high);
            n += 4;

            byte[] blow = new byte[4];
            super.getSubByte(_bodyData, n, blow);
            float low = ByteUtils.bytes2Float(blow, 0);
            report1Model.setLow(low);
            n += 4;

            byte[] newPrice = new byte[4];
            super.getSubByte(_bodyData, n, newPrice);
            float newPriceFlag = ByteUtils.bytes2Float(newPrice, 0);
            report1Model.setNewPrice(newPriceFlag);
            n += 4;

            byte[] volume = new byte[4];
            super.getSubByte(_bodyData, n, volume);
            float totalVolFlag = ByteUtils.bytes2Float(volume, 0);
            report1Model.setVolume(totalVolFlag);
            n += 4;

            byte[] amount = new byte[4];
            super.getSubByte(_bodyData, n, amount);
            float amountFlag = ByteUtils.bytes2Float(amount, 0);
            report1Model.setAmount(amountFlag);
            n += 4;

            // The buy prices start at record offset 44 and are stored in wire order at indexes
            // 0–4, taking 20 bytes.
            float[] b1 = new float[5];
            byte[] buyPrice1 = new byte[4];
            super.getSubByte(_bodyData, n, buyPrice1);
            b1[0] = ByteUtils.bytes2Float(buyPrice1, 0);
            n += 4;

            buyPrice1 = new byte[4];
            super.getSubByte(_bodyData, n, buyPrice1);
            b1[1] = ByteUtils.bytes2Float(buyPrice1, 0);
            n += 4;

            buyPrice1 = new byte[4];
            super.getSubByte(_bodyData, n, buyPrice1);
            b1[2] = ByteUtils.bytes2Float(buyPrice1, 0);
            n += 4;

            buyPrice1 = new byte[4];
            super.getSubByte(_bodyData, n, buyPrice1);
            b1[3] = ByteUtils.bytes2Float(buyPrice1, 0);
            n += 4;

            buyPrice1 = new byte[4];
            super.getSubByte(_bodyData, n, buyPrice1);
            b1[4] = ByteUtils.bytes2Float(buyPrice1, 0);
            n += 4;

            report1Model.setBuyPrice(b1);


            float[] v1 = new float[5];
            // The buffer named buyPrice1 is reused here for the buy volumes at offset 64; only the
            // target array and its setter change.
            buyPrice1 = new byte[4];
            super.getSubByte(_bodyData, n, buyPrice1);
            v1[0] = ByteUtils.bytes2Float(buyPrice1, 0);
            n += 4;

            buyPrice1 = new byte[4];
            super.getSubByte(_bodyData, n, buyPrice1);
            v1[1] = ByteUtils.bytes2Float(buyPrice1, 0);
            n += 4;

            buyPrice1 = new byte[4];
            super.getSubByte(_bodyData, n, buyPrice1);
            v1[2] = ByteUtils.bytes2Float(buyPrice1, 0);
            n += 4;

            buyPrice1 = new byte[4];
            super.getSubByte(_bodyData, n, buyPrice1);
            v1[3] = ByteUtils.bytes2Float(buyPrice1, 0);
            n += 4;

            buyPrice1 = new byte[4];
            super.getSubByte(_bodyData, n, buyPrice1);
            v1[4] = ByteUtils.bytes2Float(buyPrice1, 0);
            n += 4;

            report1Model.setBuyVolume(v1);


            // The sell prices start at record offset 84, which is 8 + 8 + 28 + 20 + 20.
            float[] s1 = new float[5];
            buyPrice1 = new byte[4];
            super.getSubByte(_bodyData, n, buyPrice1);
            s1[0] = ByteUtils.bytes2Float(buyPrice1, 0);
            n += 4;

            buyPrice1 = new byte[4];
            super.getSubByte(_bodyData, n, buyPrice1);
            s1[1] = ByteUtils.bytes2Float(buyPrice1, 0);
            n += 4;

            buyPrice1 = new byte[4];
            super.getSubByte(_bodyData, n, buyPrice1);
            s1[2] = ByteUtils.bytes2Float(buyPrice1, 0);
            n += 4;

            buyPrice1 = new byte[4];
            super.getSubByte(_bodyData, n, buyPrice1);
            s1[3] = ByteUtils.bytes2Float(buyPrice1, 0);
            n += 4;

            buyPrice1 = new byte[4];
            super.getSubByte(_bodyData, n, buyPrice1);
            s1[4] = ByteUtils.bytes2Float(buyPrice1, 0);
            n += 4;
            report1Model.setSellPrice(s1);


            // The sell volumes take record offsets 104 to 123.
            float[] sv1 = new float[5];
            buyPrice1 = new byte[4];
            super.getSubByte(_bodyData, n, buyPrice1);
            sv1[0] = ByteUtils.bytes2Float(buyPrice1, 0);
            n += 4;

            buyPrice1 = new byte[4];
            super.getSubByte(_bodyData, n, buyPrice1);
            sv1[1] = ByteUtils.bytes2Float(buyPrice1, 0);
            n += 4;

            buyPrice1 = new byte[4];
            super.getSubByte(_bodyData, n, buyPrice1);
            sv1[2] = ByteUtils.bytes2Float(buyPrice1, 0);
            n += 4;

            buyPrice1 = new byte[4];
            super.getSubByte(_bodyData, n, buyPrice1);
            sv1[3] = ByteUtils.bytes2Float(buyPrice1, 0);
            n += 4;

            buyPrice1 = new byte[4];
            super.getSubByte(_bodyData, n, buyPrice1);
            sv1[4] = ByteUtils.bytes2Float(buyPrice1, 0);
            n += 4;

            report1Model.setSellVolume(sv1);

            // The ten trailing fields start at record offset 124 and follow in the order set
            // below.
            byte[] inByte = new byte[4];
            super.getSubByte(_bodyData, n, inByte);
            float inVol = ByteUtils.bytes2Float(inByte, 0);
            report1Model.setInVol(inVol);
            n += 4;

            byte[] nInamount = new byte[4];
            super.getSubByte(_bodyData, n, nInamount);
            float intAmt = ByteUtils.bytes2Float(nInamount, 0);
            report1Model.setInAmount(intAmt);
            n += 4;

            byte[] nOutAmount = new byte[4];
            super.getSubByte(_bodyData, n, nOutAmount);
            float outAmt = ByteUtils.bytes2Float(nOutAmount, 0);
            report1Model.setOutAmount(outAmt);
            n += 4;

            byte[] nInCount = new byte[4];
            super.getSubByte(_bodyData, n, nInCount);
            // inCount, countOfTrans and count are decoded with bytes2Integer. Reading them with
            // bytes2Float would reinterpret their bits as float values.
            int dealCount = ByteUtils.bytes2Integer(nInCount);
            report1Model.setInCount(dealCount);
            n += 4;

            byte[] fVolRatio = new byte[4];
            super.getSubByte(_bodyData, n, fVolRatio);
            float volRatio = ByteUtils.bytes2Float(fVolRatio, 0);
            report1Model.setVolRatio(volRatio);
            n += 4;

            byte[] fFluctuateRatio5 = new byte[4];
            super.getSubByte(_bodyData, n, fFluctuateRatio5);
            float fluctuateRatio = ByteUtils.bytes2Float(fFluctuateRatio5, 0);
            report1Model.setFluctuateRatio5(fluctuateRatio);
            n += 4;

            byte[] fVolOfTrans = new byte[4];
            super.getSubByte(_bodyData, n, fVolOfTrans);
            float volOfTrans = ByteUtils.bytes2Float(fVolOfTrans, 0);
            report1Model.setVolOfTrans(volOfTrans);
            n += 4;

            byte[] NCountOfTrans = new byte[4];
            super.getSubByte(_bodyData, n, NCountOfTrans);
            int countOfTrans = ByteUtils.bytes2Integer(NCountOfTrans);
            report1Model.setCountOfTrans(countOfTrans);
            n += 4;

            byte[] NCount = new byte[4];
            super.getSubByte(_bodyData, n, NCount);
            int nCount = ByteUtils.bytes2Integer(NCount);
            report1Model.setCount(nCount);
            n += 4;

            byte[] FTurnoverRate = new byte[4];
            super.getSubByte(_bodyData, n, FTurnoverRate);
            float fTurnoverRate = ByteUtils.bytes2Float(FTurnoverRate, 0);
            report1Model.setTurnoverRate(fTurnoverRate);
            // After this step, n sits on the first byte of the next record, 164 bytes past where
            // this record began.
            n += 4;
            // The wrapper is added only after every field is set, so a record that throws midway
            // is never appended.
            reportExpress.setReportEntity(report1Model);
            reportExpresses.add(reportExpress);
        }
    }

    /**
     * Null until parserBody has run.
     */
    public RptResponse getRptResponse() {
        return rptResponse;
    }

    public List<ReportExpress> getReportExpresses() {
        return reportExpresses;
    }
}
