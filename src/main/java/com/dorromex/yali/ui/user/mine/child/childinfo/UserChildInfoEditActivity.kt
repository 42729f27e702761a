/*
 * Shows a form for adding or editing a child's profile (avatar, name, gender, birthday) and sends
 * it to the server through the presenter. initLogic reads the "isAdd" extra to pick add or edit
 * mode, and in edit mode fills the form from a passed UserChildBean.ResultBean. The avatar comes
 * from a camera or gallery crop; the chosen file is uploaded first, and the server's returned
 * value is kept in imgId for the later submit. Gender and birthday come from pickers that write
 * into genderId and tv_birthday. Submit and delete go to the presenter, whose success callbacks
 * show a toast and close the screen.
 */
package com.dorromex.yali.ui.user.mine.child.childinfo

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.mine.child.UserChildBean
import com.dorromex.yali.ui.user.mine.phone.UserPhoneActivity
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

import kotlinx.android.synthetic.main.user_activity_userchildinfo_edit.*

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/*
* 完善资料
* */
class UserChildInfoEditActivity : BaseActivity<UserChildInfoEditContract.Presenter>(), UserChildInfoEditContract.View {
    /**
     * Called by the presenter after a delete succeeds; shows the server message and closes the
     * screen.
     */
    override fun getDelChildSuccess(info: String) {
        showToast(info);
        finish();
    }

    /**
     * Avatar value sent with addChild: the existing head_pic in edit mode, replaced by the
     * server's reply after each upload, empty if neither happened.
     */
    var imgId = "";

    /**
     * The preview is refreshed only after the upload succeeds, and it loads the local cropped file
     * in mAlbumPath rather than the returned value.
     */
    override fun getUploadPictureSuccess(info: String) {
        imgId = info;
        ImageLoader.loadHeadLocal(this, iv_logo, mAlbumPath);
    }

    override fun onAddChildSuccess(info: String) {
        ToastUtils.showShort(info);
        finish();
    }


    override fun onError() {
    }

    override fun onEmpty() {
    }

    val SelectUserNameCode = 101
    /**
     * Request code for UserPhoneActivity, matched in onActivityResult.
     */
    val SelectPhoneCode = 102

    /**
     * Builds a fresh presenter and attaches this activity as its view.
     */
    override fun getMPresenter(): UserChildInfoEditContract.Presenter {
        val mPresenter = UserChildInfoEditPresenter()
        mPresenter.attachView(this)
        return mPresenter
    }

    override fun getContext(): Context {
        return getMContext();
    }

    override fun initLogic() {
        tv_title.text = "填写信息"

        image_back.setOnClickListener {
            finish();
        }
        // Defaults the birthday to today, so a new child passes the birthday check without opening
        // the picker.
        tv_birthday.text = getTime(Date(System.currentTimeMillis()));
        // Only "1" means add mode. Any other value, including a missing extra, takes the edit
        // branch, which requires a "userChildBean" serializable extra.
        if (intent.getStringExtra("isAdd").equals("1")) {
            tv_del.visibility = View.GONE;
        } else {
            tv_del.visibility = View.VISIBLE;
            val userChildBean: UserChildBean.ResultBean = intent.getSerializableExtra("userChildBean") as UserChildBean.ResultBean
            ImageLoader.loadHead(mContext, iv_logo, userChildBean.head_pic);
            // Keeps the current avatar, so saving without a new photo resends it.
            imgId = userChildBean.head_pic ?: ""
            et_username.setText(userChildBean.child_name)
            tv_birthday.text = userChildBean.birthday
            // id is only filled in edit mode and is what the delete button sends.
            id = userChildBean.id.toString()
            // Gender codes "0"–"2" match positions in the gender list built in processLogic. Any
            // other code leaves the label unchanged and genderId at 0.
            when (userChildBean.gender) {
                "0" -> { tv_gender.text = "保密"; genderId = 0 }
                "1" -> { tv_gender.text = "男"; genderId = 1 }
                "2" -> { tv_gender.text = "女"; genderId = 2 }
            }

        }

    }

    /**
     * Holds both the picker position and the gender code sent to the server, so it stays in 0..2.
     */
    var genderId = 0;

    override fun setListener() {
        iv_logo.setOnClickListener {
            showPhotoDialog();
        }
        ll_phone.setOnClickListener {
            var intent = Intent(mContext, UserPhoneActivity::class.java);
            intent.putExtra("phone", tv_phone.text.toString());
            startActivityForResult(intent, SelectPhoneCode)
        }
        ll_gender.setOnClickListener {
            initCustomOptionPicker();
        }
        ll_birthday.setOnClickListener {
            showTimeDialog();
        }
        tv_submit.setOnClickListener {
            // Name and birthday must be non-empty before submitting. Gender always has a value and
            // the avatar may be empty.
            if (et_username.text.toString().length == 0) {
                showToast("姓名不能为空");
                return@setOnClickListener;
            }
            if (tv_birthday.text.toString().length == 0) {
                showToast("请选择生日");
                return@setOnClickListener;
            }
            // The same addChild call is made in both add and edit mode. Gender is sent as its
            // index, e.g. choosing the third entry sends "2".
            mPresenter.addChild(imgId, et_username.text.toString(), genderId.toString(), tv_birthday.text.toString());
        }
        tv_del.setOnClickListener {
            mPresenter.delChild(id.toString());
        }
    }

    /**
     * Filled in processLogic; the gender picker indexes into it, so its order must match the codes
     * handled in initLogic.
     */
    private val gender = ArrayList<String>()
    var id:String = ""
    override fun processLogic() {
        gender.add("保密");
        gender.add("男");
        gender.add("女");
    }

    /**
     * A null data intent, for example from a cancelled picker, is ignored for every request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            when (requestCode) {
                // Camera and gallery both return here under CHOOSE_REQUEST. Only the first item's
                // compressed path is used; it is stored for the preview and uploaded.
                PictureConfig.CHOOSE_REQUEST -> {
                    val selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size > 0) {
                        val media = selectList[0]
                        mAlbumPath = media.compressPath;
                        mPresenter.uploadPicture(mAlbumPath)
                    }
                }
                SelectPhoneCode -> {
                    // The returned phone is applied only when resultCode is 0.
                    if (resultCode == (0)) {
                        tv_phone.setText(data.getStringExtra("phone"));
                    }
                }

            }
        }
    }


    /**
     * Written in onActivityResult before the upload starts and read when the upload succeeds.
     */
    private var mAlbumPath = "";

    /**
     * Bottom dialog: item 0 opens the camera, item 1 the gallery, and the red negative button just
     * dismisses it.
     */
    private fun showPhotoDialog() {
        val items = arrayOf("拍摄", "从手机相册选择")
        CircleDialog.Builder(this)
                .configDialog(object : ConfigDialog() {
                    override fun onConfig(params: DialogParams) {
                        params.animStyle = R.style.dialogWindowAnim;
                    }

                })
                .setItems(items) { parent, view, position, id ->
                    if (position == 0) {
                        takePic();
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

                .show();
    }

    /**
     * Single-image gallery pick with a circular crop and compression; the result reaches
     * onActivityResult under CHOOSE_REQUEST.
     */
    private fun selectImage() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .selectionMode(PictureConfig.SINGLE)
                .imageSpanCount(3)
                .isCamera(false)
                .enableCrop(true)
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .compress(true)
                .cropCompressQuality(60)// 裁剪压缩质量
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * Camera capture with the same crop and compression settings and the same request code as
     * selectImage, so one result branch handles both.
     */
    private fun takePic() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .enableCrop(true)
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .compress(true)
                .cropCompressQuality(60)// 裁剪压缩质量
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }


    /**
     * The picker is rebuilt on each tap and opens at the current genderId; confirming stores the
     * chosen position as the new genderId.
     */
    private fun initCustomOptionPicker() {
        val pvCustomOptions = OptionsPickerBuilder(this,
                OnOptionsSelectListener { options1, option2, options3, v ->
                    val tx = gender[options1]
                    tv_gender.text = tx
                    genderId = options1

                })
                .setTitleText("请选择性别")
                .setTitleSize(15)//标题文字大小
                .setSelectOptions(genderId)
                .setTitleColor(resources.getColor(R.color.pickerview_title_text_color))//标题文字颜色
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(resources.getColor(R.color.pickerview_cancel_text_color))//取消按钮文字颜色
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(resources.getColor(R.color.pickerview_submit_text_user_color))//确定按钮文字颜色
                .setContentTextSize(15)
                .setTextColorCenter(resources.getColor(R.color.pickerview_center_text_color))
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(resources.getColor(R.color.pickerview_divider_color))
                .build<String>()

        pvCustomOptions.setPicker(gender);
        pvCustomOptions.show();
    }

    /**
     * Year–month–day picker limited to dates between the first of January 1900 and now, opening on
     * the current moment.
     */
    private fun showTimeDialog() {
        /**
         * 注意事项：
         * 因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
         */
        val selectedDate = Calendar.getInstance()
        // Both bounds start as now; only startDate is then moved back, so future birthdays cannot
        // be picked.
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        //正确设置方式 原因：注意事项有说明
        startDate[1900, 0] = 1

        // The confirmed date is written into tv_birthday in the same format submit sends.
        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, _ ->
            tv_birthday.text = getTime(date)
        })
                .setDecorView(activity_rootview)//必须是ViewGroup
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false) //是否将年月日时分秒的单位作为标签显示在滚轮后面，这样中间项的标签就不会与单位重叠，左右对应的项就会跟着偏移一段距离以对齐
                .setTitleText("请选择出生日期")
                .setTitleSize(15)//标题文字大小
                .setTitleColor(resources.getColor(R.color.pickerview_title_text_color))//标题文字颜色
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(resources.getColor(R.color.pickerview_cancel_text_color))//取消按钮文字颜色
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(resources.getColor(R.color.pickerview_submit_text_user_color))//确定按钮文字颜色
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
     * Formats as zero-padded year-month-day, so month 3 and day 7 appear as "03" and "07"; the raw
     * millis are logged for debugging.
     */
    private fun getTime(date: Date): String {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.time)
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    override public fun getLayoutRes(): Int {
        return R.layout.user_activity_userchildinfo_edit
    }
}
