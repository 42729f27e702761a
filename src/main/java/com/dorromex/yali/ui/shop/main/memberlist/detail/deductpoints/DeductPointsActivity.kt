/*
 * Screen for deducting points from one member. It reads the member passed in the intent and shows
 * their head picture, name and balance. On submit it sends the amount and remark to the presenter.
 * The amount field previews the deduction against the balance, and the remark field is capped at
 * 200 characters with a live counter. On success the server's message is toasted and the screen
 * closes.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.deductpoints

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.MemberDetailBean
import com.dorromex.yali.util.ImageLoader
import kotlinx.android.synthetic.main.activity_deduct_points.*

class DeductPointsActivity : BaseActivity<DeductPointsContract.Presenter>(),
    DeductPointsContract.View {


    var typeId = 0
    var index = 1

    lateinit var memberDetailBean: MemberDetailBean
    var money = 0.0
    var score = 0.0


    override fun getLayoutRes(): Int {
        return R.layout.activity_deduct_points
    }

    override fun initLogic() {


        limitEdit(200)

        image_back.setOnClickListener {
            finish()
        }

        tv_title.text = "积分扣除"
    }

    override fun processLogic() {
        // The caller must put a MemberDetailBean under "memberDetailBean". If that extra is
        // missing, the non-null cast fails.
        memberDetailBean = intent.getSerializableExtra("memberDetailBean") as MemberDetailBean

        ImageLoader.loadHead(mContext!!, iv_head_pic, memberDetailBean.head_pic)

        tv_username.text = memberDetailBean.realname
        tv_balance.text = memberDetailBean.score.toString() + "积分"

        // The balance is kept as a Double so that typed amounts can be compared against it.
        score = memberDetailBean.score.toString().toDouble()

    }

    override fun setListener() {

        tv_submit.setOnClickListener {

            // Only emptiness is checked here, and the field's hint doubles as the prompt. The
            // amount goes to the presenter exactly as typed.
            if (et_money.text.isEmpty()) {
                showToast(et_money.hint.toString())
                return@setOnClickListener
            }

            getMPresenter().scoreDec(
                memberDetailBean.uid!!,
                et_money.text.toString(),
                et_remark.text.toString()
            )

        }

        et_money.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(edit: Editable) {

            }

            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
            }

            // An amount above the balance only raises a toast and leaves money and the preview
            // unchanged. With a balance of 50, typing 6 and then 60 keeps showing 6积分. Text that
            // does not parse counts as 0.0 for the comparison, yet it still appears in the
            // preview.
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {

                if (text.toString().isNotEmpty()) {

                    if ((text.toString().toDoubleOrNull() ?: 0.0) > score) {
                        showToast("输入积分不能大于当前积分")

                    } else {
                        money = text.toString().toDoubleOrNull() ?: 0.0
                        tv_count.text = text.toString() + "积分"
                    }

                } else {
                    tv_count.text = "0积分"
                }
            }

        })

    }

    override fun getContext(): Context {
        return mContext!!
    }


    @SuppressLint("SetTextI18n")
    private fun limitEdit(num: Int) {
        et_remark.addTextChangedListener(object : TextWatcher {
            private var wordNum: CharSequence? = null//记录输入的字数
            private var selectionStart: Int = 0
            private var selectionEnd: Int = 0

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                wordNum = s//实时记录输入的字数
            }

            // Once the text goes past num, the character just before the cursor is deleted and the
            // text is set again. That setText call runs this watcher once more, which refreshes
            // the counter with the shortened length.
            override fun afterTextChanged(s: Editable) {

                tv_limit.text = s.length.toString() + ""
                selectionStart = et_remark.selectionStart
                selectionEnd = et_remark.selectionEnd

                if (wordNum!!.length > num) {
                    //删除多余输入的字（不会显示出来）
                    s.delete(selectionStart - 1, selectionEnd)
                    val tempSelection = selectionEnd
                    et_remark.setText(s)
                    et_remark.setSelection(tempSelection)//设置光标在最后
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }
        })
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun onScoreDecSuccess(info: String) {
        showToast(info)
        finish()
    }

    override fun getMPresenter(): DeductPointsContract.Presenter {
        // Each call creates a new presenter and attaches it to this activity.
        return DeductPointsPresenter().apply { attachView(this@DeductPointsActivity) }
    }


}
