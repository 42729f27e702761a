/*
 * Binds each VIP item of a shop's detail to a list row: thumbnail, name, price, sold count and
 * summary. Up to three level labels are also shown, and their visibility follows the length of the
 * item's vip_level list. Rows are recycled, so every branch sets the visibility of all three
 * labels explicitly.
 */
package com.dorromex.yali.ui.user.index.shopdetail

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class UserVipItemAdapter : BaseQuickAdapter<UserShopDetailBean.VipItemBean, BaseViewHolder>(R.layout.user_item_shop_detail_vip_item) {


    override fun convert(helper: BaseViewHolder, item: UserShopDetailBean.VipItemBean) {
        ImageLoader.loadImage(mContext, helper.getView(R.id.vis_image) as ImageView, item.thumb)
        helper.setText(R.id.tv_shop, item.name)
        helper.setText(R.id.tv_price, item.price)
        helper.setText(R.id.tv_sell, "已售" + item.buynum)
        helper.setText(R.id.vis_intro, item.summary)
        val tv_level_1 =  helper.getView<TextView>(R.id.tv_level_1)
        val tv_level_2 =  helper.getView<TextView>(R.id.tv_level_2)
        val tv_level_3 =  helper.getView<TextView>(R.id.tv_level_3)

        val vip_level: List<String>? = item.vip_level
        if (vip_level!=null && vip_level.isNotEmpty()) {
            // Sizes of three or more show the first three levels.
            when (vip_level.size) {
                // The isNotEmpty check above keeps size zero out of this branch, so it is reached
                // only with three or more entries. For example, a list of five fills labels from
                // indexes 0 to 2 and ignores the rest.
                !in 1..2 -> {
                    tv_level_1.text = vip_level[0]
                    tv_level_1.visibility = View.VISIBLE
                    tv_level_2.text = vip_level[1]
                    tv_level_2.visibility = View.VISIBLE
                    tv_level_3.text = vip_level[2]
                    tv_level_3.visibility = View.VISIBLE

                }
                2 -> {
                    tv_level_1.text = vip_level[0]
                    tv_level_1.visibility = View.VISIBLE
                    tv_level_2.text = vip_level[1]
                    tv_level_2.visibility = View.VISIBLE
                    tv_level_3.visibility = View.GONE
                }
                // With one level, labels two and three are hidden so that text from a previously
                // bound item cannot show through.
                1 -> {
                    tv_level_1.text = vip_level[0]
                    tv_level_1.visibility = View.VISIBLE
                    tv_level_2.visibility = View.GONE
                    tv_level_3.visibility = View.GONE
                }
            }

        } else {
            // A null or empty list hides all three labels, so a recycled row never keeps the
            // levels of an earlier item.
            tv_level_1.visibility = View.GONE
            tv_level_2.visibility = View.GONE
            tv_level_3.visibility = View.GONE
        }
    }
}
