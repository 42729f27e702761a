package com.dorromex.yali.util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.dorromex.yali.App

/**
 * String and boolean settings in the app's default preferences (token, app_type, city, location…).
 * A missing string reads as "" unless a default is given.
 */
object PreferencesUtils {

    private fun prefs(context: Context?): SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context ?: App.instance())

    fun getString(context: Context?, key: String, defValue: String = ""): String =
            prefs(context).getString(key, defValue) ?: defValue

    fun putString(context: Context?, key: String, value: String?): Boolean =
            prefs(context).edit().putString(key, value).commit()

    fun getBoolean(context: Context?, key: String): Boolean = prefs(context).getBoolean(key, false)

    fun remove(context: Context?, key: String): Boolean = prefs(context).edit().remove(key).commit()
}
