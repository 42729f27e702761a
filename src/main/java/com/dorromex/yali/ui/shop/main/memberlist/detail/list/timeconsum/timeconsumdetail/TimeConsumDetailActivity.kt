/*
 * Shows one member's time-card details and lets staff record how many uses to deduct. processLogic
 * reads id and uid from the intent and asks the presenter for the card info. On success the screen
 * fills in the image, name and end time, then attaches a text watcher to the count field that
 * keeps num in step with what is typed. Submit sends id, uid and num to carddec, and its success
 * toast closes the screen. A failed card-info load also closes the screen.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.list.timeconsum.timeconsumdetail

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.util.ImageLoader

class TimeConsumDetailActivity : BaseActivity<TimeConsumDetailContract.Presenter>(), TimeConsumDetailContract.View {
    override fun onMembercardinfoError() {
        finish()
    }

    override fun onCarddecSuccess(info: String) {
        showToast(info)
        finish()
    }

    override fun getMPresenter(): TimeConsumDetailContract.Presenter {
        // The presenter is bound to this activity, so its results come back to
        // onMembercardinfoSuccess, onMembercardinfoError and onCarddecSuccess.
        return TimeConsumDetailPresenter().apply {
            attachView(this@TimeConsumDetailActivity)
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_time_consum_detail
    }

    override fun initLogic() {
        findViewById<TextView>(R.id.tv_title).text = "会员次卡消费详情"
        findViewById<ImageView>(R.id.image_back).setOnClickListener { finish() }
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // num is 0 in three cases: the field is empty, the user typed 0, or a capped card's
            // entry exceeded maxNum. In each case the request is not sent.
            if (num == 0) {
                showToast("请输入本次消费次数")
                return@setOnClickListener
            }
            mPresenter.carddec(id, uid, num.toString())
        }
    }

    override fun processLogic() {
        // id and uid are kept in fields because the submit handler sends the same pair to carddec.
        id = intent.getStringExtra("id")
        uid = intent.getStringExtra("uid")
        mPresenter.membercardinfo(id, uid)
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun onMembercardinfoSuccess(bean: TimeConsumDetailBean) {
        ImageLoader.loadImage(mContext, findViewById(R.id.iv_image), bean.images)
        findViewById<TextView>(R.id.tv_name).text = bean.name
        findViewById<TextView>(R.id.tv_time).text = bean.end_time
        // A type of "3" gets a capped count limited by surplus. Any other type, including null,
        // falls to the unlimited branch.
        if (bean.type.equals("3")) {
            findViewById<TextView>(R.id.tv_surplus).text = "剩余次数：" + bean.surplus
            findViewById<EditText>(R.id.et_num).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {

                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                               after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int,
                                           before: Int, count: Int) {
                    // Example with maxNum 5: typing "3" sets num to 3, and typing "7" shows a
                    // toast and sets num to 0. The text in the field stays as typed, so submit is
                    // then refused until the entry is corrected.
                    if (s.toString().length > 0) {
                        // maxNum is read at each keystroke, so it being set further down still
                        // applies. A value above it shows a toast and resets num to 0.
                        if (s.toString().toInt() > maxNum) {
                            showToast("最大次数" + maxNum)
                            num = 0
                        } else {
                            num = s.toString().toInt()
                        }
                    } else {
                        num = 0
                    }
                }
            })

            if (bean.surplus != null) {
                // If surplus is null, maxNum becomes 0, so any positive entry is over the cap and
                // resets num to 0.
                maxNum = bean.surplus.toString().toInt()
                findViewById<EditText>(R.id.et_num).hint = "最大" + bean.surplus + "次"
            } else {
                maxNum = 0
                findViewById<EditText>(R.id.et_num).hint = "最大0次"
            }

        } else {
            findViewById<TextView>(R.id.tv_surplus).text = "不限次数"
            findViewById<EditText>(R.id.et_num).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {

                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                               after: Int) {

                }

                // In the unlimited branch there is no cap: any non-empty text is parsed straight
                // into num.
                override fun onTextChanged(s: CharSequence, start: Int,
                                           before: Int, count: Int) {
                    if (s.toString() == "") {
                        num = 0
                    } else {
                        num = s.toString().toInt()
                    }

                }
            })
        }
    }

    /**
     * maxNum is set only for type "3" cards. num starts at 0 and changes only through the watcher.
     */
    var maxNum = 0
    var id = ""
    var uid = ""
    var num = 0
}
