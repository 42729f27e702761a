/*
 * Binds each nearby store entry to a list row. It shows the thumbnail, name, split price, sold
 * count, address and distance. A five-star rating is drawn from the score, up to three
 * comma-separated label chips come from the label text, and up to four activity chips come from
 * the activity codes. Each block first hides or resets its views before showing what the item has.
 * This matters because the adapter reuses row views, and leftover text or visibility from a
 * previous item would otherwise stay on screen.
 */
package com.dorromex.yali.ui.user.index

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class IndexNearbyAdapter : BaseQuickAdapter<IndexBean.NearbyBean, BaseViewHolder>(R.layout.user_item_my_near_by) {

    override fun convert(helper: BaseViewHolder, item: IndexBean.NearbyBean) {
        //图片
        val ivThumb = helper.getView<ImageView>(R.id.iv_thumb)
        ImageLoader.loadImage(mContext, ivThumb, item.images)
        //标题
        helper.setText(R.id.tv_title, item.store_name)
        //价格
        var mPriceFirst = "0"
        var mPriceLast = "00"
        // This uses the same price split as the other index adapters. For example, "8.80" shows
        // "8" and ".80", and a missing price shows "0" and ".00".
        if (!TextUtils.isEmpty(item.price)) {
            val mPriceList = item.price!!.split(".")
            if (mPriceList.size == 2) {
                mPriceFirst = mPriceList[0]
                mPriceLast = mPriceList[1]
            } else if (mPriceList.size == 1) {
                mPriceFirst = mPriceList[0]
            }
        }
        helper.setText(R.id.tv_price_first, mPriceFirst)
        helper.setText(R.id.tv_price_last, ".$mPriceLast")
        //销量
        helper.setText(R.id.tv_sales, "已售" + item.buynum)
        //地址
        helper.setText(R.id.tv_address, item.address)
        //距离
        helper.setText(R.id.tv_juli, item.juli.toString() + "km")

        val iv1 = helper.getView<ImageView>(R.id.iv_1)
        val iv2 = helper.getView<ImageView>(R.id.iv_2)
        val iv3 = helper.getView<ImageView>(R.id.iv_3)
        val iv4 = helper.getView<ImageView>(R.id.iv_4)
        val iv5 = helper.getView<ImageView>(R.id.iv_5)
        val judge = item.item_score
        helper.setText(R.id.tv_judge, item.item_score.toString() + "分")
        // The score is rounded down to pick how many stars are filled: 4.7 becomes 4, so four
        // filled icons and one empty one. Only results from 0 to 5 match a branch. Any other value
        // leaves all five icons as the layout or an earlier bind of this recycled row set them.
        // The tv_judge text above still shows the raw score.
        when (Math.floor(item.item_score).toInt()) {
            0 -> {
                iv1.setImageResource(R.mipmap.icon_xx_n)
                iv2.setImageResource(R.mipmap.icon_xx_n)
                iv3.setImageResource(R.mipmap.icon_xx_n)
                iv4.setImageResource(R.mipmap.icon_xx_n)
                iv5.setImageResource(R.mipmap.icon_xx_n)
            }
            1 -> {
                iv1.setImageResource(R.mipmap.icon_xx_s)
                iv2.setImageResource(R.mipmap.icon_xx_n)
                iv3.setImageResource(R.mipmap.icon_xx_n)
                iv4.setImageResource(R.mipmap.icon_xx_n)
                iv5.setImageResource(R.mipmap.icon_xx_n)
            }
            2 -> {
                iv1.setImageResource(R.mipmap.icon_xx_s)
                iv2.setImageResource(R.mipmap.icon_xx_s)
                iv3.setImageResource(R.mipmap.icon_xx_n)
                iv4.setImageResource(R.mipmap.icon_xx_n)
                iv5.setImageResource(R.mipmap.icon_xx_n)
            }
            3 -> {
                iv1.setImageResource(R.mipmap.icon_xx_s)
                iv2.setImageResource(R.mipmap.icon_xx_s)
                iv3.setImageResource(R.mipmap.icon_xx_s)
                iv4.setImageResource(R.mipmap.icon_xx_n)
                iv5.setImageResource(R.mipmap.icon_xx_n)
            }
            4 -> {
                iv1.setImageResource(R.mipmap.icon_xx_s)
                iv2.setImageResource(R.mipmap.icon_xx_s)
                iv3.setImageResource(R.mipmap.icon_xx_s)
                iv4.setImageResource(R.mipmap.icon_xx_s)
                iv5.setImageResource(R.mipmap.icon_xx_n)
            }
            5 -> {
                iv1.setImageResource(R.mipmap.icon_xx_s)
                iv2.setImageResource(R.mipmap.icon_xx_s)
                iv3.setImageResource(R.mipmap.icon_xx_s)
                iv4.setImageResource(R.mipmap.icon_xx_s)
                iv5.setImageResource(R.mipmap.icon_xx_s)
            }
        }

        val text1 = helper.getView<TextView>(R.id.tv_text_1)
        val text2 = helper.getView<TextView>(R.id.tv_text_2)
        val text3 = helper.getView<TextView>(R.id.tv_text_3)
        val llText = helper.getView<LinearLayout>(R.id.ll_text)
        // A non-empty label is split on commas. All three chips are hidden first, then one chip is
        // shown per segment. For example, "A,B" shows text1 and text2 and keeps text3 hidden. A
        // fourth segment or later is ignored because the loop has no branch for index 3 or higher.
        if (item.label.toString().length > 0) {
            llText.visibility = View.VISIBLE
            text1.visibility = View.GONE
            text2.visibility = View.GONE
            text3.visibility = View.GONE
            val split = item.label.toString().split(",")
            for (i in 0 until split.size) {
                when (i) {
                    0 -> {
                        text1.visibility = View.VISIBLE
                        text1.text = split[0]
                    }
                    1 -> {
                        text2.visibility = View.VISIBLE
                        text2.text = split[1]
                    }
                    2 -> {
                        text3.visibility = View.VISIBLE
                        text3.text = split[2]
                    }
                }
            }
        } else {
            llText.visibility = View.GONE
        }

        val text11 = helper.getView<TextView>(R.id.tv_text_11)
        val text21 = helper.getView<TextView>(R.id.tv_text_21)
        val text31 = helper.getView<TextView>(R.id.tv_text_31)
        val text41 = helper.getView<TextView>(R.id.tv_text_41)
        val llLabel = helper.getView<LinearLayout>(R.id.ll_label)
        // Each activity code is mapped to its display word, and codes not listed are dropped. If
        // the list is non-empty but holds only unknown codes, ll_label stays visible with all four
        // chips hidden.
        if (!item.activity!!.isEmpty()) {
            llLabel.visibility = View.VISIBLE
            text11.visibility = View.GONE
            text21.visibility = View.GONE
            text31.visibility = View.GONE
            text41.visibility = View.GONE
            val labelList = ArrayList<String>()
            for (str in item.activity!!) {
                when (str) {
                    "HOLIDAY" -> labelList.add("假日")
                    "KANJIA" -> labelList.add("砍价")
                    "SKILL" -> labelList.add("秒杀")
                    "JOIN" -> labelList.add("拼团")
                    "TOUPIAO" -> labelList.add("投票")
                    "ZHULI" -> labelList.add("助力")
                    "FIRST" -> labelList.add("首单")
                }
            }
            // The range runs one past the last index, but each branch checks the list size before
            // reading, so no index goes out of bounds. With five mapped labels, only the first
            // four appear, and the fifth is never shown.
            for (j in 0..labelList.size) {
                when (j) {
                    0 -> if (labelList.size > 0) {
                        text11.visibility = View.VISIBLE
                        text11.text = labelList[0]
                    }
                    1 -> if (labelList.size > 1) {
                        text21.visibility = View.VISIBLE
                        text21.text = labelList[1]
                    }
                    2 -> if (labelList.size > 2) {
                        text31.visibility = View.VISIBLE
                        text31.text = labelList[2]
                    }

                    3 -> if (labelList.size > 3) {
                        text41.visibility = View.VISIBLE
                        text41.text = labelList[3]
                    }
                }
            }
        } else
            llLabel.visibility = View.GONE

    }

}
