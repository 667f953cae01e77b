/*
 * Pairs a remark with a mobile number and prints both in toString.
 */
package com.galrirex.fund.bean;

/**
 * 组播联系方式
 */

public class CgbContact {

    public String remark;
    public String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Each value is wrapped in single quotes, so remark "a" and mobile "123" give
     * CgbContact{remark='a', mobile='123'}, and a null field shows as 'null'.
     */
    @Override
    public String toString() {
        return "CgbContact{" +
                "remark='" + remark + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }
}
