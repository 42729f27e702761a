/*
 * Binds one search result row: it loads the thumbnail, fills the text fields, splits the price
 * into whole and fractional parts, lights the five star images from the score, and builds two tag
 * rows, one from the comma-separated labels and one from the activity codes. BaseQuickAdapter
 * reuses row holders, so each optional part has an else branch that blanks its views. Without
 * those branches, a row with no score or no tags would still show the stars or tags of the item
 * bound before it.
 */
package com.dorromex.yali.ui.user.index.search.searchresult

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

class UserSearchResultAdapter : BaseQuickAdapter<UserSearchResultBean.ResultBean, BaseViewHolder>(R.layout.user_item_search_result) {

    /**
     * Called once per visible item. All views come from the holder, so nothing is kept in the
     * adapter between rows.
     */
    override fun convert(helper: BaseViewHolder, item: UserSearchResultBean.ResultBean) {
        val iv_d = helper.getView<ImageView>(R.id.iv_d)
        ImageLoader.loadImage(mContext, iv_d, item.thumb)
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_counties, item.counties)
        helper.setText(R.id.tv_circlename, item.circles_name)
        helper.setText(R.id.tv_juli, item.juli + "km")
        // Defaults make a null or empty price show as 0.00. For "12.5" the split gives ["12","5"],
        // which shows 12 and .5. For "12" it gives one part, which shows 12 and .00.
        var price1 = "0"
        var price2 = "00"
        if (!TextUtils.isEmpty(item.price)) {
            val p = item.price!!
            val split = p.split(".")
            if (split.size == 2) {
                price1 = split[0]
                price2 = split[1]
            } else if (split.size == 1) {
                price1 = split[0]
            }
        }
        helper.setText(R.id.tv_price1, price1)
        // The point is added here, so price2 holds only the digits after it.
        helper.setText(R.id.tv_price2, ".$price2")
        helper.setText(R.id.tv_buynum, "已售" + item.buynum)

        val iv_b1 = helper.getView<ImageView>(R.id.iv_b1)
        val iv_b2 = helper.getView<ImageView>(R.id.iv_b2)
        val iv_b3 = helper.getView<ImageView>(R.id.iv_b3)
        val iv_b4 = helper.getView<ImageView>(R.id.iv_b4)
        val iv_b5 = helper.getView<ImageView>(R.id.iv_b5)
        if (item.item_score != null) {
            // One decimal place with a 分 suffix, for example 4.46 shows as "4.5分".
            val item_s = String.format("%.1f", item.item_score)
            helper.setText(R.id.tv_score, item_s + "分")
            val item_score = item.item_score!!
            // The whole part picks how many stars are filled (icon_xx_s) and the rest are set
            // hollow (icon_xx_n). For example, 3.9 floors to 3, which fills the first three stars.
            // Every branch sets all five images, so nothing from a previous row remains.
            when (Math.floor(item_score).toInt()) {
                1 -> {
                    iv_b1.setImageResource(R.mipmap.icon_xx_s)
                    iv_b2.setImageResource(R.mipmap.icon_xx_n)
                    iv_b3.setImageResource(R.mipmap.icon_xx_n)
                    iv_b4.setImageResource(R.mipmap.icon_xx_n)
                    iv_b5.setImageResource(R.mipmap.icon_xx_n)
                }
                2 -> {
                    iv_b1.setImageResource(R.mipmap.icon_xx_s)
                    iv_b2.setImageResource(R.mipmap.icon_xx_s)
                    iv_b3.setImageResource(R.mipmap.icon_xx_n)
                    iv_b4.setImageResource(R.mipmap.icon_xx_n)
                    iv_b5.setImageResource(R.mipmap.icon_xx_n)
                }
                3 -> {
                    iv_b1.setImageResource(R.mipmap.icon_xx_s)
                    iv_b2.setImageResource(R.mipmap.icon_xx_s)
                    iv_b3.setImageResource(R.mipmap.icon_xx_s)
                    iv_b4.setImageResource(R.mipmap.icon_xx_n)
                    iv_b5.setImageResource(R.mipmap.icon_xx_n)
                }
                4 -> {
                    iv_b1.setImageResource(R.mipmap.icon_xx_s)
                    iv_b2.setImageResource(R.mipmap.icon_xx_s)
                    iv_b3.setImageResource(R.mipmap.icon_xx_s)
                    iv_b4.setImageResource(R.mipmap.icon_xx_s)
                    iv_b5.setImageResource(R.mipmap.icon_xx_n)
                }
                5 -> {
                    iv_b1.setImageResource(R.mipmap.icon_xx_s)
                    iv_b2.setImageResource(R.mipmap.icon_xx_s)
                    iv_b3.setImageResource(R.mipmap.icon_xx_s)
                    iv_b4.setImageResource(R.mipmap.icon_xx_s)
                    iv_b5.setImageResource(R.mipmap.icon_xx_s)
                }
                0 -> {
                    iv_b1.setImageResource(R.mipmap.icon_xx_n)
                    iv_b2.setImageResource(R.mipmap.icon_xx_n)
                    iv_b3.setImageResource(R.mipmap.icon_xx_n)
                    iv_b4.setImageResource(R.mipmap.icon_xx_n)
                    iv_b5.setImageResource(R.mipmap.icon_xx_n)
                }
            }
        } else {
            // With no score the text is cleared and all five stars are set hollow.
            helper.setText(R.id.tv_score, "")
            iv_b1.setImageResource(R.mipmap.icon_xx_n)
            iv_b2.setImageResource(R.mipmap.icon_xx_n)
            iv_b3.setImageResource(R.mipmap.icon_xx_n)
            iv_b4.setImageResource(R.mipmap.icon_xx_n)
            iv_b5.setImageResource(R.mipmap.icon_xx_n)
        }

        // label is one comma-separated string, so "a,b" becomes two tags.
        if (!item.label.isNullOrEmpty()) {
            val labels = ArrayList<String>()
            for (s in "${item.label}".split(",")) {
                labels.add(s)
            }
            val labelFlowLayout = helper.getView<TagFlowLayout>(R.id.flowLayout_label)
            val mInflater = LayoutInflater.from(mContext)
            // A new TagAdapter is made on every bind. getView inflates one TextView per position
            // and reads its text from the captured labels list, not from the s argument.
            val adapter = object : TagAdapter<String>(labels) {

                lateinit var tv: TextView
                override fun getView(parent: FlowLayout?, position: Int, s: String?): View {
                    tv = mInflater.inflate(R.layout.user_item_index_label, labelFlowLayout, false) as TextView
                    tv.text = labels[position]
                    return tv
                }
            }
            labelFlowLayout.adapter = adapter
        } else {
            // Removes the tag views so a row with no labels shows none.
            helper.getView<TagFlowLayout>(R.id.flowLayout_label).removeAllViews()
        }

        // Each known activity code is mapped to its display text and any other code is skipped.
        // The tag list can therefore be shorter than activity, and an empty list still gets an
        // adapter that shows nothing.
        if (item.activity != null) {
            val activitys = ArrayList<String>()
            for (s in item.activity!!) {
                when (s) {
                    "KANJIA" -> activitys.add("砍价")
                    "TOUPIAO" -> activitys.add("投票")
                    "JOIN" -> activitys.add("拼团")
                    "FIRST" -> activitys.add("首单特惠")
                    "SKILL" -> activitys.add("秒杀")
                    "ZHULI" -> activitys.add("助力")
                    "HOLIDAY" -> activitys.add("假日活动")
                }
            }
            val activityLayout = helper.getView<TagFlowLayout>(R.id.flowLayout_activity)
            val mInflater = LayoutInflater.from(mContext)
            val adapter = object : TagAdapter<String>(activitys) {

                lateinit var tv: TextView
                override fun getView(parent: FlowLayout?, position: Int, s: String?): View {
                    tv = mInflater.inflate(R.layout.user_item_index_activity, activityLayout, false) as TextView
                    tv.text = activitys[position]
                    return tv
                }
            }
            activityLayout.adapter = adapter
        } else {
            // Removes leftover activity tags when the item has no activity list.
            helper.getView<TagFlowLayout>(R.id.flowLayout_activity).removeAllViews()
        }
    }
}
