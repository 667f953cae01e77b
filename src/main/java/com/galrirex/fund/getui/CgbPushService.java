package com.galrirex.fund.getui;

import com.igexin.sdk.PushService;

/**
 * 个推服务
 */

public class CgbPushService extends PushService {
}
