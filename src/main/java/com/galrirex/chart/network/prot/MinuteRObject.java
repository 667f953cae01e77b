/*
 * Decodes a minute-data reply body into a HisResponse header and a list of MinuteEntity records,
 * which parserBody fills and the two getters return afterwards. The body starts with a 21-byte
 * header: the minor code, an 8-byte stock code, the data version, the data size and the rcount
 * value. Fixed 32-byte records follow, and they are read until the buffer ends. Each record also
 * gets a lead price, worked out from bytes already read for its buy and sell volumes.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.entity.DataVersionInfo;
import com.galrirex.chart.entity.MinuteEntity;
import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.response.HisResponse;
import com.galrirex.chart.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分时数据应答消息
 */
public class MinuteRObject extends BaseRObject {

    private HisResponse hisResponse;
    private List<MinuteEntity> minuteEntities;

    /**
     * Reads the inherited _bodyData with one running index that every read advances, so the order
     * of the reads here is the wire order. If the record section is not a multiple of 32 bytes, an
     * array read throws partway through the last record.
     */
    @Override
    public void parserBody(byte[] bb) throws DataFormatException {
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
        // Both version and size are decoded by ByteUtils.bytes2Integer from the 4-byte slices
        // gathered above.
        dvi.setDataVersion(ByteUtils.bytes2Integer(bdvnum));
        dvi.setDataSize(ByteUtils.bytes2Integer(csize));
        dvi.setDataLastTime(ByteUtils.bytes2Integer(csize));
        hisResponse.setDataVersionInfo(dvi);
        byte[] rcount = new byte[4];
        for (int j = 0; j < rcount.length; ++j) {
            rcount[j] = _bodyData[index++];
        }
        // The rcount value is stored only; the loop below stops when index reaches the end of the
        // buffer, not after that many records.
        hisResponse.setDataSize(ByteUtils.bytes2Integer(rcount));

        minuteEntities = new ArrayList<MinuteEntity>();
        // Each pass consumes a 4-byte timestamp plus seven 4-byte floats, 32 bytes in all.
        while (index < _bodyData.length) {
            MinuteEntity minuteEntity = new MinuteEntity();
            byte[] dateTime = new byte[4];
            for (int p = 0; p < dateTime.length; ++p) {
                dateTime[p] = _bodyData[index++];
            }
            minuteEntity.setDatatimeStamp(ByteUtils.bytes2Integer(dateTime));

            byte[] bhigh = new byte[4];
            for (int i = 0; i < bhigh.length; ++i) {
                bhigh[i] = _bodyData[index++];
            }
            minuteEntity.setHigh(ByteUtils.bytes2Float(bhigh, 0));

            byte[] blow = new byte[4];
            for (int i = 0; i < blow.length; ++i) {
                blow[i] = _bodyData[index++];
            }
            minuteEntity.setLow(ByteUtils.bytes2Float(blow, 0));

            byte[] bnewPrice = new byte[4];
            for (int i = 0; i < bnewPrice.length; ++i) {
                bnewPrice[i] = _bodyData[index++];
            }
            minuteEntity.setNewPrice(ByteUtils.bytes2Float(bnewPrice, 0));

            byte[] bvolume = new byte[4];
            for (int i = 0; i < bvolume.length; ++i) {
                bvolume[i] = _bodyData[index++];
            }
            minuteEntity.setVolume(ByteUtils.bytes2Float(bvolume, 0));

            byte[] bamount = new byte[4];
            for (int i = 0; i < bamount.length; ++i) {
                bamount[i] = _bodyData[index++];
            }
            minuteEntity.setAmount(ByteUtils.bytes2Float(bamount, 0));

            byte[] bbuyVol = new byte[4];
            for (int i = 0; i < bbuyVol.length; ++i) {
                bbuyVol[i] = _bodyData[index++];
            }
            minuteEntity.setBuyVolume(ByteUtils.bytes2Float(bbuyVol, 0));

            byte[] bsellVol = new byte[4];
            for (int i = 0; i < bsellVol.length; ++i) {
                bsellVol[i] = _bodyData[index++];
            }
            minuteEntity.setSellVolume(ByteUtils.bytes2Float(bsellVol, 0));

            // the last 8 bytes read, in reverse order, encode the lead price offset
            byte[] pindex = new byte[8];
            for (int i = 0; i < pindex.length; i++) {
                // index already points past the sell volume, so index-1 down to index-8 cover the
                // sell-volume and then buy-volume bytes, with the last byte first.
                pindex[i] = _bodyData[index - i - 1];
            }
            // Counts zero bytes so that a slot made entirely of zeros can be told apart from a
            // real offset.
            int count = 0;
            for (byte s : pindex) {
                if (s == 0) {
                    count++;
                }
            }
            if (count != 8) {
                // The low 16 bits are an offset biased by 32767 and scaled to hundredths. For
                // example, 32867 gives (32867-32767)/100 = 1.0, and with a newPrice of 10.5 the
                // lead price becomes 11.5.
                float xpindex = ((ByteUtils.byte2Long(pindex) & 0xFFFFl) - 32767.0f) / 100;
                xpindex += minuteEntity.getNewPrice();
                minuteEntity.setLeadPrice(xpindex);
            } else {
                // All eight bytes are zero, so no offset is applied and the lead price is 0.0
                // rather than newPrice minus 327.67.
                minuteEntity.setLeadPrice(0.0f);
            }
            minuteEntities.add(minuteEntity);
        }
    }

    /**
     * Null until parserBody has run.
     */
    public HisResponse getHisResponse() {
        return hisResponse;
    }

    public List<MinuteEntity> getMinuteEntities() {
        return minuteEntities;
    }
}
