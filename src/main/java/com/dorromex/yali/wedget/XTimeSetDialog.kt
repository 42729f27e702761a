package com.dorromex.yali.wedget

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.dorromex.yali.R
import com.lxj.xpopup.core.CenterPopupView
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Shows date; on submit returns timeInMillis to the delegate exactly as passed in.
 */
class XTimeSetDialog(context: Context,date:String,timeInMillis:String,delegate: DialogDelegate): CenterPopupView(context) {

    var date=date
    var timeInMillis=timeInMillis

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_item_time_set
    }

    interface DialogDelegate{
        fun onSubmit(consume_time:String)
    }

    var delegate=delegate

    /**
     * The form UserOrderDetailActivity builds (theme unused): today's date, and submit goes to the
     * setOnRefreshListener listener. Title, warning and hint are kept; xpo_item_time_set has no
     * line for them.
     */
    constructor(context: Context, theme: Int) : this(context, today(), (System.currentTimeMillis() / 1000).toString(), NO_DELEGATE)

    private var type = 0
    private var guard = "0"
    private var dialogTitle = ""
    private var dialogWarning = ""
    private var dialogEtHint = ""
    private var refreshListener: ((String) -> Unit)? = null
    /** The date the dialog shows. */
    val currentTime: String get() = date

    fun setType(type: Int, guard: String) { this.type = type; this.guard = guard }
    fun setDialogTitle(title: String) { dialogTitle = title }
    fun setDialogWarning(warning: String) { dialogWarning = warning }
    fun setDialogEtHint(hint: String) { dialogEtHint = hint }
    fun setDialogCurrentTime(time: String) { if (time.isNotEmpty()) date = time }
    fun setOnRefreshListener(listener: (String) -> Unit) { refreshListener = listener }

    private companion object {
        val NO_DELEGATE = object : DialogDelegate { override fun onSubmit(consume_time: String) {} }
        fun today(): String = SimpleDateFormat("yyyy年M月d日").format(Date())
    }

    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<TextView>(R.id.tv_time).setText(date)
         findViewById<ImageView>(R.id.iv_close).setOnClickListener {
             dismiss()
         }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        // Submit leaves the dialog open; only close and cancel dismiss it here.
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            refreshListener?.invoke(timeInMillis) ?: delegate.onSubmit(timeInMillis)
        }
    }


}
