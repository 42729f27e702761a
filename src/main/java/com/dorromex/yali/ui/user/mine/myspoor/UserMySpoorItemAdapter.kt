/*
 * Fills one list row from a ListBean item: the thumbnail is loaded through ImageLoader, the text
 * views get name, price, sold count, counties, circle name and distance, and item_score is turned
 * into a score label plus a row of five star images. BaseQuickAdapter calls convert for each row
 * it binds, and row views are reused, so each listed score case sets all five star images.
 */
package com.dorromex.yali.ui.user.mine.myspoor

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

/**
 * Each row is inflated from user_item_my_spoor_item, and the adapter's item type is the nested
 * ListBean of UserMySpoorBean.
 */
class UserMySpoorItemAdapter : BaseQuickAdapter<UserMySpoorBean.ResultBean.ListBean, BaseViewHolder>(R.layout.user_item_my_spoor_item) {
    override fun convert(helper: BaseViewHolder, item: UserMySpoorBean.ResultBean.ListBean) {
        val imv_pic = helper.getView<ImageView>(R.id.imv_pic)
        ImageLoader.loadImage(mContext, imv_pic, item.thumb)
        helper.setText(R.id.tv_name, item.name)
        // The price is shown with a ¥ prefix, and the sold count with the prefix 已售 in front of
        // buynum.
        helper.setText(R.id.tv_price, "¥" + item.price)
        helper.setText(R.id.tv_buynum, "已售" + item.buynum)
        helper.setText(R.id.tv_collect, item.counties)
        helper.setText(R.id.tv_dianpu, item.circles_name)
        // The distance is put into a string template with km after it, so a juli of 1.5 shows as
        // "1.5km".
        helper.setText(R.id.tv_juli, "${item.juli}km")
        //星级评分
        val rb_xx1 = helper.getView<ImageView>(R.id.rb_xx1)
        val rb_xx2 = helper.getView<ImageView>(R.id.rb_xx2)
        val rb_xx3 = helper.getView<ImageView>(R.id.rb_xx3)
        val rb_xx4 = helper.getView<ImageView>(R.id.rb_xx4)
        val rb_xx5 = helper.getView<ImageView>(R.id.rb_xx5)

        // With a null score the score text is cleared and all five stars are shown empty.
        if (item.item_score != null) {
            // The raw score goes into the label unchanged with 分 after it, so 4.5 shows as "4.5分".
            helper.setText(R.id.itemstar, "${item.item_score}分")
            // The score is floored before matching, so 4.7 gives 4: the first four stars get
            // icon_xx_s (filled) and the fifth gets icon_xx_n (empty). Half stars are never drawn.
            when (Math.floor(item.item_score!!).toInt()) {
                0 -> {
                    rb_xx1.setImageResource(R.mipmap.icon_xx_n)
                    rb_xx2.setImageResource(R.mipmap.icon_xx_n)
                    rb_xx3.setImageResource(R.mipmap.icon_xx_n)
                    rb_xx4.setImageResource(R.mipmap.icon_xx_n)
                    rb_xx5.setImageResource(R.mipmap.icon_xx_n)
                }
                1 -> {
                    rb_xx1.setImageResource(R.mipmap.icon_xx_s)
                    rb_xx2.setImageResource(R.mipmap.icon_xx_n)
                    rb_xx3.setImageResource(R.mipmap.icon_xx_n)
                    rb_xx4.setImageResource(R.mipmap.icon_xx_n)
                    rb_xx5.setImageResource(R.mipmap.icon_xx_n)
                }
                2 -> {
                    rb_xx1.setImageResource(R.mipmap.icon_xx_s)
                    rb_xx2.setImageResource(R.mipmap.icon_xx_s)
                    rb_xx3.setImageResource(R.mipmap.icon_xx_n)
                    rb_xx4.setImageResource(R.mipmap.icon_xx_n)
                    rb_xx5.setImageResource(R.mipmap.icon_xx_n)
                }
                3 -> {
                    rb_xx1.setImageResource(R.mipmap.icon_xx_s)
                    rb_xx2.setImageResource(R.mipmap.icon_xx_s)
                    rb_xx3.setImageResource(R.mipmap.icon_xx_s)
                    rb_xx4.setImageResource(R.mipmap.icon_xx_n)
                    rb_xx5.setImageResource(R.mipmap.icon_xx_n)
                }
                4 -> {
                    rb_xx1.setImageResource(R.mipmap.icon_xx_s)
                    rb_xx2.setImageResource(R.mipmap.icon_xx_s)
                    rb_xx3.setImageResource(R.mipmap.icon_xx_s)
                    rb_xx4.setImageResource(R.mipmap.icon_xx_s)
                    rb_xx5.setImageResource(R.mipmap.icon_xx_n)
                }
                5 -> {
                    rb_xx1.setImageResource(R.mipmap.icon_xx_s)
                    rb_xx2.setImageResource(R.mipmap.icon_xx_s)
                    rb_xx3.setImageResource(R.mipmap.icon_xx_s)
                    rb_xx4.setImageResource(R.mipmap.icon_xx_s)
                    rb_xx5.setImageResource(R.mipmap.icon_xx_s)
                }
            }
        } else {
            helper.setText(R.id.itemstar, "")
            rb_xx1.setImageResource(R.mipmap.icon_xx_n)
            rb_xx2.setImageResource(R.mipmap.icon_xx_n)
            rb_xx3.setImageResource(R.mipmap.icon_xx_n)
            rb_xx4.setImageResource(R.mipmap.icon_xx_n)
            rb_xx5.setImageResource(R.mipmap.icon_xx_n)
        }
    }

}
