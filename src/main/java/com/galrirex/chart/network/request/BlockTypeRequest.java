/*
 * Holds only the block type id for a block type request; it stays zero until setBlockTypeID is
 * called.
 */
package com.galrirex.chart.network.request;

/**
 * 板块的分类请求
 * s->NS_Base_Request->BlockTypeRequest
 *
 */
public class BlockTypeRequest extends Request {
    /** 请求板块的类型
     * 1=ETF分类
     * 2=地域分类
     * 3=行业分类
     * 4=概念板块
     * */
    private byte blockTypeID;

    public byte getBlockTypeID() {
        return blockTypeID;
    }

    public void setBlockTypeID(byte blockTypeID) {
        this.blockTypeID = blockTypeID;
    }
}
