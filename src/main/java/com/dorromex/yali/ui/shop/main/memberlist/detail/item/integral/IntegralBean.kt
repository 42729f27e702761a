package com.dorromex.yali.ui.shop.main.memberlist.detail.item.integral

/**
 * @Describe  会员  积分明细
 */
class IntegralBean {

}
