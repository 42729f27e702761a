/*
 * Binds each group member to an avatar cell. Real members get their avatar loaded, and other
 * entries get a question-mark placeholder. The label next to the avatar is shown only for entries
 * flagged iskai.
 */
package com.dorromex.yali.ui.user.index.activity.fight.productdetail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

/**
 * 拼团成员头像列表适配器
 */

class FightListHeadAdapter : BaseQuickAdapter<FightJoinListBean.ListBean, BaseViewHolder>(R.layout.user_item_index_fight_head_list) {

    interface AdapterCallBack {
        fun onCallback()
    }

    lateinit var callback: AdapterCallBack


    override fun convert(helper: BaseViewHolder, item: FightJoinListBean.ListBean) {
        val userHead = helper.getView<ImageView>(R.id.iv_head)
        // Entries without a real member show the mipmap placeholder instead of a remote image.
        if (item.isPeople) {
            ImageLoader.loadHead(mContext, userHead, item.avatar)
        } else {
            userHead.setImageResource(R.mipmap.wenhao)
        }
        val ivStr = helper.getView<TextView>(R.id.iv_str)
        if (item.iskai) {
            ivStr.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the label's layout space, unlike GONE.
            ivStr.visibility = View.INVISIBLE
        }
    }
}
