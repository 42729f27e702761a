/*
 * Shows one user's Coalistion card, lets the shop enter how many uses to consume, and submits that
 * count. processLogic reads id and uid from the intent and asks the presenter for the card
 * details. onStoreCoalistionInfoSuccess fills the views, sets maxNum from surplus and attaches a
 * watcher that turns the typed text into num. The submit button sends num only when it is
 * non-zero. A successful submission toasts the server message and closes the screen.
 */
package com.dorromex.yali.ui.shop.main.coalistiondetail

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.main.CoalistionBean
import com.dorromex.yali.util.ImageLoader

class CoalistionDetailActivity : BaseActivity<CoalistionDetailContract.Presenter>(), CoalistionDetailContract.View {
    override fun onEmpty() {
    }

    override fun onError() {
    }

    var uid: String = ""
    var id: String = ""
    /**
     * This holds the count to submit, and 0 means there is no valid entry.
     */
    var num: Int = 0
    override fun getContext(): Context {
        return mContext
    }

    override fun storeUseCoalistionSuccess(info: String) {
        showToast(info)
        this.finish()
    }

    override fun onStoreCoalistionInfoSuccess(bean: CoalistionBean) {
        ImageLoader.loadImage(mContext, findViewById<ImageView>(R.id.iv_image), bean.img)
        findViewById<TextView>(R.id.tv_name).text = bean.name
        // The period is shown as start_time, then "至", then end_time, for example "a至b" when
        // start_time is "a" and end_time is "b".
        findViewById<TextView>(R.id.tv_time).text = bean.start_time + "至" + bean.end_time
        findViewById<TextView>(R.id.tv_surplus).text = "剩余次数：" + bean.surplus

        findViewById<EditText>(R.id.et_num).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(edit: Editable) {

            }

            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Empty text resets num to 0, which blocks submit. A number above maxNum shows a toast
            // and resets num to 0. For example, with surplus 5, typing "7"
            // toasts "最大次数5" and num becomes 0.
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                if (text.toString().length > 0) {
                    val value = text.toString().toIntOrNull()
                    // Text that is not an integer, or is too large for Int, parses to null and
                    // gets the same toast and reset as an over-limit number.
                    if (value == null || value > maxNum) {
                        showToast("最大次数" + maxNum)
                        num = 0
                    } else
                        num = value
                } else {
                    num = 0
                }
            }

        })
        // The watcher reads maxNum only when text changes, so setting it after the listener is
        // attached still applies to the first edit.
        maxNum = bean.surplus.toString().toInt()
        findViewById<EditText>(R.id.et_num).hint = "最大" + bean.surplus + "次"
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_coalistion_detail
    }

    override fun initLogic() {
        findViewById<TextView>(R.id.tv_title).text = "联盟卡消费详情"
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            this.finish()
        }
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // This one check catches empty input, over-limit or unparsable input, and a typed 0,
            // because the watcher sets num to 0 in each of these cases.
            if (num == 0) {
                showToast("请输入本次消费次数")
            } else {

                // The id read from the intent is sent as ac_id, the same key that was used to load
                // the details.
                mPresenter.storeUseCoalistion(id, uid, num.toString())
            }
        }
    }

    override fun processLogic() {
        // Both extras must be set before the submit button is used, because setListener's click
        // handler sends these fields.
        id = intent.getStringExtra("id")
        uid = intent.getStringExtra("uid")
        mPresenter.storeCoalistionInfo(id, uid)
    }

    /**
     * Until the details arrive, maxNum stays 0, so any positive number typed that early is
     * rejected with "最大次数0".
     */
    var maxNum = 0
    override fun getMPresenter(): CoalistionDetailContract.Presenter {
        return CoalistionDetailPresenter().apply {
            attachView(this@CoalistionDetailActivity)
        }
    }
}
