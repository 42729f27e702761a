/*
 * Shows a centered popup for picking an image and confirming a vote. Tapping the placeholder or
 * the image asks the delegate to pick an image. The caller then calls setImage, which swaps the
 * placeholder for the loaded image. Confirm calls the delegate and then dismisses, while cancel
 * only dismisses.
 */
package com.dorromex.yali.wedget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader
import com.lxj.xpopup.core.CenterPopupView

class XVoteDialog(context: Context,delegate: DialogDelegate): CenterPopupView(context) {
    interface DialogDelegate{
        fun selectImage()
        fun confirm()

    }
    var delegate=delegate

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_vote
    }

    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<LinearLayout>(R.id.ll_image).setOnClickListener {
            delegate.selectImage()
        }
        // Tapping an already loaded image starts a new pick, so the user can replace it.
        findViewById<ImageView>(R.id.iv_image).setOnClickListener {
            delegate.selectImage()
        }
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()

        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // confirm runs before dismiss, so the views are still attached while the delegate
            // reads any state.
            delegate.confirm()
            dismiss()
        }
    }

    /**
     * Uses findViewById, so it must be called after the popup content is created. The string is
     * handed to ImageLoader.loadImageLocal as a local image reference.
     */
    fun setImage(image:String){
        findViewById<LinearLayout>(R.id.ll_image).visibility=View.GONE
        findViewById<ImageView>(R.id.iv_image).visibility=View.VISIBLE
        ImageLoader.loadImageLocal(context,findViewById<ImageView>(R.id.iv_image),image)
    }

}
