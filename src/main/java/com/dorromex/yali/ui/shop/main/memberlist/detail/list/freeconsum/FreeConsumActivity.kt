/*
 * Lets a user charge a member: the member passed in the intent supplies the head picture, name and
 * balance, and the user types a money amount, a discount, an amount to take from the balance and a
 * remark. Three text watchers each update one of money, discount and amount and write money minus
 * discount minus amount, to two decimals, into tv_count. Submit sends the raw field texts to the
 * presenter's consume. onConsumeSuccess shows the returned message and closes the screen.
 * memberDetailBean and balance are only set in processLogic, so submit and the amount checks rely
 * on it having run.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.list.freeconsum

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.MemberDetailBean
import com.dorromex.yali.util.ImageLoader
import kotlinx.android.synthetic.main.activity_free_consum.*

class FreeConsumActivity : BaseActivity<FreeConsumContract.Presenter>(), FreeConsumContract.View {

    // Filled from the intent in processLogic; reading it before then throws
    // UninitializedPropertyAccessException.
    lateinit var memberDetailBean:MemberDetailBean
    // Member balance as a number, the ceiling each amount entry is checked against.
    var balance=0.toDouble()
    // money, discount and amount hold the last accepted value of each input; empty or unparsable
    // text counts as 0.
    var money=0.toDouble()
    var discount=0.toDouble()
    var amount=0.toDouble()
    var page=1
    var adapter:FreeConsumAdapter?=null
    val dataList=ArrayList<FreeConsumBean>()
    var typeId=0
    var index=1


    // Builds a new presenter attached to this activity on every call, including each submit click.
    override fun getMPresenter(): FreeConsumContract.Presenter {
        return FreeConsumPresenter().apply { attachView(this@FreeConsumActivity) }
    }
    override fun getLayoutRes(): Int {
        return R.layout.activity_free_consum
    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun onConsumeSuccess(info: String) {
        showToast(info)
        finish()
    }

    // Caps the remark at 200 characters.
    override fun initLogic() {
    limitEdit(200)
    image_back.setOnClickListener {
        finish()
    }
    tv_title.setText("余额消费")
    }

    override fun setListener() {
        tv_submit.setOnClickListener {
            // 判断输入金额
            if((et_money.getText().length)==0){
                showToast(et_money.hint.toString())
                return@setOnClickListener
            }

            // Sends the typed text, not the parsed fields, so empty discount or amount go as empty
            // strings; uid!! throws if uid is null.
            getMPresenter().consume(memberDetailBean.uid!!,et_money.text.toString(),et_discount.text.toString(),et_amount.text.toString(),et_remark.text.toString())
        }
        et_money.addTextChangedListener(object : TextWatcher {
            override
            fun afterTextChanged(edit: Editable) {

            }
            override
            fun beforeTextChanged(text: CharSequence, start: Int, count: Int,
                                  after: Int) {
            }
            override
            fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
               // While the amount field holds a value above balance, a money edit only shows the
               // toast and leaves money and tv_count unchanged.
               if(text.toString().length>0){
                   if(et_amount.text.toString().length>0){
                       if((et_amount.text.toString().toDoubleOrNull()?:0.toDouble())>balance){
                           showToast("输入余额不能大于当前余额")
                       }else{
                           money=text.toString().toDoubleOrNull()?:0.toDouble()
                           tv_count.text=String.format("%.2f",money-discount-amount)
                       }
                   }else{
                   money=text.toString().toDoubleOrNull()?:0.toDouble()
                   tv_count.text=String.format("%.2f",money-discount-amount)
                   }
               }else{
                   money=0.toDouble()
                   tv_count.text=String.format("%.2f",money-discount-amount)
               }
            }
        })
        et_discount.addTextChangedListener(object : TextWatcher {
            override
            fun afterTextChanged(edit: Editable) {

            }
            override
            fun beforeTextChanged(text: CharSequence, start: Int, count: Int,
                                  after: Int) {
            }
            override
            fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                // Same rule as the money watcher, applied to discount.
                if(text.toString().length>0){
                    if(et_amount.text.toString().length>0){
                        if((et_amount.text.toString().toDoubleOrNull()?:0.toDouble())>balance){
                            showToast("输入余额不能大于当前余额")
                        }else{
                            discount=text.toString().toDoubleOrNull()?:0.toDouble()
                            tv_count.text=String.format("%.2f",money-discount-amount)
                        }
                    }else{
                        discount=text.toString().toDoubleOrNull()?:0.toDouble()
                        tv_count.text=String.format("%.2f",money-discount-amount)
                    }
                }else{
                    discount=0.toDouble()
                    tv_count.text=String.format("%.2f",money-discount-amount)
                }
            }
        })
        et_amount.addTextChangedListener(object : TextWatcher {
            override
            fun afterTextChanged(edit: Editable) {

            }
            override
            fun beforeTextChanged(text: CharSequence, start: Int, count: Int,
                                  after: Int) {
            }
            override
            fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                // An amount above balance shows a toast and keeps the previous amount. Example:
                // balance 50, money 100, discount 10; typing 3 then 30 shows 60.00, and typing 300
                // shows the toast while the total stays 60.00.
                if(text.toString().length>0){
                    if((text.toString().toDoubleOrNull()?:0.toDouble())>balance){
                        showToast("输入余额不能大于当前余额")
                    }else{
                        amount=text.toString().toDoubleOrNull()?:0.toDouble()
                        tv_count.text=String.format("%.2f",money-discount-amount)
                    }
                }else{
                    amount=0.toDouble()
                    tv_count.text=String.format("%.2f",money-discount-amount)
                }
            }
        })
    }
    private fun limitEdit(num: Int) {
        et_remark.addTextChangedListener(object : TextWatcher {
            // Latest full text, stored in onTextChanged and read in afterTextChanged.
            private var wordNum: CharSequence? = null//记录输入的内容
            private var selectionStart: Int = 0
            private var selectionEnd: Int = 0

            override
            fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                wordNum = s //实时记录输入的内容
            }
            override
            fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            @SuppressLint("SetTextI18n")
            override
            fun afterTextChanged(s: Editable) {
                // The counter shows the length before any trimming below.
                tv_limit.text = "" + s.length //TextView显示已输入字数
                selectionStart = et_remark.selectionStart
                selectionEnd = et_remark.selectionEnd

                // With num 200 and the cursor at 201 after a 201st character, range 200 to 201 is
                // deleted, removing the character just typed.
                if (wordNum!!.length > num) {
                    s.delete(selectionStart - 1, selectionEnd)
                    val tempSelection = selectionEnd
                    // setText fires this watcher again, which now sees 200 characters and deletes
                    // nothing.
                    et_remark.setText(s)
                    et_remark.setSelection(tempSelection)//恢复光标位置
                }
            }
        })

    }

    override fun processLogic() {
        // The cast throws if the extra is missing or of another type.
        memberDetailBean = intent.getSerializableExtra("memberDetailBean") as MemberDetailBean
        ImageLoader.loadHead(getMContext(), iv_head_pic, memberDetailBean.head_pic)
        tv_username.setText(memberDetailBean.realname)
        tv_balance.setText("¥"+memberDetailBean.balance)
        balance=memberDetailBean.balance.toString().toDouble()
        et_amount.setHint("最多可使用¥"+memberDetailBean.balance)
    }
}
