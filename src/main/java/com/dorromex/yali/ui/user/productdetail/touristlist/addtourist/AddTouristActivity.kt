/*
 * Screen that collects a contact's name, mobile number and gender and submits them through the
 * presenter, closing itself once the server reports success. getMPresenter creates and attaches
 * the presenter, initLogic reads the "is_add" flag, setListener wires the submit and gender rows,
 * and processLogic fills the gender options that the picker shows. The picker writes the chosen
 * position into genderId, and submit sends that position as a string.
 */
package com.dorromex.yali.ui.user.productdetail.touristlist.addtourist

import android.content.Context

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.user_activity_add_tourist.*

class AddTouristActivity : BaseActivity<AddTouristContract.Presenter>(), AddTouristContract.View {


    // initLogic overwrites this from the intent, so the submit button sends a request only when
    // the caller did not pass is_add as false.
    var is_add = false

    override fun getMPresenter(): AddTouristContract.Presenter
        {
            val mPresenter = AddTouristPresenter()
            mPresenter.attachView(this)
            return mPresenter
        }

    // Shows the server's info text and then closes the screen.
    override fun onAddTouristSuccess(info: String) {
        ToastUtils.showShort(info)
        finish()
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun getContext(): Context
        = mContext

    override fun getLayoutRes(): Int
        = R.layout.user_activity_add_tourist

    override fun initLogic() {
        image_back.setOnClickListener {
            finish()
        }
        // A missing extra counts as true, so a plain launch is treated as adding.
        is_add = intent.getBooleanExtra("is_add", true)
        if (is_add) {
            tv_title.text = "新增联系人"
        }
    }

    override fun setListener() {
        ll_submit.setOnClickListener {
            if (is_add) {
                // Name is checked before mobile, and each empty field shows its own hint as the
                // message. Only an empty string is rejected, so text made only of spaces passes.
                if (et_name.text.toString().isEmpty()) {
                    ToastUtils.showShort(et_name.hint.toString())
                    return@setOnClickListener
                }

                if (et_mobile.text.toString().isEmpty()) {
                    ToastUtils.showShort(et_mobile.hint.toString())
                    return@setOnClickListener
                }

                // Gender goes out as the list position, for example "2" for the third option, or
                // "0" if the picker was never opened.
                mPresenter.addtourist(et_name.text.toString(), et_mobile.text.toString(),genderId.toString())
            }
        }

        ll_gender_str.setOnClickListener {
            initCustomOptionPicker()
        }
    }
    // Filled in processLogic, and each entry's position is the gender value that is sent.
    private val gender = ArrayList<String>()

    // Position in gender chosen in the picker. It stays 0 until a choice is made.
    var genderId = 0

    override fun processLogic() {
        gender.add("保密")
        gender.add("男")
        gender.add("女")
    }


    // Builds a new one-column picker on every tap. Confirming a choice shows the text in tv_gender
    // and stores its position in genderId.
    private fun initCustomOptionPicker() {
        val pickerView = OptionsPickerBuilder(this,
            OnOptionsSelectListener { options1, option2, options3, v ->
                //返回的分别是三个级别的选中位置
                val tx = gender[options1]
                tv_gender.text=tx
                genderId=options1
            })

            .setTitleText("请选择性别")
            .setTitleSize(15)
            .setTitleColor(resources.getColor(R.color.pickerview_title_text_color))
            .setCancelText("取消")
            .setCancelColor(resources.getColor(R.color.pickerview_cancel_text_color))
            .setSubmitText("确定")
            .setSubmitColor(resources.getColor(R.color.pickerview_submit_text_user_color))
            .setContentTextSize(15)
            .setTextColorCenter(resources.getColor(R.color.pickerview_center_text_color))
            .setLineSpacingMultiplier(1.8f)
            .setDividerColor(resources.getColor(R.color.pickerview_divider_color))
            .build<String>()
        // Depends on processLogic having already filled gender, or the picker has nothing to show.
        pickerView.setPicker(gender)//一级选择器

        pickerView.show()
    }
}
