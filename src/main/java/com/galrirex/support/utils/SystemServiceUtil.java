/*
 * Gives a LayoutInflater built from BaseContext.getContext(), for code that has no context of its
 * own.
 */
package com.galrirex.support.utils;

import android.view.LayoutInflater;

import com.galrirex.support.BaseContext;

/**
 * 系统服务获取
 */
public class SystemServiceUtil {

    public static LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(BaseContext.getContext());
    }
}
