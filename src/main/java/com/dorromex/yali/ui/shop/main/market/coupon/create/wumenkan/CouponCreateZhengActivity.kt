/*
 * Runs the form for creating a coupon whose type is fixed to "3" and submits it through
 * CouponCreateZhengPresenter, which answers through onCouponAddSuccess or onFail. Option pickers
 * fill the fields userTypeId, memberTypeId and usetimeTypeId, and they show or hide the rows that
 * belong to the chosen time type. Date pickers write display text and millisecond strings.
 * SelectGoodsActivity and SelectSortActivity return names and ids through onActivityResult. On
 * submit, the fields are checked in order, the schedule string for the chosen time type is built,
 * the timestamps are cut to seconds, and every value goes to the presenter in one couponAdd call.
 * The pickers read their lists when clicked, so initData must have filled those lists first.
 */
package com.dorromex.yali.ui.shop.main.market.coupon.create.wumenkan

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
import com.bigkoo.pickerview.view.TimePickerView
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.ui.shop.main.market.coupon.create.manjian.selectgoods.SelectGoodsActivity
import com.dorromex.yali.ui.shop.main.market.coupon.create.manjian.selectsort.SelectSortActivity
import com.dorromex.yali.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.activity_coupon_create_zheng.*
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class CouponCreateZhengActivity : BaseKActivity(), CouponCreateZhengContract.View {

    var coupon_type = "3" // 代金券类型，3为无门槛券
    var items = "" // 指定商品ID
    var cids = "" // 指定分类ID
    var time_1 = "" // 每天 开始时间,结束时间
    var time_2 = "" // 每周几
    var time_3 = "" // 每月几号
    var time_4 = "" // 固定时间 开始时间戳,结束时间戳
    var time_5 = "" // 固定天数
    /**
     * These fields start as a millisecond string from showTimeDialog or initView, and the submit
     * handler shortens them to 10 digits before sending.
     */
    var l_start_date = "" // 时间戳 秒
    var l_end_date = "" // 时间戳 秒
    /**
     * 0 means no time type has been picked yet, and submit refuses it. The picker sets 1 to 5 in
     * the order of usetimeTypeBeans, so 1 is daily and 5 is fixed days.
     */
    private var usetimeTypeId = 0//使用时间类型
    /**
     * Set by the picker as index + 1. It decides whether ll_item opens goods or category selection
     * and which of items or cids is filled.
     */
    private var userTypeId = 1//适用类型 1 指定商品 2 指定分类
    private val userTypeBeans = ArrayList<String>()
    /**
     * The picker only ever stores 1, 3 or 4 here because it remaps by label text, so 2 is never
     * produced.
     */
    private var memberTypeId = 1//使用人群
    private val memberTypeBeans = ArrayList<String>()
    private val usetimeTypeBeans = ArrayList<String>()
    /**
     * onActivityResult uses these codes to decide whether the returned ids go to items or to cids.
     */
    var SelectGoodsRequestCode = 100
    var SelectSortRequestCode = 101

    /**
     * Created on first access with this view. initView also calls attachView before any submit can
     * reach couponAdd.
     */
    val mPresenter: CouponCreateZhengPresenter by lazy {
        CouponCreateZhengPresenter(this)
    }

    override fun layoutId(): Int {
        return R.layout.activity_coupon_create_zheng
    }

    override fun initView() {
        coupon_type = "3"
        tv_title.text = "无门槛券"
        image_back.setOnClickListener { finish() }
        mPresenter.attachView(this)

        // Both validity bounds default to the current minute. When the user never opens the date
        // picker, the fixed-time type sends start equal to end.
        tv_start_date.text = getTime(Date())
        tv_end_date.text = getTime(Date())
        l_start_date = Date().time.toString()
        l_end_date = Date().time.toString()

        tv_day_start_date.text = getTime2(Date())
        tv_day_end_date.text = getTime2(Date())

        // Caps the remark at 200 characters and keeps the tv_limit counter current.
        limitEdit(200)

        ll_start_date.setOnClickListener {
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
        // Reads userTypeId when clicked, so the screen opened always follows the latest type
        // choice in the picker.
        ll_item.setOnClickListener {
            if (userTypeId == 1) {//指定商品
                val intent = Intent(mContext, SelectGoodsActivity::class.java)
                startActivityForResult(intent, SelectGoodsRequestCode)
            } else {//指定分类
                val intent = Intent(mContext, SelectSortActivity::class.java)
                startActivityForResult(intent, SelectSortRequestCode)
            }
        }
        // The first empty field, checked in the order written, shows its own hint as a toast and
        // stops the submit. No request is sent until every check passes.
        ll_submit.setOnClickListener {

            if (et_name.text.isEmpty()) {
                showToast(et_name.hint.toString())
                return@setOnClickListener
            }
            if (et_amount.text.isEmpty()) {
                showToast(et_amount.hint.toString())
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
            // Here tv_usetimeType still holds its layout placeholder text, and that text is shown
            // as the message.
            if (usetimeTypeId == 0) {
                showToast(tv_usetimeType.text.toString())
                return@setOnClickListener
            }


            if (et_remark.text.isEmpty()) {
                showToast(et_remark.hint.toString())
                return@setOnClickListener
            }

            // Only the schedule field for the chosen type is written on this pass. The other time_
            // fields keep whatever they held before and are still sent.
            when (usetimeTypeId) {
                1 -> {
                    // Builds a value from the shown "HH:mm" texts, for example "09:00,18:00".
                    // showTimeDialog2 stores no separate value.
                    time_1 = tv_day_start_date.text.toString() + "," + tv_day_end_date.text.toString()
                }
                2 -> {
                    if (et_num_time.text.isEmpty()) {
                        showToast(et_num_time.hint.toString())
                        return@setOnClickListener
                    } else {
                        // Text that is not a valid Int counts as 0, outside the range. The accepted
                        // range is 1 to 7.
                        var itemType: Int = et_num_time.text.toString().toIntOrNull() ?: 0
                        if (itemType > 7 || itemType < 1) {
                            showToast("范围1-7")
                            return@setOnClickListener
                        } else {
                            // Stores the raw text rather than the parsed number, so an entry such
                            // as "05" passes the check as 5 and is sent as "05".
                            time_2 = et_num_time.text.toString()
                        }
                    }
                }
                3 -> {
                    if (et_num_time.text.isEmpty()) {
                        showToast(et_num_time.hint.toString())
                        return@setOnClickListener
                    } else {
                        // Accepted range 1 to 31.
                        var itemType: Int = et_num_time.text.toString().toIntOrNull() ?: 0
                        if (itemType > 31 || itemType < 1) {
                            showToast("范围1-31")
                            return@setOnClickListener
                        } else {
                            time_3 = et_num_time.text.toString()
                        }
                    }
                }
                4 -> {
                    // Joins the millisecond strings before they are cut to seconds below, so
                    // time_4 carries 13-digit values while the start and end arguments carry 10
                    // digits.
                    time_4 = l_start_date + "," + l_end_date
                }
                5 -> {
                    if (et_num_time.text.isEmpty()) {
                        showToast(et_num_time.hint.toString())
                        return@setOnClickListener
                    } else {
                        // Accepted range 1 to 365.
                        var itemType: Int = et_num_time.text.toString().toIntOrNull() ?: 0
                        if (itemType > 365 || itemType < 1) {
                            showToast("范围1-365")
                            return@setOnClickListener
                        } else {
                            time_5 = et_num_time.text.toString()
                        }
                    }
                }
            }

            // 毫秒时间戳截成秒
            if (l_start_date.count() != 10) {
                // Drops the last three digits to turn milliseconds into seconds, for example
                // 1700000000123 becomes 1700000000. A value that is already 10 digits is skipped,
                // so a second submit does not shorten it again.
                l_start_date = l_start_date.substring(0, l_start_date.length - 3)
            }
            if (l_end_date.count() != 10) {
                l_end_date = l_end_date.substring(0, l_end_date.length - 3)
            }

            // The argument order must match the presenter's couponAdd. The ids and enum values go
            // as strings, and the text fields go unparsed.
            mPresenter.couponAdd("", et_name.text.toString(), coupon_type, userTypeId.toString()
                    , items, cids, et_amount.text.toString(), "", ""
                    , et_num.text.toString(), l_start_date, l_end_date, et_remark.text.toString(),
                    usetimeTypeId.toString(), time_1, time_2, time_3, time_4, time_5
                    , memberTypeId.toString(), et_use_num.text.toString())
        }
    }

    /**
     * The order of each list sets the ids, because the picker stores index + 1. Reordering these
     * entries changes the values sent.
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
     * Shows the server message and closes the form. Nothing is reset, because the activity ends.
     */
    override fun onCouponAddSuccess(info: String) {
        showToast(info)
        finish()
    }

    /**
     * On failure the form stays open with all its values, so the user can submit again.
     */
    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are accepted only when resultCode equals 0. The "names" extra is shown in
        // tv_item and the "ids" extra is kept for submit.
        if (requestCode == SelectGoodsRequestCode) {
            if (resultCode == 0) {
                if (data != null) {
                    tv_item.text = data.getStringExtra("names")
                    // Each screen writes only its own field, so after both screens have been used,
                    // items and cids can both be non-empty, and both are sent.
                    items = data.getStringExtra("ids")
                }
            }
        } else if (requestCode == SelectSortRequestCode) {
            if (resultCode == 0) {
                if (data != null) {
                    tv_item.text = data.getStringExtra("names")
                    cids = data.getStringExtra("ids")
                }
            }
        }
    }

    /**
     * 默认选中当前时间
     */
    private fun showTimeDialog(textView: TextView, type: Int, title: String) {
        // Opens a year-to-minute picker that starts at the current time. type 1 updates
        // l_start_date and type 2 updates l_end_date, and any other value only updates the text.
        val selectedDate: Calendar = Calendar.getInstance()

        val startDate: Calendar = Calendar.getInstance()
        //设置时间起始于1900年1月
        startDate.set(1900, 0, 1)
        //设置时间结束于2050年12月31日
        val endDate: Calendar = Calendar.getInstance()
        endDate.set(2050, 11, 31)
        // The decor view must be a RelativeLayout with the id activity_rootview, because the cast
        // fails otherwise. The result arrives through the listener after the user confirms.
        val pvTime: TimePickerView = TimePickerBuilder(this,
                OnTimeSelectListener { date, view ->
                    textView.text = getTime(date)

                    // The stored value is the full millisecond time of the selected Date, and the
                    // label shows it only down to the minute.
                    if (type == 1) {
                        l_start_date = date.time.toString()
                    } else if (type == 2) {
                        l_end_date = date.time.toString()
                    }

                }) //年月日时分秒 的显示与否，不设置则默认全部显示
                .setDecorView(findViewById<View>(R.id.activity_rootview) as RelativeLayout)
                .setType(booleanArrayOf(true, true, true, true, true, false))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否显示为对应的显示，false则为每项后面添加上相应的label显示
                .setTitleText(title)
                .setTitleSize(15)
                .setTitleColor(resources.getColor(R.color.pickerview_title_text_color))
                .setCancelText("取消")
                .setCancelColor(resources.getColor(R.color.pickerview_cancel_text_color))
                .setSubmitText("确定")
                .setSubmitColor(resources.getColor(R.color.pickerview_submit_text_color))
                .setContentTextSize(15)
                .setTextColorCenter(getResources().getColor(R.color.pickerview_center_text_color))
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(getResources().getColor(R.color.pickerview_divider_color))
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .build()
        pvTime.show()
    }

    /**
     * 格式化为 yyyy-MM-dd HH:mm
     */
    private fun getTime(date: Date): String {
        Log.d("getTime()", "choice date millis: " + date.getTime())
        // A new formatter is built on every call. It uses the device's default time zone and
        // locale.
        @SuppressLint("SimpleDateFormat") val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        return format.format(date)
    }

    /**
     * 默认选中当前时间
     */
    private fun showTimeDialog2(textView: TextView, title: String) {
        // Same picker as showTimeDialog but limited to hour and minute. It only sets the label
        // text, which is what the submit handler reads for the daily type.
        val selectedDate: Calendar = Calendar.getInstance()

        val startDate: Calendar = Calendar.getInstance()
        //设置时间起始于1900年1月
        startDate.set(1900, 0, 1)
        //设置时间结束于2050年12月31日
        val endDate: Calendar = Calendar.getInstance()
        endDate.set(2050, 11, 31)
        val pvTime: TimePickerView = TimePickerBuilder(this,
                OnTimeSelectListener { date, view ->
                    textView.text = getTime2(date)
                }) //年月日时分秒 的显示与否，不设置则默认全部显示
                .setDecorView(findViewById<View>(R.id.activity_rootview) as RelativeLayout)
                .setType(booleanArrayOf(false, false, false, true, true, false))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否显示为对应的显示，false则为每项后面添加上相应的label显示
                .setTitleText(title)
                .setTitleSize(15)
                .setTitleColor(resources.getColor(R.color.pickerview_title_text_color))
                .setCancelText("取消")
                .setCancelColor(resources.getColor(R.color.pickerview_cancel_text_color))
                .setSubmitText("确定")
                .setSubmitColor(resources.getColor(R.color.pickerview_submit_text_color))
                .setContentTextSize(15)
                .setTextColorCenter(getResources().getColor(R.color.pickerview_center_text_color))
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(getResources().getColor(R.color.pickerview_divider_color))
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .build()
        pvTime.show()
    }

    /**
     * 格式化为 HH:mm
     */
    private fun getTime2(date: Date): String {
        Log.d("getTime()", "choice date millis: " + date.getTime())
        // Keeps only hour and minute, so the date part of the picked Date is lost.
        @SuppressLint("SimpleDateFormat") val format = SimpleDateFormat("HH:mm")
        return format.format(date)
    }

    /**
     * One builder serves all three selectors. type picks which field the chosen index updates, and
     * optionsItems must be the list that matches that type, because the listener indexes the list
     * directly.
     */
    private fun initCustomOptionPicker(textView: TextView, type: Int, title: String, optionsItems: List<Any>) {//条件选择器初始化
        val pvOptions = OptionsPickerBuilder(this,
                OnOptionsSelectListener { options1, option2, options3, v ->//返回的分别是三个级别的选中位置

                    when (type) {
                        1 -> {
                            // Index 0 maps to 1 (goods) and index 1 maps to 2 (category). The
                            // earlier selection in items or cids is kept; only the labels reset to
                            // the defaults.
                            userTypeId = options1 + 1
                            val s = userTypeBeans[options1]
                            textView.text = s

                            if (userTypeId == 1) {
                                tv_item_str.text = "选择指定商品"
                                tv_item.text = "默认指定所有商品"
                            } else {
                                tv_item_str.text = "选择指定分类"
                                tv_item.text = "默认指定所有分类"
                            }

                        }
                        2 -> {
                            // This value is replaced right after by the label match, for example
                            // index 1 ("会员") first gives 2 and then becomes 3.
                            memberTypeId = options1 + 1
                            val s = memberTypeBeans[options1]
                            textView.text = s

                            // Matches on the label text, so editing a label in initData without
                            // updating this block leaves the index + 1 value in place.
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
                            // Besides storing the type, this sets which input row submit will
                            // read. Types 2, 3 and 5 share et_num_time and differ only in the
                            // label and hint.
                            usetimeTypeId = options1 + 1
                            val s = usetimeTypeBeans[options1]
                            textView.text = s

                            // Only the matching row stays visible. The fixed-time type hides both
                            // rows and uses the validity dates from ll_start_date and ll_end_date.
                            when (usetimeTypeId) {
                                1 -> {//每天
                                    ll_day_time.visibility = View.VISIBLE
                                    ll_num_time.visibility = View.GONE
                                }
                                2 -> {//每周
                                    ll_day_time.visibility = View.GONE
                                    ll_num_time.visibility = View.VISIBLE
                                    tv_num_time_str.text = "每周"
                                    et_num_time.hint = "每周几可用，范围1-7，例如：周五就填5"
                                }
                                3 -> {//每月
                                    ll_day_time.visibility = View.GONE
                                    ll_num_time.visibility = View.VISIBLE
                                    tv_num_time_str.text = "每月"
                                    et_num_time.hint = "每月几号可用，范围1-31"
                                }
                                4 -> {//固定时间
                                    ll_day_time.visibility = View.GONE
                                    ll_num_time.visibility = View.GONE
                                }
                                5 -> {//固定天数
                                    ll_day_time.visibility = View.GONE
                                    ll_num_time.visibility = View.VISIBLE

                                    tv_num_time_str.setText("固定天数")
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
                .setTextColorCenter(getResources().getColor(R.color.pickerview_center_text_color))
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(getResources().getColor(R.color.pickerview_divider_color))
                .build<Any>()
        // Options are given as a single level, so only options1 matters in the listener.
        pvOptions.setPicker(optionsItems)
        pvOptions.show()
    }

    private fun limitEdit(count: Int) {
        // The watcher's count in afterTextChanged is limitEdit's parameter, because only the other
        // two callbacks declare their own count.
        et_remark.addTextChangedListener(object : TextWatcher {
            private var wordNum: CharSequence? = null //记录输入的内容

            private var selectionStart = 0

            private var selectionEnd = 0

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                //s 变化前的内容  start 被改变的文字的起始位置(就是第几个字符)  count被改变了多少个字符  after改变后的文字数量

            }

            /**
             * s 变化后的所有内容  start 被改变的文字的起始位置(就是第几个字符)  before改变前的文字数量 count改变后的文字数量
             */
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Keeps the latest text so afterTextChanged can measure it without reading the
                // view again.
                wordNum = s
            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable) {
                // The counter can briefly show a value over the limit. The setText below runs the
                // watcher again, which then writes the trimmed length.
                tv_limit.setText(s.length.toString() + "/" + count)
                selectionStart = et_remark.getSelectionStart()
                selectionEnd = et_remark.getSelectionEnd()
                // Example with a limit of 200: a 201st character typed at the cursor makes the
                // length 201, so the branch runs.
                if (wordNum!!.length > count) {
                    // Removes the character just before the cursor up to the selection end, which
                    // takes out the newest input rather than the last character of the text.
                    s.delete(selectionStart - 1, selectionEnd)
                    val tempSelection = selectionEnd
                    // Writing the trimmed text back moves the cursor, so the saved selection end
                    // is restored on the next line.
                    et_remark.setText(s)
                    et_remark.setSelection(tempSelection) //恢复光标位置
                }
            }
        })
    }

}
