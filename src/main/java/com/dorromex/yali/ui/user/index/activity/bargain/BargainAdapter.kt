/*
 * Binds each bargain entry to a row, loading thumb into the image and setting name and info. The
 * owner sets AdapterCallBack to hear reload requests.
 */
package com.dorromex.yali.ui.user.index.activity.bargain

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class BargainAdapter : BaseQuickAdapter<BargainBean.ResultBean, BaseViewHolder>(R.layout.user_item_index_bargain_2) {
    override fun convert(helper: BaseViewHolder, item: BargainBean.ResultBean) {
        ImageLoader.loadImage(mContext, helper.getView<ImageView>(R.id.image_img), item.thumb)
        helper.setText(R.id.tv_name, item.name)

        helper.setText(R.id.tv_info, item.info)

    }

    interface AdapterCallBack {
        fun onCallback()
    }

    /**
     * This must be assigned before any access, or the lateinit access throws.
     */
    lateinit var callback: AdapterCallBack

}
