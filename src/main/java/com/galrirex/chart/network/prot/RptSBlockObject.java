/*
 * Turns a report request and a list of stock codes into a request body tagged with major type
 * BT_BLOCK, then returns what the inherited build(byte[]) makes of it.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.entity.StkCode;
import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.NetWorkConstants;
import com.galrirex.chart.network.request.RptRequest;
import com.galrirex.chart.utils.ByteUtils;

import java.util.List;

public class RptSBlockObject extends AbstractSObject {

    /**
     * The private no-arg constructor means instances can only be made with a request and a code
     * list.
     */
    private RptSBlockObject(){}

    public RptSBlockObject(RptRequest rptRequest, List<StkCode> stkCodes){
        _major = NetWorkConstants.BT_BLOCK;
        _minor = rptRequest.getMinor();
        this.rptRequest = rptRequest;
        this.stkCodes = stkCodes;
    }

    private RptRequest rptRequest;
    private List<StkCode> stkCodes;

    @Override
    public byte[] build() throws DataFormatException {
        byte[] _buf = null;

        // The body is six fixed bytes (minor, flag, 4-byte count) plus 8 bytes per code, so three
        // codes give 30 bytes and an empty list gives 6.
        byte[] _bodyBuf = new byte[6 + stkCodes.size() * 8];
        int pos = 0;
        _bodyBuf[pos++] = rptRequest.getMinor();
        // Bit 0 carries push, bit 1 stop and bit 2 immediate, so push=1, stop=0, immediate=1
        // yields 0x05.
        byte _flag = 0x00;
        _flag = (byte)(_flag | rptRequest.getPush());
        _flag = (byte)(_flag | (rptRequest.getStop() << 1));
        _flag = (byte)(_flag | (rptRequest.getImmediate() << 2));
        _bodyBuf[pos++] = _flag;
        System.arraycopy(ByteUtils.integer2bytes(rptRequest.getCount()), 0, _bodyBuf, pos, 4);
        pos += 4;

        for (StkCode stkCode : stkCodes) {
            // A code shorter than 8 bytes in the default charset makes arraycopy throw.
            System.arraycopy(stkCode.getCode().getBytes(), 0, _bodyBuf, pos, 8);
            pos += 8;
        }

        _buf = super.build(_bodyBuf);
        return _buf;
    }
}
