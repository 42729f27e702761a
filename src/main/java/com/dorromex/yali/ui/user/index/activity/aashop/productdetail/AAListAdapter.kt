/*
 * Binds each JoinBean in a product's join list to one row showing an avatar, the remaining-people
 * count and a countdown started from remain_time. A tap on the row's join button goes to the
 * adapter's child-click listener, so the hosting screen has to set that listener to act on it.
 */
package com.dorromex.yali.ui.user.index.activity.aashop.productdetail

import android.widget.TextView
import cn.iwgang.countdownview.CountdownView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.ui.user.productdetail.ProductDetailBean
import com.dorromex.yali.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class AAListAdapter : BaseQuickAdapter<ProductDetailBean.JoinBean, BaseViewHolder>(R.layout.user_item_index_aa_list) {

    lateinit var callback: AdapterCallBack

    override fun convert(helper: BaseViewHolder, item: ProductDetailBean.JoinBean) {
        val ivHead = helper.getView<RoundedImageView>(R.id.iv_head)
        val tvActClubPeople = helper.getView<TextView>(R.id.tv_act_club_people)
        val cvCountdownView = helper.getView<CountdownView>(R.id.cv_countdownView)
        ImageLoader.loadHead(mContext, ivHead, item.avatar)
        // The number is followed by a fixed text suffix, so 3 is shown as the digit 3 with that
        // suffix.
        tvActClubPeople.text = item.remain_people.toString() + "人"
        // remain_time is treated as seconds and scaled to milliseconds. For example, 90 starts a
        // 1:30 countdown. Converting to Long before multiplying keeps large values from
        // overflowing Int. Each rebind of a recycled row starts the countdown again from the full
        // value.
        cvCountdownView.start(item.remain_time.toLong() * 1000)
        cvCountdownView.setOnCountdownEndListener { }
        // Taps on tv_join go to the adapter's child-click listener, not to callback.
        helper.addOnClickListener(R.id.tv_join)
    }

    interface AdapterCallBack {
        fun onCallback()
    }
}
