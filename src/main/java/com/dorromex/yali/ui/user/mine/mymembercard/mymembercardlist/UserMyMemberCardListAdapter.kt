/*
 * Binds each card row: the image, the store name, a count line chosen by type, and the validity
 * period. It also registers tv_code so that the activity's child-click listener opens the QR
 * dialog.
 */
package com.dorromex.yali.ui.user.mine.mymembercard.mymembercardlist

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class UserMyMemberCardListAdapter : BaseQuickAdapter<UserMyMemberCardListBean.ResultBean, BaseViewHolder>(R.layout.user_item_my_member_card_list) {

    override fun convert(helper: BaseViewHolder, item: UserMyMemberCardListBean.ResultBean) {

        var ivImage = helper.getView<ImageView>(R.id.iv_image)
        ImageLoader.loadImage(mContext,ivImage,item.images)

        helper.setText(R.id.tv_store_name, item.name)
        // Type "3" fills the remaining and total counts from surplus and num, and type "4" writes
        // fixed unlimited text. Other types set neither field.
        when (item.type) {
            "3" -> {
                helper.setText(R.id.tv_num, "剩余" + item.surplus + "次")
                helper.setText(R.id.tv_total_num, "总次数:" + item.num)
            }
            "4" -> {
                helper.setText(R.id.tv_num, "不限次数")
                helper.setText(R.id.tv_total_num, "总次数：无限次")
            }
        }

        // Joins create_time and end_time into one string, so a null value appears as the text
        // "null".
        helper.setText(R.id.tv_time, "有效期:" + item.create_time + "至" + item.end_time)
        helper.addOnClickListener(R.id.tv_code)
    }
}
