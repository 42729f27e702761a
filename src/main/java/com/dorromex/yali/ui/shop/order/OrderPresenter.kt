/*
 * Binds the order contract to BaseKPresenter, passing the context through and adding no members.
 */
package com.dorromex.yali.ui.shop.order

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter

class OrderPresenter(mContext: Context) : BaseKPresenter<OrderContract.View>(mContext),OrderContract.Presenter {
}
