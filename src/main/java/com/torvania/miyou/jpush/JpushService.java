package com.torvania.miyou.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * @function 集成极光推送
 */
public class JpushService extends JCommonService {

}
