/*
 * Binds one store card for each CircumBean.ResultBean in the grid that CircumActivity shows.
 * convert fills in the image, name, split price, sales count, address and city. It then draws a
 * five-star rating from item_score, up to three text tags from the comma-separated label, and up
 * to four activity badges translated from activity codes. Row views are recycled, so the tag and
 * badge sections hide all their views first and then show only the ones the current item needs.
 */
package com.dorromex.yali.ui.user.index.circum

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class CircumAdapter: BaseQuickAdapter<CircumBean.ResultBean, BaseViewHolder>(R.layout.user_item_my_circum) {
    override fun convert(helper: BaseViewHolder, item: CircumBean.ResultBean) {
        var iv_shop = helper.getView<ImageView>(R.id.iv_shop)
        ImageLoader.loadImage(mContext, iv_shop, item.images)
        helper?.setText(R.id.tv_name, item.store_name)
        //设置价格
        var price1 = "0"
        var price2 = "00"
        // The price is split on the dot into whole and fraction parts: "12.50" gives "12" and
        // ".50", and "12" gives "12" and ".00". A value with two dots, such as "1.2.3", matches
        // neither branch and keeps the defaults "0" and ".00".
        if (!TextUtils.isEmpty(item.price)) {
            var list = item.price!!.split(".")
            if (list!!.size == 2) {
                price1 = list[0]
                price2 = list[1]
            } else if (list!!.size == 1) {
                price1 = list[0]
            }
        }
        helper?.setText(R.id.tv_price1, price1)
        // The dot is added here, so price2 holds only the digits after it.
        helper?.setText(R.id.tv_price2, "."+price2)
        helper?.setText(R.id.tv_buynum, "已售" + item.buynum)
        helper?.setText(R.id.tv_address, item.address)
        helper?.setText(R.id.tv_city, item.city)
        var iv_score1 = helper.getView<ImageView>(R.id.iv_score1)
        var iv_score2 = helper.getView<ImageView>(R.id.iv_score2)
        var iv_score3 = helper.getView<ImageView>(R.id.iv_score3)
        var iv_score4 = helper.getView<ImageView>(R.id.iv_score4)
        var iv_score5 = helper.getView<ImageView>(R.id.iv_score5)
        // With no score, the score text is cleared and all five stars are shown empty.
        if (item?.item_score != null) {
            helper.setText(R.id.tv_score, "" + item.item_score + "分")
            var score = item!!.item_score
            // The number of filled stars equals the floor of the score; for example, 3.7 fills
            // three stars and leaves two empty. A floor outside 0 to 5 matches no branch and
            // leaves the star images as they were.
            when (Math.floor(score!!).toInt()) {
                0 -> {
                    iv_score1.setImageResource(R.mipmap.icon_xx_n)
                    iv_score2.setImageResource(R.mipmap.icon_xx_n)
                    iv_score3.setImageResource(R.mipmap.icon_xx_n)
                    iv_score4.setImageResource(R.mipmap.icon_xx_n)
                    iv_score5.setImageResource(R.mipmap.icon_xx_n)
                }
                1 -> {
                    iv_score1.setImageResource(R.mipmap.icon_xx_s)
                    iv_score2.setImageResource(R.mipmap.icon_xx_n)
                    iv_score3.setImageResource(R.mipmap.icon_xx_n)
                    iv_score4.setImageResource(R.mipmap.icon_xx_n)
                    iv_score5.setImageResource(R.mipmap.icon_xx_n)
                }
                2 -> {
                    iv_score1.setImageResource(R.mipmap.icon_xx_s)
                    iv_score2.setImageResource(R.mipmap.icon_xx_s)
                    iv_score3.setImageResource(R.mipmap.icon_xx_n)
                    iv_score4.setImageResource(R.mipmap.icon_xx_n)
                    iv_score5.setImageResource(R.mipmap.icon_xx_n)
                }
                3 -> {
                    iv_score1.setImageResource(R.mipmap.icon_xx_s)
                    iv_score2.setImageResource(R.mipmap.icon_xx_s)
                    iv_score3.setImageResource(R.mipmap.icon_xx_s)
                    iv_score4.setImageResource(R.mipmap.icon_xx_n)
                    iv_score5.setImageResource(R.mipmap.icon_xx_n)
                }
                4 -> {
                    iv_score1.setImageResource(R.mipmap.icon_xx_s)
                    iv_score2.setImageResource(R.mipmap.icon_xx_s)
                    iv_score3.setImageResource(R.mipmap.icon_xx_s)
                    iv_score4.setImageResource(R.mipmap.icon_xx_s)
                    iv_score5.setImageResource(R.mipmap.icon_xx_n)
                }
                5 -> {
                    iv_score1.setImageResource(R.mipmap.icon_xx_s)
                    iv_score2.setImageResource(R.mipmap.icon_xx_s)
                    iv_score3.setImageResource(R.mipmap.icon_xx_s)
                    iv_score4.setImageResource(R.mipmap.icon_xx_s)
                    iv_score5.setImageResource(R.mipmap.icon_xx_s)
                }
            }
        } else {
            helper.setText(R.id.tv_score, "")
            iv_score1.setImageResource(R.mipmap.icon_xx_n)
            iv_score2.setImageResource(R.mipmap.icon_xx_n)
            iv_score3.setImageResource(R.mipmap.icon_xx_n)
            iv_score4.setImageResource(R.mipmap.icon_xx_n)
            iv_score5.setImageResource(R.mipmap.icon_xx_n)
        }

        var tv_text_1 = helper.getView<TextView>(R.id.tv_text_1)
        var tv_text_2 = helper.getView<TextView>(R.id.tv_text_2)
        var tv_text_3 = helper.getView<TextView>(R.id.tv_text_3)
        var ll_text = helper?.getView<LinearLayout>(R.id.ll_text)
        // Tags come from label split on commas, and only the first three parts are shown; for
        // example, "a,b,c,d" shows a, b and c and drops d.
        if (item.label.toString().length > 0) {
            ll_text?.visibility = View.VISIBLE
            // All three tag views are hidden first, so tags from a recycled row do not remain when
            // the new label has fewer parts.
            tv_text_1.visibility = View.GONE
            tv_text_2.visibility = View.GONE
            tv_text_3.visibility = View.GONE
            var sb = item.label.toString().split(",")
            for (n: Int in 0 until sb.size) {
                when (n) {
                    0 -> {
                        tv_text_1.visibility = View.VISIBLE
                        tv_text_1.text = sb.get(0)
                    }
                    1 -> {
                        tv_text_2.visibility = View.VISIBLE
                        tv_text_2.text = sb.get(1)
                    }
                    2 -> {
                        tv_text_3.visibility = View.VISIBLE
                        tv_text_3.text = sb.get(2)
                    }
                }
            }
        } else {
            ll_text?.visibility = View.GONE
        }
        val tv_label_1 = helper.getView<TextView>(R.id.tv_label_1)
        val tv_label_2 = helper.getView<TextView>(R.id.tv_label_2)
        val tv_label_3 = helper.getView<TextView>(R.id.tv_label_3)
        val tv_label_4 = helper.getView<TextView>(R.id.tv_label_4)
        val ll_label = helper?.getView<LinearLayout>(R.id.ll_label)
        // If activity is non-null but empty, the badge row stays visible with every badge hidden.
        if (item.activity != null) {
            ll_label?.visibility = View.VISIBLE
            // All four badges are hidden first, so badges from a recycled row do not remain.
            tv_label_1.visibility = View.GONE
            tv_label_2.visibility = View.GONE
            tv_label_3.visibility = View.GONE
            tv_label_4.visibility = View.GONE
            val activity = item.activity
            val list: MutableList<String> = arrayListOf()
            // Each known activity code is mapped to its display label in input order. Unrecognised
            // codes add nothing, so the list can be shorter than activity.
            for (item: String in activity!!) {
                when (item) {
                    "KANJIA" -> {
                        list.add("砍价")
                    }
                    "TOUPIAO" -> {
                        list.add("投票")
                    }
                    "JOIN" -> {
                        list.add("拼团")
                    }
                    "FIRST" -> {
                        list.add("首单")
                    }
                    "SKILL" -> {
                        list.add("秒杀")
                    }
                    "ZHULI" -> {
                        list.add("助力")
                    }
                    "HOLIDAY" -> {
                        list.add("假日")
                    }
                }
            }
            // The range includes list.size, which is one past the last index, so each branch
            // checks the size before reading. Only the first four labels are ever shown.
            for (n: Int in 0..list.size) {
                when (n) {
                    0 -> {
                        if (list.size > 0) {
                            tv_label_1.visibility = View.VISIBLE
                            tv_label_1.text = list.get(0)
                        }
                    }
                    1 -> {
                        if (list.size > 1) {
                            tv_label_2.visibility = View.VISIBLE
                            tv_label_2.text = list.get(1)
                        }
                    }
                    2 -> {
                        if (list.size > 2) {
                            tv_label_3.visibility = View.VISIBLE
                            tv_label_3.text = list.get(2)
                        }
                    }
                    3 -> {
                        if (list.size > 3) {
                            tv_label_4.visibility = View.VISIBLE
                            tv_label_4.text = list.get(3)
                        }
                    }
                }
            }
        } else {
            ll_label?.visibility = View.GONE
        }
    }

}
