/*
 * Collects the fields of a discount coupon, validates them and hands them to the presenter's
 * couponAdd call. initView attaches listeners whose pickers and chooser screens write into the
 * activity's fields: the validity timestamps, the type ids, and items or cids via
 * onActivityResult. The submit listener checks inputs in a fixed order and builds the time-limit
 * string for the chosen use-time type. It then cuts the validity timestamps from milliseconds to
 * seconds and sends everything to the presenter, which answers through onCouponAddSuccess or
 * onFail. initData must fill the option lists before any option picker opens, because the picker
 * callbacks index into those lists.
 */
package com.dorromex.yali.ui.shop.main.market.coupon.create.zhekou

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.ui.shop.main.market.coupon.create.manjian.selectgoods.SelectGoodsActivity
import com.dorromex.yali.ui.shop.main.market.coupon.create.manjian.selectsort.SelectSortActivity
import com.dorromex.yali.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.activity_coupon_create_fen.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * View side of the coupon contract: the presenter calls back onCouponAddSuccess, which shows the
 * message and closes the screen, or onFail, which only shows a toast and keeps the form so it can
 * be submitted again.
 */
class CouponCreateFenActivity : BaseKActivity(), CouponCreateFenContract.View {

    //优惠券类型码
    var coupon_type: String = "2"
    /**
     * Each of items, cids and time_1 to time_5 starts empty and is only written by its own chooser
     * result or its own submit branch, so an unused one reaches couponAdd as an empty string.
     */
    var items: String = ""          //商品ID
    var cids: String = ""          //商品分类ID
    var time_1: String = ""          //使用时间限制，每天开始时间,结束时间
    var time_2: String = ""          //使用时间限制，周一至周日
    var time_3: String = ""          //使用时间限制，1-31号
    var time_4: String = ""          //使用时间限制 允许使用开始时间,结束时间
    var time_5: String = ""          //使用时间限制，365
    /**
     * Holds epoch milliseconds from Date.time until submit trims it to a ten-digit seconds value
     * just before calling the presenter.
     */
    var l_start_date: String = ""   //有效期开始时间 时间戳(该参数只用于接口传递，本地无需关注)
    var l_end_date: String = ""   //有效期结束时间 时间戳(该参数只用于接口传递，本地无需关注)
    /**
     * Set to the picker index plus one, so 1 is the first entry of userTypeBeans and 2 the second;
     * it also decides which chooser screen the item row opens.
     */
    private var userTypeId: Int = 1      //适用类型 指定商品，指定分类
    private val userTypeBeans: ArrayList<String> = ArrayList()
    /**
     * The picker first stores index plus one, then overwrites it by label, so the three entries
     * map to 1, 3 and 4 rather than 1, 2 and 3.
     */
    private var memberTypeId: Int = 1    //使用人群(类型) 1=不限，3=会员，4=推广新人专用
    private val memberTypeBeans: ArrayList<String> = ArrayList()
    /**
     * Zero means no type has been picked yet, and submit refuses to continue while it stays zero.
     */
    private var usetimeTypeId: Int = 0  //使用时间类型 1=每天，2=每周，3=每月，4=固定时间，5=固定天数
    private val usetimeTypeBeans: ArrayList<String> = ArrayList()

    /**
     * The two request codes let onActivityResult tell a goods selection result from a category
     * selection result.
     */
    var selectGoodsRequestCode:Int=100
    var selectSortRequestCode:Int=101

    /**
     * Built on first access, which is the attachView call in initView, so the presenter exists
     * before any listener can call couponAdd.
     */
    val mPresenter: CouponCreateFenPresenter by lazy { CouponCreateFenPresenter(this) }

    override fun layoutId(): Int = R.layout.activity_coupon_create_fen

    override fun initView() {
        coupon_type = "2"
        tv_title.text = "折扣优惠券"
        image_back.setOnClickListener {
            finish()
        }
        mPresenter.attachView(this)
        // Both validity rows start at the current time, so submit works without opening a picker;
        // the text shows minutes while the stored values keep milliseconds.
        tv_start_date.text = getTime(Date())
        tv_end_date.text = getTime(Date())
        l_start_date = Date().time.toString()
        l_end_date = Date().time.toString()

        tv_day_start_date.text = getTime2(Date())
        tv_day_end_date.text = getTime2(Date())
        // Caps the remark at 200 characters and keeps the counter text in step.
        limitEdit(200)
        ll_start_date.setOnClickListener {
            // Type 1 makes the picker callback write l_start_date; type 2 writes l_end_date.
            showTimeDialog(tv_start_date, 1, "请选择有效期开始时间")

        }
        ll_end_date.setOnClickListener {
            showTimeDialog(tv_end_date, 2, "请选择有效期结束时间")

        }

        ll_userType.setOnClickListener {
            initCustomOptionPicker(tv_userType, 1, "请选择适用类型", userTypeBeans)
        }

        ll_memberType.setOnClickListener {
            initCustomOptionPicker(tv_memberType, 2, "请选择使用人群", memberTypeBeans)
        }

        ll_usetimeType.setOnClickListener {
            initCustomOptionPicker(tv_usetimeType, 3, "请选择使用时间类型", usetimeTypeBeans)
        }

        ll_day_start_date.setOnClickListener {
            showTimeDialog2(tv_day_start_date, "请选择开始时间")
        }
        ll_day_end_date.setOnClickListener {
            showTimeDialog2(tv_day_end_date, "请选择结束时间")
        }
        // Reads userTypeId at click time: 1 opens goods selection, any other value opens category
        // selection; the choice comes back in onActivityResult.
        ll_item.setOnClickListener{
            if(userTypeId==1){
                val intent = Intent(mContext, SelectGoodsActivity::class.java)
                startActivityForResult(intent, selectGoodsRequestCode)
            }else{
                val intent = Intent(mContext, SelectSortActivity::class.java)
                startActivityForResult(intent, selectSortRequestCode)
            }

        }
        // Checks run in this order, and the first empty field shows its own hint and stops submit;
        // for the use-time type the toast shows the label's current text instead.
        ll_submit.setOnClickListener {
            if (et_name.text.isEmpty()) {
                showToast(et_name.hint.toString())
                return@setOnClickListener
            }
            if (et_discount.text.isEmpty()) {
                showToast(et_discount.hint.toString())
                return@setOnClickListener
            }
            if (et_norm.text.isEmpty()) {
                showToast(et_norm.hint.toString())
                return@setOnClickListener
            }
            if (et_use_num.text.isEmpty()) {
                showToast(et_use_num.hint.toString())
                return@setOnClickListener
            }
            if (et_num.text.isEmpty()) {
                showToast(et_num.hint.toString())
                return@setOnClickListener
            }
            if (usetimeTypeId == 0) {
                showToast(tv_usetimeType.text.toString())
                return@setOnClickListener
            }
            if (et_remark.text.isEmpty()) {
                showToast(et_remark.hint.toString())
                return@setOnClickListener
            }
            // Only the branch for the chosen type writes its time field; types 2, 3 and 5 all read
            // the same et_num_time input.
            when (usetimeTypeId) {
                1 -> {
                    // Joins the two daily times as start and end, for example "09:00,18:00".
                    time_1 = tv_day_start_date.text.toString() + "," + tv_day_end_date.text.toString()
                }
                2 -> {
                    if (et_num_time.text.isEmpty()) {
                        showToast(et_num_time.hint.toString())
                        return@setOnClickListener
                    }
                    // Text that is not a whole number in Int range becomes 0 and falls outside the
                    // range. Only emptiness is checked before it.
                    val i: Int = et_num_time.text.toString().toIntOrNull() ?: 0
                    if (i in 1..7) {

                        time_2 = et_num_time.text.toString()
                    } else {
                        showToast("范围1-7")
                        return@setOnClickListener
                    }

                }
                3 -> {
                    if (et_num_time.text.isEmpty()) {
                        showToast(et_num_time.hint.toString())
                        return@setOnClickListener
                    }
                    val i: Int = et_num_time.text.toString().toIntOrNull() ?: 0
                    // Day of month must be 1 to 31, so "0" or "32" is rejected with the range
                    // message.
                    if (i in 1..31) {

                        time_3 = et_num_time.text.toString()
                    } else {
                        showToast("范围1-31")
                        return@setOnClickListener
                    }
                }
                4 -> {
                    // Built here, before the trimming below, so it joins the validity values as
                    // they are at this point, with a comma between start and end.
                    time_4 = l_start_date + "," + l_end_date
                }
                5 -> {
                    if (et_num_time.text.isEmpty()) {
                        showToast(et_num_time.hint.toString())
                        return@setOnClickListener
                    }
                    val i: Int = et_num_time.text.toString().toIntOrNull() ?: 0
                    // A fixed number of days must be 1 to 365; for example "400" is rejected.
                    if (i in 1..365) {

                        time_5 = et_num_time.text.toString()
                    } else {
                        showToast("范围1-365")
                        return@setOnClickListener
                    }
                }
            }

            // Trims any value not ten characters long by three characters, so "1700000000123"
            // becomes "1700000000"; after a failed request the ten-digit value is left as it is on
            // the next submit.
            if (l_start_date.length != 10) {
                l_start_date = l_start_date.substring(0, l_start_date.length - 3)
            }
            if (l_end_date.length != 10) {
                l_end_date = l_end_date.substring(0, l_end_date.length - 3)
            }
            // The first and seventh arguments are passed empty, and coupon_type is always "2"
            // here.
            mPresenter.couponAdd(
                "", et_name.text.toString(), coupon_type, userTypeId.toString(), items, cids,
                "", et_discount.text.toString(), et_norm.text.toString(), et_num.text.toString(), l_start_date, l_end_date,
                et_remark.text.toString(), usetimeTypeId.toString(), time_1, time_2, time_3, time_4, time_5, memberTypeId.toString(), et_use_num.text.toString()
            )

        }
    }

    /**
     * The list order fixes the ids: the option pickers derive userTypeId and usetimeTypeId as
     * index plus one, so reordering these entries changes the ids that are sent.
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
     * Called by the presenter once the coupon is added: shows the returned text and closes the
     * screen.
     */
    override fun onCouponAddSuccess(info: String) {
        showToast(info)
        finish()
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    /**
     * Only result code 0 with non-null data is handled; both choosers return "names" for display
     * in tv_item and "ids", which are stored in items or cids.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode==selectGoodsRequestCode){//选择商品
            if (resultCode == 0) {
                if(data!=null){
                    tv_item.text= data!!.getStringExtra("names")
                    items= data!!.getStringExtra("ids")
                }
            }
        }else if (requestCode==selectSortRequestCode){//选择分类
            if (resultCode == 0) {
                if(data!=null){
                    tv_item.text= data!!.getStringExtra("names")
                    cids= data!!.getStringExtra("ids")
                }
            }
        }
    }

    /**
     * Opens a picker limited to 1900-01-01 through 2050-12-31, starting at now, with year to
     * minute columns and no seconds; on confirm it writes the formatted text and, by type, the
     * millisecond timestamp.
     */
    private fun showTimeDialog(textView: TextView, type: Int, title: String) {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()

        startDate.set(1900, 0, 1)
        endDate.set(2050, 11, 31)

        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            textView.text = getTime(date)

            if (type == 1) {
                l_start_date = date.time.toString()
            } else if (type == 2) {
                l_end_date = date.time.toString()
            }
        })      //年月日时分秒 的显示与否，不设置则默认全部显示

            .setDecorView(activity_rootview as RelativeLayout)
            .setType(booleanArrayOf(true, true, true, true, true, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .setTitleText(title)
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


    /**
     * Formats as "yyyy-MM-dd HH:mm" for display only; the stored timestamps come from Date.time,
     * not from this text.
     */
    private fun getTime(date: Date): String { //可根据需要自行截取数据显示

        Log.d("getTime()", "choice date millis: " + date.time)
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        return format.format(date)
    }

    /**
     * Shows only hour and minute columns and only updates the given TextView; submit later reads
     * these texts to build time_1.
     */
    private fun showTimeDialog2(textView: TextView, title: String) {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()

        startDate.set(1900, 0, 1)
        endDate.set(2050, 11, 31)

        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v -> textView.text = getTime2(date) })      //年月日时分秒 的显示与否，不设置则默认全部显示

            .setDecorView(activity_rootview as RelativeLayout)
            .setType(booleanArrayOf(false, false, false, true, true, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .setTitleText(title)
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

    /**
     * Formats as "HH:mm", for example "09:30", the same form that submit joins into time_1.
     */
    private fun getTime2(date: Date): String { //可根据需要自行截取数据显示

        Log.d("getTime()", "choice date millis: " + date.time)
        val format = SimpleDateFormat("HH:mm")
        return format.format(date)
    }

    /**
     * Shows a single-column picker over optionsItems; type 1, 2 or 3 selects which id field and
     * which label list the confirm callback updates, with options1 as the chosen index.
     */
    private fun initCustomOptionPicker(textView: TextView, type: Int, title: String, optionsItems: List<Any>) {//条件选择器初始化
        val pvOptions: OptionsPickerView<Any> =
            OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, options3, v ->
                when (type) {
                    1 -> {
                        // For example, index 1 gives 2, which means category, and switches the
                        // item row labels to category wording.
                        userTypeId = options1+1
                        val s: String = userTypeBeans[options1]
                        textView.text = s
                        // Only the labels are reset here; items and cids keep whatever an earlier
                        // chooser result wrote.
                        if (userTypeId==1){
                            tv_item_str.text="选择指定商品"
                            tv_item.text="默认指定所有商品"
                        }else{
                            tv_item_str.text="选择指定分类"
                            tv_item.text="默认指定所有分类"
                        }

                    }
                    2 -> {
                        memberTypeId = options1+1
                        val s: String = memberTypeBeans[options1]
                        textView.text = s
                        when (s) {
                            "不限" -> {
                                memberTypeId = 1
                            }
                            "会员" -> {
                                memberTypeId = 3
                            }
                            "推广新人专用" -> {
                                memberTypeId = 4
                            }
                        }

                    }
                    3 -> {
                        // Index 0 to 4 becomes mode 1 to 5; the branch below shows the daily time
                        // row for mode 1, the shared number input for modes 2, 3 and 5, and
                        // neither for mode 4, which uses the validity period.
                        usetimeTypeId = options1+1
                        val s: String = usetimeTypeBeans[options1]
                        textView.text = s
                        when (usetimeTypeId) {
                            1 -> {
                                ll_day_time.visibility = View.VISIBLE
                                ll_num_time.visibility = View.GONE
                            }
                            2 -> {
                                ll_day_time.visibility = View.GONE
                                ll_num_time.visibility = View.VISIBLE
                                tv_num_time_str.text = "每周"
                                // The hint doubles as the toast text when the field is empty on
                                // submit, so it should describe the expected input.
                                et_num_time.hint = "每周几可用，范围1-7，例如：周五就写5"
                            }
                            3 -> {
                                ll_day_time.visibility = View.GONE
                                ll_num_time.visibility = View.VISIBLE
                                tv_num_time_str.text = "每月"
                                et_num_time.hint = "每月几号可用，范围1-31"
                            }
                            4 -> {
                                ll_day_time.visibility = View.GONE
                                ll_num_time.visibility = View.GONE
                            }
                            5 -> {
                                ll_day_time.visibility = View.GONE
                                ll_num_time.visibility = View.VISIBLE
                                tv_num_time_str.text = "固定天数"
                                et_num_time.hint = "固定天数，领取后几天内有效"
                            }
                        }

                    }
                }
            })



                .setTitleText(title)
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
                .build<Any>()
        // Sets a single list, so only options1 is meaningful in the callback; options2 and
        // options3 are ignored.
        pvOptions.setPicker(optionsItems)
        pvOptions.show()

    }

    /**
     * Adds a watcher that shows the remark length against count and removes input once the text
     * grows past count.
     */
    @SuppressLint("SetTextI18n")
    private fun limitEdit(count: Int) {
        et_remark.addTextChangedListener(object : TextWatcher {
            private var wordNum: CharSequence? = null//记录输入的内容
            private var selectionStart = 0
            private var selectionEnd = 0
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Keeps the latest text so afterTextChanged can compare its length with count.
                wordNum = s //实时记录输入的内容
            }

            override fun afterTextChanged(s: Editable) {
                // Updates on every change, for example "150/200".
                tv_limit.text = "" + s.length + "/" + count //TextView显示已输入的字数
                selectionStart = et_remark.selectionStart
                selectionEnd = et_remark.selectionEnd
                // When the text exceeds count, the character just before the cursor is removed;
                // with 201 characters and the cursor at the end, delete(200, 201) leaves 200.
                if (wordNum!!.length > count) {
                    //删除多余输入的字（不会显示出来）
                    s.delete(selectionStart - 1, selectionEnd)
                    val tempSelection = selectionEnd
                    // Setting the text again moves the cursor, so the saved end position is
                    // applied again on the next line.
                    et_remark.setText(s)
                    et_remark.setSelection(tempSelection)//恢复光标位置
                }
            }
        })
    }


}
