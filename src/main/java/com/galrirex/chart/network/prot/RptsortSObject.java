/*
 * Builds a fixed 15-byte sort request body (minor, 4-byte block id, target, direct, 4-byte begin,
 * 4-byte count) tagged BT_QUOTE and passes it to the inherited build(byte[]).
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.NetWorkConstants;
import com.galrirex.chart.network.request.RptsortRequest;
import com.galrirex.chart.utils.ByteUtils;

public class RptsortSObject extends AbstractSObject {

    public RptsortSObject(RptsortRequest rptsortRequest){
        _major = NetWorkConstants.BT_QUOTE;
        _minor = rptsortRequest.getMinor();
        this.rptsortRequest = rptsortRequest;
    }

    private RptsortRequest rptsortRequest;

    @Override
    public byte[] build() throws DataFormatException {
        byte[] _buf = null;

        // The sum 4+1+1+4+4+1 is 15, which matches the 1+4+1+1+4+4 bytes written below, so the
        // count ends exactly on the last byte.
        byte[] _bodyBuf = new byte[4 + 1 + 1 + 4 + 4 + 1];
        int pos = 0;
        _bodyBuf[pos++] = rptsortRequest.getMinor();
        System.arraycopy(ByteUtils.integer2bytes(rptsortRequest.getBlockId()), 0, _bodyBuf, pos, 4);
        pos += 4;
        _bodyBuf[pos++] = rptsortRequest.getTarget();
        _bodyBuf[pos++] = rptsortRequest.getDirect();
        System.arraycopy(ByteUtils.integer2bytes(rptsortRequest.getBegin()), 0, _bodyBuf, pos, 4);
        pos += 4;
        System.arraycopy(ByteUtils.integer2bytes(rptsortRequest.getCount()), 0, _bodyBuf, pos, 4);
        _buf = super.build(_bodyBuf);
        return _buf;
    }
}
