/*
 * Runs the first step of a store-entry form: the user fills in bank and settlement fields, picks
 * up to four images and chooses two region addresses, then submits everything to the presenter.
 * Image slots work in two steps. A tap sets imgType and opens a camera-or-gallery picker with
 * cropping. onActivityResult shows the preview and starts an upload, and getUploadPictureSuccess
 * stores the returned id by the slot saved in uploadImgType. A bottom dialog with three tabs picks
 * regions level by level through getRegionList and getRegionListSuccess. On success,
 * openStoreStep1 leads to ShopEnterTwoActivity with the same uid.
 */
package com.dorromex.yali.ui.shop.shopenter.one

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.other.web.WebActivity
import com.dorromex.yali.ui.shop.shopenter.two.ShopEnterTwoActivity
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.utilcode.SizeUtils
import com.dorromex.yali.util.utilcode.ToastUtils
import com.dorromex.yali.wedget.SimpleDividerItemDecoration
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.callback.ConfigDialog
import com.mylhyl.circledialog.params.ButtonParams
import com.mylhyl.circledialog.params.DialogParams
import kotlinx.android.synthetic.main.activity_shop_enter_one.*

class ShopEnterOneActivity : BaseActivity<ShopEnterOneContract.Presenter>(), ShopEnterOneContract.View {
    // Read from the "uid" intent extra in initLogic; sent with the step-one request and passed on
    // to the next screen.
    private var uid = ""

    // Compressed path of the most recently picked image; used both for the preview and as the
    // upload source.
    private var mAlbumPath = ""
    // Shared selector for which image slot the next pick fills; onActivityResult reads it when
    // the pick returns.
    var imgType = 0//0:店铺图片1：身份证正面2：身份证反面3：店铺门头
    // Copy of imgType taken when an upload starts, so a later tap on another slot cannot redirect
    // the returned id.
    private var uploadImgType = 0
    // Chooses whether region picks write to the *_1 fields and tv_province_str (0) or to the *_2
    // fields and tv_settle_province_str (1); set by the row listeners before the dialog opens.
    var textType = 0//0:入驻1:结算
    // Starts true; submit is refused while it is false.
    private var is_checked = true
    // 0 keeps ll_jiesuan visible and 1 hides it; sent to the presenter as the string "0" or "1".
    var is_settlement_account = 0
    // The ids for slots 1, 2 and 3 start empty and are filled only by getUploadPictureSuccess.
    var imgIdZheng = ""
    var imgIdFan = ""
    var imgIdDian = ""

    // The adapter is created in setListener, but the dialog and tabLayout are created only in
    // showAddressDialog, so the item-click and region callbacks rely on the dialog having been
    // opened first.
    private lateinit var addressAreaAdapter: AddressAreaAdapter
    private lateinit var addressDialog: Dialog
    private lateinit var tabLayout: TabLayout

    // Parent id for the first-level region request; passed to getRegionList unchanged.
    var countryId = "0"
    // province, city and district hold the working selection shared by both address targets; the
    // *_1 and *_2 copies keep what was committed for each target.
    private var province = ""
    private var province_1 = ""
    private var province_2 = ""
    private var provinceName = ""
    private var city = ""
    private var city_1 = ""
    private var city_2 = ""
    private var cityName = ""
    private var district = ""
    private var district_1 = ""
    private var district_2 = ""
    private var districtName = ""
    // Default is "0", unlike the other image ids, which start empty.
    var imgId: String = "0"

    companion object {
        /**
         * Points at the most recently initialized screen; cleared when that screen is destroyed.
         */
        var instance: ShopEnterOneActivity? = null
    }

    override fun getLayoutRes(): Int = R.layout.activity_shop_enter_one

    override fun processLogic() {

    }

    override fun onEmpty() {
    }

    override fun onError() {

    }

    // Registers this screen as instance and reads the uid used for the whole flow.
    override fun initLogic() {
        instance = this
        uid = intent.getStringExtra("uid")
    }

    override fun onDestroy() {
        // The identity check keeps an older screen destroyed late from clearing the reference to a
        // newer one.
        if (instance === this) instance = null
        super.onDestroy()
    }

    override fun setListener() {
        tv_title.text = "商家入驻"

        image_back.setOnClickListener {
            finish()
        }

        addressAreaAdapter = AddressAreaAdapter()
        // The level comes from bean.type, which getRegionListSuccess stamps on every item. Tapping
        // a province (type 0) stores its id and name, updates the text and selects tab 1. That
        // selection fires onTabSelected, which requests the cities of that province.
        addressAreaAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            val bean = adapter.data[position] as AreaBean
            when {
                bean.type == 0 -> {
                    val tab = tabLayout.getTabAt(0)
                    tab?.text = bean.title
                    province = bean.id
                    provinceName = bean.title

                    // Each level rewrites the full text from the names so far, e.g. a province
                    // then a city gives "provinceName  cityName".
                    if (textType == 0) {
                        tv_province_str.text = "$provinceName"
                        province_1 = province
                    } else {
                        tv_settle_province_str.text = "$provinceName"
                        province_2 = province
                    }
                    val tab1 = tabLayout.getTabAt(1)
                    tab1?.select()
                }
                bean.type == 1 -> {
                    val tab = tabLayout.getTabAt(1)
                    tab?.text = bean.title
                    city = bean.id
                    cityName = bean.title

                    if (textType == 0) {
                        tv_province_str.text = "$provinceName  $cityName"
                        city_1 = city
                    } else {
                        tv_settle_province_str.text = "$provinceName  $cityName"
                        city_2 = city
                    }
                    val tab1 = tabLayout.getTabAt(2)
                    tab1?.select()
                }
                bean.type == 2 -> {
                    val tab = tabLayout.getTabAt(2)
                    tab?.text = bean.title
                    // District is the last level, so the dialog closes here.
                    addressDialog.cancel()
                    district = bean.id
                    districtName = bean.title

                    if (textType == 0) {
                        tv_province_str.text = "$provinceName  $cityName  $districtName"
                        district_1 = district
                    } else {
                        tv_settle_province_str.text = "$provinceName  $cityName  $districtName"
                        district_2 = district
                    }
                }
            }
        }

        // Opens the agreement page in WebActivity through the "url" and "title" extras.
        tv_enterdeal.setOnClickListener {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", UrlUtils.enterdeal)
            intent.putExtra("title", "入驻协议")
            startActivity(intent)
        }

        // Each slot has a placeholder (ll_) and a preview (iv_); both set imgType before the
        // picker opens, because the result is routed by imgType alone.
        ll_image_zheng.setOnClickListener {
            imgType = 1
            showPhotoDialog()
        }

        ll_image_fan.setOnClickListener {
            imgType = 2
            showPhotoDialog()
        }

        ll_image_dian.setOnClickListener {
            imgType = 3
            showPhotoDialog()
        }

        iv_image_zheng.setOnClickListener {
            imgType = 1
            showPhotoDialog()
        }
        iv_image_fan.setOnClickListener {
            imgType = 2
            showPhotoDialog()
        }
        iv_image_dian.setOnClickListener {
            imgType = 3
            showPhotoDialog()
        }

        ll_image.setOnClickListener {
            imgType = 0
            showPhotoDialog()
        }

        iv_image.setOnClickListener {
            imgType = 0
            showPhotoDialog()
        }

        // textType must be set before the dialog opens, since every later pick reads it.
        ll_province_str.setOnClickListener {
            textType = 0
            showAddressDialog()
        }

        ll_settle_province_str.setOnClickListener {
            textType = 1
            showAddressDialog()
        }

        // Toggles the flag and shows the matching check icon. Value 1 hides the separate
        // settlement section.
        iv_is_settlement_account.setOnClickListener {
            if (is_settlement_account == 0) {
                is_settlement_account = 1
                ll_jiesuan.visibility = View.GONE
                iv_is_settlement_account.setImageResource(R.mipmap.but_xuanz_s)
            } else {
                is_settlement_account = 0
                ll_jiesuan.visibility = View.VISIBLE
                iv_is_settlement_account.setImageResource(R.mipmap.but_xuanz_n)
            }
        }

        iv_is_checked.setOnClickListener {
            if (is_checked) {
                is_checked = false
                iv_is_checked.setImageResource(R.mipmap.but_xuanz_n)
            } else {
                is_checked = true
                iv_is_checked.setImageResource(R.mipmap.but_xuanz_s)
            }
        }

        // Only the agreement flag is checked here. Arguments go in this order: bank fields,
        // step-one address (*_1), imgId, the settlement flag, settlement fields, an empty string,
        // settlement address (*_2), then the three slot ids.
        ll_submit.setOnClickListener {
            if (!is_checked) {
                ToastUtils.showShort("请同意入驻协议")
                return@setOnClickListener
            }
            mPresenter.openStoreStep1(uid, et_bank_account_name.text.toString().trim(), et_bank_account_number.text.toString().trim(),
                    et_bank_name.text.toString().trim(), et_bank_code.text.toString().trim(),
                    province_1, city_1, district_1, imgId, is_settlement_account.toString(),
                    et_settlement_bank_account_name.text.toString().trim(), et_settlement_bank_account_number.text.toString().trim(),
                    et_settlement_bank_name.text.toString().trim(),
                    "", province_2, city_2, district_2, imgIdZheng, imgIdFan, imgIdDian)
        }
    }

    // Creates the presenter and attaches this screen as its view.
    override fun getMPresenter(): ShopEnterOneContract.Presenter = ShopEnterOnePresenter().apply {
        attachView(this@ShopEnterOneActivity)
    }

    override fun getContext(): Context = mContext

    // Moves on to step two, carrying the same uid.
    override fun getOpenStoreStep1Success(info: String) {
        val intent = Intent(mContext, ShopEnterTwoActivity::class.java)
        intent.putExtra("uid", uid)
        startActivity(intent)
    }

    override fun getUploadPictureSuccess(info: String) {
        // Ids from the upload are stored by the slot recorded when the upload started.
        when (uploadImgType) {
            0 -> imgId = info
            1 -> imgIdZheng = info
            2 -> imgIdFan = info
            3 -> imgIdDian = info
        }
    }

    // type is the level the list belongs to (0 province, 1 city, 2 district). A non-empty list is
    // stamped with that level, shown, and its tab is labelled. An empty list means the chosen
    // parent has no children, so deeper levels are cleared and the dialog closes.
    override fun getRegionListSuccess(list: List<AreaBean>, type: Int) {
        if (list.isNotEmpty()) {
            tabLayout.getTabAt(type)?.text = "请选择"
            list.forEach { it.type = type }
            addressAreaAdapter.setNewData(list)
        } else {
            // An empty city list (type 1) also clears the city. For example, a province with no
            // cities saves city and district as "" and shows only the province name followed by
            // the separators.
            if (type <= 1) {
                city = ""
                cityName = ""
            }
            district = ""
            districtName = ""
            if (textType == 0) {
                city_1 = city
                district_1 = district
                tv_province_str.text = "$provinceName  $cityName  $districtName"
            } else {
                city_2 = city
                district_2 = district
                tv_settle_province_str.text = "$provinceName  $cityName  $districtName"
            }
            // The target's *_1 or *_2 fields are written above before closing, so the partial
            // address is kept.
            addressDialog.dismiss()
        }
    }

    // Position 0 opens the camera and 1 opens the gallery; both read imgType for the crop ratio.
    private fun showPhotoDialog() {
        val ss = arrayOf<String>("拍摄", "从手机相册选择")

        CircleDialog.Builder(this)
                .configDialog(object : ConfigDialog() {
                    override fun onConfig(params: DialogParams) {
                        params.animStyle = R.style.dialogWindowAnim
                    }
                })
                .setItems(ss, AdapterView.OnItemClickListener({ parent, view, position, id ->
                    when (position) {
                        0 -> takePic()
                        1 -> selectImage()
                    }
                }))
                .setNegative("取消", null)
                .configNegative(object : ConfigButton() {
                    override fun onConfig(params: ButtonParams) {
                        params.textColor = Color.RED
                    }
                })
                .show()
    }

    private fun takePic() {
        var radioWidth = 0
        var radioHeight = 0

        // Slots 1 and 2 crop at 79:50 and slot 3 at 1:1; slot 0 matches no branch and passes 0:0.
        when (imgType) {
            1 -> {//身份证正面
                radioWidth = 79
                radioHeight = 50
            }
            2 -> {//身份证反面
                radioWidth = 79
                radioHeight = 50
            }
            3 -> {//店铺门头
                radioWidth = 1
                radioHeight = 1
            }
        }
        // The result comes back to onActivityResult under CHOOSE_REQUEST; compress(true) is why
        // compressPath is read there.
        PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).enableCrop(true)// 是否裁剪 true or false
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .freeStyleCropEnabled(true)
                .withAspectRatio(radioWidth, radioHeight)// 裁剪比例
                .compress(true)// 是否压缩 true or false
                .cropCompressQuality(60)// 裁剪压缩质量
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    // Uses the same ratio table as takePic, so a ratio change must be made in both. The gallery
    // allows a single pick and hides its camera tile.
    private fun selectImage() {
        var radioWidth = 0
        var radioHeight = 0

        when (imgType) {
            1 -> {//身份证正面
                radioWidth = 79
                radioHeight = 50
            }
            2 -> {//身份证反面
                radioWidth = 79
                radioHeight = 50
            }
            3 -> {//店铺门头
                radioWidth = 1
                radioHeight = 1
            }
        }
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .selectionMode(PictureConfig.SINGLE)// 单选
                .imageSpanCount(3)// 每行显示个数
                .isCamera(false)
                .enableCrop(true)// 是否裁剪 true or false
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .freeStyleCropEnabled(true)
                .withAspectRatio(radioWidth, radioHeight)// 裁剪比例
                .compress(true)// 是否压缩 true or false
                .cropCompressQuality(60)// 裁剪压缩质量
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    // Requests the first level before building the dialog. Each opening creates a new Dialog and
    // TabLayout and replaces the fields, while the shared adapter is reused.
    private fun showAddressDialog() {//选择地区
        mPresenter.getRegionList(countryId, 0)
        addressDialog = Dialog(this, R.style.MyDialog)
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.dialog_address, null)
        addressDialog.setCancelable(true)

        val window = addressDialog.window
        window?.setGravity(Gravity.BOTTOM)
        // The bottom animation is applied only when the dialog has a window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE && window != null) {
            window.setWindowAnimations(R.style.DialogAnimBottom)
        }
        // Zero padding together with MATCH_PARENT width makes the dialog span the full screen
        // width at the bottom.
        window?.decorView?.setPadding(0, 0, 0, 0)
        var wl = window?.attributes
        wl?.width = WindowManager.LayoutParams.MATCH_PARENT
        wl?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = wl

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        tabLayout = view.findViewById(R.id.tabLayout)

        tabLayout.tabRippleColor = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.transparent))
        // Fires only on a change of tab; reselecting does nothing. Tab 0 restarts the whole
        // selection. Tabs 1 and 2 request the children of the parent picked so far, or show an
        // empty list if that parent is not chosen yet.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(p0: TabLayout.Tab?) {
                when (p0?.position) {
                    0 -> {//省份
                        mPresenter.getRegionList(countryId, 0)
                        tabLayout.getTabAt(0)?.text = "请选择"
                        tabLayout.getTabAt(1)?.text = ""
                        tabLayout.getTabAt(2)?.text = ""
                        // Only the working selection is cleared; the committed *_1 and *_2 values
                        // stay until a new pick overwrites them.
                        province = ""
                        provinceName = ""
                        city = ""
                        cityName = ""
                        district = ""
                        districtName = ""
                    }
                    1 -> {//城市
                        if (province == "") {
                            addressAreaAdapter.setNewData(ArrayList())
                        } else {
                            mPresenter.getRegionList(province, 1)
                        }
                    }
                    2 -> {//区县
                        if (city == "") {
                            addressAreaAdapter.setNewData(ArrayList())
                        } else {
                            mPresenter.getRegionList(city, 2)
                        }
                    }
                }
            }

            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }
        })

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(SimpleDividerItemDecoration(this, SizeUtils.dp2px(1f)))
        recyclerView.adapter = addressAreaAdapter

        addressDialog.setContentView(view)
        addressDialog.show()
    }

    // Handles only CHOOSE_REQUEST results that carry data, and uses only the first selected item.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                val selectList = PictureSelector.obtainMultipleResult(data)
                if (selectList.size > 0) {
                    val media = selectList[0]
                    // The preview slot chosen below follows imgType as it was when the picker
                    // opened.
                    mAlbumPath = media.compressPath
                    when (imgType) {
                        0 -> {
                            ll_image.visibility = View.GONE
                            iv_image.visibility = View.VISIBLE
                            ImageLoader.loadImageLocal(this, iv_image, mAlbumPath)
                        }
                        1 -> {
                            ll_image_zheng.visibility = View.GONE
                            iv_image_zheng.visibility = View.VISIBLE
                            ImageLoader.loadImageLocal(this, iv_image_zheng, mAlbumPath)
                        }
                        2 -> {
                            ll_image_fan.visibility = View.GONE
                            iv_image_fan.visibility = View.VISIBLE
                            ImageLoader.loadImageLocal(this, iv_image_fan, mAlbumPath)
                        }
                        3 -> {
                            ll_image_dian.visibility = View.GONE
                            iv_image_dian.visibility = View.VISIBLE
                            ImageLoader.loadImageLocal(this, iv_image_dian, mAlbumPath)
                        }
                    }
                    // The upload runs after the preview is shown, and its id lands in the slot
                    // recorded here.
                    uploadImgType = imgType
                    mPresenter.uploadPicture(mAlbumPath)
                }
            }
        }
    }
}
