/*
 * Screen for recharging a member's balance. processLogic takes the member from the intent, two
 * watchers keep money and discount in step with their fields and show their sum, and the recharge
 * button checks the three inputs before passing uid, money, discount and remark to the presenter.
 * When the request succeeds, the presenter calls onRechangeAddSuccess, which shows the message and
 * closes the screen.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.list.freerecharge

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.MemberDetailBean
import kotlinx.android.synthetic.main.activity_rechargeable.*

class RechargeableActivity : BaseActivity<RechargeableContract.Presenter>() , RechargeableContract.View{
    // Last value parsed from et_money, or 0.0 when the field is empty or not a number; discount
    // follows the same rule for et_discount.
    var money : Double = 0.0
    var discount : Double = 0.0
    lateinit var memberDetailBean: MemberDetailBean

    override fun getMPresenter(): RechargeableContract.Presenter = RechargeablePresenter().apply { attachView(this@RechargeableActivity) }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getLayoutRes(): Int  {
        return R.layout.activity_rechargeable
    }

    override fun initLogic() {
        tv_title.text = "余额充值"
        image_back.setOnClickListener { finish() }
        limitEdit(200)
    }

    override fun setListener() {
        et_money.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(edit: Editable) {

            }

            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                if (text.toString().isNotEmpty()){
                    // An input that cannot be parsed, such as "." or "abc", gives null and falls
                    // back to 0.0, so the total stays numeric.
                    money = text.toString().toDoubleOrNull() ?: 0.0
                    // The total is recomputed from both fields on every keystroke; money 100 and
                    // discount 20 show "120.0".
                    tv_count.text = (money + discount).toString()
                }else{
                    money = 0.0
                    tv_count.text = (money + discount).toString()

                }
            }

        })

        et_discount.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(edit: Editable) {
            }

            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                if (text.toString().isNotEmpty()){
                    discount = text.toString().toDoubleOrNull() ?: 0.0
                    tv_count.text = (money + discount).toString()
                }else{
                    discount = 0.0
                    tv_count.text = (money + discount).toString()
                }
            }

        })

        // The checks run in order and stop at the first empty field; the hint text of money and
        // discount doubles as the prompt.
        tv_recharge.setOnClickListener {
            if (et_money.text.isEmpty()){
                showToast(et_money.hint.toString())
                return@setOnClickListener
            }
            if (et_discount.text.isEmpty()){
                showToast(et_discount.hint.toString())
                return@setOnClickListener
            }
            if (et_remark.text.isEmpty()){
                showToast("请输入备注")
            }else{
                // The parsed doubles are sent, not the typed text, so typing "100" sends "100.0".
                mPresenter.rechangeAdd(memberDetailBean.uid.toString(),money.toString(),discount.toString(),et_remark.text.toString())
            }

        }

    }

    override fun processLogic() {
        // Must run before the button is used, since the click handler reads this lateinit field;
        // the non-null cast fails if the extra is absent.
        memberDetailBean =intent.getSerializableExtra("memberDetailBean") as MemberDetailBean

    }

    override fun onRechangeAddSuccess(info: String) {
        showToast(info)
        finish()
    }

    override fun getContext(): Context {
        return mContext
    }

    // Caps the remark at num characters and shows the current length
    private fun limitEdit(num : Int) {
        et_remark.addTextChangedListener(object : TextWatcher {
            private var wordNum : CharSequence? = null
            private var selectionStart : Int = 0
            private var selectionEnd : Int = 0

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Keeps the full new text so afterTextChanged can compare its length against the
                // cap.
                wordNum = s
            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable) {
                tv_limit.text = "" + s.length
                selectionStart = et_remark.selectionStart
                selectionEnd = et_remark.selectionEnd
                // Over the cap, the character just before the cursor is removed; at a 200 limit,
                // typing a 201st character at the end with the cursor at 201 deletes the range 200
                // to 201.
                if (wordNum!!.length > num) {
                    s.delete(selectionStart - 1, selectionEnd)
                    val tempSelection = selectionEnd
                    // Setting the text runs this watcher again, which refreshes tv_limit with the
                    // trimmed length.
                    et_remark.setText(s)
                    et_remark.setSelection(tempSelection)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
        })
    }

}
