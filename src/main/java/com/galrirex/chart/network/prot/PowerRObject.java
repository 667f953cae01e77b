/*
 * Decodes a rights-and-dividend reply body into a HisResponse header and a list of PowerEntity
 * records, which parserBody fills and the getters return. The 21-byte header matches the minute
 * reply. Each following record is 20 bytes: an integer date, then four floats for give, pei, the
 * rights-issue price and earnings per share. A static helper checks whether two bytes fall in the
 * GBK double-byte ranges.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.entity.DataVersionInfo;
import com.galrirex.chart.entity.PowerEntity;
import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.response.HisResponse;
import com.galrirex.chart.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 权息数据应答数据类
 */

public class PowerRObject extends BaseRObject {

    private HisResponse hisResponse;
    private List<PowerEntity> list;

    /**
     * Reads the inherited _bodyData. index is advanced by hand after each arraycopy to keep the
     * reads aligned, so a trailing fragment shorter than 20 bytes makes arraycopy throw
     * IndexOutOfBoundsException.
     */
    @Override
    public void parserBody(byte[] cc) throws DataFormatException {
        hisResponse = new HisResponse();
        int index = 0;
        hisResponse.setMinor(_bodyData[index++]);
        byte[] bstkc = new byte[8];
        for (int j = 0; j < bstkc.length; ++j) {
            bstkc[j] = _bodyData[index++];
        }
        hisResponse.setStkcode(getString(bstkc));
        byte[] bdvnum = new byte[4];
        for (int j = 0; j < bdvnum.length; ++j) {
            bdvnum[j] = _bodyData[index++];
        }
        byte[] csize = new byte[4];
        for (int j = 0; j < csize.length; ++j) {
            csize[j] = _bodyData[index++];
        }
        DataVersionInfo dvi = new DataVersionInfo();
        dvi.setDataVersion(ByteUtils.bytes2Integer(bdvnum));
        dvi.setDataSize(ByteUtils.bytes2Integer(csize));
        dvi.setDataLastTime(ByteUtils.bytes2Integer(csize));
        hisResponse.setDataVersionInfo(dvi);
        byte[] rcount = new byte[4];
        for (int j = 0; j < rcount.length; ++j) {
            rcount[j] = _bodyData[index++];
        }
        // The rcount value is stored only; the loop runs until the buffer ends.
        hisResponse.setDataSize(ByteUtils.bytes2Integer(rcount));
        list = new ArrayList<PowerEntity>();
        while (index < _bodyData.length) {
            PowerEntity model = new PowerEntity();
            // A fresh 4-byte array is made for each field, so every ByteUtils call decodes its own
            // slice.
            byte[] data = new byte[4];
            System.arraycopy(_bodyData, index, data, 0, 4);
            index += 4;
            int date = ByteUtils.bytes2Integer(data);
            model.setDate(date);

            data = new byte[4];
            System.arraycopy(_bodyData, index, data, 0, 4);
            index += 4;
            float give = ByteUtils.bytes2Float(data, 0);
            model.setGive(give);

            data = new byte[4];
            System.arraycopy(_bodyData, index, data, 0, 4);
            index += 4;
            float pei = ByteUtils.bytes2Float(data, 0);
            model.setPei(pei);
            //配股价
            data = new byte[4];
            System.arraycopy(_bodyData, index, data, 0, 4);
            index += 4;
            float perPrice = ByteUtils.bytes2Float(data, 0);
            model.setPerPrice(perPrice);

            // 每股收益
            data = new byte[4];
            System.arraycopy(_bodyData, index, data, 0, 4);
            index += 4;
            float profit = ByteUtils.bytes2Float(data, 0);
            model.setProfit(profit);
            list.add(model);
        }
    }

    /*
     * Checks whether the two bytes form a GBK double-byte character
     */
    public static boolean isGBK(byte high, byte low) {
        // Masking with 0xFF turns a negative Java byte such as -80 into 176 (0xB0), so the range
        // checks compare unsigned values.
        int ihigh = high & 0xFF;
        int ilow = low & 0xFF;
        if (!(ihigh >= 0x81 && ihigh <= 0xFE)) {
            return false;
        }
        if (!(ilow >= 0x40 && ilow <= 0x7E) && !(ilow >= 0x80 && ilow <= 0xFE)) {
            return false;
        }
        return true;
    }


    /**
     * Null until parserBody has run.
     */
    public List<PowerEntity> getPowerEntities() {
        return list;
    }

    public HisResponse getHisResponse() {
        return hisResponse;
    }
}
