package com.dorromex.yali

import android.app.Activity
import android.app.Application

import cn.jpush.android.api.JPushInterface

import com.lzy.okgo.OkGo
import com.mob.moblink.MobLink
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.util.Stack

/**
 * The Application: sets up the network, WeChat and push clients and keeps the stack of open
 * activities (BaseActivity adds each one) that the finish* calls close.
 */
class App : Application() {

    lateinit var mWXapi: IWXAPI
        private set

    private val activityStack = Stack<Activity>()

    override fun onCreate() {
        super.onCreate()
        app = this
        OkGo.getInstance().init(this)
        mWXapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true)
        mWXapi.registerApp(WX_APP_ID)
        JPushInterface.init(this)
        MobLink.setRestoreSceneListener(SceneListener())
    }

    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    /** Finishes the activity added last. */
    fun finishActivity() {
        if (activityStack.isNotEmpty()) finishActivity(activityStack.lastElement())
    }

    fun finishActivity(cls: Class<*>) {
        activityStack.filter { it.javaClass == cls }.forEach { finishActivity(it) }
    }

    private fun finishActivity(activity: Activity) {
        activityStack.remove(activity)
        activity.finish()
    }

    fun finishAllActivity() {
        activityStack.forEach { it.finish() }
        activityStack.clear()
    }

    companion object {
        /** The WeChat app id this build registers with the SDK (none is issued for it). */
        private const val WX_APP_ID = "wx0000000000000000"

        private lateinit var app: App

        @JvmStatic
        fun instance(): App = app
    }
}
