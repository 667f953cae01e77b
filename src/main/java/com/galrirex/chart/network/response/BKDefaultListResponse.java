/*
 * Response for a default block list that keeps its own minor and dataSize and overrides their
 * accessors, so those calls use these fields rather than the ones in Response; dataVersionInfo
 * still comes from Response.
 */
package com.galrirex.chart.network.response;

/**
 * s->NS_Base_Response->BKDefaultListResponse
 *
 */
public class BKDefaultListResponse extends Response {
    private byte minor;

    /** 板块类型编号
     * 1=ETF分类
     * 2=地域分类 (目前不提供)
     * 3=行业分类 (目前不提供)
     * 4=概念板块 (目前不提供)*/
    private byte blockTypeID;

    /** 结构的个数  -- 暂不用，所以定义成int型*/
    private int dataSize;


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

    /**
     * Returns this class's dataSize, zero until set.
     */
    @Override
    public int getDataSize() {
        return dataSize;
    }

    @Override
    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }


}
