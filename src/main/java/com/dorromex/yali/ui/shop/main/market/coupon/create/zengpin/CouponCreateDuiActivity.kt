/*
 * Builds a form for creating a gift coupon and sends it through CouponCreateDuiPresenter on
 * submit. initView wires click handlers that open time pickers, option pickers and goods or
 * category selection screens. Each picker callback writes its choice into a TextView and into a
 * mutable field such as userTypeId, usetimeTypeId, l_start_date or items. The submit handler reads
 * those fields and the text inputs, and stops with a toast at the first empty or out-of-range
 * value. It then builds the time string for the chosen use-time type, cuts the validity timestamps
 * to seconds and calls couponAdd. The presenter answers through onCouponAddSuccess, which closes
 * the screen, or through onFail.
 */
package com.dorromex.yali.ui.shop.main.market.coupon.create.zengpin

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.ui.shop.main.market.coupon.create.manjian.selectgoods.SelectGoodsActivity
import com.dorromex.yali.ui.shop.main.market.coupon.create.manjian.selectsort.SelectSortActivity
import com.dorromex.yali.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.activity_coupon_create_dui.*

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class CouponCreateDuiActivity :BaseKActivity(), CouponCreateDuiContract.View {
    override fun layoutId(): Int {
        return R.layout.activity_coupon_create_dui
    }
    /**
     * Fixed coupon type sent to couponAdd; initView assigns the same "4" again.
     */
    var coupon_type ="4"
    /**
     * items and cids hold the "ids" extra returned by the goods or the category selection screen.
     * Both are sent, and the one not chosen keeps its earlier value, which starts empty.
     */
    var items =""
    var cids =""
    /**
     * On submit only the time_N that matches usetimeTypeId is written, but all five are passed to
     * couponAdd.
     */
    var time_1 =""
    var time_2 =""
    var time_3 =""
    var time_4 =""
    var time_5 =""

    /**
     * Validity start and end as epoch-millisecond strings taken from Date.time, normally 13
     * digits, until submit trims them to 10-digit seconds.
     */
    var l_start_date =""
    var l_end_date =""


    /**
     * userTypeId is the picker index plus one: 1 opens goods selection and 2 opens category
     * selection.
     */
    private var userTypeId = 1
    private val userTypeBeans = ArrayList<String>()
    /**
     * memberTypeId is remapped from the picked label: row 0 gives 1, row 1 gives 3 and row 2 gives
     * 4.
     */
    private var memberTypeId = 1
    private val memberTypeBeans = ArrayList<String>()
    /**
     * usetimeTypeId 0 means no use-time type is picked yet, and submit refuses it. Values 1 to 5
     * follow the order of usetimeTypeBeans.
     */
    private var usetimeTypeId = 0
    private val usetimeTypeBeans = ArrayList<String>()
    /**
     * These request codes let onActivityResult tell which selection screen returned.
     */
    var selectGoodsRequestCode = 100
    var selectSortRequestCode = 101
    /**
     * Built on first use. initView attaches this view to it before any submit can reach couponAdd.
     */
    val mPresenter by lazy { CouponCreateDuiPresenter(this) }

    override fun initView() {
        coupon_type ="4"
        tv_title.text = "赠品券"
        image_back.setOnClickListener { finish() }
        mPresenter.attachView(this)
        // Both validity labels and both millisecond fields start at the current time, so submit
        // works even if the date pickers are never opened.
        tv_start_date.text = getTime(Date())
        tv_end_date.text = getTime(Date())
        l_start_date = Date().time.toString()
        l_end_date = Date().time.toString()

        // The daily window labels default to the current time in HH:mm. time_1 is read from these
        // labels, not from a field.
        tv_day_start_date.text = getTime2(Date())
        tv_day_end_date.text = getTime2(Date())

        //限制备注字数
        limitEdit(200)
        ll_start_date.setOnClickListener { showTimeDialog(tv_start_date, 1, "请选择有效期开始时间") }
        ll_end_date.setOnClickListener { showTimeDialog(tv_end_date, 2, "请选择有效期结束时间") }

        // The option pickers read the lists filled in initData, so those lists must be filled
        // before a click.
        ll_userType.setOnClickListener { initCustomOptionPicker(tv_userType, 1, "请选择适用类型", userTypeBeans) }
        ll_memberType.setOnClickListener { initCustomOptionPicker(tv_memberType, 2, "请选择使用人群", memberTypeBeans) }
        ll_usetimeType.setOnClickListener { initCustomOptionPicker(tv_usetimeType, 3, "请选择使用时间类型", usetimeTypeBeans) }

        ll_day_start_date.setOnClickListener { showTimeDialog2(tv_day_start_date, "请选择开始时间") }
        ll_day_end_date.setOnClickListener { showTimeDialog2(tv_day_end_date, "请选择结束时间") }

        // Chooses the selection screen by userTypeId; the result lands in items or in cids.
        ll_item.setOnClickListener {
            if(userTypeId==1){
                startActivityForResult(Intent(mContext,SelectGoodsActivity::class.java),selectGoodsRequestCode)
            }else{
                startActivityForResult(Intent(mContext,SelectSortActivity::class.java),selectSortRequestCode)
            }
        }

        ll_submit.setOnClickListener {
            //校验内容
            if(et_name.text.isEmpty()){
                showToast(et_name.hint.toString())
                return@setOnClickListener
            }

            if(et_amount.text.isEmpty()){
                showToast(et_amount.hint.toString())
                return@setOnClickListener
            }

            if(et_norm.text.isEmpty()){
                showToast(et_norm.hint.toString())
                return@setOnClickListener
            }

            if(et_use_num.text.isEmpty()){
                showToast(et_use_num.hint.toString())
                return@setOnClickListener
            }
            if(et_num.text.isEmpty()){
                showToast(et_num.hint.toString())
                return@setOnClickListener
            }

            // Nothing has been picked at this point, so the toast shows whatever text
            // tv_usetimeType currently holds.
            if(usetimeTypeId ==0){
                showToast(tv_usetimeType.text.toString())
                return@setOnClickListener
            }

            if(et_remark.text.isEmpty()){
                showToast(et_remark.hint.toString())
                return@setOnClickListener
            }

            // Each branch stores only its own time_N. For type 1 with labels 09:00 and 18:00,
            // time_1 becomes "09:00,18:00".
            when(usetimeTypeId){
                1->{
                    time_1 =  tv_day_start_date.text.toString()+","+  tv_day_end_date.text.toString()
                }
                2->{
                if(et_num_time.text.isEmpty()){
                    showToast(et_num_time.hint.toString())
                    return@setOnClickListener
                }else{
                    // Non-numeric input becomes 0 through toIntOrNull and fails the lower bound.
                    // For example, "8" for a weekly day exceeds 7 and is refused.
                    if((et_num_time.text.toString().toIntOrNull()?:0)>7||(et_num_time.text.toString().toIntOrNull()?:0)<1){
                        showToast("范围1-7")
                        return@setOnClickListener
                    }else{
                        time_2 =   et_num_time.text.toString()
                    }
                }
                }
                3->{
                    if(et_num_time.text.isEmpty()){
                    showToast(et_num_time.hint.toString())
                    return@setOnClickListener
                     }else{
                    // Same check with a 1-31 range: "0" or "32" is refused and "15" is stored.
                    if((et_num_time.text.toString().toIntOrNull()?:0)>31||(et_num_time.text.toString().toIntOrNull()?:0)<1){
                        showToast("范围1-31")
                        return@setOnClickListener
                    }else{
                        time_3 =  et_num_time.text.toString()
                    }
                    }
                }
                4->{
                    // This is joined before the truncation below, so time_4 carries the
                    // millisecond strings as picked.
                    time_4 =  l_start_date+","+  l_end_date
                }
                5->{
                    if(et_num_time.text.isEmpty()){
                        showToast(et_num_time.hint.toString())
                        return@setOnClickListener
                    }else{
                        // Same check with a 1-365 range for the number of days.
                        if((et_num_time.text.toString().toIntOrNull()?:0)>365||(et_num_time.text.toString().toIntOrNull()?:0)<1){
                            showToast("范围1-365")
                            return@setOnClickListener
                        }else{
                            time_5 =   et_num_time.text.toString()
                        }
                    }
                }
            }

            // 毫秒时间戳截为秒
            if(l_start_date.length!=10){
                // Drops the last three digits, so "1700000000123" becomes "1700000000". A value
                // already 10 long is left alone, so a second submit does not cut it again.
                l_start_date= l_start_date.substring(0,l_start_date.length-3)
            }
            if(l_end_date.length!=10){
                l_end_date= l_end_date.substring(0,l_end_date.length-3)
            }

            // Arguments are positional. Two slots receive empty strings, and the ids and the time
            // strings go as built above.
            mPresenter.couponAdd("",et_name.text.toString(),coupon_type,userTypeId.toString(),
                items,cids,et_amount.text.toString(),
                "",et_norm.text.toString(),
                et_num.text.toString(),
                l_start_date,l_end_date,
                et_remark.text.toString(),
                usetimeTypeId.toString(),
                time_1,
                time_2,
                time_3,
                time_4,
                time_5,
                memberTypeId.toString(),
                et_use_num.text.toString())
        }
    }

    /**
     * The order of each list fixes which id a picker row maps to.
     */
    override fun initData() {
        userTypeBeans.add("指定商品")
        userTypeBeans.add("指定分类")

        memberTypeBeans.add("不限")
        memberTypeBeans.add("会员")
        memberTypeBeans.add("推广新人专用")

        usetimeTypeBeans.add("每天")
        usetimeTypeBeans.add("每周")
        usetimeTypeBeans.add("每月")
        usetimeTypeBeans.add("固定时间")
        usetimeTypeBeans.add("固定天数")
    }

    /**
     * Shows the presenter's message, then closes the screen.
     */
    override fun onCouponAddSuccess(info: String) {
        showToast(info)
        finish()
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    /**
     * Only results with resultCode 0 and non-null data are read. "names" fills tv_item for
     * display, and "ids" goes to items for goods or to cids for categories.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode==selectGoodsRequestCode){
            if(resultCode==0){
                if(data!=null){
                    tv_item.text = data.getStringExtra("names")//这里是传的商品信息
                    items = data.getStringExtra("ids")
                }
            }
        }else if(requestCode==selectSortRequestCode){
            if(resultCode==0){
                if(data!=null){
                    tv_item.text = data.getStringExtra("names")//这里是传的分类信息
                    cids = data.getStringExtra("ids")
                }
            }
        }
    }

    /**
     * type 1 stores the picked moment in l_start_date and type 2 stores it in l_end_date, while
     * the label shows yyyy-MM-dd HH:mm. The picker allows 1900-01-01 to 2050-12-31 and opens at
     * the current time.
     */
    private fun showTimeDialog(textView: TextView, type:Int, title: String) {
        /**
         * 因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
         */
        val selectedDate = Calendar.getInstance()//系统当前时间
        val startDate = Calendar.getInstance()
        startDate.set(1900, 0, 1)//1900年的1月1号
        val endDate = Calendar.getInstance()

        endDate.set(2050, 11, 31)//2050年的12月31号

        // The seconds wheel is hidden, so only year to minute is chosen on screen. date.time still
        // keeps milliseconds.
        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->//选中事件回调
            textView.setText(getTime(date))

            if(type == 1){
                l_start_date  = date.time.toString()
            }else if(type==2){
                l_end_date  = date.time.toString()
            }

        })
            .setDecorView(activity_rootview)//非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
            .setType(booleanArrayOf(true, true, true, true, true, false))//分别是 年月日 时分秒
            .setLabel("年", "月", "日", "时", "分", "秒")

            //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .isCenterLabel(false)
            .setTitleText(title)
            .setTitleSize(15)//标题文字大小
            .setTitleColor(resources.getColor(R.color.pickerview_title_text_color))//标题文字颜色
            .setCancelText("取消")//取消按钮文字
            .setCancelColor(resources.getColor(R.color.pickerview_cancel_text_color))//取消按钮文字颜色
            .setSubmitText("确定")
            .setSubmitColor(resources.getColor(R.color.pickerview_submit_text_color))
            .setContentTextSize(15)//滚轮文字大小
            .setTextColorCenter(resources.getColor(R.color.pickerview_center_text_color))//设置选中项文字颜色
            .setLineSpacingMultiplier(1.8f)//行间距
            .setDividerColor(resources.getColor(R.color.pickerview_divider_color))//设置分割线的颜色
            .setRangDate(startDate, endDate)//起始终止年月日设定
            .setDate(selectedDate)
            .build()

        pvTime.show()

    }

    private fun getTime(date: Date): String {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.time)
        // A new formatter is made on each call. SimpleDateFormat uses the device's default time
        // zone and locale.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        return format.format(date)
    }

    /**
     * Picker with hours and minutes only, for the daily window. It updates only the label, which
     * submit later reads to build time_1.
     */
    private fun showTimeDialog2(textView: TextView, title: String) {
        /**
         * 因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
         */
        val selectedDate = Calendar.getInstance()//系统当前时间
        val startDate = Calendar.getInstance()
        startDate.set(1900, 0, 1)//1900年的1月1号
        val endDate = Calendar.getInstance()

        endDate.set(2050, 11, 31)//2050年的12月31号

        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->//选中事件回调
            textView.setText(getTime2(date))
        })
            .setDecorView(activity_rootview)//非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
            .setType(booleanArrayOf(false,false, false, true, true, false))//分别是 年月日 时分秒
            .setLabel("年", "月", "日", "时", "分", "秒")

            //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .isCenterLabel(false)
            .setTitleText(title)
            .setTitleSize(15)//标题文字大小
            .setTitleColor(resources.getColor(R.color.pickerview_title_text_color))//标题文字颜色
            .setCancelText("取消")//取消按钮文字
            .setCancelColor(resources.getColor(R.color.pickerview_cancel_text_color))//取消按钮文字颜色
            .setSubmitText("确定")
            .setSubmitColor(resources.getColor(R.color.pickerview_submit_text_color))
            .setContentTextSize(15)//滚轮文字大小
            .setTextColorCenter(resources.getColor(R.color.pickerview_center_text_color))//设置选中项文字颜色
            .setLineSpacingMultiplier(1.8f)//行间距
            .setDividerColor(resources.getColor(R.color.pickerview_divider_color))//设置分割线的颜色
            .setRangDate(startDate, endDate)//起始终止年月日设定
            .setDate(selectedDate)
            .build()

        pvTime.show()

    }

    private fun getTime2(date: Date): String {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.time)
        val format = SimpleDateFormat("HH:mm")
        return format.format(date)
    }


    /**
     * Shared option picker; type selects which id and which labels change. options1 is the
     * zero-based index of the chosen row.
     */
    private fun initCustomOptionPicker(textView: TextView, type:Int, title: String, optionsItems: List<Any>) {//条件选择器初始化
        val pvCustomOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, options3, v ->

            when(type){
                1->{
                    // For example, picking the second row gives 2, which switches the item prompt
                    // and default text to categories.
                    userTypeId = options1+1
                    val s = userTypeBeans[options1]
                    textView.text = s

                    if(userTypeId == 1){
                        tv_item_str.text = "选择指定商品"
                        tv_item.text = "默认指定所有商品"
                    }else{
                        tv_item_str.text = "选择指定分类"
                        tv_item.text = "默认指定所有分类"
                    }
                }
                2->{
                    // This index-plus-one value is overwritten by the label mapping below, so the
                    // second row ends as 3, not 2.
                    memberTypeId = options1+1
                    val s = memberTypeBeans[options1]
                    textView.text = s
                    when(s){
                        "不限"->{
                            memberTypeId = 1
                        }
                        "会员"->{
                            memberTypeId = 3
                        }
                        "推广新人专用"->{
                            memberTypeId = 4
                        }
                    }
                }
                3->{
                    // Index plus one, so row 0 becomes 1 and the value 0 keeps meaning unset.
                    usetimeTypeId = options1+1
                   val s = usetimeTypeBeans[options1]
                    textView.text = s
                    // Shows the daily time row for type 1, the number row with its own hint for
                    // types 2, 3 and 5, and neither for type 4, which uses the validity dates.
                    when(usetimeTypeId){
                        1->{
                            ll_day_time.visibility =View.VISIBLE
                            ll_num_time.visibility =View.GONE
                        }
                        2->{
                            ll_day_time.visibility =View.GONE
                            ll_num_time.visibility =View.VISIBLE
                            tv_num_time_str.text = "每周"
                            et_num_time.hint = "每周几可用，范围1-7，例如：周五就写5"
                        }
                        3->{
                            ll_day_time.visibility =View.GONE
                            ll_num_time.visibility =View.VISIBLE
                            tv_num_time_str.text = "每月"
                            et_num_time.hint = "每月几号可用，范围1-31"
                        }
                        4->{
                            ll_day_time.visibility =View.GONE
                            ll_num_time.visibility =View.GONE
                        }
                        5->{
                            ll_day_time.visibility =View.GONE
                            ll_num_time.visibility =View.VISIBLE
                            tv_num_time_str.text = "固定天数"
                            et_num_time.hint = "固定天数，领取后几天内有效"
                        }
                    }
                }
            }


        }).setTitleText(title)
            .setTitleSize(15)
            .setTitleColor(resources.getColor(R.color.pickerview_title_text_color))//标题文字颜色
            .setCancelText("取消")//取消按钮文字
            .setCancelColor(resources.getColor(R.color.pickerview_cancel_text_color))//取消按钮文字颜色
            .setSubmitText("确定")
            .setSubmitColor(resources.getColor(R.color.pickerview_submit_text_color))
            .setContentTextSize(15)//滚轮文字大小
            .setTextColorCenter(resources.getColor(R.color.pickerview_center_text_color))//设置选中项文字颜色
            .setLineSpacingMultiplier(1.8f)//行间距
            .setDividerColor(resources.getColor(R.color.pickerview_divider_color))//设置分割线的颜色
            .build<Any>()

        pvCustomOptions.setPicker(optionsItems)//添加数据
        pvCustomOptions.show()
    }

    /**
     * Keeps et_remark to count characters and shows "length/count" in tv_limit.
     */
    private fun limitEdit(count: Int){
        et_remark.addTextChangedListener(object : TextWatcher {
            // The selection fields record the cursor range read in afterTextChanged; deletion is
            // based on them.
            private var wordNum: CharSequence? = null//记录输入的内容
            private var selectionStart: Int = 0
            private var selectionEnd: Int = 0


            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // Saved so afterTextChanged can compare the new length against the limit.
                wordNum = s//实时记录输入的内容
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int) {

            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable) {
                // count here is limitEdit's parameter, because afterTextChanged has no parameter
                // of that name. With 200, twelve typed characters show "12/200".
                tv_limit.text ="${s.length}/$count"

                selectionStart = et_remark.selectionStart
                selectionEnd = et_remark.selectionEnd
                // When typing pushes past the limit, the character just before the cursor is
                // removed, the text is set back and the cursor is restored. For example, typing a
                // 201st character at the end deletes index 200 to 201.
                if (wordNum!!.length > count) {
                    s.delete(selectionStart - 1, selectionEnd)
                    val tempSelection = selectionEnd
                    et_remark.setText(s)
                    et_remark.setSelection(tempSelection)//恢复光标位置
                }


            }
        })

    }

}
