/*
 * Binds each open group-buy entry to a row showing the initiator's avatar, name, join price,
 * remaining people and a live countdown. The end time of each bean is stored at its first bind, so
 * a recycled row resumes the timer instead of restarting it. Taps on the join button are reported
 * through the adapter's child-click listener.
 */
package com.dorromex.yali.ui.user.index.activity.fight.productdetail

import android.widget.ImageView
import android.widget.TextView
import cn.iwgang.countdownview.CountdownView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.ui.user.productdetail.ProductDetailBean
import com.dorromex.yali.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView
import java.util.IdentityHashMap

/**
 * 拼团列表适配器
 */

class FightListAdapter : BaseQuickAdapter<ProductDetailBean.JoinBean, BaseViewHolder>(R.layout.user_item_index_fight_list) {

    interface AdapterCallBack {
        fun onCallback()
    }

    lateinit var callback: AdapterCallBack

    /**
     * Keyed by object identity, so a bean from a fresh response is a new key and its countdown is
     * recomputed from its own remain_time.
     */
    private val endTimes = IdentityHashMap<ProductDetailBean.JoinBean, Long>()


    override fun convert(helper: BaseViewHolder, item: ProductDetailBean.JoinBean) {
        val userHead = helper.getView<ImageView>(R.id.iv_head) as RoundedImageView
        val actClubPeople = helper.getView<TextView>(R.id.tv_act_club_people)
        val joinPirce = helper.getView<TextView>(R.id.tv_join_pirce)
        val username = helper.getView<TextView>(R.id.tv_username)
        val countdownView = helper.getView<CountdownView>(R.id.cv_countdownView)

        username.setText(item.username)
        joinPirce.setText("¥" + item.join_price)
        ImageLoader.loadHead(mContext, userHead, item.avatar)
        actClubPeople.setText(item.remain_people.toString() + "人")
        // CountdownView.start takes milliseconds, so 90 seconds becomes 90000. The countdown
        // continues from the end time recorded at the first bind.
        val endTime = endTimes.getOrPut(item) { System.currentTimeMillis() + item.remain_time.toLong() * 1000 }
        // Clamped at zero: with an end time 5000 ms in the past, start gets 0 instead of -5000.
        countdownView.start((endTime - System.currentTimeMillis()).coerceAtLeast(0L))

        countdownView.setOnCountdownEndListener {
        }
        helper.addOnClickListener(R.id.tv_join)
    }
}
