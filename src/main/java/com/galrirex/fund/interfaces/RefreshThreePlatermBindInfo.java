/*
 * Carries a single int, ptype, which is set at construction and can be read or replaced through
 * its getter and setter.
 */
package com.galrirex.fund.interfaces;

/**
 * Title: RefreshThreePlatermBindInfo
 * <p>
 * Description: 刷新三方平台绑定列表
 * </p>
 */
public class RefreshThreePlatermBindInfo {
    
    private int ptype;

    public RefreshThreePlatermBindInfo(int pType) {
        this.ptype = pType;
    }

    public int getPtype() {
        return ptype;
    }

    public void setPtype(int ptype) {
        this.ptype = ptype;
    }
    
}
