/*
 * Binds each PrizeBean to one product row, showing its thumbnail, name, price and count. The
 * level_num line appears only when the adapter's type is "1". Every bind reads the shared type
 * field, so rows that are already drawn keep their old state until they are bound again.
 */
package com.dorromex.yali.ui.user.index.activity.help.detail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class ProductAdapter:BaseQuickAdapter<HelpDetailBean.PrizeBean,BaseViewHolder>(R.layout.user_item_index_help_product) {

    lateinit var callback:AdapterCallBack
    var type=""

    override fun convert(helper: BaseViewHolder, item: HelpDetailBean.PrizeBean) {
        ImageLoader.loadImage(mContext,helper.getView<ImageView>(R.id.iv_pic),item.item_thumb)
        helper.getView<TextView>(R.id.tv_level_num).run{
            if (type=="1"){
                text="所需助力值${item.level_num}"
                visibility= View.VISIBLE
            }else{
                // GONE rather than INVISIBLE, so the row collapses and leaves no space for the
                // hidden line.
                visibility=View.GONE
            }
        }
        helper.setText(R.id.tv_name,item.item_name)
        // Puts the ¥ sign in front of the raw item_price string, with no number formatting.
        helper.setText(R.id.tv_price,"价值\u00A5${item.item_price}")
        helper.setText(R.id.tv_count,"${item.count}")
    }

    interface AdapterCallBack {
        fun onCallback()
    }
}
