/*
 * Binds each shop search result to one row of a recycled list: it loads the logo, splits the price
 * into whole and decimal parts, draws a five-icon rating, and fills two tag flow layouts from the
 * comma-separated label string and the activity codes. BaseQuickAdapter calls convert with the
 * row's ResultBean for each visible row. Every branch sets each view it touches, because a
 * recycled row would otherwise keep the previous shop's images and tags.
 */
package com.dorromex.yali.ui.user.index.search.searchresultshop

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class UserSearchResultShopAdapter : BaseQuickAdapter<UserSearchResultShopBean.ResultBean, BaseViewHolder>(R.layout.user_item_my_product_2) {
    override fun convert(helper: BaseViewHolder, item: UserSearchResultShopBean.ResultBean) {
        ImageLoader.loadImage(mContext, helper.getView(R.id.iv_photo), item.logo)
        helper.setText(R.id.tv_title, item.store_name)
        // These defaults show as "0" and ".00" when price is null, empty or has more than one dot.
        var price = "0"
        var xiaoshu = "00"
        if (!TextUtils.isEmpty(item.price)) {
            // The !! holds because TextUtils.isEmpty is false only for a non-null string. Example:
            // "12.5" splits to ["12","5"] and shows "12" and ".5". "12" alone shows "12" and
            // ".00". "1.2.3" gives three parts, matches neither branch and shows "0" and ".00".
            val priceArray = item.price!!.split(".")
            if (priceArray.size == 2) {
                price = priceArray[0]
                xiaoshu = priceArray[1]
            } else if (priceArray.size == 1) {
                price = priceArray[0]
            }
        }
        helper.setText(R.id.tv_price_1, price)
        helper.setText(R.id.tv_price_2, ".$xiaoshu")
        // buynum defaults to 0 rather than null, so a shop without it shows a count of 0.
        helper.setText(R.id.tv_sale, "已售" + item.buynum)
        helper.setText(R.id.tv_addr, item.counties)
        //评分
        val iv1 = helper.getView<ImageView>(R.id.iv_1)
        val iv2 = helper.getView<ImageView>(R.id.iv_2)
        val iv3 = helper.getView<ImageView>(R.id.iv_3)
        val iv4 = helper.getView<ImageView>(R.id.iv_4)
        val iv5 = helper.getView<ImageView>(R.id.iv_5)
        val item_score = item.item_score
        if (item_score != null) {
            // %.1f uses the default locale, so the decimal separator follows the device; 3.75
            // shows as "3.8" followed by the suffix.
            helper.setText(R.id.tv_score, String.format("%.1f", item_score) + "分")
            // The floor sets how many leading icons get icon_xx_s. For 3.75 the floor is 3, so iv1
            // to iv3 get icon_xx_s and iv4 and iv5 get icon_xx_n. Any value from 5.0 to 5.99 sets
            // all five. A floor below 0 or above 5 matches no branch and leaves the icons as the
            // view last had them.
            when (Math.floor(item_score).toInt()) {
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
        } else {
            // With no score, the text is cleared and all five icons are reset, so a recycled row
            // shows none of the previous rating.
            helper.setText(R.id.tv_score, "")
            iv1.setImageResource(R.mipmap.icon_xx_n)
            iv2.setImageResource(R.mipmap.icon_xx_n)
            iv3.setImageResource(R.mipmap.icon_xx_n)
            iv4.setImageResource(R.mipmap.icon_xx_n)
            iv5.setImageResource(R.mipmap.icon_xx_n)
        }

        if (!item.label.isNullOrEmpty()) {
            val labelList = mutableListOf<String>()
            // Splitting keeps empty pieces, so "a,,b" yields three tags with a blank middle one,
            // and a string without commas yields one tag.
            val label = item.label.toString().split(",")
            for (s in label) {
                labelList.add(s)
            }
            val flowLayoutLabel = helper.getView<TagFlowLayout>(R.id.flowLayout_label)
            val inflater = LayoutInflater.from(mContext)
            // A new TagAdapter is set on every bind. Each tag is inflated against flowLayoutLabel
            // without attaching, so the flow layout adds it itself. The tv field is reassigned on
            // each call and ends up holding only the last tag.
            flowLayoutLabel.adapter = object : TagAdapter<String>(labelList) {
                lateinit var tv: TextView
                override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                    tv = inflater.inflate(R.layout.user_item_index_label, flowLayoutLabel, false) as TextView
                    tv.text = labelList[position]
                    return tv
                }
            }
        } else {
            // Clears label tags left over from a recycled row when this shop has none.
            helper.getView<TagFlowLayout>(R.id.flowLayout_label).removeAllViews()
        }

        val activity = item.activity
        if (activity != null) {
            val activityList = mutableListOf<String>()
            for (s in activity) {
                // Codes map to display text and any unlisted code is dropped. An empty or
                // all-unknown list sets an adapter with no tags.
                when (s) {
                    "KANJIA" -> activityList.add("砍价")
                    "TOUPIAO" -> activityList.add("投票")
                    "JOIN" -> activityList.add("拼团")
                    "FIRST" -> activityList.add("首单特惠")
                    "SKILL" -> activityList.add("秒杀")
                    "ZHULI" -> activityList.add("助力")
                    "HOLIDAY" -> activityList.add("假日活动")
                }
            }
            val flowLayoutActivity = helper.getView<TagFlowLayout>(R.id.flowLayout_activity)
            val inflater = LayoutInflater.from(mContext)
            flowLayoutActivity.adapter = object : TagAdapter<String>(activityList) {
                lateinit var tv: TextView

                override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                    tv = inflater.inflate(R.layout.user_item_index_activity, flowLayoutActivity, false) as TextView
                    tv.text = activityList[position]
                    return tv
                }
            }
        } else {
            // A null activity list clears the tags left over from a recycled row.
            helper.getView<TagFlowLayout>(R.id.flowLayout_activity).removeAllViews()
        }

    }
}
