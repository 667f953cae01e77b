/*
 * Builds the minute-data request body from a HisRequest and tags the message with the quote major
 * code and the minute minor code. build packs the request into a fixed 25-byte body and passes it
 * to the base class build.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.NetWorkConstants;
import com.galrirex.chart.network.request.HisRequest;
import com.galrirex.chart.utils.ByteUtils;

/**
 * 分时数据请求消息
 */
public class MinuteSObject extends BaseSObject {

    private HisRequest hisRequest;

    /**
     * Private so that every instance carries a HisRequest; build dereferences it with no null
     * check.
     */
    private MinuteSObject() {
    };

    public MinuteSObject(HisRequest hisRequest) {
        _major = NetWorkConstants.BT_QUOTE;
        _minor = NetWorkConstants.STQ_MINUTE;
        this.hisRequest = hisRequest;
    }

    @Override
    public byte[] build() throws DataFormatException {
        // Offsets are: minor at 0, stock code at 1–8, datetime at 9–12, count at 13–16, data size
        // at 17–20 and last time at 21–24.
        byte[] bb = new byte[1 + 8 + 4 + 4 + 8];
        int index = 0, lgth = 0;
        byte[] b = {hisRequest.getMinor()};
        lgth = 1;
        System.arraycopy(b, 0, bb, index, lgth);
        index += lgth;
        // getBytes uses the platform default charset. A code shorter than 8 bytes makes arraycopy
        // throw IndexOutOfBoundsException, and a longer one is cut to 8 bytes.
        b = hisRequest.getStkcode().getBytes();
        lgth = 8;
        System.arraycopy(b, 0, bb, index, lgth);
        index += lgth;
        b = ByteUtils.integer2bytes(hisRequest.getDatetime());
        lgth = 4;
        System.arraycopy(b, 0, bb, index, lgth);
        index += lgth;
        b = ByteUtils.integer2bytes(hisRequest.getCount());
        lgth = 4;
        System.arraycopy(b, 0, bb, index, lgth);
        index += lgth;
        b = ByteUtils.integer2bytes(hisRequest.getDataVersionInfo().getDataSize());
        lgth = 4;
        System.arraycopy(b, 0, bb, index, lgth);
        index += lgth;
        // Only the first 4 bytes of the long2Bytes output are copied, which fills the buffer
        // exactly to 25 bytes.
        b = ByteUtils.long2Bytes(hisRequest.getDataVersionInfo().getDataLastTime());
        lgth = 4;
        System.arraycopy(b, 0, bb, index, lgth);

        return super.build(bb);
    }
}
