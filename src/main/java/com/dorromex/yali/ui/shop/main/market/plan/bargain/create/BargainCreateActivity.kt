/*
 * Runs a form for creating a bargain campaign and sends it through BargainCreatePresenter.
 * Campaign fields, a prize picked in SelectPrizeActivity, start and end times, an on/off status
 * and a price type are collected in the activity's views and fields. Images go from
 * showPhotoDialog to the camera or gallery, then to onActivityResult, which shows a local preview
 * and calls uploadPicture; getUploadPictureSuccess then stores the returned string as the poster
 * or the advert image. On submit the fields are checked in a fixed order, the times are cut to ten
 * digits, and addKanjia is called; onAddKanjiaSuccess shows a toast and closes, and onFail only
 * shows a toast.
 */
package com.dorromex.yali.ui.shop.main.market.plan.bargain.create

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.content.Intent

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.ui.shop.main.market.plan.vote.create.selectgoods.SelectPrizeActivity
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.utilcode.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.callback.ConfigDialog
import com.mylhyl.circledialog.params.ButtonParams
import com.mylhyl.circledialog.params.DialogParams

import kotlinx.android.synthetic.main.activity_bargain_create.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class BargainCreateActivity : BaseKActivity(), BargainCreateContract.View {

    /**
     * Campaign switch sent as "0" or "1"; the status icon click flips it and swaps the icon to
     * match.
     */
    var status = 0
    /**
     * Which image the next pick is for: 1 means the poster (images) and 2 means the advert (adv);
     * each click handler sets it before opening the photo dialog.
     */
    var imgType = 1
    /**
     * Holds the upload result for the poster; submit stays blocked while it is empty, but adv may
     * stay empty.
     */
    var images = ""
    var adv = ""
    private val priceTypes = ArrayList<String>()
    /**
     * Sent as the price type, 1 or 2; it starts at 1, so the price field is required until the
     * picker changes it.
     */
    var priceTypeId = 1
    /**
     * Start and end times as epoch-millisecond strings until submit cuts them to ten digits.
     */
    var l_start_date = ""
    var l_end_date = ""
    /**
     * Id of the chosen prize; it stays empty until SelectPrizeActivity returns one, and submit is
     * blocked while it is empty.
     */
    var item_id = ""
    var SelectPrizeRequestCode = 100

    /**
     * Built on first use and bound to this view in initView before any click can reach it.
     */
    val mPresenter: BargainCreatePresenter by lazy {
        BargainCreatePresenter(this@BargainCreateActivity)
    }

    override fun getUploadPictureSuccess(info: String) {
        // The upload result is stored by the imgType recorded when the upload started.
        if (uploadImgType == 1) {
            this.images = info
        } else {
            this.adv = info
        }
    }

    override fun onAddKanjiaSuccess(info: String) {
        showToast(info)
        finish()
    }

    override fun layoutId(): Int {
        return R.layout.activity_bargain_create
    }

    override fun initView() {
        tv_title.text = "新增砍价活动"

        image_back.setOnClickListener {
            finish()
        }

        // Attached before the first presenter call, because every upload or submit depends on the
        // view being attached.
        mPresenter.attachView(this)

        limitEdit(200)

        // Both times default to now, so the form can be submitted without opening either picker;
        // each Date() is a separate call, so the values can differ by a few milliseconds.
        tv_start_date.text = getTime(Date())
        tv_end_date.text = getTime(Date())
        l_start_date = Date().time.toString()
        l_end_date = Date().time.toString()

        ll_start_date.setOnClickListener {
            showTimeDialog(tv_start_date, 1, "请选择开始时间")
        }
        ll_end_date.setOnClickListener {
            showTimeDialog(tv_end_date, 2, "请选择结束时间")
        }
        ll_prize_name.setOnClickListener {
            val intent = Intent()
            intent.setClass(mContext, SelectPrizeActivity::class.java)
            startActivityForResult(intent, SelectPrizeRequestCode)
        }
        iv_status.setOnClickListener {
            if (status == 0) {
                status = 1
                iv_status.setImageResource(R.mipmap.but_guanb_s)
            } else {
                status = 0
                iv_status.setImageResource(R.mipmap.but_guanb_n)
            }
        }

        ll_image.setOnClickListener {
            imgType = 1
            showPhotoDialog()
        }
        iv_image.setOnClickListener {
            imgType = 1
            showPhotoDialog()
        }
        ll_adv.setOnClickListener {
            imgType = 2
            showPhotoDialog()
        }
        tv_type.setOnClickListener {
            initCustomOptionPicker()
        }
        // The checks run in this order and stop at the first failure; most failures show the empty
        // field's own hint as the message.
        ll_submit.setOnClickListener {
            if (et_name.text.isEmpty()) {
                showToast(et_name.hint.toString())
                return@setOnClickListener
            }
            if (et_store_num.text.isEmpty()) {
                showToast(et_store_num.hint.toString())
                return@setOnClickListener
            }
            if (et_min_money.text.isEmpty()) {
                showToast(et_min_money.hint.toString())
                return@setOnClickListener
            }
            if (et_max_money.text.isEmpty()) {
                showToast(et_max_money.hint.toString())
                return@setOnClickListener
            }
            if (et_remark.text.isEmpty()) {
                showToast(et_remark.hint.toString())
                return@setOnClickListener
            }
            if (this@BargainCreateActivity.item_id.isEmpty()) {
                showToast(tv_prize_name.hint.toString())
                return@setOnClickListener
            }
            if (this.images.isEmpty()) {
                showToast("请上传活动海报")
                return@setOnClickListener
            }
            // The price field is required only for priceTypeId 1; for type 2 its text is still
            // sent, even when empty.
            if (this@BargainCreateActivity.priceTypeId == 1) {
                if (et_money.text.toString().isEmpty()) {
                    showToast(et_money.hint.toString())
                    return@setOnClickListener
                }
            }

            // A 13-digit millisecond string loses its last three digits and becomes 10-digit
            // seconds, so 1234567890123 gives 1234567890. The length check keeps a value that a
            // failed earlier submit already cut from being cut again.
            if (l_start_date.length != 10) {
                l_start_date = l_start_date.substring(0, l_start_date.length - 3)
            }
            if (l_end_date.length != 10) {
                l_end_date = l_end_date.substring(0, l_end_date.length - 3)
            }

            mPresenter.addKanjia(
                et_name.text.toString(),
                this@BargainCreateActivity.item_id,
                et_store_num.text.toString(),
                et_min_money.text.toString(),
                et_max_money.text.toString(),
                l_start_date,
                l_end_date,
                et_remark.text.toString(),
                status.toString(),
                priceTypeId.toString(),
                et_money.text.toString(),
                this.images,
                this.adv,
                et_tagline.text.toString()
            )
        }
    }

    /**
     * The order of these entries fixes the priceTypeId values 1 and 2 used on submit.
     */
    override fun initData() {
        priceTypes.add("固定价格")
        priceTypes.add("无固定价格")
    }

    private fun initCustomOptionPicker() {//条件选择器初始化
        // options1 indexes priceTypes, which initData fills, so the list must be filled before the
        // picker opens.
        val pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
            val tx = priceTypes[options1]
            tv_type.text = tx
            // The picker index is zero-based while priceTypeId starts at 1: index 0 ("固定价格") gives 1,
            // index 1 gives 2. Only priceTypeId 1 shows the price rows.
            priceTypeId = options1 + 1
            if (priceTypeId == 1) {
                ll_money.visibility = View.VISIBLE
                ll_money_view.visibility = View.VISIBLE
            } else {
                ll_money.visibility = View.GONE
                ll_money_view.visibility = View.GONE
            }
        })
            .setTitleText("请选择活动类型")
            .setTitleSize(15)
            .setTitleColor(resources.getColor(R.color.pickerview_title_text_color))
            .setCancelText("取消")
            .setCancelColor(resources.getColor(R.color.pickerview_cancel_text_color))
            .setSubmitText("确定")
            .setSubmitColor(resources.getColor(R.color.pickerview_submit_text_color))
            .setContentTextSize(15)
            .setTextColorCenter(resources.getColor(R.color.pickerview_center_text_color))
            .setLineSpacingMultiplier(1.8f)//item间距
            .setDividerColor(resources.getColor(R.color.pickerview_divider_color))
            .build<String>()
        pvOptions.setPicker(priceTypes)
        pvOptions.show()
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A cancelled pick can return no intent, and both branches below need its extras.
        if (intent == null) {
            return
        }
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            var selectMedias = PictureSelector.obtainMultipleResult(intent)
            // compressPath is read because both pickers ask for compression; only the first item
            // counts, since single selection is requested.
            if (selectMedias.size > 0) {
                mAlbumPath = selectMedias[0].compressPath

                if (imgType == 1) {
                    ll_image.visibility = View.GONE
                    iv_image.visibility = View.VISIBLE
                    ImageLoader.loadImageLocal(this@BargainCreateActivity, iv_image, mAlbumPath)
                } else {
                    ll_adv.visibility = View.GONE
                    iv_adv.visibility = View.VISIBLE
                    ImageLoader.loadImageLocal(this@BargainCreateActivity, iv_adv, mAlbumPath)
                }

                // imgType is copied here because the user may open another pick before the upload
                // answers; getUploadPictureSuccess reads this copy.
                uploadImgType = imgType
                mPresenter.uploadPicture(mAlbumPath)
            }
        }

        //选择奖品
        if (requestCode == SelectPrizeRequestCode && resultCode == 0 && intent != null) {
            tv_prize_name.text = intent.getStringExtra("names")
            item_id = intent.getStringExtra("prizeid")
        }
    }

    private fun showTimeDialog(textView: TextView, type: Int, title: String) {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()

        // Calendar months count from zero, so month 0 is the first month and 11 is the last, which
        // makes the range run from the first day of one year to the last day of the other.
        startDate.set(1900, 0, 1)
        endDate.set(2050, 11, 31)
        // The chosen time is stored by type: 1 writes l_start_date and 2 writes l_end_date. The
        // text view only gets the formatted text, so submit reads the millisecond fields and not
        // the labels.
        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, view ->
            textView.text = getTime(date)
            if (type == 1) {
                l_start_date = date.time.toString()
            } else if (type == 2) {
                l_end_date = date.time.toString()
            }
        })
            .setDecorView(activity_rootview as RelativeLayout)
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
            .setLineSpacingMultiplier(1.8f)//item间距
            .setDividerColor(resources.getColor(R.color.pickerview_divider_color))
            .setRangDate(startDate, endDate)
            .setDate(selectedDate)
            .build()
        pvTime.show()
    }

    /**
     * Uses the default locale and time zone of the device; the log line records the raw
     * milliseconds of each formatted date.
     */
    private fun getTime(date: Date): String {
        Log.d("getTime()", "choice date millis: " + date.time)
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        return format.format(date)
    }

    /**
     * Keeps et_remark at count characters and shows a counter such as "57/200".
     */
    private fun limitEdit(count: Int) {
        et_remark.addTextChangedListener(object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable) {
                /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制  */
                var editStart = 0
                var editEnd = 0
                // The counter is drawn from s before any trim, so for one pass it can show one
                // more than count.
                tv_limit.setText(s.length.toString() + "/" + count)
                editStart = et_remark.selectionStart
                editEnd = et_remark.selectionEnd
                // wordNum is the text that onTextChanged recorded just before this callback. If
                // typing the 201st character with the cursor at 201, the range 200 to 201 is
                // deleted, the text is set back, and the cursor is put back at 200.
                if (wordNum.length > count) {
                    s.delete(editStart - 1, editEnd)
                    val tempSelection = editStart - 1
                    // setText fires this watcher again, but by then the text is within the limit,
                    // so the branch does not run a second time.
                    et_remark.setText(s)
                    et_remark.setSelection(tempSelection)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                wordNum = s //实时记录输入的字数
            }
        })
    }

    /**
     * Shared between the two watcher callbacks: written in onTextChanged and read in
     * afterTextChanged.
     */
    private var wordNum: CharSequence = ""//记录输入的字数
    private var mAlbumPath: String = ""
    /**
     * Target of the upload that is running, read by getUploadPictureSuccess; it is separate from
     * imgType, which tracks the next pick.
     */
    private var uploadImgType = 1

    private fun showPhotoDialog() {
        val items = arrayOf("拍摄", "从手机相册选择")
        CircleDialog.Builder(this@BargainCreateActivity)
            .configDialog(object : ConfigDialog() {
                override fun onConfig(params: DialogParams) {
                    params.animStyle = R.style.dialogWindowAnim
                }
            })
            .setItems(items) { parent, view, position, id ->
                if (position == 0) {
                    takePic()
                } else if (position == 1) {
                    selectImage()
                }
            }
            .setNegative("取消", null)
            .configNegative(object : ConfigButton() {
                override fun onConfig(params: ButtonParams) {
                    params.textColor = Color.RED
                }
            })
            .show()
    }

    private fun selectImage() {
        // Single-image gallery selection with compression turned on, which fills the compressPath
        // that onActivityResult reads.
        PictureSelector.create(this@BargainCreateActivity)
                .openGallery(PictureMimeType.ofImage())//选择图片
                .theme(R.style.picture_white_style)
                .selectionMode(PictureConfig.SINGLE)// 单选
                .imageSpanCount(3)// 每行显示多少个
                .isCamera(false)// 不显示相机
                .enableCrop(false)// 是否裁剪
                .circleDimmedLayer(true)
                .compress(true)// 是否压缩
                .cropCompressQuality(60)// 压缩质量
                .forResult(PictureConfig.CHOOSE_REQUEST)

    }

    private fun takePic() {
        // Camera capture with the same compression settings as the gallery path, so both reach the
        // same handling in onActivityResult.
        PictureSelector.create(this@BargainCreateActivity)
                .openCamera(PictureMimeType.ofImage())//拍照
                .enableCrop(false)// 是否裁剪
                .circleDimmedLayer(true)
                .compress(true)// 是否压缩
                .cropCompressQuality(60)// 压缩
                .forResult(PictureConfig.CHOOSE_REQUEST)

    }
}
