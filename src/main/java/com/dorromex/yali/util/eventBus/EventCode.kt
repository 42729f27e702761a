/*
 * Integer codes that label event-bus messages, so a sender and its receivers agree on what each
 * message means. Receivers match on the number alone. Each code therefore has to stay unique, and
 * a new code must avoid the values already taken, which are not contiguous.
 */
package com.dorromex.yali.util.eventBus

/**
 * Values run 1–9, 16–25, 32–36, 48 and 50, so the gaps between these are free for new codes.
 */
object EventCode {

    //检测分类
    const val CHECK_CLASSIFY_CODE = 1

    //检测俱乐部首页
    const val CHECK_HOME_CODE = 2

    //退出登录刷新俱乐部首页
    const val LOGOUT_HOME_CODE = 3

    //登录刷新首页
    const val LOGIN_HOME_CODE = 4

    //结算界面选择优惠券
    const val SETTLEMENT_COUPON_CODE = 5

    const val GET_ADDRESS_CODE = 6         //添加或选择地址

    const val CHANGE_NAME_CODE = 7         //修改俱乐部名称

    const val PAYMENT_TYPE_CODE = 8         //结算方式

    const val REFRESH_CLUB_CODE = 9         //刷新俱乐部列表

    /**
     * Jumps from 9 to 16, so 10–15 are unused.
     */
    const val REFRESH_CLUB_DETAIL_CODE = 16         //刷新俱乐部详情

    const val CHANGE_USERINFO_CODE = 18         //修改用户信息

    const val REFRESH_PRIZE_CODE = 19         //刷新我的大奖

    const val WECHAT_PAYMENT_CODE = 20         //微信支付完成

    /**
     * Declared out of numeric order; 17 sits between 16 and 18.
     */
    const val REFRESH_ORDER_CODE = 17         //刷新订单列表

    const val REFRESH_SETUP_CODE = 21         //刷新我的设置

    const val REFRESH_COUPON_CODE = 22         //刷新优惠券

    const val JPUSH_HOME_CODE = 23          //JPush登录

    const val CHECK_ASSOCIATION_CODE = 24          //检测入会状态

    const val REFRESH_HOME_CODE = 25          //刷新首页

    const val REFRESH_MINE_CODE = 32         //刷新我的

    const val REFRESH_TASK_CODE = 33          //刷新会长任务

    const val INVITATION_SHARE_CODE = 34          //刷新邀请转发

    const val REFRESH_NOTICE_CODE = 35          //刷新消息通知

    /**
     * Has the same description as 23 but a separate value, so receivers tell the two apart only by
     * number.
     */
    const val LOGIN_HOME_JPUSH_CODE =36 //JPush登录

    /**
     * Named in camel case, unlike the others, but used the same way as an Int code.
     */
    const val PositionOrderItem = 48 // 查看大奖订单

    const val READ_MESSAGE = 50 // 读取消息
}
