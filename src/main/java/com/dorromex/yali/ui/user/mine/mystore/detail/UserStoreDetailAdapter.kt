/*
 * Binds each UserStoreDetailBean.CardBean to a row whose layout holds several ConstraintLayout
 * sections. The card's type string chooses which section is shown and filled. Each section has its
 * own view ids, so a branch writes only to the views inside its visible section.
 */
package com.dorromex.yali.ui.user.mine.mystore.detail

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class UserStoreDetailAdapter :BaseQuickAdapter<UserStoreDetailBean.CardBean, BaseViewHolder>(R.layout.user_item_store_detail){
    override fun convert(helper: BaseViewHolder, item: UserStoreDetailBean.CardBean) {
        val cl1:ConstraintLayout =helper.getView(R.id.cl_1)
        val cl2:ConstraintLayout =helper.getView(R.id.cl_2)
        val cl3:ConstraintLayout =helper.getView(R.id.cl_3)
        // This is registered before the type check, so the detail icon is clickable for every
        // card, including types that match no branch.
        helper.addOnClickListener(R.id.iv_detail)
        // Only "3" and "4" are matched. Any other value sets no visibility and no text for the
        // row.
        when(item.type){
            "3"->{
                cl1.visibility= View.VISIBLE
                cl2.visibility= View.GONE
                cl3.visibility= View.GONE
                val imageView: ImageView =helper.getView(R.id.iv_logo)
                ImageLoader.loadImage(mContext,imageView,item.images)
                helper.setText(R.id.tv_name,item.name)
                helper.setText(R.id.tv_num,item.num)
                // The validity time gets the label "有效期：" ("valid until").
                helper.setText(R.id.tv_end_time,"有效期："+item.validity_time)
                helper.addOnClickListener(R.id.tv_bug)
            }
            "4"->{
                cl1.visibility= View.GONE
                cl2.visibility= View.VISIBLE
                cl3.visibility= View.GONE
                val imageView: ImageView =helper.getView(R.id.iv_logo_1)
                ImageLoader.loadImage(mContext,imageView,item.images)
                helper.setText(R.id.tv_name_1,item.name)
                // Type "4" shows the fixed text "无限次" ("unlimited") rather than item.num, and its
                // buy view has the separate id tv_bug_1.
                helper.setText(R.id.tv_num_1,"无限次")
                helper.setText(R.id.tv_end_time_1,"有效期："+item.validity_time)
                helper.addOnClickListener(R.id.tv_bug_1)
            }
        }
    }
}
