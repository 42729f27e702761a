/*
 * Runs a feedback screen where the user types up to 200 characters and submits them through
 * SuggestPresenter. The send click checks for blank text, picks the logged-in user's id or an
 * empty uid, disables the button and calls advice. The presenter then calls back into
 * onAdviceSuccess or onAdviceError. Both re-enable the button, and success also shows the server's
 * message and closes the screen.
 */
package com.dorromex.yali.ui.shop.mine.suggest

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.login.UserBean
import com.dorromex.yali.util.LoginUtils
import kotlinx.android.synthetic.main.activity_suggest.*

import java.lang.reflect.Method

class SuggestActivity : BaseActivity<SuggestContract.Presenter>(), SuggestContract.View {

    lateinit var user: UserBean

    override fun getContext(): Context = mContext

    override fun getLayoutRes(): Int = R.layout.activity_suggest

    override fun initLogic() {
        tv_title.text = "意见反馈"
        image_back.setOnClickListener {
            finish()
        }

    }

    override fun processLogic() {
        limitEdit(200)
    }

    override fun onError() {
    }

    /**
     * Attaching this activity as the view is what lets the presenter reach onAdviceSuccess and
     * onAdviceError.
     */
    override fun getMPresenter(): SuggestContract.Presenter = SuggestPresenter().apply {
        attachView(this@SuggestActivity)
    }

    override fun onEmpty() {
    }

    override fun setListener() {
        tv_send.setOnClickListener {
            val content = et_remark.text.toString()
            // Whitespace-only input counts as empty, so only a toast is shown and no request is
            // made.
            if (content.trim().isEmpty()) {
                showToast("内容不能为空")
                return@setOnClickListener
            }
            // A logged-out user is sent with an empty uid; otherwise the user's id is sent as
            // text.
            uid = if (LoginUtils.user == null) {
                ""
            } else {
                LoginUtils.user!!.id.toString()
            }
            // The button stays disabled until one of the presenter callbacks re-enables it, which
            // blocks repeat submissions while a request is pending.
            tv_send.isEnabled = false
            // The untrimmed text is sent, so surrounding spaces reach the server.
            mPresenter.advice(et_remark.text.toString(), uid)
        }
    }

    override fun onAdviceError() {
        tv_send.isEnabled = true
    }

    override fun onAdviceSuccess(info: String) {
        tv_send.isEnabled = true
        showToast(info)
        finish()
    }

    var pwdIsShow=false
    /**
     * 屏蔽系统键盘
     *
     * @param et
     */
    fun disableShowInput(et: EditText) {
        // Calls the public setShowSoftInputOnFocus(false) by reflection, so focusing the field no
        // longer opens the soft keyboard; any exception is swallowed and leaves the field
        // unchanged.
        try {
            val cls = EditText::class.java

            val method: Method = cls.getMethod(
                "setShowSoftInputOnFocus",
                Boolean::class.javaPrimitiveType
            )
            method.isAccessible = true
            method.invoke(et, false)
        } catch (e: Exception) {
        }

    }


    var uid: String = ""

    /**
     *
     * 改变输入字数限制
     *
     * @param limit 限制的字数
     */
    private fun limitEdit(limit: Int) {
        et_remark.addTextChangedListener(object : TextWatcher {
            // Set in onTextChanged, which runs before afterTextChanged, so the non-null assertion
            // there holds.
            private var wordNum: CharSequence? = null//记录输入的文字
            private var selectionStart: Int = 0
            private var selectionEnd: Int = 0

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                wordNum = charSequence
            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(editable: Editable) {
                // The counter shows the current length against the limit, for example "57/200".
                tv_limit.text = "${editable.length}/$limit"
                selectionStart = et_remark.selectionStart
                selectionEnd = et_remark.selectionEnd
                // Over the limit, the character just before the cursor is removed; for example,
                // with limit 200, typing a 201st character at cursor 51 gives delete(50, 51).
                if (wordNum!!.length > limit) {
                    editable.delete(selectionStart - 1, selectionEnd)
                    val tempSelection = selectionEnd
                    et_remark.setText(editable)
                    et_remark.setSelection(tempSelection)
                }
            }
        })
    }



}
