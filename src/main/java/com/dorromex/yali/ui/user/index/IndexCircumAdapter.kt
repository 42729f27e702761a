/*
 * Binds a nearby-store item to a home-list row. It shows the image, name, price split into whole
 * and fractional parts, sold count, address and city. It also shows up to three comma-separated
 * text tags and up to four activity badges. Tags and badges are hidden first on each bind because
 * the adapter reuses row views, so a previous item's tags would otherwise stay visible.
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

class IndexCircumAdapter : BaseQuickAdapter<IndexBean.CircumBean, BaseViewHolder>(R.layout.user_item_index_circum) {
    override fun convert(helper: BaseViewHolder, item: IndexBean.CircumBean) {
        if (true) {
            val imageView: ImageView = helper.getView(R.id.iv_icon)
            ImageLoader.loadImage(mContext, imageView, item.images)
        }
        if (true) {
            helper.setText(R.id.tv_name, item.store_name)

            // These defaults show "0" and ".00" when the price is empty or cannot be split.
            var price_big = "0"
            var price_small = "00"

            if (!TextUtils.isEmpty(item.price)) {
                // Splits on the literal dot: "12.50" gives "12" and ".50", "12" gives "12" and
                // ".00", and "1.2.3" has three parts, matches neither branch and keeps "0" and
                // ".00".
                var price = item.price!!.split(".")

                if (price.size == 2) {
                    price_big = price[0]
                    price_small = price[1]
                } else if (price.size == 1) {
                    price_big = price[0]
                }
            }

            helper.setText(R.id.tv_price_big, price_big)
            helper.setText(R.id.tv_price_small, ".$price_small")
            helper.setText(R.id.tv_cell, "已售${item.buynum}")

            helper.setText(R.id.tv_address, item.address)
            helper.setText(R.id.tv_juli, item.city)

            var tv_text_1 = helper.getView<TextView>(R.id.tv_text_1)
            var tv_text_2 = helper.getView<TextView>(R.id.tv_text_2)
            var tv_text_3 = helper.getView<TextView>(R.id.tv_text_3)
            var ll_text = helper.getView<LinearLayout>(R.id.ll_text)

            // Any non-empty label string shows the tag row; labels are comma-separated.
            if (item.label.toString().length > 0) {
                ll_text.visibility = View.VISIBLE

                tv_text_1.visibility = View.GONE
                tv_text_2.visibility = View.GONE
                tv_text_3.visibility = View.GONE

                val label = item.label.toString().split(",")

                // Only the first three pieces are shown, so "a,b,c,d" shows a, b and c and drops
                // d; "a" shows only the first tag.
                for (i in 0..label.size - 1) {
                    when (i) {
                        0 -> {
                            tv_text_1.visibility = View.VISIBLE
                            tv_text_1.text = label[0]
                        }
                        1 -> {
                            tv_text_2.visibility = View.VISIBLE
                            tv_text_2.text = label[1]
                        }
                        2 -> {
                            tv_text_3.visibility = View.VISIBLE
                            tv_text_3.text = label[2]
                        }
                    }
                }
            } else {
                ll_text.visibility = View.GONE
            }

            var tv_activity_1 = helper.getView<TextView>(R.id.tv_label_1)
            var tv_activity_2 = helper.getView<TextView>(R.id.tv_label_2)
            var tv_activity_3 = helper.getView<TextView>(R.id.tv_label_3)
            var tv_activity_4 = helper.getView<TextView>(R.id.tv_label_4)
            var ll_label = helper.getView<LinearLayout>(R.id.ll_label)

            // A non-null activity list always shows the badge row, even if it holds no known
            // codes, in which case all four badges stay hidden.
            if (item.activity != null) {
                ll_label.visibility = View.VISIBLE

                tv_activity_1.visibility = View.GONE
                tv_activity_2.visibility = View.GONE
                tv_activity_3.visibility = View.GONE
                tv_activity_4.visibility = View.GONE

                var activitys: MutableList<String> = mutableListOf()

                // Known codes are mapped to their Chinese names in list order; any other code is
                // skipped, so ["JOIN","X","FIRST"] becomes ["拼团","首单"].
                for (activity in item.activity!!) {
                    when (activity) {
                        "KANJIA" -> {
                            activitys.add("砍价")
                        }
                        "TOUPIAO" -> {
                            activitys.add("投票")
                        }
                        "JOIN" -> {
                            activitys.add("拼团")
                        }
                        "FIRST" -> {
                            activitys.add("首单")
                        }
                        "SKILL" -> {
                            activitys.add("秒杀")
                        }
                        "ZHULI" -> {
                            activitys.add("助力")
                        }
                        "HOLIDAY" -> {
                            activitys.add("假日")
                        }
                    }
                }

                // The range runs up to activitys.size inclusive, and each branch checks the size
                // before indexing; at most four badges are shown and any later names are ignored.
                for (i in 0..activitys.size) {
                    when (i) {
                        0 -> {
                            if (activitys.size > 0) {
                                tv_activity_1.visibility = View.VISIBLE
                                tv_activity_1.text = activitys[0]
                            }
                        }
                        1 -> {
                            if (activitys.size > 1) {
                                tv_activity_2.visibility = View.VISIBLE
                                tv_activity_2.text = activitys[1]
                            }
                        }
                        2 -> {
                            if (activitys.size > 2) {
                                tv_activity_3.visibility = View.VISIBLE
                                tv_activity_3.text = activitys[2]
                            }
                        }
                        3 -> {
                            if (activitys.size > 3) {
                                tv_activity_4.visibility = View.VISIBLE
                                tv_activity_4.text = activitys[3]
                            }
                        }
                    }
                }
            } else {
                ll_label.visibility = View.GONE
            }
        }
    }
}
