/*
 * The generic superclass carries the type LoginParam, and TypeWrapper reads it when the login
 * screen's injector creates this object.
 */
package app.common.lib.ui.login;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.galrirex.fund.modules.login.LoginActivity$$ARouter$$Autowired;

/**
 * The type LoginParam, for ARouter's SerializationService when it injects the login screen.
 */
public class LoginParamTypeToken extends TypeWrapper<LoginParam> {

    public LoginParamTypeToken(LoginActivity$$ARouter$$Autowired injector) {
    }
}
