/*
 * Encodes the same body layout as the block report request (minor, a push/stop/immediate flag
 * byte, a count and 8-byte codes) but tags it with major type BT_QUOTE before the inherited
 * build(byte[]) finishes it.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.entity.StkCode;
import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.NetWorkConstants;
import com.galrirex.chart.network.request.RptRequest;
import com.galrirex.chart.utils.ByteUtils;

import java.util.List;

public class RptSObject extends AbstractSObject {

    private RptSObject(){}

    public RptSObject(RptRequest rptRequest, List<StkCode> stkCodes){
        _major = NetWorkConstants.BT_QUOTE;
        _minor = rptRequest.getMinor();
        this.rptRequest = rptRequest;
        this.stkCodes = stkCodes;
    }

    private RptRequest rptRequest;
    private List<StkCode> stkCodes;

    @Override
    public byte[] build() throws DataFormatException {
        byte[] _buf = null;

        // The size is 6 plus 8 per code, so two codes need 22 bytes.
        byte[] _bodyBuf = new byte[6 + stkCodes.size() * 8];
        int pos = 0;
        _bodyBuf[pos++] = rptRequest.getMinor();
        // The flags are ORed into bits 0 to 2, and a getter value above 1 would spill into a
        // neighbouring bit.
        byte _flag = 0x00;
        _flag = (byte)(_flag | rptRequest.getPush());
        _flag = (byte)(_flag | (rptRequest.getStop() << 1));
        _flag = (byte)(_flag | (rptRequest.getImmediate() << 2));
        _bodyBuf[pos++] = _flag;
        System.arraycopy(ByteUtils.integer2bytes(rptRequest.getCount()), 0, _bodyBuf, pos, 4);
        pos += 4;

        for (StkCode stkCode : stkCodes) {
            // Only the first 8 bytes of each code are copied, so longer codes are truncated.
            System.arraycopy(stkCode.getCode().getBytes(), 0, _bodyBuf, pos, 8);
            pos += 8;
        }

        _buf = super.build(_bodyBuf);
        return _buf;
    }
}
