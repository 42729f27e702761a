/*
 * Binds a list of text items and colours the row whose text equals `select` as highlighted. The
 * highlight colour depends on `type`, and all other rows use the normal text colour.
 */
package com.dorromex.yali.util.xpopupdialog

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class SelectAdapter : BaseQuickAdapter<TextBean, BaseViewHolder>(R.layout.xpo_item_select_text_to_item) {
    /**
     * 0 selects `color_main`; any other value selects `color_user_main`.
     */
    var type:Int = 0
    /**
     * Compared against each item's text; every row with equal text is highlighted, so duplicate
     * texts all light up.
     */
    var select:String = ""
    override fun convert(helper: BaseViewHolder?, item: TextBean?) {
        val tv_name = helper?.getView<TextView>(R.id.tv_name)
        tv_name?.text = item?.text
        // A null item gives a null text, which never equals the non-null `select`, so that row
        // gets `color_text`.
        if(select==item?.text){
            if(type==0){
                tv_name?.setTextColor(mContext.resources.getColor(R.color.color_main))
            }else{
                tv_name?.setTextColor(mContext.resources.getColor(R.color.color_user_main))
            }
        }else{
            tv_name?.setTextColor(mContext.resources.getColor(R.color.color_text))
        }
    }
}
