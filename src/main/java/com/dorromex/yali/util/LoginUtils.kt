package com.dorromex.yali.util

import com.dorromex.yali.App
import com.dorromex.yali.ui.shop.login.UserBean
import com.google.gson.Gson

/**
 * The login state: the token in the preference "token" (which screens also read through
 * PreferencesUtils) and the logged-in UserBean as JSON in the preference "user".
 * Callers use both forms, LoginUtils.token and LoginUtils.getToken() (likewise user).
 */
object LoginUtils {

    private const val KEY_TOKEN = "token"
    private const val KEY_USER = "user"

    @get:JvmName("token")
    val token: String
        get() = PreferencesUtils.getString(App.instance(), KEY_TOKEN)

    @get:JvmName("user")
    val user: UserBean?
        get() = PreferencesUtils.getString(App.instance(), KEY_USER).let {
            if (it.isEmpty()) null else Gson().fromJson(it, UserBean::class.java)
        }

    fun getToken(): String = token

    fun getUser(): UserBean? = user

    fun isLogin(): Boolean = token.isNotEmpty()

    fun saveToken(token: String?) {
        PreferencesUtils.putString(App.instance(), KEY_TOKEN, token ?: "")
    }

    fun saveUser(user: UserBean) {
        PreferencesUtils.putString(App.instance(), KEY_USER, Gson().toJson(user))
    }

    /** Forgets the token and the user. */
    fun logout() {
        PreferencesUtils.remove(App.instance(), KEY_TOKEN)
        PreferencesUtils.remove(App.instance(), KEY_USER)
    }
}
