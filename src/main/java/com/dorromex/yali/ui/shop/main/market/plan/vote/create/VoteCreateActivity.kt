/*
 * Builds and submits a new vote activity from a form with a name, remark, poster, optional ad
 * image, start and end time, an on/off status and a ranked prize list. Picked images come back
 * through onActivityResult, are previewed locally and uploaded by the presenter, whose success
 * callback stores the returned value in images or adv. Prize rows live in data, where each row's
 * id is its rank. Tapping a row opens SelectPrizeActivity, and its result is written back into the
 * row at index id - 1. On submit the fields are checked in order, the times are cut to seconds and
 * the prizes are joined into an object string before toupiaoAddToupiao is called.
 */
package com.dorromex.yali.ui.shop.main.market.plan.vote.create

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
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

import kotlinx.android.synthetic.main.activity_vote_create.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class VoteCreateActivity : BaseKActivity(), VoteCreateContract.View {

    /**
     * Toggled between 0 and 1 by iv_status and sent to the presenter as a string.
     */
    var status = 0 //投票状态
    var imgType = 1 //图片上传类型 1:活动海报 2:广告图片
    var images = "" //活动海报
    var adv = "" //广告图
    var l_start_date = "" //投票开始时间
    var l_end_date = "" //投票结束时间
    var prize = "" //奖品ID与名次对应 格式"id":"奖品ID",
    /**
     * Request code for prize picking; onActivityResult only accepts it together with resultCode 0,
     * which is the value of Activity.RESULT_CANCELED.
     */
    var selectPrizeRequestCode = 100
    /**
     * Created on first use; initView attaches this view before any upload or submit can call it.
     */
    val mPresenter by lazy { VoteCreatePresenter(this) }
    /**
     * Compressed path of the most recently picked image; it is used for both the local preview and
     * the upload.
     */
    private var mAlbumPath = ""
    private var uploadType = 1 //正在上传的图片类型
    /**
     * Rows are kept so that the row at index i has id i + 1, because ll_add appends size + 1 and
     * ll_sub removes only the last row. onActivityResult relies on this when it indexes with id -
     * 1.
     */
    private var data = arrayListOf<VotePrizeItemBean>()
    /**
     * Assigned in initView, so initData must run after it; the ?. calls do not guard an
     * uninitialized lateinit.
     */
    lateinit var adapter: VotePrizeItemAdapter

    /**
     * 上传图片成功
     */
    override fun getUploadPictureSuccess(info: String) {
        // uploadType is copied from imgType when the upload starts. It decides whether the
        // returned upload result fills the poster or the ad image, so later taps that change
        // imgType do not affect it.
        if (uploadType == 1) {
            images = info
        } else {
            adv = info
        }
    }

    /**
     * Shows the server message and closes the screen, which discards the form.
     */
    override fun onToupiaoAddToupiaoSuccess(info: String) {
        showToast(info)
        finish()
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    /**
     * 获取数据
     */
    override fun initData() {
        // Seeds the list with rank 1 so the form always starts with one prize row.
        val bean = VotePrizeItemBean()
        bean?.id = 1
        data?.add(bean)
        adapter?.setNewData(data)
    }

    /**
     * 初始化界面
     */
    override fun initView() {
        tv_title?.text = "新增投票活动"
        image_back?.setOnClickListener {
            finish()
        }
        mPresenter.attachView(this)
        limitEdit(200)

        // Both times default to now. The l_ fields hold millisecond strings, which are cut to
        // seconds only at submit.
        tv_start_date.text = getTime(Date())
        tv_end_date.text = getTime(Date())
        l_start_date = Date().time.toString()
        l_end_date = Date().time.toString()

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

        // Appends the next rank, so with three rows the new row gets id 4.
        ll_add.setOnClickListener {
            val bean = VotePrizeItemBean()
            bean?.id = data.size + 1
            data?.add(bean)
            adapter?.setNewData(data)
        }

        // Keeps at least one row and removes only from the end, so ids stay contiguous.
        ll_sub.setOnClickListener {
            if (data.size > 1) {
                data.removeAt(data.size - 1)
                adapter?.setNewData(data)
            }
        }

        ll_start_date.setOnClickListener {
            showTimeDialog(tv_start_date, 1, "请选择开始时间")
        }

        ll_end_date.setOnClickListener {
            showTimeDialog(tv_end_date, 2, "请选择结束时间")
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

        // Checks name, remark and poster in that order, using the field hints as messages; the ad
        // image and tagline are optional. images stays empty until the upload callback fills it,
        // so a picked but not yet uploaded poster still blocks submit.
        ll_submit.setOnClickListener {
            if (et_name.text.isEmpty()) {
                showToast(et_name.hint.toString())
                return@setOnClickListener
            }

            if (et_remark.text.isEmpty()) {
                showToast(et_remark.hint.toString())
                return@setOnClickListener
            }

            if (images.isEmpty()) {
                showToast("请上传活动海报")
                return@setOnClickListener
            }

            // A 13-character millisecond string loses its last three digits and becomes 10
            // characters of seconds. The length check stops a second submit, for example after a
            // prize validation failure, from cutting an already trimmed value again.
            if (l_start_date.length != 10) {
                l_start_date = l_start_date.substring(0, l_start_date.length - 3)
            }

            if (l_end_date.length != 10) {
                l_end_date = l_end_date.substring(0, l_end_date.length - 3)
            }

            //每次提交重新拼接奖品
            prize = ""
            // The first row without a prizeid stops the submit and names its rank. Otherwise each
            // row appends "id":"prizeid",, so rows 1→a and 2→b give "1":"a","2":"b", with a
            // trailing comma.
            for (item in data) {
                if (item.prizeid.isEmpty()) {
                    showToast("请设置第${item.id}名的活动奖品")
                    return@setOnClickListener
                }
                prize += "\"${item.id}\":\"${item.prizeid}\","
            }

            // Reached only when data is empty, since every row either returns early or appends.
            if (prize.isEmpty()) {
                showToast("请设置活动奖品")
                return@setOnClickListener
            }
            // Drops the trailing comma; the call below wraps the result in braces, so the example
            // becomes {"1":"a","2":"b"}.
            prize = prize.substring(0, prize.length - 1)
            mPresenter.toupiaoAddToupiao(et_name.text.toString(), "{${prize}}",
                    l_start_date, l_end_date, et_remark.text.toString(), status.toString(),
                    images, adv, et_tagline.text.toString())
        }

        adapter = VotePrizeItemAdapter()
        // Passes the row's rank as the "id" extra, so the returned result can find the same row.
        adapter?.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                val intent = Intent()
                intent.setClass(mContext, SelectPrizeActivity()::class.java)
                intent.putExtra("id", data[position].id)
                startActivityForResult(intent, selectPrizeRequestCode)
            }
        }

        adapter?.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                when (view?.id) {

                }
            }
        }
        recycler_view?.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        recycler_view?.clearFocus()
        recycler_view?.isFocusable = false
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles both the camera and gallery paths, which share CHOOSE_REQUEST. Only the first
        // item is used because selection is single.
        if (data != null && requestCode == PictureConfig.CHOOSE_REQUEST) {
            val list = PictureSelector.obtainMultipleResult(data)
            if (list.isNotEmpty()) {
                mAlbumPath = list[0].compressPath
                // imgType is still the value set by the tap that opened the dialog, and it chooses
                // which preview replaces its placeholder.
                if (imgType == 1) {
                    ll_image?.visibility = View.GONE
                    iv_image?.visibility = View.VISIBLE
                    ImageLoader.loadImageLocal(this, iv_image, mAlbumPath)
                } else {
                    ll_adv?.visibility = View.GONE
                    iv_adv?.visibility = View.VISIBLE
                    ImageLoader.loadImageLocal(this, iv_adv, mAlbumPath)
                }
                uploadType = imgType
                mPresenter.uploadPicture(mAlbumPath)
            }
        }
        // Copies the chosen prize names and id into the row addressed by the returned rank, then
        // refreshes the list.
        if (requestCode == selectPrizeRequestCode && resultCode == 0) {
            if (data != null) {
                var names = data.getStringExtra("names")
                var prizeid = data.getStringExtra("prizeid")
                var id = data.getIntExtra("id", 0)
                this.data[id - 1].name = names
                this.data[id - 1].prizeid = prizeid
                adapter?.setNewData(this.data)
            }
        }
    }


    ///////////////////////////////picker//////////////////////////////////
    /**
     * 显示选择时间
     */
    private fun showTimeDialog(textView: TextView, type: Int, title: String) {
        // The picker opens at the current time each time, not at the previously chosen value, and
        // is limited to the startDate to endDate range.
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        startDate.set(1900, 0, 1)
        endDate.set(2050, 11, 31)
        // On confirm it updates both the visible label and the millisecond string. Type 1 writes
        // the start time, type 2 the end time, and any other type changes only the label.
        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, view ->
            textView.text = getTime(date)
            if (type == 1) {
                l_start_date = date.time.toString()
            } else if (type == 2) {
                l_end_date = date.time.toString()
            }
        }).apply {
            // The picker is attached to the root view, so the cast requires activity_rootview to
            // be a RelativeLayout.
            setDecorView(activity_rootview as RelativeLayout)
            // Shows year through minute and hides seconds, matching the minute-level label format.
            setType(booleanArrayOf(true, true, true, true, true, false))
            setLabel("年", "月", "日", "时", "分", "秒")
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
        }.build()
        pvTime.show()
    }

    /**
     * Formats with the device's default time zone and locale, so the label shows local time.
     */
    private fun getTime(date: Date): String {
        Log.d("getTime()", "choice date millis: " + date.time)
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        return format.format(date)
    }


    /**
     * 限制输入
     */
    private fun limitEdit(count: Int) {
        // Keeps tv_limit showing the current length against count and removes input beyond count
        // from et_remark.
        et_remark?.addTextChangedListener(object : TextWatcher {

            private var wordNum: CharSequence? = null
            private var selectionStart: Int = 0
            private var selectionEnd: Int = 0

            // Keeps the whole text after each change so afterTextChanged can compare its length
            // with count.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                wordNum = s
            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable) {
                // Written before any trimming, so for a moment it can show the over-limit length;
                // the setText below runs this watcher again and refreshes it.
                tv_limit.text = s.length.toString() + "/" + count
                selectionStart = et_remark.getSelectionStart()
                selectionEnd = et_remark.getSelectionEnd()
                // Deletes from one character before the selection start to the selection end.
                // Typing a 201st character at the end with count 200 removes the range 200 to 201.
                if (wordNum!!.length > count) {
                    s.delete(selectionStart - 1, selectionEnd)
                    val tempSelection = selectionEnd
                    et_remark.setText(s)
                    et_remark.setSelection(tempSelection)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int) {
            }
        })
    }

    /**
     * 显示相册、拍照dialog
     */
    private fun showPhotoDialog() {
        // Position 0 opens the camera and position 1 the gallery, matching the listener below.
        val items = arrayOf("拍摄", "从手机相册选择")
        CircleDialog.Builder(this)
                .configDialog(object : ConfigDialog() {
                    override fun onConfig(params: DialogParams) {
                        params.animStyle = R.style.dialogWindowAnim              //dialog出现和消失的动画,具体使用时找style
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
     * 从相册选择图片
     */
    private fun selectImage() {
        // Single, compressed selection whose result returns with CHOOSE_REQUEST to
        // onActivityResult, which reads compressPath.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)//主题样式(不设置为默认样式)
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .imageSpanCount(3)// 每行显示个数
                .isCamera(false)
                .enableCrop(false)// 是否裁剪
                .circleDimmedLayer(true)// 是否圆形裁剪
                .compress(true)// 是否压缩
                .cropCompressQuality(60)// 压缩极限值
                .forResult(PictureConfig.CHOOSE_REQUEST)//结果回调onActivityResult code
    }


    /**
     * 拍照
     */
    private fun takePic() {
        // Uses the same request code as the gallery, so camera shots follow the same preview and
        // upload path.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .enableCrop(false)
                .circleDimmedLayer(true)
                .compress(true)// 是否压缩
                .cropCompressQuality(60)// 压缩极限值
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }


    /**
     * Supplies the layout that the synthetic view references in this activity are bound to.
     */
    override fun layoutId() = R.layout.activity_vote_create
}
