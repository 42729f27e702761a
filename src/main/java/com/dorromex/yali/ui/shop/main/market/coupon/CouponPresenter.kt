/*
 * Coupon presenter adding nothing beyond the base presenter it extends.
 */
package com.dorromex.yali.ui.shop.main.market.coupon

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter

class CouponPresenter(context: Context) : BaseKPresenter<CouponContract.View>(context),CouponContract.Presenter {

}
