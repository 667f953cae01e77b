/*
 * Holds a user's customer name, avatar URL, service start and end dates and a service status, with
 * getters and setters that simply read and assign the public fields.
 */
package com.galrirex.fund.bean;

public class BaseUserInfo {
    public String customername;
    public String headimgurl;
    public String serviceenddate;
    public String servicestartdate;
    /**
     * Unlike the other fields, servicestatus has an explicit initializer, so a new object reports
     * 1 rather than the int default of 0; the two dates are kept as raw strings and are never
     * compared here.
     */
    public int servicestatus = 1;//状态默认可用

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getServiceenddate() {
        return serviceenddate;
    }

    public void setServiceenddate(String serviceenddate) {
        this.serviceenddate = serviceenddate;
    }

    public String getServicestartdate() {
        return servicestartdate;
    }

    public void setServicestartdate(String servicestartdate) {
        this.servicestartdate = servicestartdate;
    }

    public int getServicestatus() {
        return servicestatus;
    }

    public void setServicestatus(int servicestatus) {
        this.servicestatus = servicestatus;
    }
}
