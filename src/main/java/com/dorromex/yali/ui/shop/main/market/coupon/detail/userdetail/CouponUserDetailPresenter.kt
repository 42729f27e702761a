package com.dorromex.yali.ui.shop.main.market.coupon.detail.userdetail

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter

class CouponUserDetailPresenter(context: Context):BaseKPresenter<CouponUserDetailContract.View>(context),CouponUserDetailContract.Presenter{

    /**
     * Builds ten new beans on every call, whatever p is, and delivers them before returning.
     */
    override fun getDataList(p: Int) {
        var list=ArrayList<CouponUserDetailBean>()
        for (i in 0..9){
            list.add(CouponUserDetailBean())
        }
        mRootView?.onDataListSuccess(list)
    }


}
