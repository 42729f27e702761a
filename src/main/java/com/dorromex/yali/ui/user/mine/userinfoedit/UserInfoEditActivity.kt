/*
 * Lets a user view and edit their profile. On start the presenter is asked for user info with type
 * 0, and onUserUserInfoSuccess fills in the nickname, phone, gender and avatar. Edits go back out
 * through mPresenter.userEditInfo with the current nickname, imgId and genderId. A new avatar
 * first goes through uploadPicture, whose success stores the returned id in imgId and then saves.
 * Every save path refuses an empty nickname, and each successful save reloads the info with type
 * 0, while tapping ll_er_code reloads with type 1 to also open the code dialog.
 */
package com.dorromex.yali.ui.user.mine.userinfoedit

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.sharesdk.onekeyshare.OnekeyShare

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.mine.editname.UserEditNameActivity
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.utilcode.FileUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.callback.ConfigDialog
import com.mylhyl.circledialog.params.ButtonParams
import com.mylhyl.circledialog.params.DialogParams

import kotlinx.android.synthetic.main.user_activity_userinfo_edit.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class UserInfoEditActivity : BaseActivity<UserInfoEditContract.Presenter>(), UserInfoEditContract.View {

    /**
     * Called after uploadPicture finishes. The returned string replaces imgId, so this save and
     * later ones carry the new avatar along with the gender currently held in genderId.
     */
    override fun getUploadPictureSuccess(info: String) {
        imgId = info
        if (tv_username.text.toString().length == 0){
            showToast("昵称不能为空")
        }else{
            mPresenter.userEditInfo(tv_username.text.toString(), imgId, genderId)
        }
    }

    override fun onUserEditInfoSuccess(info: String) {
        showToast(info)
        // Reloads with type 0 so the screen shows what the server stored, without opening the code
        // dialog.
        mPresenter.userUserInfo(0)
    }

    /**
     * Set only by onUserUserInfoSuccess. showErCodeDialog reads it, so that dialog is reached only
     * through the type 1 reload, after this has been assigned.
     */
    lateinit var userInfoEditBean: UserInfoEditBean

    override fun onUserUserInfoSuccess(result: UserInfoEditBean, type: Int) {
        userInfoEditBean = result
        tv_username.setText(result.username)
        tv_phone.setText(result.mobile)
        // Seeding genderId from the server makes saves sent before the picker is touched resend
        // the stored gender rather than 0. Codes 0, 1 and 2 match the picker's index order set in
        // processLogic; any other code leaves tv_gender unchanged.
        genderId = result.gender.toString().toInt()
        when (result.gender) {
            "0" -> {
                tv_gender.setText("保密")
            }
            "1" -> {
                tv_gender.setText("男")
            }
            "2" -> {
                tv_gender.setText("女")
            }
        }
        ImageLoader.loadHead(mContext, iv_logo, result.head_pic)
        // Type 1 comes only from the ll_er_code click, so the dialog opens on freshly loaded data.
        if (type == 1) {
            showErCodeDialog()
        }
    }

    override fun getContext(): Context
        = mContext

    override fun initLogic() {
        tv_title.text = "个人资料"
        image_back.setOnClickListener {
            // This back arrow and the system back button both return EditUserInfoCode with the
            // launching intent, so the caller gets the same result whichever way the screen is
            // left.
            setResult(EditUserInfoCode, intent)
            finish()
        }
    }

    override fun onBackPressed() {
        setResult(EditUserInfoCode, intent)
        super.onBackPressed()
    }

    override fun setListener() {
        iv_logo.setOnClickListener {
            showPhotoDialog()
        }
        ll_username.setOnClickListener {
            val intent = Intent(mContext, UserEditNameActivity::class.java)
            intent.putExtra("username",tv_username.text.toString())
            // The current nickname is passed in, and the reply is handled in onActivityResult
            // under SelectUserNameCode.
            startActivityForResult(intent, SelectUserNameCode)
        }
        ll_gender.setOnClickListener {
            initCustomOptionPicker ()
        }
        ll_birthday.setOnClickListener {
            showTimeDialog()
        }
        tv_submit.setOnClickListener {
            if (tv_username.text.toString().length == 0){
                showToast("昵称不能为空")
            }else{
                mPresenter.userEditInfo(tv_username.text.toString(), imgId, genderId)
            }
        }
        ll_er_code.setOnClickListener {
            // Reloads instead of showing the dialog directly, so userInfoEditBean is set before
            // showErCodeDialog reads it.
            mPresenter.userUserInfo(1)
        }
    }

    override fun processLogic() {
        // Order matters: the picked list index is sent as genderId, so positions 0, 1 and 2 must
        // line up with the gender codes handled in onUserUserInfoSuccess.
        gender.add("保密")
        gender.add("男")
        gender.add("女")
        mPresenter.userUserInfo(0)
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_userinfo_edit
    }

    override fun onResume() {
        super.onResume()
    }

    override fun getMPresenter(): UserInfoEditContract.Presenter {
        val presenter = UserInfoEditPresenter()
        presenter.attachView(this)
        return presenter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without a data intent is ignored for every request code.
        if (data != null) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                val selectList = PictureSelector.obtainMultipleResult(data)
                if (selectList.size > 0) {
                    val media = selectList[0]
                    // Only the first entry is used. Both takePic and selectImage enable
                    // compression, which is why compressPath is the path uploaded.
                    mAlbumPath = media.compressPath
                    mPresenter.uploadPicture(mAlbumPath)

                }
            } else if (requestCode == SelectUserNameCode) {
                // The nickname is saved at once only when the name screen returns result code 0,
                // and the same empty check as elsewhere guards the save.
                if (resultCode == 0) {
                    tv_username.setText(data.getStringExtra("username"))
                    if (tv_username.text.toString().length == 0){
                        showToast("昵称不能为空")
                    }else{
                        mPresenter.userEditInfo(tv_username.text.toString(), imgId, genderId)
                    }
                }
            } else if (requestCode == SelectPhoneCode) {
                if (resultCode == 0) {
                    // Only the displayed phone changes. The save call that follows sends nickname,
                    // imgId and genderId, not the phone.
                    tv_phone.setText(data.getStringExtra("phone"))
                    if (tv_username.text.toString().length == 0){
                        showToast("昵称不能为空")
                    }else{
                        mPresenter.userEditInfo(tv_username.text.toString(), imgId, genderId)
                    }
                }
            }
        }
    }

    private var mAlbumPath = ""

    private fun showPhotoDialog() {
        // Item position 0 opens the camera and position 1 opens the gallery. Both end in
        // onActivityResult under PictureConfig.CHOOSE_REQUEST.
        val ss = arrayOf("拍摄", "从手机相册选择")
        CircleDialog.Builder(this)
                .configDialog(object : ConfigDialog() {
                    override fun onConfig(params: DialogParams) {
                        params.animStyle = R.style.dialogWindowAnim
                    }
                })
                .setItems(ss) { parent, view, position, id ->
                    //选择的条目位置
                    if (position == 0) {
                        takePic()
                    } else if (position == 1) {
                        selectImage()
                    }
                }.setNegative("取消", null)
                .configNegative(object : ConfigButton() {
                    override fun onConfig(params: ButtonParams) {
                        params.textColor = Color.RED
                    }
                })
                .show()
    }

    private fun selectImage() {
        // Gallery picking allows one image in a three-column grid with no camera tile. It crops
        // under a circular dimmed layer, hiding the frame and grid, and compresses at quality 60.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .selectionMode(PictureConfig.SINGLE)
                .imageSpanCount(3)
                .isCamera(false)
                .enableCrop(true)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .compress(true)
                .cropCompressQuality(60)
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    private fun takePic() {
        // Camera capture uses the same circular crop and quality 60 compression as the gallery
        // path, so onActivityResult can handle both results alike.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .enableCrop(true)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .compress(true)
                .cropCompressQuality(60)
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * Index into gender, from 0 to 2, and sent with every save.
     */
    var genderId = 0
    private val gender = ArrayList<String>()

    /**
     * 性别选择器
     */
    private fun initCustomOptionPicker() {

        val pickerView = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            // Only options1 matters because the picker is given a single list. Choosing the second
            // entry, for example, shows that text, sets genderId to 1 and saves immediately if the
            // nickname is not empty.
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                //返回的分别是三个级别的选中位置
                val tx = gender[options1]
                tv_gender.setText(tx)
                genderId = options1
                if (tv_username.text.toString().length == 0){
                    showToast("昵称不能为空")
                }else{
                    mPresenter.userEditInfo(tv_username.text.toString(), imgId, genderId)
                }
            }
        }).setTitleText("请选择性别")
                .setTitleSize(15)
                .setTitleColor(resources.getColor(R.color.pickerview_title_text_color))
                .setCancelText("取消")
                .setCancelColor(resources.getColor(R.color.pickerview_cancel_text_color))
                .setSubmitText("确定")
                .setSubmitColor(resources.getColor(R.color.pickerview_submit_text_user_color))
                .setContentTextSize(15)
                .setTextColorCenter(resources.getColor(R.color.pickerview_center_text_color))
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(resources.getColor(R.color.pickerview_divider_color))
                .build<String>()


        pickerView.setPicker(gender)//添加数据源
        pickerView.show()
    }

    /**
     * Starts empty and is replaced only by getUploadPictureSuccess, so saves made before any
     * upload pass an empty string.
     */
    var imgId = ""

    /**
     * 生日时间选取
     */

    private fun showTimeDialog() {
        // The picker is attached to activity_rootview and shows only year, month and day wheels,
        // with empty unit labels.
        val selectedDate = Calendar.getInstance()//系统当前时间
        val startDate = Calendar.getInstance()
        // Calendar months are zero-based, so month 0 here and month 11 below are the first and
        // last months of the range years. The wheel opens on the current day.
        startDate.set(1900, 0, 1)
        val endDate = Calendar.getInstance()
        endDate.set(2050, 11, 31)
        //时间选择器
        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            tv_birthday.text = getTime(date)
        })
                //年月日时分秒 的显示与否
                .setDecorView(activity_rootview as RelativeLayout)
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setTitleText("请选择出生日期")
                .setTitleSize(15)
                .setTitleColor(resources.getColor(R.color.pickerview_title_text_color))
                .setCancelText("取消")
                .setCancelColor(resources.getColor(R.color.pickerview_cancel_text_color))
                .setSubmitText("确定")
                .setSubmitColor(resources.getColor(R.color.pickerview_submit_text_user_color))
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
     * 将时间转化为固定格式
     */
    private fun getTime(date: Date): String {
        Log.d("getTime()", "choice date millis: " + date.time)
        // Yields a four-digit year, then a two-digit month and day, joined by dashes, using the
        // default locale and time zone.
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    /**
     * Builds the code dialog from userInfoEditBean: the avatar, the image at qrcode, the nickname
     * and a masked phone, plus save and share actions.
     */
    fun showErCodeDialog() {
        val builder = AlertDialog.Builder(mContext)
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.user_xpo_member_er_code, null)
        builder.setView(inflate)
        val customizeDialog = builder.create()

        val iv_logo = inflate.findViewById<ImageView>(R.id.iv_logo)
        val tv_nick_name = inflate.findViewById<TextView>(R.id.tv_nick_name)
        val tv_phone = inflate.findViewById<TextView>(R.id.tv_phone)
        val ivCode = inflate.findViewById<ImageView>(R.id.iv_code)
        val tvShareWX = inflate.findViewById<TextView>(R.id.tv_share_wx)
        val tv_save = inflate.findViewById<TextView>(R.id.tv_save)
        ImageLoader.loadHead(mContext, iv_logo, userInfoEditBean.head_pic)
        ImageLoader.loadImage(mContext, ivCode, userInfoEditBean.qrcode)
        tv_nick_name.text = userInfoEditBean.username
        if (userInfoEditBean.mobile != null) {
            val mobile = userInfoEditBean.mobile
            if (mobile != null) {
                // Keeps the first three and last four characters, so an 11-digit number such as
                // 13812345678 is shown as 138****5678.
                val start = mobile.substring(0, 3)
                val end = mobile.substring(mobile.length - 4)
                tv_phone.text = "$start****$end"
            }
        }

        tv_save.setOnClickListener {
            // Snapshots the ImageView at its current width and height, so the saved picture is the
            // image as displayed, then stores it to the gallery under the name mymembercode.
            FileUtils.saveBmp2Gallery(mContext, FileUtils.saveBit(ivCode, ivCode.width, ivCode.height), "mymembercode")
            customizeDialog.dismiss()
        }
        tvShareWX.setOnClickListener {
            // The dialog is closed before the share sheet opens.
            customizeDialog.dismiss()
            showShare(userInfoEditBean.qrcode!!)
        }


        customizeDialog.show()
    }

    private fun showShare(url: String) {
        var url = url
        // A value without http is treated as a relative path and gets the host prefixed. An empty
        // value passes through unchanged.
        if (!TextUtils.isEmpty(url) && !url.contains("http")) {
            url = "http://www.app-host.example$url"
        }

        // The same URL is used as title link, image, page and site link, so the shared item points
        // at the code image itself.
        val oks = OnekeyShare()
        //关闭sso授权
        oks.disableSSOWhenAuthorize()

        oks.setTitle("用户二维码")
        oks.setTitleUrl(url)
        oks.setText("用户二维码，商家扫码查找该用户")
        oks.setImageUrl(url)

        oks.setUrl(url)
        oks.setSite("用户二维码")
        oks.setComment("用户二维码，商家扫码查找该用户")
        oks.setSiteUrl(url)

        // 启动分享GUI
        oks.show(mContext)
    }

    override fun onEmpty() {}

    override fun onError() {}

    /**
     * Result code sent back to the caller when leaving. The two values below are request codes
     * matched in onActivityResult.
     */
    val EditUserInfoCode = 101

    val SelectUserNameCode = 101
    val SelectPhoneCode = 102
}
