/*
 * Builds a form for creating a "help-to-get-free" campaign and submits it through
 * HelpCreateMianPresenter, which reports back through the contract callbacks. initView wires every
 * control. Prize pickers, image pickers and the time dialog each write their choice into activity
 * fields such as item_id, images and l_start_date. The submit handler reads those fields, checks
 * them, turns them into level strings and second timestamps, then calls addZhuli. Images are
 * uploaded as soon as they are picked, and uploadImgType decides whether the returned value lands
 * in images or adv.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help.create.mian

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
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
import kotlinx.android.synthetic.main.activity_help_create_jian.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class HelpCreateMianActivity : BaseKActivity(), HelpCreateMianContract.View {
    /**
     * Created lazily on first use; initView attaches the view before any upload or submit can
     * reach the presenter.
     */
    val mPresenter by lazy { HelpCreateMianPresenter(this) }

    override fun layoutId() = R.layout.activity_help_create_jian

    override fun initView() {
        // Fixed at "1" here and sent as-is in the addZhuli call on submit.
        pageType = "1"

        tv_title.text = "新增助力免费拿活动"
        image_back.setOnClickListener {
            finish()
        }

        mPresenter.attachView(this)
        // Caps the remark field at 200 characters and keeps the tv_limit counter in sync.
        limitEdit(200)

        // 初始化时间数据
        tv_start_date.text=getTime( Date())
        // Both dates start at the current time, so submitting without opening the pickers sends an
        // empty-length campaign window.
        tv_end_date.text=getTime( Date())
        // Stored as millisecond strings; submit trims them to seconds.
        l_start_date=Date().time.toString()
        l_end_date=Date().time.toString()


        ll_start_date.setOnClickListener {
            // The type argument (1 or 2) tells the picker callback which timestamp field to
            // overwrite.
            showTimeDialog(tv_start_date,1,"请选择开始时间")
        }

        ll_end_date.setOnClickListener {
            showTimeDialog(tv_end_date,2,"请选择结束时间")
        }


        ll_prize_name.setOnClickListener {
            // 奖品列表
            goodType = 0
            startActivityForResult(Intent().setClass(mContext, SelectPrizeActivity().javaClass), SelectPrizeRequestCode)
        }
        ll_prize_name_1.setOnClickListener {
            // 奖品列表
            goodType = 1
            startActivityForResult(Intent().setClass(mContext, SelectPrizeActivity().javaClass), SelectPrizeRequestCode)
        }
        ll_prize_name_2.setOnClickListener {
            // 奖品列表
            goodType = 2
            startActivityForResult(Intent().setClass(mContext, SelectPrizeActivity().javaClass), SelectPrizeRequestCode)
        }

        // 状态
        iv_status.setOnClickListener {
            // Flips status between 0 and 1 and swaps the icon to match; the number is sent as a
            // string on submit.
            if (status == 0) {
                this@HelpCreateMianActivity.status = 1
                iv_status.setImageResource(R.mipmap.but_guanb_s)
            } else {
                this@HelpCreateMianActivity.status = 0
                iv_status.setImageResource(R.mipmap.but_guanb_n)
            }
        }

        // 上传图片
        ll_image.setOnClickListener {
            // imgType 1 targets the poster views ll_image and iv_image; both the empty placeholder
            // and the shown image reopen the picker.
            imgType = 1
            showPhotoDialog()
        }
        iv_image.setOnClickListener {
            imgType = 1
            showPhotoDialog()
        }
        ll_adv.setOnClickListener {
            // imgType 2 targets the ad image views.
            imgType = 2
            showPhotoDialog()
        }

        // 提交
        ll_submit.setOnClickListener {
            // Checks run in order and stop at the first failure, showing that field's hint text as
            // the message. Only the first prize tier and the poster are required.
            if (et_name.text.toString().isEmpty()) {
                showToast(et_name.hint.toString())
                return@setOnClickListener
            }
            if (et_remark.text.toString().isEmpty()) {
                showToast(et_remark.hint.toString())
                return@setOnClickListener
            }
            if (item_id.isEmpty()) {
                showToast(tv_prize_name.hint.toString())
                return@setOnClickListener
            }
            if (et_num_1.text.isEmpty()) {
                showToast(et_num_1.hint.toString())
                return@setOnClickListener
            }
            if (et_store_1.text.isEmpty()) {
                showToast(et_store_1.hint.toString())
                return@setOnClickListener
            }
            // images is only filled by getUploadPictureSuccess, so a picked but not yet uploaded
            // poster still fails this check.
            if (images.isEmpty()) {
                showToast("请上传活动海报")
                return@setOnClickListener
            }

            // 毫秒时间戳转为秒
            if (l_start_date.length!=10) {
                l_start_date = l_start_date.substring(0, l_start_date.length - 3)
            }
            if (l_end_date.length!=10) {
                l_end_date = l_end_date.substring(0, l_end_date.length - 3)
            }
            // Each tier is "count,stock,prizeId", for example count 3, stock 50 and prize id 7
            // give "3,50,7". Tier 1 is always filled once the checks above pass. Tiers 2 and 3
            // become empty if any of their three parts is missing.
            if (et_num_1.text.toString().isNotEmpty() && et_store_1.text.toString().isNotEmpty()){
                if(item_id.isNotEmpty()) {
                    level_1 = et_num_1.text.toString() + ',' + et_store_1.text.toString() + ',' + item_id
                }else{
                    level_1 =""
                }
            }else{
                level_1 =""
            }
            if (et_num_2.text.toString().isNotEmpty() && et_store_2.text.toString().isNotEmpty()){
                if(item_id_1.isNotEmpty()) {
                    level_2 = et_num_2.text.toString() + ',' +  et_store_2.text.toString() + ',' +  item_id_1
                }else{
                    level_2 =""
                }
            }else{
                level_2 =""
            }
            if (et_num_3.text.toString().isNotEmpty() && et_store_3.text.toString().isNotEmpty()){
                if(item_id_2.isNotEmpty()) {
                    level_3 = et_num_3.text.toString() + ',' +  et_store_3.text.toString() + ',' +  item_id_2
                }else{
                    level_3 =""
                }
            }else{
                level_3 =""
            }

            // Argument order must match the presenter's addZhuli signature; the two blank strings
            // are passed as empty values.
            mPresenter.addZhuli(
                    et_name.text.toString(),
                    item_id,
                    "",
                    l_start_date,
                    l_end_date,
                    et_remark.text.toString(),
                    status.toString(),
                    pageType,
                    level_1,
                    level_2,
                    level_3,
                    "",
                    "",
                    images,
                    adv,
                    et_tagline.text.toString()
            )
        }
    }

    override fun initData() {

    }

    /**
     * Only values 0, 1 and 2 are matched when a prize result comes back; any other value leaves
     * all slots unchanged.
     */
    var goodType = 0

    var status = 0
    /**
     * 1 means poster, anything else means ad image; set just before the photo dialog opens.
     */
    var imgType = 1
    /**
     * A copy of imgType taken when an upload starts, so reopening the dialog does not change where
     * the pending upload's result is stored.
     */
    private var uploadImgType = 1
    var images = ""
    var adv = ""
    var pageType = ""
    /**
     * Holds the compressed path of the last picked image, which is both previewed and uploaded.
     */
    private var mAlbumPath = ""
    /**
     * Offers camera or gallery. Both routes finish with PictureConfig.CHOOSE_REQUEST, so
     * onActivityResult handles them the same way.
     */
    private fun showPhotoDialog() {
        val items = arrayOf("拍摄", "从手机相册选择")
        CircleDialog.Builder(this)
                .configDialog(object : ConfigDialog() {
                    override fun onConfig(params: DialogParams) {
                        params.animStyle = R.style.dialogWindowAnim
                    }
                })
                .setItems(items, { _: AdapterView<*>, _: View, position: Int, _: Long ->
                    when (position) {
                        // Position 0 is the first item ("拍摄"), position 1 the second.
                        0 -> takePic()
                        1 -> selectImage()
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
     * Single selection with compression on, so the result carries the compressPath that
     * onActivityResult reads.
     */
    private fun selectImage() =
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())  //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(R.style.picture_white_style)//主题样式
                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                    .imageSpanCount(3)// 每行显示个数 int
                    .isCamera(false)// 是否显示拍照按钮 true or false
                    .enableCrop(false)// 是否裁剪 true or false
                    .circleDimmedLayer(true)//是否圆形裁剪 true or false
                    .compress(true)// 是否压缩 true or false
                    .cropCompressQuality(60)// 裁剪压缩质量 int
                    .forResult(PictureConfig.CHOOSE_REQUEST)//结果回调onActivityResult code

    /**
     * Camera capture with the same compression settings and request code as the gallery path.
     */
    private fun takePic() =
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())// 单独拍照
                    .enableCrop(false)// 是否裁剪 true or false
                    .circleDimmedLayer(true)//是否圆形裁剪 true or false
                    .compress(true)// 是否压缩 true or false
                    .cropCompressQuality(60)// 裁剪压缩质量 int
                    .forResult(PictureConfig.CHOOSE_REQUEST)//结果回调onActivityResult code

    /**
     * Shows the server message and closes the form; no fields are reset because the activity ends.
     */
    override fun onAddZhuliSuccess(info: String) {
        ToastUtils.showShort(info)
        finish()
    }

    /**
     * The slot is the imgType recorded when the upload was started. Until this runs, images or
     * adv keeps its previous value, and submit reports a missing
     * poster while the first upload is still pending.
     */
    override fun getUploadPictureSuccess(info: String) {
        if (uploadImgType==1){
            this@HelpCreateMianActivity.images = info
        }else{
            this@HelpCreateMianActivity.adv = info
        }
    }

    /**
     * Shared failure path for both upload and submit; it only shows the message and leaves the
     * form state as it was.
     */
    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    /**
     * Tier strings are rebuilt on every submit from the count, stock and prize fields.
     */
    var level_1 = ""
    var level_2 = ""
    var level_3 = ""
    /**
     * Prize ids for slots 0, 1 and 2, filled from the "prizeid" extra.
     */
    var item_id = ""
    var item_id_1 = ""
    var item_id_2 = ""
    var l_start_date = ""
    var l_end_date = ""
    /**
     * Request code for the prize picker, checked in the second when block of onActivityResult.
     */
    var SelectPrizeRequestCode = 100

    override fun onActivityResult(requestCode:Int, resultCode:Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        when (requestCode) {
            // Image results are handled whatever the result code is. Only an intent and at least
            // one selected item are needed, and only the first item is used.
            PictureConfig.CHOOSE_REQUEST -> {
                // 图片选择
                if (intent != null) {
                    val selectLists = PictureSelector.obtainMultipleResult(intent)
                    if (selectLists.size > 0) {
                        val media = selectLists[0]
                        mAlbumPath = media.compressPath
                        // Hides the placeholder and shows a local preview in the slot chosen by
                        // imgType, before the upload finishes.
                        if (imgType==1){
                            ll_image.visibility=View.GONE
                            iv_image.visibility=View.VISIBLE
                            ImageLoader.loadImageLocal(this, iv_image, mAlbumPath)
                        }else{
                            ll_adv.visibility=View.GONE
                            iv_adv.visibility=View.VISIBLE
                            ImageLoader.loadImageLocal(this,  iv_adv, mAlbumPath)
                        }
                        // Records the slot before the upload starts, so getUploadPictureSuccess
                        // later writes to the matching field.
                        uploadImgType = imgType
                        mPresenter.uploadPicture(mAlbumPath)
                    }
                }
            }
        }


        when (requestCode) {
            SelectPrizeRequestCode ->
                if (resultCode == 0 && intent != null) {
                    val names: String?
                    when (goodType) {
                        0 -> {
                            names = intent.getStringExtra("names")
                            tv_prize_name.text = names
                            val prizeid = intent.getStringExtra("prizeid")
                            this.item_id = prizeid!!
                        }
                        1 -> {
                            names = intent.getStringExtra("names")
                            tv_prize_name_1.text = names
                            val prizeid = intent.getStringExtra("prizeid")
                            this.item_id_1 = prizeid!!
                        }
                        2 -> {
                            names = intent.getStringExtra("names")
                            tv_prize_name_2.text = names
                            val prizeid = intent.getStringExtra("prizeid")
                            this.item_id_2 = prizeid!!
                        }
                    }
                }
        }

    }

    /**
     * Opens a year-to-minute picker limited to 1900-01-01 through 2050-12-31, starting at the
     * current time. On confirm it writes formatted text to textView, and the millisecond value to
     * l_start_date for type 1 or l_end_date for type 2.
     */
    private fun showTimeDialog(textView: TextView,type:Int,title:String) {
        // 默认选中当前系统时间
        val calendar = Calendar.getInstance()

        /**
         * Calendar的月份是从0-11的，设置范围时月份也要是0-11
         * setRangDate方法控制起始终止时间
         */
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        startDate.set(1900, 0, 1)
        val endDate = Calendar.getInstance()
        endDate.set(2050, 11, 31)

        //时间选择器
        val pvTime = TimePickerBuilder(this) { date, v ->//选中事件回调
            textView.text = getTime(date)
            if (type==1){
                l_start_date=date.time.toString()
            }else if(type==2){
                l_end_date=date.time.toString()
            }
        }
                .setDecorView(activity_rootview as RelativeLayout)
                .setType(booleanArrayOf(true, true, true, true, true, false))// 不显示秒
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
                .setLineSpacingMultiplier(1.8f)//设置两横线之间的间隔倍数
                .setDividerColor(resources.getColor(R.color.pickerview_divider_color))
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .build()
        // Built again on every call, so each open starts at the current time rather than the last
        // picked value.
        pvTime.show()
    }

    /**
     * Formats as "yyyy-MM-dd HH:mm" with the default locale and time zone, and logs the raw
     * milliseconds.
     */
    private fun getTime(date: Date): String {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.time)
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        return format.format(date)
    }

    /**
     * @param LimitingQuantityNum 可以输入的字数上限
     */
    private fun limitEdit(LimitingQuantityNum: Int) {
        // editText的监听事件
        et_remark.addTextChangedListener(object : TextWatcher {

            // Latest text seen by onTextChanged; afterTextChanged compares its length with the
            // limit.
            private var wordNum: CharSequence? = null

            private var selectionStart: Int = 0

            private var selectionEnd: Int = 0

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                wordNum = s
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable) {
                //字符的数量
                tv_limit.text = s.length.toString() + "/" +  LimitingQuantityNum
                //记录光标位置
                selectionStart = et_remark.selectionStart
                // The cursor range is recorded before trimming so the deletion happens right at
                // the insertion point. For example, with a limit of 200, typing a 201st character
                // at position 201 deletes range 200..201 and leaves 200 characters.
                selectionEnd = et_remark.selectionEnd
                //如果输入的字数超出上限的话，执行if中的语句
                if (wordNum!!.length > LimitingQuantityNum) {
                    //删除多余输入的字（不会显示出来）
                    s.delete(selectionStart - 1, selectionEnd)
                    // Saved before the text is reassigned so the cursor can be put back
                    // afterwards.
                    val tempSelection = selectionEnd
                    et_remark
                            .text = s
                    //将光标设置到新的位置上
                    et_remark
                            .setSelection(tempSelection)
                }
            }
        })
    }
}
