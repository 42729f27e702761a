/*
 * Receives JPush broadcasts, logs each one with a dump of its extras, and branches on the action.
 * Only an opened notification leads to further work: its extra JSON is parsed into a JPushBean,
 * the app_type preference is set to user or shop, and a message screen chosen by client and type
 * is started. Every step runs inside one try whose catch is empty, so a missing value or bad JSON
 * ends handling without any error being reported.
 */
package com.dorromex.yali.ui.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import cn.jpush.android.api.JPushInterface
import com.google.gson.Gson
import com.dorromex.yali.ui.shop.message.orderMess.OrderMessActivity
import com.dorromex.yali.ui.shop.message.sysmes.SysMesActivity
import com.dorromex.yali.ui.user.index.message.MessageActivity
import com.dorromex.yali.util.PreferencesUtils
import com.dorromex.yali.util.utilcode.StringUtils

class MyReceiver : BroadcastReceiver() {

    companion object {
        private var TAG = "JIGUANG-Example"
        /**
         * Writes one line per bundle key. The notification id is read as an int and the connection
         * flag as a boolean; the EXTRA_EXTRA entry itself is never added, and when it is empty a
         * note is logged instead.
         */
        private fun printBundle(bundle: Bundle): String {
            val sb = StringBuilder()
            for (key in bundle.keySet()) {
                if (key == JPushInterface.EXTRA_NOTIFICATION_ID) {
                    sb.append("\nkey:$key, value:${bundle.getInt(key)}")
                } else if (key == JPushInterface.EXTRA_CONNECTION_CHANGE) {
                    sb.append("\nkey:$key, value:${bundle.getBoolean(key)}")
                } else if (key == JPushInterface.EXTRA_EXTRA) {
                    if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                        Log.i(TAG, "This message has no Extra data")
                        continue
                    }

                } else {
                    sb.append("\nkey:$key, value:${bundle.get(key)}")
                }
            }
            return sb.toString()
        }
    }


    override fun onReceive(context: Context, intent: Intent) {
        try {
            // An intent without extras throws here and is dropped silently by the catch at the
            // end.
            val bundle = intent.extras!!
            Log.d(TAG, "[MyReceiver] onReceive - ${intent.action}, extras: ${printBundle(bundle)}")
            when {
                JPushInterface.ACTION_REGISTRATION_ID == intent.action -> {
                    // A missing registration id throws here and is swallowed in the same way; the
                    // id is only logged.
                    val regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID)!!
                    Log.d(TAG, "[MyReceiver] 接收Registration Id : $regId")

                }
                JPushInterface.ACTION_MESSAGE_RECEIVED == intent.action -> {
                    Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: ${bundle.getString(JPushInterface.EXTRA_MESSAGE)!!}")

                }
                JPushInterface.ACTION_NOTIFICATION_RECEIVED == intent.action -> {
                    Log.d(TAG, "[MyReceiver] 接收到推送下来的通知")
                    // getInt yields 0 when the notification id is absent.
                    val notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID)
                    Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: $notifactionId")


                }
                JPushInterface.ACTION_NOTIFICATION_OPENED == intent.action -> {
                    Log.d(TAG, "[MyReceiver] 用户点击打开了通知")
                    // The extra carries the JSON payload; only a value that StringUtils.isEmpty
                    // rejects as empty is skipped.
                    val message = bundle.getString(JPushInterface.EXTRA_EXTRA)
                    if (!StringUtils.isEmpty(message)) {
                        Log.i(">>>>message", message)

                        // Malformed JSON makes Gson throw, and the outer catch ends handling
                        // without opening any screen.
                        val jPushBean = Gson().fromJson(message, JPushBean::class.java)
                        // Any client value other than "user", null included, takes the shop
                        // branch. For example, {"client":"user","type":"2"} stores app_type "user"
                        // and opens MessageActivity with type "2".
                        if (jPushBean.client == "user") {
                            PreferencesUtils.putString(context, "app_type", "user")
                            if ("1" == jPushBean.type) {
                                val it1 = Intent(context, MessageActivity::class.java)
                                it1.putExtra("type", "1")
                                // NEW_TASK is needed because a receiver's context is not an
                                // Activity; CLEAR_TOP removes activities stacked above an existing
                                // MessageActivity.
                                it1.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                                context.startActivity(it1)
                            } else if ("2" == jPushBean.type) {
                                val it2 = Intent(context, MessageActivity::class.java)
                                it2.putExtra("type", "2")
                                it2.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                                context.startActivity(it2)
                            }
                        } else {
                            // On the shop side, type "1" opens SysMesActivity and type "2" opens
                            // OrderMessActivity; any other type only stores the preference.
                            PreferencesUtils.putString(context, "app_type", "shop")
                            if ("1" == jPushBean.type) {
                                val it3 = Intent(context, SysMesActivity::class.java)
                                it3.putExtra("type", "1")
                                it3.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                                context.startActivity(it3)
                            } else if ("2" == jPushBean.type) {
                                val it3 = Intent(context, OrderMessActivity::class.java)
                                it3.putExtra("type", "2")
                                it3.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                                context.startActivity(it3)
                            }
                        }
                    }


                }
                JPushInterface.ACTION_RICHPUSH_CALLBACK == intent.action -> {
                    Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: ${bundle.getString(JPushInterface.EXTRA_EXTRA)!!}")
                }
                JPushInterface.ACTION_CONNECTION_CHANGE == intent.action -> {
                    // The state is read from the intent with false as the default, so a missing
                    // flag is logged as disconnected.
                    val connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false)
                    Log.w(TAG, "[MyReceiver]" + intent.action + " connected state change to " + connected)
                }
                else -> {
                    // A null action throws here and is swallowed, so nothing is logged for it.
                    Log.d(TAG, "[MyReceiver] Unhandled intent - ${intent.action!!}")
                }
            }
        } catch (e: Exception) {

        }

    }
}
