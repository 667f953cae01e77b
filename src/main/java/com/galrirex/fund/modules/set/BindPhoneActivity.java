/*
 * Screen that sets its title bar text to the unbound-phone string once BaseActivity's own data
 * setup has run; onCreate adds nothing beyond what the base class does.
 */
package com.galrirex.fund.modules.set;

import android.os.Bundle;

import androidx.annotation.Nullable;

import lib.app.core.title.TitleBar;

import com.galrirex.fund.R;
import com.galrirex.fund.base.BaseActivity;

/**
 * ClassName:BindPhoneActivity.java
 * Function:  绑定手机号界面
 */
public class BindPhoneActivity extends BaseActivity{

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void initData() {
        super.initData();
        TitleBar.getInstance().setTitle(getString(R.string.app_no_bind_phone));
    }

}
