/*
 * Lets a shop owner view and edit the shop profile. processLogic asks the presenter for the store
 * info, and onStoreInfoSuccess fills the form and seeds the logo and circle ids. Name, detail
 * address, labels and circle are edited in child screens whose results come back through
 * onActivityResult. Location comes from a three-tab bottom dialog: each tab asks the presenter for
 * one region level, getRegionListSuccess loads that list into a shared adapter, and item taps
 * store the chosen id and name and move to the next tab. Submit sends the current ids and texts to
 * storeModify, and success shows the message and closes the screen.
 */
package com.dorromex.yali.ui.shop.mine.personal

import android.app.AlertDialog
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
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView

import cn.sharesdk.onekeyshare.OnekeyShare

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.mine.personal.address.AddressActivity
import com.dorromex.yali.ui.shop.mine.personal.circles.SelectCirclesActivity
import com.dorromex.yali.ui.shop.mine.personal.ercode.ErCodeActivity
import com.dorromex.yali.ui.shop.mine.personal.label.LabelActivity
import com.dorromex.yali.ui.shop.mine.personal.shopname.ShopNameActivity
import com.dorromex.yali.ui.shop.shopenter.one.AddressAreaAdapter
import com.dorromex.yali.ui.shop.shopenter.one.AreaBean
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.utilcode.FileUtils
import com.dorromex.yali.util.utilcode.SizeUtils
import com.dorromex.yali.wedget.SimpleDividerItemDecoration
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.callback.ConfigDialog
import com.mylhyl.circledialog.params.ButtonParams
import com.mylhyl.circledialog.params.DialogParams
import kotlinx.android.synthetic.main.activity_personal.*

class PersonalActivity : BaseActivity<PersonalContract.Present>(), PersonalContract.View {

    // Assigned only in onStoreInfoSuccess, so any code that reads it must run after store info has
    // arrived or the lateinit access throws.
    lateinit var personalBean: PersonalBean
    override fun onStoreModifySuccess(info: String) {
        showToast(info)
        finish()
    }

    override fun getContext(): Context {
        return mContext
    }

    // type is the region level and also the tab index: 0 province, 1 city, 2 district. A non-empty
    // list resets that tab's title and stamps each item with the level so the click handler knows
    // which branch to take. An empty list means the chosen parent has no children, so the address
    // text is finished and the dialog closes. For example, a city with no districts returns an
    // empty level-2 list, and the text becomes "provinceName  cityName  " with an empty district
    // name at the end.
    override fun getRegionListSuccess(list: List<AreaBean>, type: Int) {
        if (list.isNotEmpty()) {
            tabLayout.getTabAt(type)?.text = "请选择"
            list.forEach {
                it.type = type
            }
            addressAreaAdapter.setNewData(list)
        } else {
            tv_company_address.text = "$provinceName  $cityName  $districtName"
            addressDialog.dismiss()
        }
    }

    // Stores the server id of the uploaded logo. Until this callback runs, submit still sends the
    // previous id from the store info.
    override fun getUploadPictureSuccess(info: String) {
        imgId = info
    }


    private lateinit var addressAreaAdapter: AddressAreaAdapter
    private lateinit var tabLayout: TabLayout
    private lateinit var addressDialog: Dialog

    // Each level keeps an id for the submit request and a title for the address text. Picking a
    // higher level clears every level below it.
    private var province: String = ""
    private var provinceName: String = ""

    private var city: String = ""
    private var cityName: String = ""

    private var district: String = ""
    private var districtName: String = ""

    // Parent id used to load the top-level (province) list.
    var countryId: String = "0"


    // Request codes that tell the child screens apart in onActivityResult. They must differ from
    // PictureConfig.CHOOSE_REQUEST, which is checked first there.
    var SelectShopNameCode = 300
    var SelectShopAddressCode = 301
    var SelectlabelListCode = 302
    var SelectCirclesCode = 303
    private var mAlbumPath = ""
    // Both ids start as "0" and are replaced by the store info values, then by an upload or a
    // circle pick.
    var imgId = "0"
    var circlesId = "0"
    // Each call builds a new PersonalPresenter and attaches this view to it before returning it.
    override fun getMPresenter(): PersonalContract.Present {
        var presenter = PersonalPresenter()
        presenter.attachView(this)
        return presenter
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_personal
    }

    override fun initLogic() {
        tv_title.text = "修改资料"
        image_back.setOnClickListener {
            finish()
        }
        addressAreaAdapter = AddressAreaAdapter()
        // Province tap: it sets the tab 0 title, clears city and district, and selects tab 1. That
        // selection fires onTabSelected, which requests the cities of the new province id. A city
        // tap does the same one level down. A district tap is the last level and closes the
        // dialog.
        addressAreaAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as AreaBean
            if (item.type == 0) {
                tabLayout.getTabAt(0)?.text = item.title
                province = item.id
                provinceName = item.title
                city = ""
                cityName = ""
                district = ""
                districtName = ""
                tv_company_address.text = provinceName
                tabLayout.getTabAt(1)?.select()
            } else if (item.type == 1) {
                tabLayout.getTabAt(1)?.text = item.title
                city = item.id
                cityName = item.title
                district = ""
                districtName = ""
                tv_company_address.text = "$provinceName  $cityName"

                tabLayout.getTabAt(2)?.select()
            } else if (item.type == 2) {
                tabLayout.getTabAt(2)?.text = item.title
                addressDialog.cancel()
                district = item.id
                districtName = item.title
                tv_company_address.text = "$provinceName  $cityName  $districtName"
            }
        }

        // Each child screen gets the current text as an extra, so it opens prefilled.
        ll_shop_name.setOnClickListener {
            val intent = Intent(mContext, ShopNameActivity::class.java)
            intent.putExtra("shopName", tv_store_name.text.toString())
            startActivityForResult(intent, SelectShopNameCode)
        }
        ll_address.setOnClickListener {
            val intent = Intent(mContext, AddressActivity::class.java)
            intent.putExtra("shopAddress", tv_company_address_detail.text.toString())
            startActivityForResult(intent, SelectShopAddressCode)
        }

        ll_location.setOnClickListener {
            showAddressDialog()
        }
        iv_logo.setOnClickListener {
            showPhotoDialog()
        }
        ll_Label.setOnClickListener {
            val intent = Intent(mContext, LabelActivity::class.java)
            intent.putExtra("labelList", tv_label.text.toString())
            startActivityForResult(intent, SelectlabelListCode)
        }
        // The province, city and district ids are empty strings unless the region picker was used
        // on this screen, because onStoreInfoSuccess sets only the combined address text.
        tv_submit.setOnClickListener {
            getMPresenter().storeModify(
                imgId,
                tv_store_name.text.toString(),
                tv_label.text.toString(),
                circlesId,
                tv_company_address_detail.text.toString(),
                province,
                city,
                district,
                tv_company_address.text.toString()
            )
        }
        ll_circles.setOnClickListener {
            val intent = Intent(mContext, SelectCirclesActivity::class.java)
            startActivityForResult(intent, SelectCirclesCode)
        }
    }

    override fun setListener() {


        ll_ercode.setOnClickListener {
            if (!::personalBean.isInitialized) return@setOnClickListener
            val intent = Intent(mContext, ErCodeActivity::class.java)
            // personalBean is lateinit and is set only in onStoreInfoSuccess, so a tap before
            // store info arrives does nothing. A null qrcode does nothing too.
            val qrcode = personalBean.qrcode ?: return@setOnClickListener
            // Relative QR code paths get the server host prepended
            intent.putExtra("invite_code","${if (TextUtils.isEmpty(qrcode) || qrcode.contains("http")){
                qrcode
            }else{
                "http://www.shop.example" + qrcode
            }}")
            startActivity(intent)
        }
    }

    // Starts the store info request, which is answered in onStoreInfoSuccess.
    override fun processLogic() {
        getMPresenter().storeInfo()
    }

    // circlesId and imgId are seeded from the bean. A submit without edits therefore resends the
    // shop's existing circle and logo.
    override fun onStoreInfoSuccess(bean: PersonalBean) {
        personalBean = bean
        tv_store_name.text = bean.store_name
        tv_label.text = bean.label
        tv_company_address.text = bean.company_address
        tv_company_address_detail.text = bean.company_address_detail
        tv_circles.text = bean.circles_name
        circlesId = bean.circles
        imgId = bean.logo
        ImageLoader.loadHead(mContext, iv_logo, bean.logo_url)
    }

    override fun onResume() {
        super.onResume()
    }

    // A null data intent is ignored for every request code, including picture results.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {

            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                val selectList = PictureSelector.obtainMultipleResult(data)
                if (selectList.size > 0) {
                    val localMedia = selectList[0]
                    // compressPath is used because both picker setups turn on compress(true).
                    mAlbumPath = localMedia.compressPath

                    // The local file is shown at once, while the upload runs separately and
                    // reports through getUploadPictureSuccess.
                    ImageLoader.loadHeadLocal(this@PersonalActivity, iv_logo, mAlbumPath)

                    getMPresenter().uploadPicture(mAlbumPath)
                }
            } else if (requestCode == SelectShopNameCode) {
                // Child results are applied only when resultCode is 0.
                if (resultCode == 0) {
                    tv_store_name.text = data.getStringExtra("shopName")
                }
            } else if (requestCode == SelectShopAddressCode) {
                if (resultCode == 0) {
                    tv_company_address_detail.text = data.getStringExtra("shopAddress")
                }
            } else if (requestCode == SelectlabelListCode) {
                if (resultCode == 0) {
                    tv_label.text = data.getStringExtra("labelList")
                }
            } else if (requestCode == SelectCirclesCode) {
                if (resultCode == 0) {
                    tv_circles.text = data.getStringExtra("name")
                    // The circle screen returns both a display name and an id, and only the id is
                    // submitted.
                    circlesId = data.getStringExtra("id")

                }
            }
        }
    }

    // Position 0 opens the camera and position 1 opens the gallery. Both routes return through
    // PictureConfig.CHOOSE_REQUEST.
    private fun showPhotoDialog() {
        val strings = arrayOf("拍摄", "从手机相册选择")
        CircleDialog.Builder(this)
            .configDialog(object : ConfigDialog() {
                override fun onConfig(params: DialogParams) {
                    params.animStyle = R.style.dialogWindowAnim//动画
                }
            })
            .setItems(strings, AdapterView.OnItemClickListener { parent, view, position, id ->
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
     * 相册选图
     */
    private fun selectImage() {
        // Single image with no camera tile, since shooting is a separate dialog item. The crop
        // uses a circular dim layer without frame or grid, and the output is compressed at quality
        // 60.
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

    /**
     * 拍摄
     */
    private fun takePic() {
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

    // The dialog and tabLayout are rebuilt on every open, but addressAreaAdapter is the one made
    // in initLogic. The province list is requested first so the adapter is filled when the
    // response arrives. The region fields keep their old values until a tab or item resets them.
    private fun showAddressDialog() {
        getMPresenter().getRegionList(countryId, 0)
        addressDialog = Dialog(this@PersonalActivity, R.style.MyDialog)
        val inflater = LayoutInflater.from(this@PersonalActivity)
        var window: Window? = null
        var params: WindowManager.LayoutParams? = null
        val view = inflater.inflate(R.layout.dialog_address, null)
        var decorView: View? = null
        addressDialog.setCancelable(true)
        window = addressDialog.window
        window?.setGravity(Gravity.BOTTOM)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.CUPCAKE && window != null)
            window.setWindowAnimations(R.style.DialogAnimBottom)
        decorView = window?.decorView
        decorView?.setPadding(0, 0, 0, 0)
        params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        val recyclerView = view.findViewById<RecyclerView>(com.luck.picture.lib.R.id.recyclerView)
        tabLayout = view.findViewById(R.id.tabLayout)
        tabLayout.tabRippleColor = ColorStateList.valueOf(
            ContextCompat.getColor(
                this@PersonalActivity,
                R.color.transparent
            )
        )
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Tab 0 reloads provinces and clears every level. Tabs 1 and 2 load the children of
            // the chosen parent, or show an empty list when no parent is set yet. For example,
            // tapping tab 2 before a city is chosen shows nothing and sends no request. Going back
            // to tab 1 with a province set re-requests its cities but keeps the old city and
            // district until a new city is tapped.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> {
                        getMPresenter().getRegionList(
                            countryId, 0
                        )
                        tabLayout.getTabAt(0)?.text = "请选择"
                        tabLayout.getTabAt(1)?.text = ""
                        tabLayout.getTabAt(2)?.text = ""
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
                            getMPresenter().getRegionList(
                                province, 1
                            )
                        }

                    }

                    2 -> {
                        if (city == "") {
                            addressAreaAdapter.setNewData(ArrayList())
                        } else {
                            getMPresenter().getRegionList(
                                city, 2
                            )
                        }

                    }
                }
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(
            SimpleDividerItemDecoration(
                this,
                SizeUtils.dp2px(1f)
            )
        )
        recyclerView.adapter = addressAreaAdapter
        addressDialog.setContentView(view)
        addressDialog.show()
    }

    // Builds a card from personalBean's logo, QR image, name and address, so store info must
    // already be loaded.
    fun showErCodeDialog() {
        val builder = AlertDialog.Builder(mContext)
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.user_xpo_shop_er_code, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val logoImg = view.findViewById<ImageView>(R.id.iv_logo)
        val shopName = view.findViewById<TextView>(R.id.tv_shop_name)
        val cardNumTv = view.findViewById<TextView>(R.id.tv_cardnum_code)
        val codeImg = view.findViewById<ImageView>(R.id.iv_code)
        val tvShareWx = view.findViewById<TextView>(R.id.tv_share_wx)
        val tvSave = view.findViewById<TextView>(R.id.tv_save)
        ImageLoader.loadHead(mContext, logoImg, personalBean.logo_url)
        ImageLoader.loadImage(mContext, codeImg, personalBean.qrcode)
        shopName.text = personalBean.store_name
        cardNumTv.text = personalBean.company_address
        // Saves a bitmap snapshot of the QR ImageView at its current on-screen size to the
        // gallery, then closes the dialog.
        tvSave.setOnClickListener {
            FileUtils.saveBmp2Gallery(
                mContext,
                FileUtils.saveBit(codeImg, codeImg.width, codeImg.height),"mymembercode"
            )
            customizeDialog.dismiss()
        }
        tvShareWx.setOnClickListener {
        }
        customizeDialog.show()
    }
    // Applies the same host-prefix rule as the QR button: empty or "http"-containing paths are
    // kept as they are, and other paths get the host prepended.
    private fun showShare(url: String,ivCode:ImageView) {
        var url=url
        url=if (TextUtils.isEmpty(url) || url.contains("http")){
            url
        }else{
            "http://www.shop.example" + url
        }
        val oks = OnekeyShare()
        oks.disableSSOWhenAuthorize()
        oks.setTitle("店铺二维码")
        oks.setTitleUrl(url)
        oks.setText("店铺二维码，扫码下载app")

        // Share a snapshot of the QR code view
        val path = FileUtils.saveBit(ivCode,ivCode.width,ivCode.height)
        oks.setImageData(path)

        oks.show(mContext)
    }
}
