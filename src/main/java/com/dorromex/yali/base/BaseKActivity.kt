/*
 * Base screen that fixes portrait orientation, styles the status bar with ImmersionBar, creates
 * two progress dialogs and optionally registers with EventBus around the subclass hooks. onCreate
 * runs in a fixed order: setContentView(layoutId()), touch routing, bar setup, initView, EventBus
 * registration, initData, then initDialog. Afterwards, if a logged-in user has an id and the
 * "register" preference is still empty, message 100 is posted to handler. The handler calls JPush
 * setAliasAndTags, and mAliasCallback either stores the flag or re-posts the message. Every touch
 * passes through hideSoftInputByTouch before normal dispatch.
 */
package com.dorromex.yali.base

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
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
import com.dorromex.yali.wedget.CustomProgressDialog

import org.greenrobot.eventbus.EventBus

abstract class BaseKActivity : AppCompatActivity() {
    @get:JvmName("mContext")
    lateinit var mContext:Context
        protected set
    fun getMContext():Context = mContext
    private lateinit var inputMethodManager: InputMethodManager
    protected var dialog:ProgressDialog?=null
    protected var dialog1:CustomProgressDialog?=null
    lateinit var hideSoftInputByTouch:HideSoftInputByTouch
    abstract fun layoutId():Int
    abstract fun initView()
    abstract fun initData()

    open fun useEventBus():Boolean{
        return false
    }
    open fun useImmersionBar():Boolean{
        return false
    }
    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        hideSoftInputByTouch = HideSoftInputByTouch(this)
        hideSoftInputByTouch.setDispatchTouchEvent(object :HideSoftInputByTouch.IDispatchTouchEvent{
            override fun dispatchTouchEvent(event:MotionEvent):Boolean {
                return super@BaseKActivity.dispatchTouchEvent(event)
            }
        })
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        mContext = this
        // When true, only a dark status-bar font is applied; otherwise the layout also fits system
        // windows, gets a white status bar and pans for the keyboard.
        if (useImmersionBar()){
            ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .init()
        }else{
            ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true,0.2f)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                .init()
        }

        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        dialog1 = CustomProgressDialog(this)
        // Kept in the app's stack, as BaseActivity does, so finishAllActivity closes these screens too.
        App.instance().addActivity(this)
        initView()

        if (useEventBus()){
            EventBus.getDefault().register(this)
        }
        initData()
        // initDialog runs after initData, so a showDialog call made from initView or initData
        // finds dialog null and shows nothing.
        initDialog()

        // Register the push alias once per logged-in user
        if (LoginUtils.getUser()!=null&&!StringUtils.isEmpty(LoginUtils.getUser()!!.id)){
            // The flag stays empty until the callback sees code 0, so each new screen re-posts the
            // alias request until one registration succeeds.
            val register = SPUtils[mContext,"register",""] as String
            if (StringUtils.isEmpty(register)){
                handler.sendMessage(handler.obtainMessage(100,LoginUtils.getUser()!!.id))
            }
        }
    }

    /**
     * Created with the no-argument constructor during construction, so messages run on the looper
     * of the constructing thread.
     */
    var handler: Handler = object :Handler(){

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when(msg.what){
                100->
                    JPushInterface.setAliasAndTags(mContext,msg.obj as String,null,mAliasCallback)
            }
        }

    }

    var mAliasCallback:TagAliasCallback = object :TagAliasCallback{
        override fun gotResult(i:Int, s:String?, set:Set<String>?) {
            // Code 0 persists a non-empty "register" value, and code 6002 re-posts the alias s
            // after 1000*60 = 60000 ms; any other code is only logged and not retried.
            when(i){
                0->{
                    Log.i(">>>>>>>>\u522b\u540d\u6ce8\u518c\u6210\u529f","Set tag and alias success\u6781\u5149\u63a8\u9001\u522b\u540d\u8bbe\u7f6e\u6210\u529f")
                    SPUtils.put(this@BaseKActivity,"register","\u522b\u540d\u6ce8\u518c\u6210\u529f")
                }

                6002->{
                    Log.i(">>>>>>>>>\u522b\u540d\u6ce8\u518c\u5f02\u5e38","Failed to set alias and tags due to timeout. Try again after 60s.\u6781\u5149\u63a8\u9001\u522b\u540d\u8bbe\u7f6e\u5931\u8d25\uff0c60\u79d2\u540e\u91cd\u8bd5")
                    handler.sendMessageDelayed(handler.obtainMessage(100,s),1000*60)
                }
                else->{
                    Log.i(">>>>>>>>>\u522b\u540d\u6ce8\u518c\u5931\u8d25","\u6781\u5149\u63a8\u9001\u8bbe\u7f6e\u5931\u8d25\uff0cFailed with errorCode = $i")
                }
            }
        }

    }
    override fun onDestroy() {
        super.onDestroy()
        // useEventBus() must return the same value here as in onCreate, or unregister is skipped
        // or runs without a matching register.
        if (useEventBus()){
            EventBus.getDefault().unregister(this)
        }
    }

    fun showToast(msg:String){
        ToastUtils.showShort(msg)
    }

    @JvmOverloads
    fun gotoActivity(clz:Class<*>,isCloseCurrentActivity:Boolean = false,ex:Bundle? = null){
        val intent = Intent(this,clz)
        ex?.apply {
            intent.putExtras(this)
        }
        startActivity(intent)
        if (isCloseCurrentActivity){
            finish()
        }
    }

    protected fun hideSoftKeyboard(view:View){
        inputMethodManager.hideSoftInputFromWindow(view.windowToken,0)
    }

    protected fun showSoftKeyboard(view:View){
        inputMethodManager.showSoftInput(view,InputMethodManager.SHOW_FORCED)
    }

    protected fun initDialog() {
        dialog = ProgressDialog(this)
        dialog?.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCanceledOnTouchOutside(false)
            setProgressStyle(ProgressDialog.STYLE_SPINNER)
            setMessage("\u8bf7\u6c42\u7f51\u7edc\u4e2d...")
        }
    }

    protected fun showDialog() {
        // Skips show() when the dialog is already visible, so repeated calls do not stack windows.
        if(dialog !== null  &&  dialog!!.isShowing!= true){
            dialog?.show()
        }
    }
    protected fun hideDialog() {
        if(dialog !== null  && dialog!!.isShowing){
            dialog!!.dismiss()
        }
    }

    /**
     * All touch events go to hideSoftInputByTouch, which reaches the normal dispatch only through
     * the callback set in onCreate.
     */
    override fun dispatchTouchEvent(ev:MotionEvent):Boolean {
        return hideSoftInputByTouch.dispatchTouchEvent(ev)
    }

}
