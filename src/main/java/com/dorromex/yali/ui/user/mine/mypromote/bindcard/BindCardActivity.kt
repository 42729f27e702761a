/*
 * Lets the user enter or edit the name, bank name and card number of a withdrawal account and
 * submit them. When the intent carries a UserWithdrawCardBean, the three fields are prefilled from
 * its account. Submitting checks that each trimmed field is non-empty and passes the values to
 * BindCardPresenter. The presenter's success callback then shows the server message and closes the
 * screen.
 */
package com.dorromex.yali.ui.user.mine.mypromote.bindcard

import android.content.Context
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.mine.mypromote.withdraw.UserWithdrawCardBean

class BindCardActivity : BaseActivity<BindCardContract.Presenter>(), BindCardContract.View {

    /**
     * Assigned only when the intent carries the extra, so reading it in any other case throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userWithdrawCardBean: UserWithdrawCardBean

    /**
     * Called by the presenter once the server accepts the account; the toast is shown before
     * finish() so the message is still visible after the screen closes.
     */
    override fun onUserEditBankSuccess(info: String) {
        showToast(info)
        finish()
    }

    override fun getContext(): Context = mContext

    override fun getLayoutRes(): Int = R.layout.user_activity_my_bind_card

    override fun initLogic() {
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.setText("绑定账户")
        findViewById<ImageView>(R.id.image_back).setOnClickListener { finish() }

        // In editing mode the caller passes the existing card, so the fields start with its
        // current values.
        if(intent.getSerializableExtra("userWithdrawCardBean") != null){
            userWithdrawCardBean = intent.getSerializableExtra("userWithdrawCardBean") as UserWithdrawCardBean
            findViewById<EditText>(R.id.et_name).setText(userWithdrawCardBean.account!!.name)
            findViewById<EditText>(R.id.et_bank_name).setText(userWithdrawCardBean.account!!.bank_name)
            findViewById<EditText>(R.id.et_card_num).setText(userWithdrawCardBean.account!!.card_num)
        }
    }

    override fun setListener() {
        findViewById<LinearLayout>(R.id.ll_submit).setOnClickListener {
            // Fields are checked in screen order and only the first empty one is reported, using
            // its hint text as the prompt; whitespace-only input counts as empty.
            if(TextUtils.isEmpty(findViewById<EditText>(R.id.et_name).text.toString().trim())){
                showToast(findViewById<EditText>(R.id.et_name).hint.toString())
            }else if(TextUtils.isEmpty(findViewById<EditText>(R.id.et_bank_name).text.toString().trim())){
                showToast(findViewById<EditText>(R.id.et_bank_name).hint.toString())
            }else if(TextUtils.isEmpty(findViewById<EditText>(R.id.et_card_num).text.toString().trim())){
                showToast(findViewById<EditText>(R.id.et_card_num).hint.toString())
            }else{
                mPresenter.userEditBank(findViewById<EditText>(R.id.et_name).text.toString().trim(),
                        findViewById<EditText>(R.id.et_bank_name).text.toString().trim(),
                        findViewById<EditText>(R.id.et_card_num).text.toString().trim())
            }
        }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getMPresenter(): BindCardContract.Presenter {
        val presenter = BindCardPresenter()
        presenter.attachView(this)
        return presenter
    }

    override fun processLogic() {
    }

    override fun useImmersionBar(): Boolean {
        return false
    }
}
