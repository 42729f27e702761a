package com.dorromex.yali.ui.push;

import cn.jpush.android.service.JCommonService;

/**
 * 功能：用于接收消息推送通知的Service
 */

public class PushService extends JCommonService {
    //继承JCommonService，写入对于服务的一些处理操作即可
}
