/*
 * Binds each shop activity to a list row. The row shows a thumbnail, the name, the start and end
 * times joined by a separator, and a label picked from act_type.
 */
package com.dorromex.yali.ui.user.index.shopdetail

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class UserActivityAdapter : BaseQuickAdapter<UserShopDetailBean.ActivityBean, BaseViewHolder>(R.layout.user_item_shop_detail_activity) {
    override fun convert(helper: BaseViewHolder, item: UserShopDetailBean.ActivityBean) {
        val iv = helper.getView<ImageView>(R.id.iv)
        ImageLoader.loadImage(mContext,iv,item.thumb)
        helper.setText(R.id.tv_name,item.name)
        // An act_type other than the seven handled codes leaves tv_text unchanged, so a recycled
        // row keeps the label of the item it last showed.
        helper.setText(R.id.tv_times,item.start_time+"至"+item.end_time)
        //TOUPIAO 投票 KANJIA 砍价 JOIN 拼团 FIRST 首单特惠
        when(item.act_type){
            "KANJIA"->{ helper.setText(R.id.tv_text,"砍价")}
            "TOUPIAO"->{ helper.setText(R.id.tv_text,"投票")}
            "JOIN"->{ helper.setText(R.id.tv_text,"拼团")}
            "FIRST"->{ helper.setText(R.id.tv_text,"首单特惠") }
            "SKILL"->{ helper.setText(R.id.tv_text,"秒杀")}
            "ZHULI"->{ helper.setText(R.id.tv_text,"助力") }
            "HOLIDAY"->{ helper.setText(R.id.tv_text,"假日活动") }

        }
    }
}
