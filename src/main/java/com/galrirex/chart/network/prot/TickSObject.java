/*
 * Serializes a history request into a fixed 25-byte body and returns what the inherited
 * build(byte[]) makes of it. The body holds the minor, an 8-byte stock code, the datetime and
 * count, then the data size and last data time from the request's DataVersionInfo.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.NetWorkConstants;
import com.galrirex.chart.network.request.HisRequest;
import com.galrirex.chart.utils.ByteUtils;

public class TickSObject extends BaseSObject {
    private TickSObject(){}

    public TickSObject(HisRequest hisRequest){
        _major = NetWorkConstants.BT_QUOTE;
        _minor = hisRequest.getMinor();
        this.hisRequest = hisRequest;
    }

    private HisRequest hisRequest;

    @Override
    public byte[] build() throws DataFormatException {
        byte buf[] = null;

        byte[] _buf = new byte[1 + 8 + 4 + 4 + 4 + 4];
        int pos = 0;
        byte _minor = hisRequest.getMinor();
        System.arraycopy(new byte[]{_minor}, 0, _buf, pos, 1);
        pos += 1;
        String _code = hisRequest.getStkcode();
        // The code must encode to at least 8 bytes in the default charset or arraycopy throws, and
        // any extra bytes are dropped.
        System.arraycopy(_code.getBytes(), 0, _buf, pos, 8);
        pos += 8;
        int _datatime = hisRequest.getDatetime();
        System.arraycopy(ByteUtils.integer2bytes(_datatime), 0, _buf, pos, 4);
        pos += 4;
        int _count = hisRequest.getCount();
        System.arraycopy(ByteUtils.integer2bytes(_count), 0, _buf, pos, 4);
        pos += 4;
        // The request's DataVersionInfo must be set, because the last two fields both read from
        // it.
        int _datasize = hisRequest.getDataVersionInfo().getDataSize();
        System.arraycopy(ByteUtils.integer2bytes(_datasize), 0, _buf, pos, 4);
        pos += 4;
        long _datalasttime = hisRequest.getDataVersionInfo().getDataLastTime();
        // Only the first 4 bytes of the long2Bytes result are copied, filling the last 4 of the
        // 25-byte body.
        System.arraycopy(ByteUtils.long2Bytes(_datalasttime), 0, _buf, pos, 4);

        buf = super.build(_buf);
        return buf;
    }
}
