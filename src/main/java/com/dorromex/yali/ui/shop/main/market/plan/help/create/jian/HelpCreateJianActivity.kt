/*
 * Screen for creating an assist campaign: it collects text fields, a start and end time, a prize
 * chosen on another screen, and a poster plus an optional advert image, then validates everything
 * and sends it through the presenter's addZhuli. initView attaches the presenter and wires every
 * listener, so it must run before any click. An image pick goes from showPhotoDialog through the
 * picture selector into onActivityResult, which shows a preview and starts the upload. The
 * presenter then calls back getUploadPictureSuccess with the uploaded value. Times are kept as
 * millisecond strings in shared fields until submit cuts them to seconds.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help.create.jian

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

import com.bigkoo.pickerview.builder.TimePickerBuilder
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

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class HelpCreateJianActivity : BaseKActivity(), HelpCreateJianContract.View {

    /**
     * Request code for the prize screen. onActivityResult checks it separately from
     * PictureConfig.CHOOSE_REQUEST, so the two codes must stay distinct.
     */
    var SelectPrizeRequestCode = 100
    /**
     * Created on first access, which happens in initView through attachView.
     */
    val mPresenter: HelpCreateJianPresenter by lazy { HelpCreateJianPresenter(this) }

    /**
     * uploadImgType 1 stores the result as the poster (images). Any other value stores it as the
     * advert (adv).
     */
    override fun getUploadPictureSuccess(info: String) {
        if(uploadImgType == 1) {
            images = info
        }else{
            adv = info
        }
    }

    /**
     * Campaign switch: 0 or 1, toggled by iv_status and sent to addZhuli as the string "0" or "1".
     */
    var status = 0

    // 1海报  2 广告
    var imgType = 1

    // Slot of the image whose upload was last started
    private var uploadImgType = 1

    /**
     * Poster value returned by the upload callback. It stays empty until that callback arrives,
     * and submit is refused while it is empty.
     */
    var images = ""

    /**
     * Advert value from the upload callback. It is optional and is sent as is, even when empty.
     */
    var adv = ""

    /**
     * Fixed to "2" in initView and passed straight to addZhuli.
     */
    var pageType = ""

    /**
     * A successful create shows the message and closes the screen.
     */
    override fun onAddZhuliSuccess(info: String) {
        showToast(info)
        finish()
    }


    override fun initView() {
        pageType = "2"
        val titleContent = findViewById<TextView>(R.id.tv_title)
        titleContent.text = "新增减免助力活动"
        findViewById<ImageView>(R.id.image_back).setOnClickListener { finish() }
        mPresenter.attachView(this)
        limitEdit(200)

        val tv_start_date = findViewById<TextView>(R.id.tv_start_date)
        // Both times start at the current moment. The fields hold 13-digit millisecond strings
        // until submit trims them.
        tv_start_date.text = getTime(Date())
        val tv_end_date = findViewById<TextView>(R.id.tv_end_date)
        tv_end_date.text = getTime(Date())
        l_start_date = Date().time.toString()
        l_end_date = Date().time.toString()

        //设置开始时间
        findViewById<LinearLayout>(R.id.ll_start_date).setOnClickListener {
            val tv_start_date = findViewById<TextView>(R.id.tv_start_date)
            showTimeDialog(tv_start_date, 1, "请选择开始时间")
        }

        //设置结束时间
        findViewById<LinearLayout>(R.id.ll_end_date).setOnClickListener {
            val tvEndDate = findViewById<TextView>(R.id.tv_end_date)
            showTimeDialog(tvEndDate, 2, "请选择结束时间")
        }

        // 选择奖品
        findViewById<LinearLayout>(R.id.ll_prize_name).setOnClickListener {
            val intent = Intent()
            intent.setClass(mContext, SelectPrizeActivity()::class.java)
            startActivityForResult(intent, SelectPrizeRequestCode)
        }

        //设置状态
        findViewById<ImageView>(R.id.iv_status).setOnClickListener {
            // Flips status between 0 and 1 and swaps the icon to match, so the icon always
            // reflects the value that will be sent.
            if (status == 0) {
                status = 1
                findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.but_guanb_s)
            } else {
                status = 0
                findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.but_guanb_n)
            }
        }

        // 图片上传海报
        findViewById<LinearLayout>(R.id.ll_image).setOnClickListener {
            // imgType is set before the dialog opens because onActivityResult reads it to decide
            // which preview and slot the picked image belongs to.
            imgType = 1
            showPhotoDialog()
        }

        // 图片上传海报
        findViewById<ImageView>(R.id.iv_image).setOnClickListener {
            imgType = 1
            showPhotoDialog()
        }

        // 图片上传广告
        findViewById<LinearLayout>(R.id.ll_adv).setOnClickListener {
            imgType = 2
            showPhotoDialog()
        }

        // 提交任务
        findViewById<LinearLayout>(R.id.ll_submit).setOnClickListener {

            // Checks run in order and stop at the first empty field, whose hint text serves as the
            // error message.
            if (findViewById<EditText>(R.id.et_name).text.isEmpty()) {
                showToast(findViewById<EditText>(R.id.et_name).hint.toString())
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.et_discount).text.isEmpty()) {
                showToast(findViewById<EditText>(R.id.et_discount).hint.toString())
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.et_max_discount).text.isEmpty()) {
                showToast(findViewById<EditText>(R.id.et_max_discount).hint.toString())
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.et_num).text.isEmpty()) {
                showToast(findViewById<EditText>(R.id.et_num).hint.toString())
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.et_remark).text.isEmpty()) {
                showToast(findViewById<EditText>(R.id.et_remark).hint.toString())
                return@setOnClickListener
            }

            // item_id stays empty until the prize screen returns a result.
            if (item_id.isEmpty()) {
                showToast(findViewById<TextView>(R.id.tv_prize_name).hint.toString())
                return@setOnClickListener
            }

            // images is filled only by the upload callback, so a poster that was picked but is
            // still uploading also fails this check.
            if (images.isEmpty()) {
                showToast("请上传活动海报")
                return@setOnClickListener
            }
            // Turns milliseconds into seconds by dropping the last three digits, e.g.
            // "1234567890123" becomes "1234567890". The field is overwritten, so if submit is
            // pressed again the value already has 10 characters and is left alone.
            if (l_start_date.length != 10)
                l_start_date = l_start_date.substring(0, l_start_date.length - 3)
            if (l_end_date.length != 10)
                l_end_date = l_end_date.substring(0, l_end_date.length - 3)
            // Arguments are positional: name, prize id, trimmed count, start, end, remark, status,
            // pageType, three empty strings, discount, max discount, poster, advert, tagline.
            mPresenter.addZhuli(findViewById<EditText>(R.id.et_name).text.toString(),
                    item_id, findViewById<EditText>(R.id.et_num).text.toString().trim(),
                    l_start_date, l_end_date,
                    findViewById<EditText>(R.id.et_remark).text.toString(), status.toString(),
                    pageType, "", "", "",
                    findViewById<EditText>(R.id.et_discount).text.toString(),
                    findViewById<EditText>(R.id.et_max_discount).text.toString(),
                    images,adv,findViewById<EditText>(R.id.et_tagline).text.toString()
            )
        }
    }

    override fun initData() {
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun layoutId(): Int {
        return R.layout.activity_help_create_mian
    }

    /**
     * 上传图片
     */
    private fun showPhotoDialog() {
        // Position 0 opens the camera and position 1 opens the gallery. Cancel only closes the
        // dialog.
        val items = arrayOf("拍摄", "从手机相册选择")
        CircleDialog.Builder(this)
                .configDialog(object : ConfigDialog() {
                    override fun onConfig(params: DialogParams) {
                        params.animStyle = R.style.dialogWindowAnim
                    }
                })
                .setItems(items, AdapterView.OnItemClickListener { parent, view, position, id ->
                    if (position == 0) {
                        takePic()
                    } else if (position == 1) {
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

    /**
     * Picks one compressed image from the gallery without cropping. The result comes back under
     * PictureConfig.CHOOSE_REQUEST.
     */
    private fun selectImage() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .selectionMode(PictureConfig.SINGLE)
                .imageSpanCount(3)
                .isCamera(false)
                .enableCrop(false)
                .circleDimmedLayer(true)
                .compress(true)
                .cropCompressQuality(60)
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * Uses the same request code as the gallery, so onActivityResult handles camera shots and
     * gallery picks the same way.
     */
    private fun takePic() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .enableCrop(false)
                .circleDimmedLayer(true)
                .compress(true)
                .cropCompressQuality(60)
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * Compressed file path of the most recent pick. It is the input to the upload.
     */
    private var mAlbumPath: String = ""
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // The picture branch checks only that an intent exists, not resultCode. Only the first
        // selected item is used.
        if (intent != null && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片、视频、音频选择结果回调
            val selectList = PictureSelector.obtainMultipleResult(intent)
            if (selectList.size > 0) {
                mAlbumPath = selectList[0].compressPath
                if (imgType == 1) {
                    findViewById<LinearLayout>(R.id.ll_image).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_image).visibility = View.VISIBLE
                    ImageLoader.loadImageLocal(this, findViewById<ImageView>(R.id.iv_image), mAlbumPath)
                } else {
                    findViewById<LinearLayout>(R.id.ll_adv).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_adv).visibility = View.VISIBLE
                    ImageLoader.loadImageLocal(this, findViewById<ImageView>(R.id.iv_adv), mAlbumPath)
                }
                // The uploaded result comes back through getUploadPictureSuccess, which picks
                // poster or advert by the slot recorded here when the upload starts.
                uploadImgType = imgType
                mPresenter.uploadPicture(mAlbumPath)
            }
        }
        // A prize is accepted only with result code 0 and an intent. The extras "names" and
        // "prizeid" fill the label and item_id.
        if (requestCode == SelectPrizeRequestCode && resultCode == 0 && intent != null) {   //选择奖品返回
            findViewById<TextView>(R.id.tv_prize_name).text = intent.getStringExtra("names")
            item_id = intent.getStringExtra("prizeid")
        }
    }

    /**
     * Millisecond strings from initView or the time picker. Submit shortens them to seconds in
     * place.
     */
    var l_start_date = ""
    var l_end_date = ""
    var item_id = ""
    /**
     * 展示时间选择器
     */
    private fun showTimeDialog(textView: TextView, type: Int, title: String) {
        // The picker always opens at the current time, not at the value chosen before. Calendar
        // months are zero-based, so 0 and 11 are the first and last months of the allowed range.
        val selectedDate = Calendar.getInstance()//系统当前时间
        val startDate = Calendar.getInstance()
        startDate.set(1900, 0, 1)
        val endDate = Calendar.getInstance()
        endDate.set(2050, 11, 31)
        // The chosen time always updates the label. Type 1 stores it as the start and type 2 as
        // the end; any other type changes only the text.
        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            textView.text = getTime(date)
            when (type) {
                1 -> {
                    l_start_date = date.time.toString()
                }
                2 -> {
                    l_end_date = date.time.toString()
                }
            }
        })
                .setDecorView(findViewById(R.id.activity_rootview) as RelativeLayout)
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
                .setDate(selectedDate).build()
        pvTime.show()
    }

    /**
     * 将时间格式化为 yyyy-MM-dd HH:mm
     */
    private fun getTime(date: Date): String {
        Log.d("getTime()", "choice date millis: " + date.time)
        // Formats with the default locale and time zone into the pattern shown, e.g. "yyyy-MM-dd
        // HH:mm".
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        return format.format(date)
    }

    /**
     * Adds a live character counter and a length cap to et_remark; initView uses a cap of 200.
     */
    private fun limitEdit(defaultWordNum: Int) {
        findViewById<EditText>(R.id.et_remark).addTextChangedListener(object : TextWatcher {
            private var wordNum: CharSequence? = null//记录输入的内容
            private var selectionStart: Int = 0
            private var selectionEnd: Int = 0
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Keeps the latest text so afterTextChanged can compare its length with the cap.
                wordNum = s//实时记录输入的内容
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable) {
                // Updates the counter on every change, e.g. "57/200".
                findViewById<TextView>(R.id.tv_limit).text = s.length.toString() + "/" + defaultWordNum
                selectionStart = findViewById<EditText>(R.id.et_remark)!!.selectionStart
                selectionEnd = findViewById<EditText>(R.id.et_remark)!!.selectionEnd
                // When the text goes over the cap, it deletes from one character before the cursor
                // up to the selection end and writes the buffer back. For example, typing a 201st
                // character at the end deletes the range 200 to 201. setText runs this watcher
                // again with the shorter text, and that pass does nothing because the text is no
                // longer over the cap.
                if (wordNum!!.length > defaultWordNum) {
                    s.delete(selectionStart - 1, selectionEnd)
                    val tempSelection = selectionEnd
                    findViewById<EditText>(R.id.et_remark)!!.setText(s)
                    findViewById<EditText>(R.id.et_remark)!!.setSelection(tempSelection)
                }
            }
        })
    }

}
