/*
 * Renders a shop card row in one of three layouts picked by its type string. Type "1" shows cl_3,
 * "3" shows cl_1 and "4" shows cl_2, and the other two layouts are hidden. Each branch fills its
 * own image, price, name and buy-state views and sets tv_yue. Any other type changes nothing, so a
 * recycled row keeps its previous layout and text.
 */
package com.dorromex.yali.ui.user.index.shopdetail

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class UserCardAdapter : BaseQuickAdapter<CardBean, BaseViewHolder>(R.layout.user_item_shop_detail_card) {
    override fun convert(helper: BaseViewHolder, item: CardBean) {
        val cl1 = helper.getView<ConstraintLayout>(R.id.cl_1)
        val cl2 = helper.getView<ConstraintLayout>(R.id.cl_2)
        val cl3 = helper.getView<ConstraintLayout>(R.id.cl_3)
        val tv_yue = helper.getView<TextView>(R.id.tv_yue)
        // This is registered before the type switch, so every row, unknown types included, reports
        // iv_detail taps to the adapter's child click listener.
        helper.addOnClickListener(R.id.iv_detail)
        when(item.type){
            "1"->{
                cl1.visibility = View.GONE
                cl2.visibility = View.GONE
                cl3.visibility = View.VISIBLE
                tv_yue.text = "金额"
                val iv_3 = helper.getView<ImageView>(R.id.iv_3)
                ImageLoader.loadImage(mContext,iv_3,item.images)
                // For type "1", tv_money shows amount and tv_money_m shows price after a ¥ sign.
                // For example, amount "500" and price "450" display as 500 and ¥450.
                helper.setText(R.id.tv_money,item.amount)
                helper.setText(R.id.tv_money_m,"¥"+item.price)
                helper.setText(R.id.tv_name_2,"储值卡")
                // An is_buy other than "0" or "1" leaves the button text from the item this row
                // showed before.
                when(item.is_buy){
                    "0"->{helper.setText(R.id.tv_bug_2,"立即购买")}
                    "1"->{helper.setText(R.id.tv_bug_2,"已购买")}
                }
            }
            "3"->{
                cl1.visibility = View.VISIBLE
                cl2.visibility = View.GONE
                cl3.visibility = View.GONE
                tv_yue.text = "余额"
                val iv = helper.getView<ImageView>(R.id.iv)
                ImageLoader.loadImage(mContext,iv,item.images)
                helper.setText(R.id.tv_cost,item.price)
                helper.setText(R.id.tv_name,item.name)
                helper.setText(R.id.tv_number,item.num)
                // end_time is shown as a number of months, so "12" appears as 12 between the
                // prefix and suffix.
                helper.setText(R.id.tv_tiem,"有效期："+item.end_time+"个月")
                when(item.is_buy){
                    "0"->{helper.setText(R.id.tv_bug,"立即购买")}
                    "1"->{helper.setText(R.id.tv_bug,"已购买")}
                }
            }
            "4"->{
                cl1.visibility = View.GONE
                cl2.visibility = View.VISIBLE
                cl3.visibility = View.GONE
                tv_yue.text = "余额"
                val iv_2 = helper.getView<ImageView>(R.id.iv_2)
                ImageLoader.loadImage(mContext,iv_2,item.images)
                helper.setText(R.id.tv_cost_1,item.price)
                helper.setText(R.id.tv_name_1,item.name)
                // Type "4" never shows num and always displays a fixed unlimited-count text.
                helper.setText(R.id.tv_number_1,"无限次")
                when(item.is_buy){
                    "0"->{helper.setText(R.id.tv_bug_1,"立即购买")}
                    "1"->{helper.setText(R.id.tv_bug_1,"已购买")}
                }
            }
            else ->{ }
        }

    }
}
