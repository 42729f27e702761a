/*
 * A single-field record whose name starts as an empty string.
 */
package com.dorromex.yali.ui.shop.main.market.coupon.detail.userdetail

class CouponUserDetailBean()
{
    var name=""
}
