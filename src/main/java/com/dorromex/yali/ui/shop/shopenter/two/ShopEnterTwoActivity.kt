/*
 * Second step of merchant onboarding: it collects company details, business-licence details and a
 * licence photo, checks them, and submits them through the presenter. On success it opens the
 * third step. One bottom-sheet region picker serves two rows, and textType decides which row it
 * fills. The dialog keeps its picks in the unsuffixed province/city/district fields and copies
 * them into the _1 (company) or _2 (licence) fields. Category pickers and the photo picker return
 * through onActivityResult. The photo is uploaded right away, and the id the server returns
 * (imgId) is what gets submitted.
 */
package com.dorromex.yali.ui.shop.shopenter.two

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
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.shopenter.one.AddressAreaAdapter
import com.dorromex.yali.ui.shop.shopenter.one.AreaBean
import com.dorromex.yali.ui.shop.shopenter.three.ShopEnterThreeActivity
import com.dorromex.yali.ui.shop.shopenter.two.selectCid1.SelectCid1Activity
import com.dorromex.yali.ui.shop.shopenter.two.selectCid2.SelectCid2Activity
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
import kotlinx.android.synthetic.main.activity_shop_enter_two.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 商家入驻
 * 公司基本情况+营业执照
 */
class ShopEnterTwoActivity : BaseActivity<ShopEnterTwoContract.Presenter>(), ShopEnterTwoContract.View {
    /**
     * Called by the presenter after uploadPicture finishes. The string becomes the licence image
     * value in openStoreStep2, and imgId keeps its previous value until this runs.
     */
    override fun getUploadPictureSuccess(info: String) {
        imgId = info
    }

    /**
     * Handles one level of region data, where type is the tab index the request was made for (0
     * province, 1 city, 2 district). A non-empty list relabels that tab and tags each item with
     * the level, so the item click handler knows which fields to fill. An empty list means the
     * chosen parent has no children, so the row that textType selects shows the names gathered so
     * far and the dialog closes.
     */
    override fun getRegionListSuccess(list: MutableList<AreaBean>, type: Int) {
        if (list.isNotEmpty()) {
            tabLayout.getTabAt(type)?.text = "请选择"
            for (item in list) {
                item.type = type
            }
            addressAreaAdapter.setNewData(list)
        } else {
            if (textType == 0) {
                tv_province_str.setText(provinceName + "  " + cityName + "  " + districtName)
            } else {
                tv_licence_province_str.setText(provinceName + "  " + cityName + "  " + districtName)
            }
            addressDialog.dismiss()
        }
    }

    /**
     * Set by the two row click listeners before showAddressDialog, so the shared dialog writes its
     * text and ids into the matching row and field set.
     */
    var textType = 0//0公司 1营业执照

    /**
     * Runs once step two is accepted. It shows the server message and opens step three with the
     * mobile from the response; this activity is not finished, so it stays on the back stack.
     */
    override fun getOpenStoreStep2Success(info: String, bean: ShopEnterTwoBean) {
        ToastUtils.showShort(info)
        val intent = Intent(mContext,ShopEnterThreeActivity::class.java)
        intent.putExtra("mobile",bean.mobile)
        startActivity(intent)
    }

    //省id
    private var province = ""
    /**
     * The _1 fields hold the company location and the _2 fields the licence location. They are
     * only written from the unsuffixed scratch fields when a level is picked in the dialog.
     */
    private var province_1 = ""
    private var province_2 = ""

    //省name
    private var provinceName = ""

    //市id
    private var city = ""
    private var city_1 = ""
    private var city_2 = ""

    //市name
    private var cityName = ""

    //区id
    private var district = ""
    private var district_1 = ""
    private var district_2 = ""

    //区name
    private var districtName = ""

    //国id
    var countryId = "0"

    private lateinit var tabLayout: TabLayout
    private lateinit var addressAreaAdapter: AddressAreaAdapter
    private lateinit var addressDialog: Dialog
    /**
     * Local path of the compressed licence picture, set in onActivityResult; validation only
     * checks that it is non-empty.
     */
    private var mAlbumPath = ""
    var imgId = ""
    /**
     * Publishes this activity through the companion and reads the uid that the submit call sends.
     */
    override fun initLogic() {
        instance = this
        uid = intent.getStringExtra("uid")
    }

    override fun onDestroy() {
        // Clears the static only if it still points at this object, so a newer instance that
        // already replaced it stays published.
        if (instance === this) instance = null
        super.onDestroy()
    }

    override fun setListener() {
        tv_title.text = "商家入驻"
        image_back.setOnClickListener { finish() }

        // The adapter is created once and reused every time the address dialog opens. Clicks
        // branch on item.type, which getRegionListSuccess stamps onto each item.
        addressAreaAdapter = AddressAreaAdapter()
        addressAreaAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as AreaBean
            // Province pick: store the id and name, show the name in the active row, and copy the
            // id into province_1 or province_2. Selecting tab 1 then fires onTabSelected, which
            // loads this province's cities.
            if (bean.type == 0) {
                tabLayout.getTabAt(0)?.setText(bean.title)
                province = bean.id
                provinceName = bean.title
                if (textType == 0) {
                    tv_province_str.setText(provinceName)
                    province_1 = province
                } else {
                    tv_licence_province_str.setText(provinceName)
                    province_2 = province
                }
                tabLayout.getTabAt(1)?.select()
            } else if (bean.type == 1) {
                tabLayout.getTabAt(1)?.text = bean.title
                city = bean.id
                cityName = bean.title
                if (textType == 0) {
                    tv_province_str.setText(provinceName + "  " + cityName)
                    city_1 = city
                } else {
                    tv_licence_province_str.setText(provinceName + "  " + cityName)
                    city_2 = city
                }
                tabLayout.getTabAt(2)?.select()
            } else if (bean.type == 2) {
                tabLayout.getTabAt(2)?.text = bean.title
                addressDialog.cancel()
                district = bean.id
                districtName = bean.title
                if (textType == 0) {
                    tv_province_str.setText(provinceName + "  " + cityName + "  " + districtName)
                    district_1 = district
                } else {
                    tv_licence_province_str.setText(provinceName + "  " + cityName + "  " + districtName)
                    district_2 = district
                }
            }
        }

        //营业执照电子版上传
        ll_image.setOnClickListener { showPhotoDialog() }
        iv_image.setOnClickListener { showPhotoDialog() }

        //地址选择
        ll_province_str.setOnClickListener {
            // textType must be set before the dialog opens, because every later pick reads it.
            textType = 0
            showAddressDialog()
        }
        ll_licence_province_str.setOnClickListener {
            textType = 1
            showAddressDialog()
        }

        // Both dates start as today in the text and as millisecond strings, so the date checks in
        // the submit handler pass even if no picker is opened.
        tv_start_date.setText(getTime(Date()))
        tv_end_date.setText(getTime(Date()))
        l_start_date = Date().time.toString()
        l_end_date = Date().time.toString()
        // The type argument (1 start, 2 end) tells showTimeDialog which of l_start_date or
        // l_end_date to overwrite.
        ll_start_date.setOnClickListener {
            showTimeDialog(tv_start_date, 1, "请选择开始时间")
        }
        ll_end_date.setOnClickListener {
            showTimeDialog(tv_end_date, 2, "请选择结束时间")
        }

        //选择类目
        ll_cid_1.setOnClickListener {
            // The result comes back in onActivityResult under the SelectCid1 request code.
            val intent = Intent(mContext,SelectCid1Activity::class.java)
            startActivityForResult(intent,SelectCid1)
        }
        ll_cid_2.setOnClickListener {
            // The second-level picker needs the first-level ids, which it receives as the "cid_1"
            // extra.
            if(cid_1.isEmpty()){
                showToast("请选择一级类目")
            }else{
                val intent = Intent(mContext,SelectCid2Activity::class.java)
                intent.putExtra("cid_1",cid_1)
                startActivityForResult(intent,SelectCid2)
            }
        }

        // Checks run in a fixed order and stop at the first failure; most of them show the field's
        // own hint as the message. et_business_licence_number and et_business_sphere are not
        // checked. Only the province ids are checked, so city or district ids may be empty when a
        // region had no children.
        ll_next.setOnClickListener {
            //开始校验输入信息
            if (et_seller_name.text.isEmpty()) {
                showToast(et_seller_name.hint.toString())
                return@setOnClickListener
            }
            if (et_store_name.text.isEmpty()) {
                showToast(et_store_name.hint.toString())
                return@setOnClickListener
            }
            if (province_1.isEmpty()) {
                showToast("请选择公司所在地")
                return@setOnClickListener
            }
            if(cid_1.isEmpty()){
                showToast("请选择一级类目")
                return@setOnClickListener
            }
            if(cid_2.isEmpty()){
                showToast("请选择二级类目")
                return@setOnClickListener
            }
            if (et_company_name.text.isEmpty()) {
                showToast(et_company_name.hint.toString())
                return@setOnClickListener
            }
            if (et_company_address_detail.text.isEmpty()) {
                showToast(et_company_address_detail.hint.toString())
                return@setOnClickListener
            }
            if (et_company_phone.text.isEmpty()) {
                showToast(et_company_phone.hint.toString())
                return@setOnClickListener
            }
            if (et_company_registered_capital.text.isEmpty()) {
                showToast(et_company_registered_capital.hint.toString())
                return@setOnClickListener
            }
            if (et_contacts_name.text.isEmpty()) {
                showToast(et_contacts_name.hint.toString())
                return@setOnClickListener
            }
            if (et_contacts_phone.text.isEmpty()) {
                showToast(et_contacts_phone.hint.toString())
                return@setOnClickListener
            }
            if (et_contacts_email.text.isEmpty()) {
                showToast(et_contacts_email.hint.toString())
                return@setOnClickListener
            }
            if (province_2.isEmpty()) {
                showToast("请选择营业执照所在地")
                return@setOnClickListener
            }
            if(l_start_date.isEmpty()){
                showToast("请选择营业执照生效日期")
                return@setOnClickListener
            }
            if(l_end_date.isEmpty()){
                showToast("请选择营业执照失效日期")
                return@setOnClickListener
            }
            // This checks the locally picked path, while the value actually submitted is imgId
            // from the upload callback.
            if (mAlbumPath.isEmpty()) {
                showToast("请上传营业执照电子版")
                return@setOnClickListener
            }
            //校验完成，提交数据
            mPresenter.openStoreStep2(
                uid,
                et_seller_name.text.toString().trim(),
                et_store_name.text.toString().trim(),
                province_1,
                city_1,
                district_1,
                cid_1,
                cid_2,
                et_company_name.text.toString().trim(),
                et_company_address_detail.text.toString().trim(),
                et_company_phone.text.toString().trim(),
                et_company_registered_capital.text.toString().trim(),
                et_contacts_name.text.toString().trim(),
                et_contacts_phone.text.toString().trim(),
                et_contacts_email.text.toString().trim(),
                et_business_licence_number.text.toString().trim(),
                province_2,
                city_2,
                district_2,
                l_start_date,
                l_end_date,
                et_business_sphere.text.toString().trim(),
                imgId
            )
        }

        // Closing this screen returns to the previous onboarding step.
        ll_up.setOnClickListener { finish() }

    }

    /**
     * 显示选择照片dialog
     */
    private fun showPhotoDialog() {
        // Item position 0 opens the camera and position 1 the gallery. Both return through
        // PictureConfig.CHOOSE_REQUEST into onActivityResult.
        val list = arrayOf("拍摄", "从手机相册选择")
        CircleDialog.Builder(this)
            .configDialog(
                object :
                    ConfigDialog() {
                    override fun onConfig(params: DialogParams) {
                        params.animStyle = R.style.dialogWindowAnim
                    }
                })
            .setItems(list, object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    itemView: View?,
                    position: Int,
                    id: Long
                ) {
                    if (position == 0) {
                        //拍摄
                        takePic()
                    } else if (position == 1) {
                        //从手机相册选择
                        selectImage()
                    }
                }
            })
            .setNegative(
                "取消",
                null
            )
            .configNegative(object : ConfigButton() {
                override fun onConfig(params: ButtonParams) {
                    params.textColor = Color.RED
                }
            }
            )
            .show()
    }

    //从手机相册选择
    private fun selectImage() {
        // Single gallery pick, cropped to a 310:218 ratio and compressed; onActivityResult reads
        // compressPath from the first result.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .theme(R.style.picture_white_style)
            .selectionMode(PictureConfig.SINGLE)
            .imageSpanCount(3)
            .isCamera(false)
            .enableCrop(true)
            .circleDimmedLayer(false)
            .showCropFrame(true)
            .showCropGrid(true)
            .freeStyleCropEnabled(true)
            .withAspectRatio(310, 218)
            .compress(true)
            .cropCompressQuality(60)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    //拍摄
    private fun takePic() {
        // Camera capture uses the same crop and compression settings, but with the ratio swapped
        // to 218:310.
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .enableCrop(true)
            .circleDimmedLayer(false)
            .showCropFrame(true)
            .showCropGrid(true)
            .freeStyleCropEnabled(true)
            .withAspectRatio(218, 310)
            .compress(true)
            .cropCompressQuality(60)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    override fun getContext(): Context {
        return mContext
    }

    /**
     * Builds a new presenter and attaches this view to it on every call.
     */
    override fun getMPresenter(): ShopEnterTwoContract.Presenter {
        return ShopEnterTwoPresenter().apply { attachView(this@ShopEnterTwoActivity) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_shop_enter_two
    }

    override fun processLogic() {

    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    /**
     * 显示选择地址dialog
     */
    private fun showAddressDialog() {
        // Requests the top-level regions for countryId; the reply fills addressAreaAdapter through
        // getRegionListSuccess.
        mPresenter.getRegionList(countryId, 0)
        // A new Dialog and TabLayout are created on each open, and tabLayout is reassigned to the
        // new one, so the callbacks always touch the latest dialog.
        addressDialog = Dialog(this, R.style.MyDialog)
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.dialog_address, null)

        addressDialog.setCancelable(true)

        val window = addressDialog.window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
        }
        // 设置窗口弹出动画
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            if (window != null) {
                window.setWindowAnimations(R.style.DialogAnimBottom)
            }
        }
        // 设置dialog的布局,这里可以自定义自己想要效果
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        if (lp != null) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
        } // 设置宽度
        if (lp != null) {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        if (window != null) {
            window.attributes = lp
        }

        // The RecyclerView is looked up with an id from the picture library's R class, so
        // dialog_address must use that id for its list.
        val recyclerView = view.findViewById<RecyclerView>(
            com.luck.picture.lib.R.id.recyclerView
        )
        tabLayout = view.findViewById(R.id.tabLayout)
        //隐藏水波纹效果
        tabLayout.tabRippleColor =
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.transparent))
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }

            // Tab 0 reloads provinces, clears the lower tab labels and resets every scratch id and
            // name. The suffixed _1/_2 fields are left alone. Tabs 1 and 2 load the children of
            // the stored parent, or show an empty list if no parent has been picked yet.
            override fun onTabSelected(p0: TabLayout.Tab?) {
                when (p0?.position) {
                    0 -> {
                        mPresenter.getRegionList(countryId, 0)
                        tabLayout.getTabAt(0)?.setText("请选择")
                        tabLayout.getTabAt(1)?.setText("")
                        tabLayout.getTabAt(2)?.setText("")
                        province = ""
                        provinceName = ""
                        city = ""
                        cityName = ""
                        district = ""
                        districtName = ""
                    }
                    1 -> {
                        if (province == "") {
                            addressAreaAdapter.setNewData(ArrayList())
                        } else {
                            mPresenter.getRegionList(province, 1)
                        }
                    }
                    2 -> {
                        if (city == "") {
                            addressAreaAdapter.setNewData(ArrayList())
                        } else {
                            mPresenter.getRegionList(city, 2)
                        }
                    }
                }
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(
            SimpleDividerItemDecoration(
                this,
                SizeUtils.dp2px(1F)
            )
        )
        recyclerView.adapter = addressAreaAdapter

        addressDialog.setContentView(view)

        addressDialog.show()
    }

    /**
     * 显示时间
     */
    var l_start_date = ""
    var l_end_date = ""
    /**
     * Opens a year/month/day picker within the range below, starting at the current time rather
     * than the last pick. Confirming writes yyyy-MM-dd into textView and the millisecond string
     * into the field chosen by type.
     */
    private fun showTimeDialog(textView: TextView, type: Int, title: String) {
        //时间选择器
        val pvTime: TimePickerView
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // Calendar months are zero-based, so 0 and 11 are January and December.
        startDate.set(1900, 0, 1)
        endDate.set(2050, 11, 31)

        pvTime = TimePickerBuilder(
            this,
            OnTimeSelectListener { date, v ->
                textView.setText(getTime(date))
                if (type == 1) {
                    l_start_date = date.time.toString()
                } else if (type == 2) {
                    l_end_date = date.time.toString()
                }

            })
            .setDecorView(activity_rootview as RelativeLayout)
            .setType(booleanArrayOf(true, true, true, false, false, false))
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

        pvTime.show()
    }

    /**
     * Formats with the pattern yyyy-MM-dd in the default locale and time zone, so a Date of any
     * time on a given day yields the same text.
     */
    private fun getTime(date: Date): String {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.time)
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    /**
     * Ignores results whose data is null. A picture result uses the first item's compressed path:
     * it swaps the placeholder for a preview and starts the upload, and imgId is filled in later
     * by getUploadPictureSuccess. Category results with result code 0 update the label and ids.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            //图片选择结果回调
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                val selectList = PictureSelector.obtainMultipleResult(data)
                if (selectList.size > 0) {
                    mAlbumPath = selectList[0].compressPath
                    ll_image.visibility = View.GONE
                    iv_image.visibility = View.VISIBLE
                    ImageLoader.loadImageLocal(this, iv_image, mAlbumPath)
                    getMPresenter().uploadPicture(mAlbumPath)
                }
            } else if (requestCode == SelectCid1) {
                // A new first-level category clears the second level, because the old second-level
                // ids came from the previous first level.
                if (resultCode == 0) {
                    tv_cid_1.text = data.getStringExtra("names")
                    cid_1 = data.getStringExtra("ids")
                    //选择一级类目后要清空二级类目
                    tv_cid_2.text = ""
                    cid_2 = ""
                }
            } else if (requestCode == SelectCid2) {
                if (resultCode == 0) {
                    tv_cid_2.text = data.getStringExtra("names")
                    cid_2 = data.getStringExtra("ids")
                }
            }
        }

    }

    var uid = ""

    //类目
    var SelectCid1 = 200
    var SelectCid2 = 201
    var cid_1 = ""
    var cid_2 = ""

    /**
     * Holds the live activity so other code can reach it, between initLogic and onDestroy.
     */
    companion object {
        /**
         * Static reference set in initLogic; cleared in onDestroy.
         */
        var instance: ShopEnterTwoActivity? = null
    }

}
