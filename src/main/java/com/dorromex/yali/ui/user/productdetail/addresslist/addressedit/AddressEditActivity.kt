/*
 * Collects a new shipping address: name, mobile and street fields, a default-address toggle, and a
 * bottom dialog where province, city and district are picked through a three-tab TabLayout sharing
 * one RecyclerView adapter. Selecting a tab asks the presenter for that level's regions,
 * getRegionListSuccess tags the returned items with the level and shows them, and clicking an item
 * stores its id and name and selects the next tab, which loads the next level. The stored ids are
 * sent with the form to addShopAddress, and a successful add closes the screen. The adapter is
 * created in processLogic but only attached in showAddressDialog, and the dialog's click handling
 * needs both the adapter and tabLayout to exist.
 */
package com.dorromex.yali.ui.user.productdetail.addresslist.addressedit

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.productdetail.addresslist.AddressListBean
import com.dorromex.yali.util.utilcode.SizeUtils
import com.dorromex.yali.util.utilcode.ToastUtils
import com.dorromex.yali.wedget.SimpleDividerItemDecoration

class AddressEditActivity : BaseActivity<AddressEditContract.Presenter>(), AddressEditContract.View {


    /**
     * true 添加，false 编辑
     */
    var is_add: Boolean = false

    lateinit var addressListBean: AddressListBean

    var province = ""//省id
    var district = ""//区id
    var city = ""//市id
    /**
     * Starts as "1"; only the iv_switch click flips it between "1" and "0", and it is sent
     * unchanged as the last argument of addShopAddress.
     */
    var is_default = "1"//'默认地址 1：是 0：否'
    /**
     * Parent id for the top, province-level (type 0) region request.
     */
    var countryId = "0"//国家id
    /**
     * The three names are joined with two spaces into the tv_dis summary as each level is picked.
     */
    var provinceName = ""
    var districtName = ""
    var cityName = ""
    override fun getContext(): Context = mContext

    override fun onEmpty() {

    }


    override fun onError() {

    }

    override fun initLogic() {
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            finish()
        }

        is_add = intent.getBooleanExtra("is_add", true)
        //新增收货地址
        if (is_add) {
            findViewById<TextView>(R.id.tv_title).text = "新增收货地址"
        }
    }

    override fun setListener() {


        // Checks run in order (name, mobile, street address, province), and the first empty one
        // shows a toast and stops the submit; name and mobile reuse their field hint as the
        // message. Only province is checked, so city and district can still be sent as empty
        // strings.
        findViewById<LinearLayout>(R.id.ll_submit).setOnClickListener {
            if (is_add) {
                if (findViewById<EditText>(R.id.et_name).text.toString().isEmpty()) {
                    ToastUtils.showShort(findViewById<EditText>(R.id.et_name).hint.toString())
                    return@setOnClickListener
                }
                if (findViewById<EditText>(R.id.et_mobile).text.toString().isEmpty()) {
                    ToastUtils.showShort(findViewById<EditText>(R.id.et_mobile).hint.toString())
                    return@setOnClickListener
                }
                if (findViewById<EditText>(R.id.et_address).text.toString().isEmpty()) {
                    ToastUtils.showShort("请填写详细地址")
                    return@setOnClickListener
                }
                if (province.isEmpty()) {
                    ToastUtils.showShort("请选择所在地区")
                    return@setOnClickListener
                }
                // Argument order matters: name, mobile, province id, city id, district id, street
                // address, default flag.
                mPresenter.addShopAddress(
                    findViewById<EditText>(R.id.et_name).text.toString(),
                    findViewById<EditText>(R.id.et_mobile).text.toString(),
                    province,
                    city,
                    district,
                    findViewById<EditText>(R.id.et_address).text.toString(), is_default
                )
            }
        }

        // Each tap inverts the flag and swaps the icon: "0" becomes "1" with but_guanb_s, anything
        // else becomes "0" with but_guanb_n.
        findViewById<ImageView>(R.id.iv_switch).setOnClickListener {
            if (is_default == "0") {//当前非默认地址（0：否），切换为默认
                is_default = "1"
                findViewById<ImageView>(R.id.iv_switch).setImageResource(R.mipmap.but_guanb_s)
            } else {
                is_default = "0"
                findViewById<ImageView>(R.id.iv_switch).setImageResource(R.mipmap.but_guanb_n)

            }


        }
        findViewById<LinearLayout>(R.id.ll_settle_province_str).setOnClickListener {
            showAddressDialog()//显示选择收货地址
        }

    }


    /**
     * 处理数据
     */
    override fun processLogic() {
        addressAreaAdapter = AddressAreaAdapter()

        // An item's type is the level that getRegionListSuccess stamped on it: 0 province, 1 city,
        // 2 district. Each pick writes its title on its own tab, stores the id and name, and
        // refreshes tv_dis.
        addressAreaAdapter.setOnItemClickListener { adapter, view, position ->
            val addressBean = adapter.data[position] as AreaBean
            if (addressBean.type == 0) {
                tabLayout.getTabAt(0)?.text = addressBean.title


                province = addressBean.id
                provinceName = addressBean.title
                findViewById<TextView>(R.id.tv_dis).text = provinceName
                province = province
                // Selecting the next tab fires onTabSelected, which requests that level's regions
                // using the id just stored.
                tabLayout.getTabAt(1)?.select()

            } else if (addressBean.type == 1) {

                tabLayout.getTabAt(1)?.text = addressBean.title

                city = addressBean.id
                cityName = addressBean.title
                findViewById<TextView>(R.id.tv_dis).text = "$provinceName  $cityName"
                city = city
                tabLayout.getTabAt(2)?.select()
            } else if (addressBean.type == 2) {
                tabLayout.getTabAt(2)?.text = addressBean.title


                // Choosing a district ends the selection, so the dialog closes here instead of
                // moving to another tab.
                addressDialog.cancel()

                district = addressBean.id
                districtName = addressBean.title
                findViewById<TextView>(R.id.tv_dis).text =
                        "$provinceName  $cityName  $districtName"

                district = district
            }

        }
    }

    override fun onAddShopAddressSuccess(info: String) {
        ToastUtils.showShort(info)

        finish()
    }

    /**
     * The type is used directly as the tab index. An empty list means the chosen region has no
     * children; for example, a city with no districts shows "province  city  " and closes the
     * dialog with district left empty.
     */
    override fun getRegionListSuccess(list: List<AreaBean>, type: Int) {
        if (list.isNotEmpty()) {
            tabLayout.getTabAt(type)?.text = "请选择"
            // Stamping the level on every item is what lets the item click listener tell
            // provinces, cities and districts apart.
            list.forEach {
                it.type = type
            }
            addressAreaAdapter.setNewData(list)
        } else {
            findViewById<TextView>(R.id.tv_dis).text =
                    "$provinceName  $cityName  $districtName"
            addressDialog.dismiss()
        }
    }


    /**
     * A new presenter is created and attached to this view on each call.
     */
    override fun getMPresenter(): AddressEditContract.Presenter
        = AddressEditPresenter().also {
            it.attachView(this)
        }
    override fun getLayoutRes(): Int
        = R.layout.user_activity_address_edit


    private lateinit var addressDialog: Dialog

    private lateinit var addressAreaAdapter: AddressAreaAdapter
    private fun showAddressDialog() {
        // The province request is issued before the dialog is built. Each call creates a fresh
        // Dialog and TabLayout and replaces the fields, while the ids from earlier picks are kept.
        mPresenter.getRegionList(countryId, 0)

        addressDialog = Dialog(this, R.style.MyDialog)
        val root = LayoutInflater.from(this)
            .inflate(R.layout.dialog_address_user, null)
        addressDialog.setCancelable(true)
        val window = addressDialog.window
        window?.setGravity(Gravity.BOTTOM)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            window?.setWindowAnimations(R.style.DialogAnimBottom)
        }
        // Removing decor padding and setting MATCH_PARENT width makes the bottom-gravity dialog
        // span the full screen width.
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = lp

        val recyclerView = root.findViewById<RecyclerView>(R.id.recyclerView)


        tabLayout = root.findViewById(R.id.tabLayout)
        // A transparent ripple color hides the touch highlight on the tabs.
        tabLayout.setTabRippleColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    this,
                    R.color.transparent
                )
            )
        )

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {

            }

            override fun onTabSelected(p0: TabLayout.Tab?) {
                //已选省或市，查看可再选市县
                val index = p0?.position
                when (index) {

                    // Returning to the province tab discards every earlier pick, blanks the other
                    // two tab titles and reloads the province list.
                    0 -> {
                        mPresenter.getRegionList(countryId, 0)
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
                        // With no province chosen there is no parent id, so the list is cleared
                        // instead of requesting cities.
                        if (province == "") {
                            addressAreaAdapter.setNewData(mutableListOf())
                        } else {
                            mPresenter.getRegionList(province, 1)

                        }

                    }

                    2 -> {

                        // Likewise, districts cannot be loaded until a city id exists.
                        if (city == "") {
                            addressAreaAdapter.setNewData(mutableListOf())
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
                SizeUtils.dp2px(1f)
            )
        )

        recyclerView.adapter = addressAreaAdapter
        addressDialog.setContentView(root)
        addressDialog.show()


    }

    /**
     * Assigned only in showAddressDialog; the item click and region callbacks use it, so they
     * assume a dialog has been opened.
     */
    private lateinit var tabLayout: TabLayout


}
