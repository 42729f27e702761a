/*
 * Base activity that sets up each screen in a fixed order and registers a JPush alias once a
 * logged-in user exists. onCreate inflates the layout, sends all touches through
 * HideSoftInputByTouch, locks portrait, styles the status bar with ImmersionBar and adds the
 * activity to App. It then runs the subclass hooks through initView. If the user has an id and the
 * "register" preference is still empty, it posts message 100 to handler. handler calls JPush, and
 * mAliasCallback either records success in that preference or posts message 100 again after a
 * delay.
 */
package com.dorromex.yali.base

import android.app.ProgressDialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.TagAliasCallback

import com.gyf.immersionbar.ImmersionBar
import com.dorromex.yali.App
import com.dorromex.yali.R
import com.dorromex.yali.util.HideSoftInputByTouch
import com.dorromex.yali.util.LoginUtils
import com.dorromex.yali.util.SPUtils
import com.dorromex.yali.util.StringUtils
import com.dorromex.yali.util.utilcode.ToastUtils

import org.jetbrains.anko.inputMethodManager

/**
 * P is the presenter type, taken from getMPresenter(), which subclasses must implement.
 */
abstract class BaseActivity<P : BasePresent<*>> : AppCompatActivity() {


    /**
     * Assigned in onCreate, and dispatchTouchEvent reads it for every touch, so it must be set
     * before any touch reaches this activity.
     */
    lateinit var hideSoftInputByTouch: HideSoftInputByTouch
    protected val TAG = this.javaClass.simpleName
    protected var dialog: ProgressDialog? = null

    /**
     * Set to the activity itself in onCreate. Java callers get it through a getter named mContext,
     * and Kotlin callers through getMContext().
     */
    @get:JvmName("mContext")
    lateinit var mContext: Context
        protected set

    fun getMContext(): Context = mContext

    /** The presenter getMPresenter() builds, taken once on first use. */
    @get:JvmName("mPresenter")
    val mPresenter: P by lazy { getMPresenter()!! }

    /**
     * Message 100 carries the alias string in obj and registers it with null tags, reporting to
     * mAliasCallback. Any other message code is ignored.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                100 -> JPushInterface.setAliasAndTags(mContext, msg.obj as String, null, mAliasCallback)
            }
        }
    }

    /**
     * Result 0 stores "register" so onCreate stops posting. Result 6002 reposts message 100 with
     * the same alias s after 1000 * 60 = 60000 ms. Any other code is only logged, leaving the
     * preference empty, so the next onCreate tries again.
     */
    var mAliasCallback: TagAliasCallback = TagAliasCallback { i, s, set ->
        when (i) {
            0//成功
            -> {
                Log.i(">>>>>>>>别名注册成功", "Set tag and alias success极光推送别名设置成功")
                SPUtils.put(this, "register", "别名注册成功")
            }
            6002//失败
            -> {
                Log.i(">>>>>>>>>别名注册异常", "Failed to set alias and tags due to timeout. Try again after 60s." + "极光推送别名设置失败，60秒后重试")
                handler.sendMessageDelayed(handler.obtainMessage(100, s), (1000 * 60).toLong())
            }
            else -> Log.i(">>>>>>>>>别名注册失败", "极光推送设置失败，Failed with errorCode = $i")
        }
    }

    abstract fun getLayoutRes(): Int

    /**
     * May return null; mPresenter throws on first access if it does.
     */
    abstract fun getMPresenter(): P?

    open fun useImmersionBar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutRes())
        hideSoftInputByTouch = HideSoftInputByTouch(this)
        hideSoftInputByTouch.setDispatchTouchEvent(object : HideSoftInputByTouch.IDispatchTouchEvent {
            override fun dispatchTouchEvent(event: MotionEvent): Boolean {
                return super@BaseActivity.dispatchTouchEvent(event)
            }
        })
        //设置  使屏幕不会变成横屏
        if (!(Build.VERSION.SDK_INT == 26 && isTranslucentOrFloating())) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        mContext = this
        if (useImmersionBar()) {
            ImmersionBar.with(this).keyboardEnable(true).init()
        } else {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.color_wait)
                    .statusBarDarkFont(true, 0.2f)
                    .keyboardEnable(true)
                    .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    .init()
        }

        App.instance().addActivity(this)
        if (!(Build.VERSION.SDK_INT == 26 && isTranslucentOrFloating())) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Runs after mContext is assigned, because initDialog builds the ProgressDialog from
        // mContext.
        initView()

        //说明注册不成功
        if (LoginUtils.getUser() != null && !StringUtils.isEmpty(LoginUtils.getUser()!!.id)) {
            var register = SPUtils.get(this, "register", "") as String
            if (StringUtils.isEmpty(register)) {
                handler.sendMessage(handler.obtainMessage(100, LoginUtils.getUser()!!.id))
            }
        }
    }

    /**
     * initDialog runs last, so dialog is still null during the three hooks, and showDialog called
     * from them does nothing.
     */
    private fun initView() {

        initLogic()
        setListener()
        processLogic()
        initDialog()
    }

    protected abstract fun initLogic()

    protected abstract fun setListener()

    protected abstract fun processLogic()

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter returned by getMPresenter(), and is skipped when it returns null.
        if (getMPresenter() != null) {
            getMPresenter()?.detachView()
        }
    }

    protected fun hideSoftKeyboard(view: View) {
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    protected fun showSoftKeyboard(view: View) {
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED)
    }

    /**
     * Open so subclasses can replace the default: a spinner with no title and the connecting
     * string, which is not closed by touching outside it.
     */
    protected open fun initDialog() {
        dialog = ProgressDialog(mContext)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER)
        dialog!!.setMessage(mContext.getString(R.string.connecting))
    }

    /**
     * Does nothing when dialog is null or already showing; hideDialog mirrors this for dismissing.
     */
    protected fun showDialog() {
        if (dialog != null) {
            if (!dialog!!.isShowing) {
                dialog!!.show()
            }
        }
    }

    protected fun hideDialog() {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
    }

    fun showToast(msg: String) {
        ToastUtils.showShort(msg)
    }

    /** * 判断窗口是否透明或浮动  */
    fun isTranslucentOrFloating(): Boolean {
        var result = false
        try {
            val styleableClass = Class.forName("com.android.internal.R\$styleable")
            val windowStyleable = styleableClass.getField("Window")
            val styleable = windowStyleable.get(null) as IntArray
            val array = this.obtainStyledAttributes(styleable)
            try {
                val method = ActivityInfo::class.java.getMethod("isTranslucentOrFloating",
                        TypedArray::class.java)
                method.isAccessible = true
                result = method.invoke(null, array) as Boolean
                method.isAccessible = false
            } finally {
                array.recycle()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * HideSoftInputByTouch gets every touch first and passes it back to the superclass through the
     * callback set in onCreate.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return hideSoftInputByTouch.dispatchTouchEvent(ev)
    }

}
