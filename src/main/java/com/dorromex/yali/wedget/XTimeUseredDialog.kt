package com.dorromex.yali.wedget

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.widget.ImageView
import android.widget.TextView

import com.dorromex.yali.R
import com.lxj.xpopup.core.CenterPopupView
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Shows date and offers one argument-free submit callback.
 */
class XTimeUseredDialog(context: Context,date:String,timeInMillis:String,delegate: DialogDelegate): CenterPopupView(context) {

    var date=date
    var timeInMillis=timeInMillis

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_item_time_usered
    }

    interface DialogDelegate{
        fun onSubmit()
    }

    var delegate=delegate

    /**
     * The form UserOrderDetailActivity builds (theme unused): today's date, and submit hands
     * timeInMillis to the setOnRefreshListener listener. The two texts are kept;
     * xpo_item_time_usered has no line for them.
     */
    constructor(context: Context, theme: Int) : this(context, today(), (System.currentTimeMillis() / 1000).toString(), NO_DELEGATE)

    private var colorText = ""
    private var colorTextEnd = ""
    private var refreshListener: ((String) -> Unit)? = null

    fun setColorText(text: String) { colorText = text }
    fun setColorTextEnd(text: String) { colorTextEnd = text }
    fun setOnRefreshListener(listener: (String) -> Unit) { refreshListener = listener }

    private companion object {
        val NO_DELEGATE = object : DialogDelegate { override fun onSubmit() {} }
        fun today(): String = SimpleDateFormat("yyyy年M月d日").format(Date())
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<TextView>(R.id.tv_time).setText(date)
         findViewById<ImageView>(R.id.iv_close).setOnClickListener {
             dismiss()
         }
        // Submit does not dismiss; only iv_close closes the dialog from here.
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            refreshListener?.invoke(timeInMillis) ?: delegate.onSubmit()
        }
    }


}
