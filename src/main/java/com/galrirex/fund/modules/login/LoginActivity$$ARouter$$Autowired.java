/*
 * Fills LoginActivity's loginParam from its launch intent: the "loginParam" string extra is parsed
 * into a LoginParam by a SerializationService looked up through ARouter. If no such service is
 * found, the field is left untouched and an error is logged.
 */
package com.galrirex.fund.modules.login;

import android.util.Log;

import app.common.lib.ui.login.LoginParamTypeToken;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Any target that is not a LoginActivity throws ClassCastException here, before the service is
    // checked.
    LoginActivity substitute = (LoginActivity)target;

    if (null != serializationService) {
      substitute.loginParam = serializationService.parseObject(substitute.getIntent().getStringExtra("loginParam"), new LoginParamTypeToken(this).getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'loginParam' in class 'LoginActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
