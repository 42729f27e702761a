/*
 * Binds each AssistorBean to a user_item_index_assistor row through BaseQuickAdapter, and the
 * activity fills it with setNewData.
 */
package com.dorromex.yali.ui.user.index.activity.bargain.detail.assistor

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class AssistorAdapter : BaseQuickAdapter<AssistorBean, BaseViewHolder>(R.layout.user_item_index_assistor) {

    //回调接口
    interface AdapterCallBack {
        fun onCallback()
    }

    lateinit var callback: AdapterCallBack

    /**
     * Shows the avatar, the nickname and bargain_money, which is formatted into tv_time;
     * create_time is not displayed.
     */
    override fun convert(helper: BaseViewHolder, item: AssistorBean) {
        ImageLoader.loadHead(mContext, helper.getView<ImageView>(R.id.image_avatar), item.wx_pic)
        helper.setText(R.id.tv_name, item.nickname)
        helper.setText(R.id.tv_time, "砍掉¥${item.bargain_money}元")
    }
}
