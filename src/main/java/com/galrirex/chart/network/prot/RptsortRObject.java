/*
 * Decodes a sort response. A fixed 19-byte header fills an RptsortResponse, and the rest of the
 * body is read as repeated 12-byte entries, each an 8-byte stock code and a 4-byte float value,
 * into a list of FieldSortItem. Both results are exposed through getters and stay null until
 * parserBody has run.
 */
package com.galrirex.chart.network.prot;

import com.galrirex.chart.entity.FieldSortItem;
import com.galrirex.chart.entity.StkCode;
import com.galrirex.chart.network.DataFormatException;
import com.galrirex.chart.network.response.RptsortResponse;
import com.galrirex.chart.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;

public class RptsortRObject extends BaseRObject {
    private RptsortResponse rptsortResponse;
    private List<FieldSortItem> fieldSortItems;

    @Override
    public void parserBody(byte[] data) throws DataFormatException {
        rptsortResponse = new RptsortResponse();
        // Bytes are read from the inherited _bodyData field, not from the data argument, so
        // _bodyData must already hold the whole body.
        int pos = 0;
        rptsortResponse.setMinor(_bodyData[pos++]);
        byte[] _blockId = new byte[4];
        _blockId[0] = _bodyData[pos++];
        _blockId[1] = _bodyData[pos++];
        _blockId[2] = _bodyData[pos++];
        _blockId[3] = _bodyData[pos++];
        rptsortResponse.setBlockId(ByteUtils.bytes2Integer(_blockId));
        rptsortResponse.setTarget(_bodyData[pos++]);
        rptsortResponse.setDirect(_bodyData[pos++]);
        byte[] _begin = new byte[4];
        for (int i = 0; i < _begin.length; i++) {
            _begin[i] = _bodyData[pos++];
        }
        rptsortResponse.setBegin(ByteUtils.bytes2Integer(_begin));
        byte[] _count = new byte[4];
        for (int i = 0; i < _count.length; i++) {
            _count[i] = _bodyData[pos++];
        }
        rptsortResponse.setCount(ByteUtils.bytes2Integer(_count));
        byte[] _dataSize = new byte[4];
        for (int i = 0; i < _dataSize.length; i++) {
            _dataSize[i] = _bodyData[pos++];
        }
        rptsortResponse.setDataSize(ByteUtils.bytes2Integer(_dataSize));

        // A new list is created on every call, so parsing again replaces the earlier entries
        // instead of adding to them.
        fieldSortItems = new ArrayList<FieldSortItem>();
        // Entries run until the body ends. A 43-byte body leaves 24 bytes after the header, giving
        // two entries. A remainder that is not a multiple of 12 ends in
        // ArrayIndexOutOfBoundsException.
        while (pos < _bodyData.length)
        {
            FieldSortItem fieldSortItem = new FieldSortItem();
            StkCode stkCode = new StkCode();
            byte[] _code = new byte[8];
            for (int i = 0; i < _code.length; i++) {
                _code[i] = _bodyData[pos++];
            }
            stkCode.setCode(super.getString(_code));
            byte[] _value = new byte[4];
            for (int i = 0; i < _value.length; i++) {
                _value[i] =  _bodyData[pos++];
            }
            fieldSortItem.setStkCode(stkCode);
            fieldSortItem.setValue(ByteUtils.bytes2Float(_value, 0));
            fieldSortItems.add(fieldSortItem);
        }
    }

    public RptsortResponse getRptsortResponse() {
        return rptsortResponse;
    }

    public List<FieldSortItem> getFieldSortItems() {
        return fieldSortItems;
    }
}
