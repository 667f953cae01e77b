package com.galrirex.fund.modules.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RegisterSuccessActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RegisterSuccessActivity substitute = (RegisterSuccessActivity)target;
    substitute.imageUrl = substitute.getIntent().getStringExtra("");
    substitute.nickname = substitute.getIntent().getStringExtra("nickname");
  }
}
