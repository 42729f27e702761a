/*
 * Screen for adding a member. Gender comes from an option picker, the birthday from a
 * year-month-day date picker, and the name and mobile number from text fields. The picker
 * callbacks store their choices in genderId and tv_birthday, which the submit handler reads and
 * passes to a MemberAddPresenter. The presenter reports back through onMemberAddSuccess, which
 * shows the message and closes the screen.
 */
package com.dorromex.yali.ui.shop.mine.memberset.memberadd

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.activity_member_add.*

class MemberAddActivity : BaseActivity<MemberAddContract.Presenter>(), MemberAddContract.View {

    override fun onMemberAddSuccess(info: String) {
        showToast(info)
        finish()
    }

    override fun getContext(): Context {
        return mContext
    }



    // Gender code sent to the server, equal to the picker index: 0 for 保密, 1 for 男, 2 for 女.
    // Starting at 0 matches the first entry, so gender needs no selection check.
    var genderId = 0

    override fun initLogic() {
        tv_title.text = "添加会员"
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            finish()
        }
        // The birthday defaults to today in yyyy-MM-dd form, so a birthday is always sent even if
        // the picker is never opened.
        tv_birthday.text = getTime(Date())
    }



    override fun setListener() {
        ll_gender.setOnClickListener {
            initCustomOptionPicker()
        }

        ll_birthday.setOnClickListener {
            showTimeDialog()
        }

        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // Only name and mobile are required, checked in that order. An empty one shows its
            // hint as the message, and text made only of spaces passes.
            if (et_realname.text.toString().length==0){
                showToast(et_realname.hint.toString())
                return@setOnClickListener
            }
            if (et_mobile.text.toString().length==0){
                showToast(et_mobile.hint.toString())
                return@setOnClickListener
            }
            // Mobile comes first here to match memberAdd's parameter order, even though the form
            // checks the name first.
            mPresenter.memberAdd(et_mobile.text.toString(),et_realname.text.toString(),
                genderId.toString(),tv_birthday.text.toString())
        }
    }

    override fun processLogic() {
        gender.add("保密")
        gender.add("男")
        gender.add("女")
    }

    private val gender = ArrayList<String>()

    override fun getMPresenter(): MemberAddContract.Presenter {
        return MemberAddPresenter().also {
            it.attachView(this)
        }
    }

    private fun showTimeDialog() {
        val selectedDate = Calendar.getInstance() //系统当前时间

        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()

        // Calendar months are zero-based, so the allowed range runs from 1 January 1900 to 31
        // December 2050.
        startDate.set(1900, 0, 1)
        endDate.set(2050, 11, 31)

        val listener = object : OnTimeSelectListener {

            override fun onTimeSelect(date: Date?, v: View?) {//选中事件回调
                // The chosen date replaces the label text in the same yyyy-MM-dd form that
                // submission reads.
                tv_birthday.text = getTime(date!!)
            }
        }
        // 时间选择器
        val pvTime = TimePickerBuilder(this, listener)
            .setDecorView(activity_rootview as RelativeLayout)
            .setType(booleanArrayOf(true, true, true, false, false, false))//分别对应年月日时分秒，显示或隐藏
            .setLabel("", "", "", "", "", "")//设置空字符串以隐藏单位提示   hide label
            .isCenterLabel(false)
            .setTitleText("请选择出生日期")
            .setTitleSize(15)
            .setTitleColor(resources.getColor(R.color.pickerview_title_text_color))
            .setCancelText("取消")
            .setCancelColor(resources.getColor(R.color.pickerview_cancel_text_color))
            .setSubmitText("确定")
            .setSubmitColor(resources.getColor(R.color.pickerview_submit_text_color))
            .setContentTextSize(15)
            .setTextColorCenter(resources.getColor(R.color.pickerview_center_text_color))
            .setLineSpacingMultiplier(1.8f)
            .setDividerColor(resources.getColor(R.color.pickerview_divider_color))
            .setRangDate(startDate, endDate)
            .setDate(selectedDate)
            .build()

        pvTime.show()
    }

    // A new gender picker is built on every tap from the current gender list.
    private fun initCustomOptionPicker() {

        val pvOptions =
            OptionsPickerBuilder(
                this,
                object : OnOptionsSelectListener {
                    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View) {
                        //返回的分别是三个级别的选中位置
                        val tx = gender[options1]
                        tv_gender.text = tx
                        // The index is stored as is, so "女" at index 2 gives genderId 2.
                        genderId = options1
                    }
                }
            )
                .setTitleText("请选择性别")
                .setTitleSize(15)
                .setTitleColor(resources.getColor(R.color.pickerview_title_text_color))
                .setCancelText("取消")
                .setCancelColor(resources.getColor(R.color.pickerview_cancel_text_color))
                .setSubmitText("确定")
                .setSubmitColor(resources.getColor(R.color.pickerview_submit_text_color))
                .setContentTextSize(15)
                .setTextColorCenter(resources.getColor(R.color.pickerview_center_text_color))
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(resources.getColor(R.color.pickerview_divider_color))
                .build<String>()
        pvOptions.setPicker(gender)
        pvOptions.show()
    }

    // Logs the raw milliseconds, then formats the date with a new SimpleDateFormat in the default
    // locale, so 5 March 1990 gives "1990-03-05".
    private fun getTime(date: Date): String {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.time)
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_member_add
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }
}
