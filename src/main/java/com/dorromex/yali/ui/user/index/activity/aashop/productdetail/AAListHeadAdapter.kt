/*
 * Draws one avatar slot for each AAJoinListBean.ListBean. A filled slot shows the member's avatar
 * and an empty slot shows a fixed placeholder image. A text label is shown only on the slot
 * flagged with iskai.
 */
package com.dorromex.yali.ui.user.index.activity.aashop.productdetail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class AAListHeadAdapter : BaseQuickAdapter<AAJoinListBean.ListBean, BaseViewHolder>(R.layout.user_item_index_fight_head_list){

    lateinit var callback: AdapterCallBack
    override fun convert(helper: BaseViewHolder, item: AAJoinListBean.ListBean) {
        val ivHead = helper.getView<ImageView>(R.id.iv_head)
        // When isPeople is false, the slot is open, so the placeholder is used and avatar is not
        // read.
        if(item.isPeople){
            ImageLoader.loadHead(mContext,ivHead,item.avatar)
        }else{
            ivHead.setImageResource(R.mipmap.wenhao)
        }
        val str = helper.getView<TextView>(R.id.iv_str)
        if(item.iskai){
            str.visibility = View.VISIBLE
        }else{
            // INVISIBLE still reserves the label's space, so flagged and unflagged slots keep the
            // same height.
            str.visibility = View.INVISIBLE
        }
    }

    interface AdapterCallBack {
        fun onCallback()
    }
}
