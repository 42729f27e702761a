/*
 * Binds each seckill item to a row: image, name, sale price, struck-through original price with
 * "¥", and a countdown. The countdown runs to the end when ac_status is "1" and to the start
 * otherwise. When a countdown ends, the row calls `callback.onCallback()`, which the activity uses
 * to reload page 1.
 */
package com.dorromex.yali.ui.user.index.activity.spike

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.iwgang.countdownview.CountdownView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class UserSeckillAdapter : BaseQuickAdapter<UserSeckillBean, MyViewHolder>(R.layout.user_item_seckill) {

    interface AdapterCallBack {
        fun onCallback()
    }
    /**
     * Must be assigned before any countdown ends; otherwise reading this lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: AdapterCallBack
    override fun convert(helper: MyViewHolder, item: UserSeckillBean) {
        val iv_icon = helper.getView<ImageView>(R.id.iv_icon)
        ImageLoader.loadImage(mContext, iv_icon, item.thumb)

        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_price, item.s_price)

        val tv_yuan_price = helper.getView<TextView>(R.id.tv_yuan_price)
        var paint = tv_yuan_price.paint
        // Add strike-through while keeping the other paint flags.
        paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        tv_yuan_price.text = "¥" + item.price

        var iv_end = helper.getView<ImageView>(R.id.iv_end)
        // "1" counts down remain_time to the end. Any other value counts down remain_start_time to
        // the start.
        if (item.ac_status == "1") {
            helper.setText(R.id.tv_state, "距活动结束: ")

            // Zero remaining shows iv_end and starts no countdown.
            if (item.remain_time == 0L) {
                iv_end.visibility = View.VISIBLE
            } else {
                iv_end.visibility = View.GONE
                var cv_countdownView = helper.getView<CountdownView>(R.id.cv_countdownView)
                // The server gives seconds and the view takes milliseconds, so 90 becomes 90000.
                cv_countdownView.start(item.remain_time * 1000)
                cv_countdownView.setOnCountdownEndListener(object : CountdownView.OnCountdownEndListener {
                    override fun onEnd(cv: CountdownView) {
                        callback.onCallback()

                    }
                })
            }
        }else{
            helper.setText(R.id.tv_state, "距活动开始: ")
            // Same handling as the end case, using the time until start.
            if (item.remain_start_time == 0L) {
                iv_end.visibility = View.VISIBLE
            } else {
                iv_end.visibility = View.GONE
                var cv_countdownView = helper.getView<CountdownView>(R.id.cv_countdownView)
                cv_countdownView.start(item.remain_start_time * 1000)
                cv_countdownView.setOnCountdownEndListener(object : CountdownView.OnCountdownEndListener {
                    override fun onEnd(cv: CountdownView) {
                        callback.onCallback()

                    }
                })
            }
        }
    }
}
