/*
 * Marketing presenter adding nothing beyond the base presenter it extends.
 */
package com.dorromex.yali.ui.shop.main.market

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter

class MarketPresenter(context: Context) : BaseKPresenter<MarketContract.View>(context),MarketContract.Presenter {

}
