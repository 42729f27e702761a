/*
 * Binds each FightBean to a row showing its cover, name, price, struck-through member price and a
 * countdown. It reports the end of any countdown back to the owner through callback. The ac_status
 * field picks the countdown: "1" counts down remain_time, and any other value counts down
 * remain_start_time. A zero time shows the status image instead of starting a countdown. Because
 * callback is lateinit, it must be assigned before a nonzero countdown can finish.
 */
package com.dorromex.yali.ui.user.index.activity.fight

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.iwgang.countdownview.CountdownView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class FightAdapter : BaseQuickAdapter<FightBean, BaseViewHolder>(R.layout.user_item_index_fight_2) {

    /**
     * The owner implements this to hear when any row's countdown reaches zero.
     */
    interface AdapterCallBack {
        fun onCallback()
    }

    lateinit var callback: AdapterCallBack
    override fun convert(helper: BaseViewHolder, item: FightBean) {
        ImageLoader.loadImage(mContext, helper.getView(R.id.image_cover), item.cover_path)
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_price, item.price)
        val member_price_view = helper.getView<TextView>(R.id.tv_member_price)
        val p = member_price_view.paint
        // Add strike-through while keeping the other paint flags.
        p.flags = p.flags or Paint.STRIKE_THRU_TEXT_FLAG
        member_price_view.text = "¥" + item.mprice
        val status_image_view = helper.getView<ImageView>(R.id.image_status)
        if (item.ac_status == "1") {
            helper.setText(R.id.tv_time_title, "距活动结束: ")
            // A zero remaining time shows the status image and leaves the countdown view as it is.
            if (item.remain_time == 0L) {
                status_image_view.visibility = View.VISIBLE
            } else {
                status_image_view.visibility = View.GONE
                helper.getView<CountdownView>(R.id.cv_countdownView).apply {
                    // remain_time is in seconds and start takes milliseconds, so 90 becomes 90000.
                    start(item.remain_time * 1000)
                    setOnCountdownEndListener(object : CountdownView.OnCountdownEndListener {
                        override fun onEnd(cv: CountdownView) {
                            callback.onCallback()
                        }
                    })
                }
            }
        } else {
            // Any ac_status other than "1", including an empty one, is shown as not yet started.
            helper.setText(R.id.tv_time_title, "距活动开始: ")
            if (item.remain_start_time == 0L) {
                status_image_view.visibility = View.VISIBLE
            } else {
                status_image_view.visibility = View.GONE
                helper.getView<CountdownView>(R.id.cv_countdownView).apply {
                    start(item.remain_start_time * 1000)
                    setOnCountdownEndListener(object : CountdownView.OnCountdownEndListener {
                        override fun onEnd(cv: CountdownView) {
                            callback.onCallback()
                        }
                    })
                }
            }
        }
    }
}
