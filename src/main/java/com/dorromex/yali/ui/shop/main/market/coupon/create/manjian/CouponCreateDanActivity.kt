/*
 * Builds a coupon from a form and sends it through CouponCreateDanPresenter.couponAdd; on success
 * the presenter calls onCouponAddSuccess, otherwise onFail. Option pickers set the type ids and
 * switch which time inputs are visible. Date pickers fill the validity range, and the goods or
 * category selection screens return their ids through onActivityResult. initView attaches the
 * presenter and wires the listeners. initData fills the picker lists, whose order sets the
 * index-to-id mapping.
 */
package com.dorromex.yali.ui.shop.main.market.coupon.create.manjian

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
import kotlinx.android.synthetic.main.activity_coupon_create_dan.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@SuppressLint("Registered")
class CouponCreateDanActivity : BaseKActivity(), CouponCreateDanContract.View {


    /**
     * Sent as the coupon type on every submit; initView sets it to "1" again.
     */
    var coupon_type: String = "1"
    /**
     * Filled only from SelectGoodsActivity's "ids" result, and cids only from
     * SelectSortActivity's. Both are passed to couponAdd on every submit and stay empty unless the
     * matching screen returned data.
     */
    var items: String = ""
    var cids: String = ""
    /**
     * Submit writes only the slot that matches usetimeTypeId. The other slots keep what they held
     * before, which is empty unless an earlier submit wrote them.
     */
    var time_1: String = ""//每天有效时间
    var time_2: String = ""//每周星期
    var time_3: String = ""//每月日期
    var time_4: String = ""//固定时间
    var time_5: String = ""//固定天数
    /**
     * Holds epoch milliseconds as a decimal string until submit cuts it to seconds.
     */
    var l_start_date: String = ""
    var l_end_date: String = ""

    /**
     * Set to the picker index plus one, so only 1 or 2 can come from the picker. It decides which
     * selection screen ll_item opens.
     */
    private var userTypeId = 1//单品券指定类型 1商品 2分类
    private val userTypeBeans = arrayListOf<String>()
    /**
     * Not index plus one: the picker maps its three entries to 1, 3 and 4 by label.
     */
    private var memberTypeId = 1//单品券指定人群 1不限 3会员 4推广新人专用
    private val memberTypeBeans = arrayListOf<String>()
    /**
     * Stays 0 until the time-type picker is used, and submit refuses to run while it is 0.
     */
    private var usetimeTypeId = 0//单品券使用时间类型 1每天 2每周 3每月 4固定时间 5固定天数
    private val usetimeTypeBeans = arrayListOf<String>()
    /**
     * These request codes are compared again in onActivityResult to tell which screen answered.
     */
    var SelectGoodsRequestCode = 100
    var SelectSortRequestCode = 101
    /**
     * Created on first access; initView attaches the view before any listener can reach it.
     */
    val mPresenter: CouponCreateDanPresenter by lazy {
        CouponCreateDanPresenter(this)
    }

    override fun layoutId(): Int {
        return R.layout.activity_coupon_create_dan
    }

    override fun initView() {
        coupon_type = "1"

        tv_title.text = "满减优惠券"
        image_back.setOnClickListener {
            finish()
        }

        // Attaching here comes before any submit click, so couponAdd always has a view to call
        // back.
        mPresenter.attachView(this)
        // Both ends of the validity range default to now, in text and in milliseconds. The
        // separate Date() calls can differ by a few milliseconds.
        tv_start_date.text = getTime(Date())
        tv_end_date.text = getTime(Date())
        l_start_date = Date().time.toString()
        l_end_date = Date().time.toString()

        // The daily range defaults to the current hour and minute. Submit reads these texts back
        // for use-time type 1.
        tv_day_start_date.text = getTime2(Date())
        tv_day_end_date.text = getTime2(Date())

        // Caps the remark field at 200 characters and keeps tv_limit's counter current.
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
        // The check runs at click time, so changing the type picker afterwards changes which
        // screen opens.
        ll_item.setOnClickListener {
            if (userTypeId == 1) {
                startActivityForResult(Intent(mContext, SelectGoodsActivity::class.java), SelectGoodsRequestCode)
            } else {
                startActivityForResult(Intent(mContext, SelectSortActivity::class.java), SelectSortRequestCode)
            }
        }
        ll_submit.setOnClickListener {
            // Checks run in order and stop at the first empty field, showing that field's hint as
            // the message.
            if (et_name.text.isEmpty()) {
                showToast(et_name.hint.toString())
                return@setOnClickListener
            }
            if (et_amount.text.isEmpty()) {
                showToast(et_amount.hint.toString())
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
            // With no time type chosen, the picker row's current text is shown as the message.
            if (usetimeTypeId == 0) {
                showToast(tv_usetimeType.text.toString())
                return@setOnClickListener
            }
            if (et_remark.text.isEmpty()) {
                showToast(et_remark.hint.toString())
                return@setOnClickListener
            }
            when (usetimeTypeId) {
                1 -> {
                    time_1 = tv_day_start_date.text.toString() +  "," + tv_day_end_date.text.toString()
                }
                2 -> {
                    if (et_num_time.text.isEmpty()) {
                        showToast(et_num_time.hint.toString())
                        return@setOnClickListener
                    }

                    // Non-numeric input becomes 0 through toIntOrNull ?: 0 and fails the range
                    // check. For example, "5" is stored in time_2, while "8" or "x" shows the
                    // range message and stops.
                    if ((et_num_time.text.toString().toIntOrNull() ?: 0) <= 7 && (et_num_time.text.toString().toIntOrNull() ?: 0) >= 1) {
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

                    // Same pattern with the range 1 to 31 for use-time type 3.
                    if ((et_num_time.text.toString().toIntOrNull() ?: 0) <= 31 && (et_num_time.text.toString().toIntOrNull() ?: 0) >= 1) {
                        time_3 = et_num_time.text.toString()
                    } else {
                        showToast("范围1-31")
                        return@setOnClickListener
                    }
                }
                4 -> {
                    // Takes the range while it is still in milliseconds, because the cut to
                    // seconds happens only after this when block.
                    time_4 = l_start_date +  "," + l_end_date
                }
                5 -> {
                    if (et_num_time.text.isEmpty()) {
                        showToast(et_num_time.hint.toString())
                        return@setOnClickListener
                    }
                    // Same pattern with the range 1 to 365 for use-time type 5.
                    if ((et_num_time.text.toString().toIntOrNull() ?: 0) <= 365 && (et_num_time.text.toString().toIntOrNull() ?: 0) >= 1) {
                        time_5 = et_num_time.text.toString()
                    } else {
                        showToast("范围1-365")
                        return@setOnClickListener
                    }
                }
            }
            // 毫秒时间戳转为秒
            if (l_start_date.length != 10) {
                // Dropping the last three characters turns a 13-digit millisecond string into
                // 10-digit seconds, so "1234567890123" becomes "1234567890". The length check
                // keeps a repeated submit from cutting an already-cut value again.
                l_start_date = l_start_date.substring(0, l_start_date.length - 3)
            }
            if (l_end_date.length != 10) {
                l_end_date = l_end_date.substring(0, l_end_date.length - 3)
            }
            // Arguments are positional and must match couponAdd's parameter order. Two slots
            // receive a literal empty string.
            mPresenter.couponAdd(
                    "",
                    et_name.text.toString(),
                    coupon_type,
                    userTypeId.toString(),
                    items,
                    cids,
                    et_amount.text.toString(),
                    "",
                    et_norm.text.toString(),
                    et_num.text.toString(),
                    l_start_date,
                    l_end_date,
                    et_remark.text.toString(),
                    usetimeTypeId.toString(),
                    time_1,
                    time_2,
                    time_3,
                    time_4,
                    time_5,
                    memberTypeId.toString(),
                    et_use_num.text.toString()
            )
        }
    }

    override fun initData() {
        // Adding order sets the index each picker reports. For example, index 0 here becomes
        // userTypeId 1 and index 1 becomes 2.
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
     * Shows the presenter's message, then closes the form.
     */
    override fun onCouponAddSuccess(info: String) {
        showToast(info)
        finish()
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    /**
     * Only resultCode 0 with non-null data is used. "names" is shown in tv_item and "ids" is
     * stored in items or cids, depending on the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SelectGoodsRequestCode) {
            if (resultCode == 0) {
                if (data != null) {
                    tv_item.text = data.getStringExtra("names")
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

    //根据id设置不同的日期
    private fun showTimeDialog(textView: TextView, type: Int, title: String) {
        //时间选择器
        val selectedDate = Calendar.getInstance()
        // Calendar months are zero-based, so the range runs from 1900-01-01 to 2050-12-31;
        // selection starts at now.
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        startDate.set(1900, 0, 1)
        endDate.set(2050, 11, 31)
        //时间选择器
        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, _ ->
            textView.text = getTime(date)
            // Type 1 stores the start and type 2 the end. Any other type would only change the
            // label text.
            if (type == 1) {
                l_start_date = date.time.toString()
            } else if (type == 2) {
                l_end_date = date.time.toString()
            }
        })
                .setDecorView(activity_rootview)
                .setType(booleanArrayOf(true, true, true, true, true, false))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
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
        // The dialog is built afresh on each click, so it always opens on the current time, not
        // the last choice.
        pvTime.show()
    }


    /**
     * Formats as year-month-day hour:minute for display only. The stored value is the millisecond
     * string set by the caller.
     */
    private fun getTime(date: Date): String {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.time)
        @SuppressLint("SimpleDateFormat") val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        return format.format(date)
    }


    //根据id设置不同的日期
    private fun showTimeDialog2(textView: TextView, title: String) {
        //时间选择器
        val selectedDate = Calendar.getInstance()
        // Same range setup as showTimeDialog, but only hours and minutes are shown, and the choice
        // is kept only as label text.
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        startDate.set(1900, 0, 1)
        endDate.set(2050, 11, 31)
        //时间选择器
        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, _ ->
            textView.text = getTime2(date)
        })
                .setDecorView(activity_rootview)
                .setType(booleanArrayOf(false, false, false, true, true, false))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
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
        // Submit later reads the label text back to build time_1.
        pvTime.show()
    }

    /**
     * Gives only hour and minute, the form submit sends in time_1 as "start,end".
     */
    private fun getTime2(date: Date): String {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.time)
        @SuppressLint("SimpleDateFormat") val format = SimpleDateFormat("HH:mm")
        return format.format(date)
    }

    /**
     * Shows a one-level list. The type argument chooses which id field and which dependent views
     * the chosen index updates.
     */
    private fun initCustomOptionPicker(
            textView: TextView,
            type: Int,
            title: String,
            optionsItems: List<*>
    ) {
        val pvCustomOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, options3, v ->
            when (type) {
                1 -> {
                    // Switching the type resets the item label but does not clear items or cids
                    // from an earlier selection.
                    userTypeId = options1 + 1
                    val tx = userTypeBeans[options1]
                    textView.text = tx
                    if (userTypeId == 1) {
                        tv_item_str.text = "选择指定商品"
                        tv_item.text = "默认指定所有商品"
                    } else {
                        tv_item_str.text = "选择指定分类"
                        tv_item.text = "默认指定所有分类"
                    }
                }
                2 -> {
                    // This first value is overwritten by the label match below. For example, index
                    // 1 gives 2 here, and then its label sets 3.
                    memberTypeId = options1 + 1
                    val tx = memberTypeBeans[options1]
                    textView.text = tx
                    when (tx) {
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
                    // Type 1 shows the daily time range. Types 2, 3 and 5 share et_num_time with
                    // their own hint. Type 4 hides both and relies on the validity range dates.
                    usetimeTypeId = options1 + 1
                    val tx = usetimeTypeBeans[options1]
                    textView.text = tx
                    when (usetimeTypeId) {
                        1 -> {
                            ll_day_time.visibility = View.VISIBLE
                            ll_num_time.visibility = View.GONE
                        }
                        2 -> {
                            ll_day_time.visibility = View.GONE
                            ll_num_time.visibility = View.VISIBLE
                            tv_num_time_str.text = "每周"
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
        // The list is bound after build, and the selection callback indexes the same list the
        // caller passed in.
        pvCustomOptions.setPicker(optionsItems) //一级选择器
        pvCustomOptions.show()
    }

    @SuppressLint("SetTextI18n")
    private fun limitEdit(maxCount: Int) {
        et_remark.addTextChangedListener(object : TextWatcher {
            // Holds the latest text seen in onTextChanged, which afterTextChanged reads to test
            // the limit.
            private var wordNum: CharSequence? = null//记录输入的内容
            private var selectionStart: Int = 0
            private var selectionEnd: Int = 0
            override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                wordNum = s//实时记录输入的内容
            }

            override fun afterTextChanged(s: Editable) {
                // The counter is written before any trimming; the setText below fires this watcher
                // again and rewrites it.
                tv_limit.text = "" + s.length + "/" + maxCount
                selectionStart = et_remark.selectionStart
                selectionEnd = et_remark.selectionEnd
                // The !! relies on onTextChanged having run before afterTextChanged for the same
                // edit.
                if (wordNum!!.length > maxCount) {
                    //删除多余输入的字（不会显示出来）
                    s.delete(selectionStart - 1, selectionEnd)
                    // Saved first because setText moves the cursor, and setSelection then puts it
                    // back.
                    val tempSelection = selectionEnd
                    et_remark.setText(s)
                    et_remark.setSelection(tempSelection)//恢复光标位置
                }
            }
        })
    }
}
