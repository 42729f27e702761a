/*
 * Binds one special-detail item row in a BaseQuickAdapter list. Each row shows an image, name,
 * distance, area, a price split into whole and fractional parts, a sales count, a one-decimal
 * score with five star icons, and a flow of promotion tags. convert runs for each bound row. Each
 * bind gives the tag flow a new TagAdapter built from that item's activity codes.
 */
package com.dorromex.yali.ui.user.index.specialdetail.specialdetailfragment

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

class SpecialDetailItemAdapter : BaseQuickAdapter<SpecialDetailItemBean.ResultBean, BaseViewHolder>(R.layout.user_item_special_detail) {

    override fun convert(helper: BaseViewHolder, item: SpecialDetailItemBean.ResultBean) {
        ImageLoader.loadImage(mContext, helper.getView(R.id.iv_img), item.thumb)
        helper.setText(R.id.tv_name, item.name)
        // The distance is shown as its string form followed by km.
        helper.setText(R.id.tv_juli, item.juli.toString() + "km")
        helper.setText(R.id.tv_address, item.counties)

        // The price is split on the dot into two text views. "12.50" shows 12 and .50, and "12"
        // shows 12 and .00. An empty or null price shows 0 and .00. A string with more than one
        // dot keeps those defaults.
        val p = item.price
        var p1 = "0"
        var p2 = "00"
        if (!TextUtils.isEmpty(p)) {
            val split = p!!.split(".")
            if (split.size == 2) {
                p1 = split[0]
                p2 = split[1]
            } else if (split.size == 1) {
                p1 = split[0]
            }
        }
        helper.setText(R.id.tv_price_1, p1)
        helper.setText(R.id.tv_price_2, ".$p2")


        // The sold count is appended to a fixed label.
        helper.setText(R.id.tv_sale, "\u5df2\u552e" + item.buynum)
        val star1: ImageView = helper.getView(R.id.star1)
        val star2: ImageView = helper.getView(R.id.star2)
        val star3: ImageView = helper.getView(R.id.star3)
        val star4: ImageView = helper.getView(R.id.star4)
        val star5: ImageView = helper.getView(R.id.star5)
        val item_score = item.item_score
        // The score is formatted with one decimal in the default locale, so the separator may be a
        // comma. Its floor picks the stars: a score of 3.7 shows "3.7" followed by a fixed suffix,
        // sets icon_xx_s on stars 1 to 3 and sets icon_xx_n on stars 4 and 5.
        val score = String.format("%.1f", item_score)
        helper.setText(R.id.tv_score_2, score + "\u5206")
        // Only floors 0 through 5 have a branch. Each branch sets icon_xx_s on the first n stars
        // and icon_xx_n on the rest.
        when (Math.floor(item_score).toInt()) {
            0 -> {
                star1.setImageResource(R.mipmap.icon_xx_n)
                star2.setImageResource(R.mipmap.icon_xx_n)
                star3.setImageResource(R.mipmap.icon_xx_n)
                star4.setImageResource(R.mipmap.icon_xx_n)
                star5.setImageResource(R.mipmap.icon_xx_n)
            }
            1 -> {
                star1.setImageResource(R.mipmap.icon_xx_s)
                star2.setImageResource(R.mipmap.icon_xx_n)
                star3.setImageResource(R.mipmap.icon_xx_n)
                star4.setImageResource(R.mipmap.icon_xx_n)
                star5.setImageResource(R.mipmap.icon_xx_n)
            }
            2 -> {
                star1.setImageResource(R.mipmap.icon_xx_s)
                star2.setImageResource(R.mipmap.icon_xx_s)
                star3.setImageResource(R.mipmap.icon_xx_n)
                star4.setImageResource(R.mipmap.icon_xx_n)
                star5.setImageResource(R.mipmap.icon_xx_n)
            }
            3 -> {
                star1.setImageResource(R.mipmap.icon_xx_s)
                star2.setImageResource(R.mipmap.icon_xx_s)
                star3.setImageResource(R.mipmap.icon_xx_s)
                star4.setImageResource(R.mipmap.icon_xx_n)
                star5.setImageResource(R.mipmap.icon_xx_n)
            }
            4 -> {
                star1.setImageResource(R.mipmap.icon_xx_s)
                star2.setImageResource(R.mipmap.icon_xx_s)
                star3.setImageResource(R.mipmap.icon_xx_s)
                star4.setImageResource(R.mipmap.icon_xx_s)
                star5.setImageResource(R.mipmap.icon_xx_n)
            }
            5 -> {
                star1.setImageResource(R.mipmap.icon_xx_s)
                star2.setImageResource(R.mipmap.icon_xx_s)
                star3.setImageResource(R.mipmap.icon_xx_s)
                star4.setImageResource(R.mipmap.icon_xx_s)
                star5.setImageResource(R.mipmap.icon_xx_s)
            }

        }

        var flowLayout_activity = helper.getView<TagFlowLayout>(R.id.flowLayout_activity)

        // A null activity list hides the tag row. A non-null but empty list shows the row with no
        // tags.
        if (item.activity != null) {
            flowLayout_activity.visibility = View.VISIBLE
            var activityList = ArrayList<String>()
            // Each known activity code maps to a fixed label. Unknown codes are dropped, so the
            // label list can be shorter than the code list.
            for (act in item.activity!!) {
                when (act) {
                    "KANJIA" -> activityList.add("\u780d\u4ef7")
                    "TOUPIAO" -> activityList.add("\u6295\u7968")
                    "JOIN" -> activityList.add("\u62fc\u56e2")
                    "FIRST" -> activityList.add("\u9996\u5355\u7279\u60e0")
                    "SKILL" -> activityList.add("\u79d2\u6740")
                    "ZHULI" -> activityList.add("\u52a9\u529b")
                    "HOLIDAY" -> activityList.add("\u5047\u65e5\u6d3b\u52a8")
                }
            }
            val inflater = LayoutInflater.from(mContext)
            // getView inflates a fresh TextView for each tag and takes its text from activityList
            // by position. The tv field only keeps the last view inflated.
            flowLayout_activity.adapter = object : TagAdapter<String>(activityList) {
                lateinit var tv: TextView
                override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                    tv = inflater.inflate(
                            R.layout.user_item_index_activity, flowLayout_activity, false
                    ) as TextView
                    tv.text = activityList[position]
                    return tv
                }
            }
        } else {
            flowLayout_activity.visibility = View.GONE
        }
    }

}
