/*
 * Binds one store row from a ResultBean: image, name, price, sales count, address, distance, a
 * five-star score, up to three tags from label and up to four promotion badges from activity. Each
 * optional section first sets its views to a default state, because row views are reused and would
 * otherwise keep an earlier store's values. The price, score and badge sections each turn raw text
 * or numbers into display text or icons.
 */
package com.dorromex.yali.ui.user.index.nearby

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader
import kotlin.math.floor

class NearByAdapter : BaseQuickAdapter<NearByBean.ResultBean, BaseViewHolder>(R.layout.user_item_my_near_by) {
    override fun convert(helper: BaseViewHolder, item: NearByBean.ResultBean) {
        var image = helper.getView<ImageView>(R.id.image)
        ImageLoader.loadImage(mContext, image, item!!.images)
        helper!!.setText(R.id.tv_name, item!!.store_name)

        // These defaults appear when price is empty or not in the expected shape, giving "0" and
        // ".00".
        var entier = "0"
        var point = "00"
        if (!TextUtils.isEmpty(item!!.price)) {
            // For example, "12.5" gives "12" and ".5", and "30" gives "30" and ".00". "1.2.3"
            // splits into three parts, matches neither branch and keeps the defaults.
            var num = item.price!!.split(".")
            if (num.size == 2) {
                entier = num[0]
                point = num[1]
            } else if (num.size == 1) {
                entier = num[0]
            }
        }

        helper!!.setText(R.id.tv_price_entier, entier)
        helper!!.setText(R.id.tv_price_point, "." + point)
        helper!!.setText(R.id.tv_num, "已售" + item.buynum)
        helper!!.setText(R.id.tv_address, item.address)
        helper.setText(R.id.tv_juli, item.juli + "km")

        var image1 = helper.getView<ImageView>(R.id.image1)
        var image2 = helper.getView<ImageView>(R.id.image2)
        var image3 = helper.getView<ImageView>(R.id.image3)
        var image4 = helper.getView<ImageView>(R.id.image4)
        var image5 = helper.getView<ImageView>(R.id.image5)
        // A null score leaves the score text empty and all five stars unfilled.
        if (item.item_score != null) {
            helper.setText(R.id.tv_score, item.item_score.toString() + "分")
            // The floor of the score sets how many stars are filled: 3.7 becomes 3, which gives
            // three icon_xx_s icons and two icon_xx_n icons. A floor outside 0 to 5 matches no
            // branch and leaves the icons unchanged.
            val floor: Int = floor(item.item_score!!).toInt()
            when (floor) {
                0 -> {
                    image1.setImageResource(R.mipmap.icon_xx_n)
                    image2.setImageResource(R.mipmap.icon_xx_n)
                    image3.setImageResource(R.mipmap.icon_xx_n)
                    image4.setImageResource(R.mipmap.icon_xx_n)
                    image5.setImageResource(R.mipmap.icon_xx_n)
                }
                1 -> {
                    image1.setImageResource(R.mipmap.icon_xx_s)
                    image2.setImageResource(R.mipmap.icon_xx_n)
                    image3.setImageResource(R.mipmap.icon_xx_n)
                    image4.setImageResource(R.mipmap.icon_xx_n)
                    image5.setImageResource(R.mipmap.icon_xx_n)
                }
                2 -> {

                    image1.setImageResource(R.mipmap.icon_xx_s)
                    image2.setImageResource(R.mipmap.icon_xx_s)
                    image3.setImageResource(R.mipmap.icon_xx_n)
                    image4.setImageResource(R.mipmap.icon_xx_n)
                    image5.setImageResource(R.mipmap.icon_xx_n)
                }
                3 -> {
                    image1.setImageResource(R.mipmap.icon_xx_s)
                    image2.setImageResource(R.mipmap.icon_xx_s)
                    image3.setImageResource(R.mipmap.icon_xx_s)
                    image4.setImageResource(R.mipmap.icon_xx_n)
                    image5.setImageResource(R.mipmap.icon_xx_n)
                }
                4 -> {
                    image1.setImageResource(R.mipmap.icon_xx_s)
                    image2.setImageResource(R.mipmap.icon_xx_s)
                    image3.setImageResource(R.mipmap.icon_xx_s)
                    image4.setImageResource(R.mipmap.icon_xx_s)
                    image5.setImageResource(R.mipmap.icon_xx_n)
                }
                5 -> {
                    image1.setImageResource(R.mipmap.icon_xx_s)
                    image2.setImageResource(R.mipmap.icon_xx_s)
                    image3.setImageResource(R.mipmap.icon_xx_s)
                    image4.setImageResource(R.mipmap.icon_xx_s)
                    image5.setImageResource(R.mipmap.icon_xx_s)
                }
            }
        } else {
            helper.setText(R.id.tv_score, "")
            image1.setImageResource(R.mipmap.icon_xx_n)
            image2.setImageResource(R.mipmap.icon_xx_n)
            image3.setImageResource(R.mipmap.icon_xx_n)
            image4.setImageResource(R.mipmap.icon_xx_n)
            image5.setImageResource(R.mipmap.icon_xx_n)
        }

        val text1 = helper!!.getView<TextView>(R.id.tv_text_1)
        val text2 = helper!!.getView<TextView>(R.id.tv_text_2)
        val text3 = helper!!.getView<TextView>(R.id.tv_text_3)
        val ll_text = helper!!.getView<LinearLayout>(R.id.ll_text)
        // All three tag views are hidden before filling, so a label with fewer entries leaves the
        // rest hidden. For example, "a,b" shows two tags, and "a,b,c,d" shows three and drops "d".
        if (!item.label.isNullOrEmpty()) {
            ll_text.visibility = View.VISIBLE
            text1.visibility = View.GONE
            text2.visibility = View.GONE
            text3.visibility = View.GONE

            val platJson = item.label.toString()
            val textList = platJson.split(",")
            for (i in textList.indices) {
                when (i) {
                    0 -> {
                        text1.visibility = View.VISIBLE
                        text1.text = textList[0]
                    }

                    1 -> {
                        text2.visibility = View.VISIBLE
                        text2.text = textList[1]
                    }

                    2 -> {
                        text3.visibility = View.VISIBLE
                        text3.text = textList[2]
                    }
                }
            }
        } else {
            ll_text.visibility = View.GONE
        }


        val tv_label_1 = helper!!.getView<TextView>(R.id.tv_label_1)
        val tv_label_2 = helper!!.getView<TextView>(R.id.tv_label_2)
        val tv_label_3 = helper!!.getView<TextView>(R.id.tv_label_3)
        val tv_label_4 = helper!!.getView<TextView>(R.id.tv_label_4)
        val ll_label = helper!!.getView<LinearLayout>(R.id.ll_label)
        // A non-null but empty activity list still shows ll_label, with all four badges hidden.
        if (item.activity != null) {
            ll_label.visibility = View.VISIBLE
            tv_label_1.visibility = View.GONE
            tv_label_2.visibility = View.GONE
            tv_label_3.visibility = View.GONE
            tv_label_4.visibility = View.GONE

            // Known activity codes become display text in their original order. Unknown codes are
            // dropped, so list can be shorter than activity.
            val list: MutableList<String> = mutableListOf()
            for (item in item.activity!!) {
                when (item) {
                    "FIRST" -> {
                        list.add("首单")
                    }
                    "HOLIDAY" -> {
                        list.add("假日")
                    }
                    "JOIN" -> {
                        list.add("拼团")
                    }
                    "KANJIA" -> {
                        list.add("砍价")
                    }
                    "SKILL" -> {
                        list.add("秒杀")
                    }
                    "TOUPIAO" -> {
                        list.add("投票")
                    }
                    "ZHULI" -> {
                        list.add("助力")
                    }
                }
            }

            // The range 0..list.size includes list.size, and each branch checks the size before
            // reading. The extra index and any index above 3 do nothing, so at most four badges
            // show. For example, six codes show only the first four.
            for (i in 0..list.size) {
                when (i) {
                    0 -> {
                        if (list.size > 0) {
                            tv_label_1.visibility = View.VISIBLE
                            tv_label_1.text = list[0]
                        }
                    }

                    1 -> {
                        if (list.size > 1) {
                            tv_label_2.visibility = View.VISIBLE
                            tv_label_2.text = list[1]
                        }
                    }


                    2 -> {
                        if (list.size > 2) {
                            tv_label_3.visibility = View.VISIBLE
                            tv_label_3.text = list[2]
                        }
                    }

                    3 -> {
                        if (list.size > 3) {
                            tv_label_4.visibility = View.VISIBLE
                            tv_label_4.text = list[3]
                        }
                    }
                }
            }
        } else {
            ll_label.visibility = View.GONE
        }
    }
}
