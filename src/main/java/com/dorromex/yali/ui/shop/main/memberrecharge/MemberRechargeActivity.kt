/*
 * Collects a member recharge form (phone, name, gender, birthday, and either a balance top-up with
 * money, discount and remark or a time card) and sends it through the presenter's memberAdd. The
 * gender and type pickers store the chosen positions in genderId and typeId. They index into the
 * gender and type lists, so processLogic must fill those lists before a picker opens. A card is
 * chosen in TimeRechargeActivity and comes back through onActivityResult, which fills card_id and
 * the card views. Watchers on the money and discount fields keep tv_count showing their sum, and a
 * successful submit shows the returned message and closes the screen.
 */
package com.dorromex.yali.ui.shop.main.memberrecharge

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.list.timerecharge.TimeRechargeActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.list.timerecharge.TimeRechargeBean
import com.dorromex.yali.util.ImageLoader
import kotlinx.android.synthetic.main.activity_member_recharge.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class MemberRechargeActivity : BaseActivity<MemberRechargeContract.Presenter>(), MemberRechargeContract.View {

    /**
     * Gender labels in picker order; the chosen position, not the label, is sent, so positions 0,
     * 1 and 2 become "0", "1" and "2".
     */
    private val gender = ArrayList<String>()
    /**
     * Position 0 is the balance top-up and position 1 the card list; typeId holds this position
     * and submit validation tests it against 1.
     */
    private val type = ArrayList<String>()
    /**
     * Empty until a card comes back from TimeRechargeActivity, and cleared again whenever type 1
     * is picked; it is only required when typeId is 1.
     */
    var card_id = ""
    /**
     * Cached parsed values of the money and discount fields, so either watcher can recompute the
     * total without reading the other field.
     */
    var money :Double= 0.00
    var discount :Double= 0.00
    /**
     * Stays 0, the first gender entry, if the gender picker is never opened.
     */
    var genderId=0
    /**
     * Defaults to 0, so submit validates the form as a balance top-up until type 1 is picked.
     */
    var typeId=0

    /**
     * Used as the request code, and onActivityResult also requires it as the result code.
     */
    var SELECTCARD = 101
    lateinit var bean:TimeRechargeBean.ResultBean
    /**
     * Presenter callback after memberAdd succeeds: shows the returned message and closes the
     * screen.
     */
    override fun onMemberAddSuccess(info: String) {
        showToast(info!!)
        finish()
    }

    /**
     * Attaching this activity as the view lets presenter results reach onMemberAddSuccess.
     */
    override fun getMPresenter(): MemberRechargeContract.Presenter {
        return MemberRechargePresenter().apply {
            attachView(this@MemberRechargeActivity)
        }
    }

    override fun onEmpty() {}

    override fun onError() {}

    override fun initLogic() {
        tv_title.text="会员充值"
        image_back.setOnClickListener {
            finish()
        }
        // Caps the remark field at 200 characters.
        limitEdit(200)
    }

    override fun setListener() {
        tv_gender.setOnClickListener {
            initGenderPicker()
        }
        tv_type.setOnClickListener {
            initTypePicker()
        }
        tv_birthday.setOnClickListener {
            showTimeDialog()
        }
        tv_card.setOnClickListener {
            // jumpType 1 is passed to the card screen, whose chosen card comes back through
            // onActivityResult.
            var intent= Intent(this,TimeRechargeActivity::class.java)
            intent.putExtra("jumpType",1)
            startActivityForResult(intent,SELECTCARD)
        }
        et_money.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(edit: Editable) {

            }

            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Text that fails to parse, such as "." or "-", counts as 0. For example, money 100
            // and discount 20 show "120.00".
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                if (text.toString().isNotEmpty()){
                    money= text.toString().toDoubleOrNull() ?: 0.00
                    tv_count.text=String.format("%.2f",(money+discount))

                }else{
                    money= 0.00
                    tv_count.text=String.format("%.2f",(money+discount))

                }
            }

        })

        et_discount.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(edit: Editable) {

            }

            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Mirrors the money watcher, so tv_count always shows money plus discount to two
            // decimals.
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                if (text.toString().isNotEmpty()){
                    discount= text.toString().toDoubleOrNull() ?: 0.00
                    tv_count.text=String.format("%.2f",(money+discount))

                }else{
                    discount= 0.00
                    tv_count.text=String.format("%.2f",(money+discount))

                }
            }

        })
        // Checks run in order and the first failure shows a toast and stops; the field's hint is
        // reused as the message.
        tv_recharge.setOnClickListener {
            if (et_phone.text.isEmpty()){
                showToast(et_phone.hint.toString())
                return@setOnClickListener
            }
            if (et_name.text.isEmpty()){
                showToast(et_name.hint.toString())
                return@setOnClickListener
            }
            // Type 1 needs only a chosen card; any other type needs remark, money and discount.
            if (typeId==1){
                if (card_id.isEmpty()){
                    showToast("请选择次卡")
                    return@setOnClickListener
                }
            }else{
                if (et_remark.text.isEmpty()){
                    showToast("请输入备注")
                    return@setOnClickListener
                }
                if (et_money.text.isEmpty()){
                    showToast(et_money.hint.toString())
                    return@setOnClickListener
                }
                if (et_discount.text.isEmpty()){
                    showToast(et_discount.hint.toString())
                    return@setOnClickListener
                }
            }
            // Every value is sent as a string. The birthday is the tv_birthday text as shown,
            // which is a yyyy-MM-dd date only after one was picked.
            mPresenter.memberAdd(et_phone.text.toString(),
                    et_name.text.toString(),
                    genderId.toString(),
                    tv_birthday.text.toString(),
                    et_money.text.toString(),
                    et_discount.text.toString(),
                    card_id,
                    et_remark.text.toString())
        }
    }

    /**
     * The insertion order fixes the positions that genderId and typeId store.
     */
    override fun processLogic() {
        gender.add("保密")
        gender.add("男")
        gender.add("女")
        type.add("余额充值")
        type.add("次卡列表")
    }
    private fun initGenderPicker(){
        //条件选择器选择性别
        val pvOptions = OptionsPickerBuilder(this,
                OnOptionsSelectListener { options1, option2, options3, v ->
                    //返回的分别是三个级别的选中位置
                    val name = gender[options1] //选择性别名称
                    tv_gender.text=name
                    // The list position is stored, not the label.
                    genderId=options1
                }).setTitleText("请选择性别") //标题文字
                .setTitleSize(15) //标题文字大小
                .setTitleColor(resources.getColor(R.color.pickerview_title_text_color)) //标题文字颜色
                .setCancelText("取消") //取消按钮文字
                .setCancelColor(resources.getColor(R.color.pickerview_cancel_text_color)) //取消按钮文字颜色
                .setSubmitText("确定") //确认按钮文字
                .setSubmitColor(resources.getColor(R.color.pickerview_submit_text_color)) //确定按钮文字颜色
                .setContentTextSize(15) //滚轮文字大小
                .setTextColorCenter(resources.getColor(R.color.pickerview_center_text_color)) //设置选中项的颜色
                .setLineSpacingMultiplier(1.8f)//设置两横线之间的间隔倍数
                .setDividerColor(resources.getColor(R.color.pickerview_divider_color)) //设置分割线的颜色
                .build<String>()

        // Only one list is passed, so the picker has a single level.
        pvOptions.setPicker(gender) //条件选择器，如果是三级联动效果，第二个参数传二级数组，第三个参数传三级数组

        pvOptions.show()
    }

    private fun initTypePicker(){
        //条件选择器选择充值类型
        val pvOptions = OptionsPickerBuilder(this,
                OnOptionsSelectListener { options1, option2, options3, v ->
                    //返回的分别是三个级别的选中位置
                    val name = type[options1] //选择类型名称
                    tv_type.text=name
                    // The picker reports a zero-based position, so typeId is 0 or 1 here.
                    typeId=options1
                    // Shows the section for the chosen type. Switching to 1 clears any earlier
                    // card, so one must be picked again. ll_3 stays hidden until a card returns.
                    when(typeId){
                        0->{
                            ll_1.visibility= View.VISIBLE
                            ll_2.visibility= View.GONE
                            ll_3.visibility= View.GONE
                        }
                        1->{
                            card_id=""
                            tv_card_name.text=""
                            ll_1.visibility= View.GONE
                            ll_2.visibility= View.VISIBLE
                            ll_3.visibility= View.GONE
                        }
                    }
                }).setTitleText("请选择性别") //标题文字
                .setTitleSize(15) //标题文字大小
                .setTitleColor(resources.getColor(R.color.pickerview_title_text_color)) //标题文字颜色
                .setCancelText("取消") //取消按钮文字
                .setCancelColor(resources.getColor(R.color.pickerview_cancel_text_color)) //取消按钮文字颜色
                .setSubmitText("确定") //确认按钮文字
                .setSubmitColor(resources.getColor(R.color.pickerview_submit_text_color)) //确定按钮文字颜色
                .setContentTextSize(15) //滚轮文字大小
                .setTextColorCenter(resources.getColor(R.color.pickerview_center_text_color)) //设置选中项的颜色
                .setLineSpacingMultiplier(1.8f)//设置两横线之间的间隔倍数
                .setDividerColor(resources.getColor(R.color.pickerview_divider_color)) //设置分割线的颜色
                .build<String>()

        pvOptions.setPicker(type) //条件选择器，如果是三级联动效果，第二个参数传二级数组，第三个参数传三级数组

        pvOptions.show()
    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_member_recharge
    }

    //限制输入多少字符
    private fun limitEdit(num:Int) {
        // This watcher owns the remark character counter and the trimming past num.
        et_remark.addTextChangedListener(object : TextWatcher {
            private var wordNum: CharSequence? = null//记录输入的字数
            private var selectionStart: Int = 0
            private var selectionEnd: Int = 0

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Keeps the latest text so afterTextChanged can check its length.
                wordNum = s
            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable) {
                // The counter is set before trimming, so it can briefly show one over the limit.
                tv_limit.text = "" + s.length

                selectionStart = et_remark.selectionStart
                selectionEnd = et_remark.selectionEnd
                // Past the limit, the character before the cursor is deleted and the text is set
                // again. For example, typing a 201st character at the end puts the cursor at 201,
                // and delete(200, 201) removes it.
                if (wordNum!!.length > num) {
                    s.delete(selectionStart - 1, selectionEnd)
                    et_remark.setText(s)
                    et_remark.setSelection(selectionEnd)
                }
            }
        })
    }
    /**
     * Birthday picker limited to 1900-01-01 through 2050-12-31. Calendar months are zero-based, so
     * 0 is January and 11 is December.
     */
    private  fun showTimeDialog() {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        startDate.set(1900, 0, 1)
        endDate.set(2050, 11, 31)
        // The picked date is written to tv_birthday, which memberAdd later reads as the birthday.
        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            tv_birthday.text=getTime(date)

        })
            .setDecorView(activity_rootview)//非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
            .setType(booleanArrayOf(true, true, true, false, false, false))//"年月日时分秒" 的显示与否。
            .setLabel("", "", "", "", "", "")
            .isCenterLabel(false)  //设置是否将文字居中对齐.默认全部对齐
            .setTitleText("请选择出生日期")//标题文字
            .setTitleSize(15)//标题文字大小
            .setTitleColor(this.resources.getColor(R.color.pickerview_title_text_color))//标题文字颜色
            .setCancelText("取消")//取消按钮文字
            .setCancelColor(this.resources.getColor(R.color.pickerview_cancel_text_color))//取消按钮文字颜色
            .setSubmitText("确定")//确认按钮文字
            .setSubmitColor(this.resources.getColor(R.color.pickerview_submit_text_color))//确定按钮文字颜色
            .setContentTextSize(15)//滚轮文字大小
            .setTextColorCenter(this.resources.getColor(R.color.pickerview_center_text_color)) //设置选中项的颜色
            .setLineSpacingMultiplier(1.8f)//设置两横线之间的间隔倍数
            .setDividerColor(this.resources.getColor(R.color.pickerview_divider_color))//设置分割线的颜色
            .setRangDate(startDate, endDate)//起始终止年月日设定
            .setDate(selectedDate)//默认选中当前时间
            .build()
        pvTime.show()
    }

    /**
     * Formats with the default locale and time zone, for example "1990-05-03".
     */
    private fun getTime(date:Date):String{
        Log.d("getTime()", "choice date millis: " + date.time)
        val format= SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    /**
     * Takes the card chosen in TimeRechargeActivity and fills the card section.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code must also equal SELECTCARD, so a cancelled result (code 0) is ignored.
        if (requestCode==SELECTCARD&&requestCode==resultCode){
            // The returned intent must carry a serializable "bean" extra of this type.
            val bean= data!!.getSerializableExtra("bean")as TimeRechargeBean.ResultBean
            ll_3.visibility=View.VISIBLE
            ImageLoader.loadImage(getMContext(),iv_image,bean.images)
            tv_card.text=bean.name
            tv_card_name.text=bean.name
            // The price is shown with a yuan sign prefix.
            tv_price.text="¥"+bean.price
            tv_num.text=bean.num
            // The card id must be non-null; setting card_id lets submit pass when typeId is 1.
            card_id=bean.id!!
        }
    }

}
