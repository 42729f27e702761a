/*
 * Binds each activity row. It loads the store logo through ImageLoader into image_logo, then sets
 * the store name and the activity name from the row bean into their text views in the
 * user_item_my_activity layout.
 */
package com.dorromex.yali.ui.user.mine.myactivity.list

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class MyActivityListAdapter : BaseQuickAdapter<MyActivityListBean.ResultBean, BaseViewHolder>(R.layout.user_item_my_activity) {
    override fun convert(helper: BaseViewHolder, item: MyActivityListBean.ResultBean) {
        ImageLoader.loadImage(mContext, helper.getView<ImageView>(R.id.image_logo), item.store_logo)
        helper.getView<TextView>(R.id.tv_store_name).text=item.store_name
        helper.setText(R.id.tv_name,item.name)
    }
}
