/*
 * Fills each row of user_item_my_spoor_item from one collected-product ResultBean. It shows the
 * thumbnail, the name, the price with a ¥ prefix, the sold count, the county, the area name, the
 * distance in km, and a score label with five star icons.
 */
package com.dorromex.yali.ui.user.mine.mycollect.productfragment

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class UserProductItemAdapter:BaseQuickAdapter<UserProductItemBean.ResultBean,BaseViewHolder>(R.layout.user_item_my_spoor_item) {

    /**
     * BaseQuickAdapter calls this for every visible row. Because row views are reused, every field
     * is set on each call.
     */
    override fun convert(helper: BaseViewHolder, item: UserProductItemBean.ResultBean) {

        // Passes the item's thumb to ImageLoader to be shown in iv_image.
        ImageLoader.loadImage(mContext,helper.getView(R.id.iv_image),item.thumb)
        helper.setText(R.id.tv_full_name,item.name)
        helper.setText(R.id.iiv_shop_price,"¥"+item.price)
        helper.setText(R.id.tv_price,"已售"+item.buynum)
        helper.setText(R.id.tv_store_name,item.counties)
        helper.setText(R.id.tv_address,item.circles_name)
        // juli is a non-null Double with a default of 0.0, so this always shows a distance. For
        // example, 1.5 gives "1.5km" and a missing value gives "0.0km".
        helper.setText(R.id.tv_juli,item.juli.toString()+"km")

        // The five star views go from left to right. The when branches below fill them starting
        // from iv1.
        var iv1 = helper.getView<ImageView>(R.id.iv_1)
        var iv2 = helper.getView<ImageView>(R.id.iv_2)
        var iv3 = helper.getView<ImageView>(R.id.iv_3)
        var iv4 = helper.getView<ImageView>(R.id.iv_4)
        var iv5 = helper.getView<ImageView>(R.id.iv_5)
        // A null item_score shows an empty score label and five icon_xx_n stars.
        helper.setText(R.id.tv_score,"")
        iv1.setImageResource(R.mipmap.icon_xx_n)
        iv2.setImageResource(R.mipmap.icon_xx_n)
        iv3.setImageResource(R.mipmap.icon_xx_n)
        iv4.setImageResource(R.mipmap.icon_xx_n)
        iv5.setImageResource(R.mipmap.icon_xx_n)
        item.item_score?.let {
            // For example, 4.5 gives "4.5分", and the stars below use its floor, 4.
            helper.setText(R.id.tv_score,it.toString()+"分")
            // The score is floored to whole stars, so 3.7 sets iv1 to iv3 to icon_xx_s and iv4 to
            // iv5 to icon_xx_n. Values outside 0 to 5 match no branch and keep five icon_xx_n
            // stars.
            when(Math.floor(it.toDouble()).toInt()) {
                0->{
                    iv1.setImageResource(R.mipmap.icon_xx_n)
                    iv2.setImageResource(R.mipmap.icon_xx_n)
                    iv3.setImageResource(R.mipmap.icon_xx_n)
                    iv4.setImageResource(R.mipmap.icon_xx_n)
                    iv5.setImageResource(R.mipmap.icon_xx_n)
                }
                1->{
                    iv1.setImageResource(R.mipmap.icon_xx_s)
                    iv2.setImageResource(R.mipmap.icon_xx_n)
                    iv3.setImageResource(R.mipmap.icon_xx_n)
                    iv4.setImageResource(R.mipmap.icon_xx_n)
                    iv5.setImageResource(R.mipmap.icon_xx_n)
                }
                2->{
                    iv1.setImageResource(R.mipmap.icon_xx_s)
                    iv2.setImageResource(R.mipmap.icon_xx_s)
                    iv3.setImageResource(R.mipmap.icon_xx_n)
                    iv4.setImageResource(R.mipmap.icon_xx_n)
                    iv5.setImageResource(R.mipmap.icon_xx_n)
                }
                3->{
                    iv1.setImageResource(R.mipmap.icon_xx_s)
                    iv2.setImageResource(R.mipmap.icon_xx_s)
                    iv3.setImageResource(R.mipmap.icon_xx_s)
                    iv4.setImageResource(R.mipmap.icon_xx_n)
                    iv5.setImageResource(R.mipmap.icon_xx_n)
                }
                4->{
                    iv1.setImageResource(R.mipmap.icon_xx_s)
                    iv2.setImageResource(R.mipmap.icon_xx_s)
                    iv3.setImageResource(R.mipmap.icon_xx_s)
                    iv4.setImageResource(R.mipmap.icon_xx_s)
                    iv5.setImageResource(R.mipmap.icon_xx_n)
                }
                5->{
                    iv1.setImageResource(R.mipmap.icon_xx_s)
                    iv2.setImageResource(R.mipmap.icon_xx_s)
                    iv3.setImageResource(R.mipmap.icon_xx_s)
                    iv4.setImageResource(R.mipmap.icon_xx_s)
                    iv5.setImageResource(R.mipmap.icon_xx_s)
                }
            }
        }


    }
}
