/*
 * Screen for creating a member level. The user picks a level from a three-entry option picker,
 * fills in the name, spending-limit and discount fields, and on submit the values go to a
 * GradeAddPresenter, which reports back through onStoreAddviplevelSuccess. The picker writes
 * gradeId, which the submit check reads, and its entries come from the grade list filled in
 * processLogic.
 */
package com.dorromex.yali.ui.shop.mine.memberset.grade.addgrade

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import kotlinx.android.synthetic.main.activity_grade_add.*

class GradeAddActivity : BaseActivity<GradeAddContract.Presenter>(), GradeAddContract.View {

    // Called by the presenter once the server accepts the level; it shows the server's info text
    // and closes the screen.
    override fun onStoreAddviplevelSuccess(info: String) {
        showToast(info)
        finish()
    }

    override fun getContext(): Context {
        return mContext
    }


    // Selected level number. 0 means nothing has been picked yet and blocks submission; otherwise
    // it is the picker index plus one, so 1 to 3.
    var gradeId = 0

    override fun initLogic() {
        findViewById<TextView>(R.id.tv_title).text = "添加会员级别"
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            finish()
        }
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tv_grade).setOnClickListener {
            initGradePicker()
        }

        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // Checks run in order and stop at the first failure, and an empty field shows its own
            // hint as the message. Only zero length fails, so a field holding just spaces passes.
            if (gradeId==0){
                showToast("请选择会员级别")
                return@setOnClickListener
            }
            if (et_name.text.toString().length==0){
                showToast(et_name.hint.toString())
                return@setOnClickListener
            }
            if (et_limit.text.toString().length==0){
                showToast(et_limit.hint.toString())
                return@setOnClickListener
            }

            if (et_discount.text.toString().length==0){
                showToast(et_discount.hint.toString())
                return@setOnClickListener
            }

            // The level is sent as its number, so picking the third entry sends "3". Limit and
            // discount go as typed, with no numeric check.
            mPresenter.storeAddviplevel(et_name.text.toString(),et_limit.text.toString(),
                gradeId.toString(),et_discount.text.toString())

        }

    }

    override fun processLogic() {
        grade.add("一级")
        grade.add("二级")
        grade.add("三级")
    }

    private val grade = ArrayList<String>()

    // A new picker is built on every tap and shows the current contents of grade.
    private fun initGradePicker() {
        val pvOptions =
            OptionsPickerBuilder(
                this,
                object : OnOptionsSelectListener {
                    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View) {
                        //返回的分别是三个级别的选中位置
                        val tx = grade[options1]
                        tv_grade.text = tx
                        // The index is zero-based, so adding one keeps 0 free as the unselected
                        // marker: "一级" at index 0 becomes 1.
                        gradeId = options1 + 1
                    }
                }
            )
                .setTitleText("选择会员级别")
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
        pvOptions.setPicker(grade)
        pvOptions.show()
    }

    // Each call builds a fresh presenter and attaches this activity as its view.
    override fun getMPresenter(): GradeAddContract.Presenter {
        return GradeAddPresenter().also {
            it.attachView(this)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_grade_add
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }
}
