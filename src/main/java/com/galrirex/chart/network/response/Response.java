/*
 * Base for replies, holding version info, minor code and data size in private fields that
 * subclasses reach only through the accessors.
 */
package com.galrirex.chart.network.response;

import com.galrirex.chart.entity.DataVersionInfo;

public class Response {

    private DataVersionInfo dataVersionInfo;

    /**
     * minor
     */
    private byte minor;

    /**
     * 结构的个数
     */
    private int dataSize;


    /**
     * BKDefaultListResponse overrides this and setMinor, so for that type this field stays zero.
     */
    public byte getMinor() {
        return minor;
    }

    public void setMinor(byte minor) {
        this.minor = minor;
    }

    public DataVersionInfo getDataVersionInfo() {
        return dataVersionInfo;
    }

    public void setDataVersionInfo(DataVersionInfo dataVersionInfo) {
        this.dataVersionInfo = dataVersionInfo;
    }

    public int getDataSize() {
        return dataSize;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

}
