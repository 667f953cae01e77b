/*
 * Holds the block type for a default block list request plus its own minor code, both zero until
 * set.
 */
package com.galrirex.chart.network.request;

/**
 * 板块的默认内容
 * s->NS_Base_Request->BKDefaultListRequest
 */
public class BKDefaultListRequest extends Request {
    private byte minor;

    /** 板块类型编号
     * 1=ETF分类
     * 2=地域分类 (目前不提供)
     * 3=行业分类 (目前不提供)
     * 4=概念板块 (目前不提供)*/
    private byte blockTypeID;

    /**
     * Overridden so callers read the minor stored in this class.
     */
    @Override
    public byte getMinor() {
        return minor;
    }

    @Override
    public void setMinor(byte minor) {
        this.minor = minor;
    }

    public byte getBlockTypeID() {
        return blockTypeID;
    }

    public void setBlockTypeID(byte blockTypeID) {
        this.blockTypeID = blockTypeID;
    }
}
