/*
 * Collects the fields for a new membership card, uploads one picked image, and hands everything to
 * CardAddPresenter to save. initView wires the clicks. The card-type picker sets cardTypeIndex and
 * shows or hides the amount and count rows. The date picker fills the claim-deadline fields, and
 * the photo dialog sends camera or gallery results back through onActivityResult to the
 * presenter's upload. The submit handler checks the inputs in a fixed order, converts the
 * millisecond date strings to ten-digit second strings, maps the type index to a code and calls
 * cardsave; success closes the screen and failures only toast.
 */
package com.dorromex.yali.ui.shop.mine.memberset.cardset.add

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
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

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class CardAddActivity : BaseKActivity(),CardAddContract.View  {
    /**
     * Stores the returned string in images while imgType is 1, otherwise in adv, which the submit
     * check requires to be non-empty.
     */
    override fun getUploadPictureSuccess(info: String) {
        if(imgType==1){
            images=info
        }else{
            adv=info
        }
    }

    /**
     * Shows the returned message and closes the screen; nothing here resets the form, so it is
     * only meant to succeed once per screen.
     */
    override fun onCardSaveSuccess(info: String) {
        showToast(info)
        finish()
    }

    /**
     * Epoch milliseconds of the claim deadline, kept as a number so submit can compare it with the
     * clock.
     */
    var endend_date:Long=0
    var cardTypeIndex = 0
    var status = 0
    /**
     * The iv_adv click sets this to 2, and nothing in this class sets it back to 1.
     */
    var imgType = 1//1:头图    2:广告
    var images = ""
    var adv = ""
    private val cardTypes = arrayListOf<String>()
    /**
     * These hold epoch milliseconds as strings until submit trims them to seconds.
     */
    var l_start_date=""
    var l_end_date=""
    var l_endend_date=""
    var item_id = ""
    var SelectPrizeRequestCode = 100
    override fun initView() {
        val tv_title: TextView = findViewById(R.id.tv_title)
        tv_title.text="添加会员卡"
        findViewById<ImageView>(R.id.image_back).setOnClickListener { finish() }
        // The presenter is created lazily on this first access.
        mPresenter.attachView(this)//绑定注册的View
        // Limits the remark field to 200 characters and drives the tv_limit counter.
        limitEdit(200)
        val tv_endend_date = findViewById<TextView>(R.id.tv_endend_date)
        // All three dates default to the moment the screen opens; only the deadline can be changed
        // afterwards, through the type 3 picker.
        tv_endend_date.text = getTime(Date())
        endend_date=Date().time
        l_endend_date=endend_date.toString()
        l_start_date=Date().time.toString()
        l_end_date=Date().time.toString()
        findViewById<LinearLayout>(R.id.ll_endend_date).setOnClickListener { showTimeDialog(findViewById(R.id.tv_endend_date),3,"请选择领取截止时间") }
        findViewById<ImageView>(R.id.iv_adv).setOnClickListener {
            imgType = 2
            showPhotoDialog()
        }
        findViewById<LinearLayout>(R.id.ll_type).setOnClickListener { initCustomOptionPicker() }
        // The checks run in order, and the first one that fails shows its message and stops the
        // submit; an empty field shows its own hint text as the toast.
        findViewById<LinearLayout>(R.id.ll_submit).setOnClickListener {
            if(findViewById<EditText>(R.id.et_name).text.length==0){
                showToast(findViewById<EditText>(R.id.et_name).hint.toString())
                return@setOnClickListener
            }
            if(findViewById<EditText>(R.id.et_name).text.length==0){
                showToast(findViewById<EditText>(R.id.et_name).hint.toString())
                return@setOnClickListener
            }
            if(findViewById<EditText>(R.id.et_price).text.length==0){
                showToast(findViewById<EditText>(R.id.et_price).hint.toString())
                return@setOnClickListener
            }
            if(findViewById<EditText>(R.id.et_remark).text.length==0){
                showToast(findViewById<EditText>(R.id.et_remark).hint.toString())
                return@setOnClickListener
            }
            // adv is filled only by an upload result, so submit stays blocked until an image has
            // been uploaded.
            if(adv.isEmpty()){
                showToast("请上传会员卡图片")
                return@setOnClickListener
            }

            // The count field is required only for the limited-use type, index 1, which is the
            // only type that shows that row.
            if(cardTypeIndex==1) {
                if(findViewById<EditText>(R.id.et_num).text.toString().isEmpty()){
                    showToast(findViewById<EditText>(R.id.et_num).hint.toString())
                    return@setOnClickListener
                }
            }
            // The default deadline is the opening moment, which is at or before now, so in
            // practice the user must pick a later time to pass.
            if(endend_date<Date().time) {
                showToast("截止时间必须大于当前时间")
                return@setOnClickListener
            }

            // Dropping the last three characters turns milliseconds into seconds, for example
            // "1700000000123" into "1700000000". A string that is already ten long is left alone,
            // so a repeated submit after a failed save does not trim it again.
            if(l_endend_date.length!=10){
                l_endend_date = l_endend_date.substring(0,l_endend_date.length-3)
            }
            if(l_start_date.length!=10){
                l_start_date = l_start_date.substring(0,l_start_date.length-3)
            }
            if(l_end_date.length!=10){
                l_end_date = l_end_date.substring(0,l_end_date.length-3)
            }
            // The picker index maps to the code the save expects: 0 to "1", 1 to "3", 2 to "4".
            // Any other value falls back to "1".
            val typeName = when (cardTypeIndex) {
                0 -> "1"
                1 -> "3"
                2 -> "4"
                else ->"1"
            }

            val card_name = findViewById<EditText>(R.id.et_name).text.toString()
            val stored_value = findViewById<EditText>(R.id.et_price).text.toString()
            val standard_force = findViewById<EditText>(R.id.et_num).text.toString()
            val regist_price = findViewById<EditText>(R.id.tv_end_date_gu).text.toString()
            val remark = findViewById<EditText>(R.id.et_remark).text.toString()
            val day_price = findViewById<EditText>(R.id.et_amount).text.toString()
            // The dates go out as second strings, and adv is sent as the card image.
            mPresenter.cardsave(card_name,typeName,stored_value,standard_force,l_endend_date,l_start_date,regist_price,adv,remark,day_price)
    }
}
    /**
     * The order of this list fixes cardTypeIndex, the visible rows in the picker callback and the
     * typeName mapping on submit.
     */
    override fun initData() {
        cardTypes.add("固定额度储值卡")
        cardTypes.add("有限次卡")
        cardTypes.add("无限次卡")
    }
    //条件选择器
    private fun initCustomOptionPicker() {//条件选择器初始化
        //条件选择器
        val optionsPickerView = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
            //返回的分别是三个级别的选中位置
            val type = cardTypes[options1]
            // options1 is the chosen row, which indexes cardTypes directly because the picker has
            // a single level.
            findViewById<TextView>(R.id.tv_name).text=type
            cardTypeIndex = options1


            // Index 0 shows only the amount row, index 1 shows only the count row and index 2
            // hides both, each together with its divider view.
            if(cardTypeIndex==0){
                findViewById<LinearLayout>(R.id.ll_amount).visibility=View.VISIBLE
                findViewById<View>(R.id.view_amount).visibility=View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_num).visibility=View.GONE
                findViewById<View>(R.id.view_num).visibility=View.GONE
            }
            if(cardTypeIndex==1){
                findViewById<LinearLayout>(R.id.ll_num).visibility=View.VISIBLE
                findViewById<View>(R.id.view_num).visibility=View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_amount).visibility=View.GONE
                findViewById<View>(R.id.view_amount).visibility=View.GONE
            }
            if(cardTypeIndex==2){
                findViewById<LinearLayout>(R.id.ll_num).visibility=View.GONE
                findViewById<View>(R.id.view_num).visibility=View.GONE
                findViewById<LinearLayout>(R.id.ll_amount).visibility=View.GONE
                findViewById<View>(R.id.view_amount).visibility=View.GONE
            }
        })
                .setTitleText("请选择会员卡类型")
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
        // The picker is rebuilt on every tap, so it always opens on its default row rather than
        // the last choice.
        optionsPickerView.setPicker(cardTypes)
        optionsPickerView.show()
    }
    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    @SuppressLint("CheckResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both the camera and the gallery return with CHOOSE_REQUEST. A cancelled pick arrives
        // with null data and is ignored.
        if (data != null && requestCode == PictureConfig.CHOOSE_REQUEST) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            if (selectList.size > 0) {
                // compressPath is used because both pickers ask for compression.
                mAlbumPath = selectList[0].compressPath
                // Only the ad image gets a local preview; the upload runs in either case.
                if (imgType != 1) {
                    ImageLoader.loadImageLocal(this, findViewById<ImageView>(R.id.iv_adv), mAlbumPath)
                }
                mPresenter.uploadPicture(mAlbumPath)
            }
        }
    }

    //弹出日期时间选择器
    private fun showTimeDialog(textView: TextView,type:Int,title:String) {
        val selectedDate = Calendar.getInstance()//系统当前时间
        val startDate: Calendar = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // Calendar months are zero-based, so this range runs from January 1 1900 to December 31
        // 2050.
        startDate.set(1900, 0, 1)
        endDate.set(2050, 11, 31)
        // Writes the formatted time into the tapped TextView, then updates the date field chosen
        // by type. Type 3 sets both the numeric deadline and its string.
        val pvTime: TimePickerView = TimePickerBuilder(this, OnTimeSelectListener { date, v ->//选中事件回调
            textView.text = getTime(date)

            if(type==1){
                l_start_date= date.time.toString()
            }else if(type==2){
                l_end_date= date.time.toString()
            }else if(type==3){
                endend_date=date.time
                l_endend_date= date.time.toString()
            }
        })
                .setDecorView(findViewById<View>(R.id.activity_rootview) as RelativeLayout)
                .setType(booleanArrayOf(true, true, true, true, true, false))
                .setLabel("年", "月", "日", "时", "分", "秒") //默认设置为年月日时分秒
                .isCenterLabel(false)//是否只显示中间的label文字，false则每项item全部都带有label。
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
                .build();
        pvTime.show()
    }
    private fun getTime(date: Date): String {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime())
        // Minute precision matches the picker, which hides the seconds column.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        return format.format(date)
    }

    //限制字数
    private fun limitEdit(count:Int){
        // Over-limit input is cut back inside afterTextChanged.
        findViewById<EditText>(R.id.et_remark).addTextChangedListener(object : TextWatcher {
            // Holds the latest full text, which afterTextChanged measures against the limit.
            private var wordNum: CharSequence? = null//记录输入的字数
            private var selectionStart: Int = 0
            private var selectionEnd: Int = 0
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                wordNum = s
            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable) {
                // Here count is limitEdit's limit; the count parameter of onTextChanged shadows it
                // only inside that method.
                findViewById<TextView>(R.id.tv_limit).text=s.length.toString()+"/"+count

                selectionStart = findViewById<EditText>(R.id.et_remark).selectionStart
                selectionEnd = findViewById<EditText>(R.id.et_remark).selectionEnd
                // With a limit of 200, typing a 201st character at the end makes the counter read
                // 201/200. The delete then removes from one before the cursor to the cursor, and
                // setText fires this watcher again, which shows 200/200 and stops because the
                // length is no longer over the limit.
                if (wordNum!!.length > count) {
                    s.delete(selectionStart - 1, selectionEnd)
                    val tempSelection = selectionEnd
                    findViewById<EditText>(R.id.et_remark).setText(s)
                    findViewById<EditText>(R.id.et_remark).setSelection(tempSelection)
                }
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        })
    }
    /**
     * Path of the last picked image, passed to uploadPicture.
     */
    private var mAlbumPath = ""//相册路径
    //上传广告图和头图的类型
    @SuppressLint("SetTextI18n")
    private fun showPhotoDialog() {
        val items = arrayOf("拍摄", "从手机相册选择")
        CircleDialog.Builder(this).configDialog(object : ConfigDialog() {
                    override fun onConfig(params: DialogParams) {
                        params.animStyle = R.style.dialogWindowAnim
                    }
                })
                .setItems(items, AdapterView.OnItemClickListener { parent, view, position, id ->
                    if (position == 0) {
                        // Row 0 opens the camera and row 1 opens the gallery; the cancel button
                        // does nothing but close the dialog.
                        takePic()
                    } else if (position == 1){
                        selectImage()
                    }
                })
                .setNegative("取消", null)
                .configNegative(object : ConfigButton() {
                    override fun onConfig(params: ButtonParams) {
                        params.textColor = Color.RED
                    }
                })
                .show()
    }
    //选择单张图片
    private fun selectImage() {
        // Opens the gallery for a single compressed image without cropping.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .selectionMode(PictureConfig.SINGLE)// 单选
                .imageSpanCount(3)// 每行显示个数
                .isCamera(false)//是否显示拍摄按钮
                .enableCrop(false)// 是否裁剪
                .circleDimmedLayer(true)
                .compress(true)// 是否压缩
                .cropCompressQuality(60)// 裁剪压缩质量
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }
    /**
     * Opens the camera for one compressed photo without cropping.
     */
    private fun takePic(){
        // 进入相机
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .enableCrop(false)// 是否裁剪
                .circleDimmedLayer(true)
                .compress(true)// 是否压缩
                .cropCompressQuality(60)// 裁剪压缩质量
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }
    override fun layoutId(): Int {
        return R.layout.activity_card_add
        }
    /**
     * Built on first use, which happens in initView when attachView is called.
     */
    val mPresenter by lazy {CardAddPresenter(this)}
}
