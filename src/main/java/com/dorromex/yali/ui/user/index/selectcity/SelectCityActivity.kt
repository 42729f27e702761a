/*
 * Lets the user pick a city from an indexed list or a county from a three-column grid, storing the
 * choice under the preference keys city, city2, city3 and p_name. The presenter fills the index
 * through onCityList and the grid through onIndexCountySuccess. Taps write preferences and, when
 * logged in, call userUpArea, whose success callback either closes the screen or refreshes the
 * county label. city_name holds the city whose counties are requested; it is set from city3 at
 * start and again after an update that keeps the screen open.
 */
package com.dorromex.yali.ui.user.index.selectcity

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.View
import android.widget.EditText

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.util.GridSpacingItemDecoration
import com.dorromex.yali.util.LoginUtils
import com.dorromex.yali.util.PreferencesUtils
import com.dorromex.yali.util.SoftKeyboardUtils
import com.dorromex.yali.util.utilcode.KeyboardUtils
import com.dorromex.yali.util.utilcode.ToastUtils

import kotlinx.android.synthetic.main.user_activity_select_city.*

import me.yokeyword.indexablerv.IndexableAdapter

class SelectCityActivity : BaseActivity<SelectCityContract.Presenter>(), SelectCityContract.View {

    lateinit var mAdapter: ContactAdapter
    lateinit var adapter: CountryAdapter
    /**
     * Reused across loads: onCityList clears and refills it, then hands this same instance to
     * mAdapter as its data.
     */
    internal var list: ArrayList<CityEntityModel> = ArrayList()
    /**
     * Mirrors what the grid adapter shows, so the grid click handler can look up the tapped entry
     * by position.
     */
    var countryBeanList = ArrayList<CountryBean>()
    var city_name = ""
    /**
     * Whether the county grid is open; only the ll_select handler toggles it.
     */
    var isSelectCounty = false

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun onCityList(i: Int, info: String, bean: CityEntityBean) {

        // The list is cleared first, so any i other than 1 leaves the index empty. A missing
        // letter bucket is treated as empty and skipped.
        list.clear()
        if (i == 1) {
            addList(bean.A.orEmpty(), list)
            addList(bean.B.orEmpty(), list)
            addList(bean.C.orEmpty(), list)
            addList(bean.D.orEmpty(), list)
            addList(bean.E.orEmpty(), list)
            addList(bean.F.orEmpty(), list)
            addList(bean.G.orEmpty(), list)
            addList(bean.H.orEmpty(), list)
            addList(bean.I.orEmpty(), list)
            addList(bean.J.orEmpty(), list)
            addList(bean.K.orEmpty(), list)
            addList(bean.L.orEmpty(), list)
            addList(bean.M.orEmpty(), list)
            addList(bean.N.orEmpty(), list)
            addList(bean.O.orEmpty(), list)
            addList(bean.P.orEmpty(), list)
            addList(bean.Q.orEmpty(), list)
            addList(bean.R.orEmpty(), list)
            addList(bean.S.orEmpty(), list)
            addList(bean.T.orEmpty(), list)
            addList(bean.U.orEmpty(), list)
            addList(bean.V.orEmpty(), list)
            addList(bean.W.orEmpty(), list)
            addList(bean.X.orEmpty(), list)
            addList(bean.Y.orEmpty(), list)
            addList(bean.Z.orEmpty(), list)
        }

        // The adapter receives the same list instance on every load and is then told that its data
        // changed.
        mAdapter.setDatas(list)
        mAdapter.notifyDataSetChanged()
        indexableLayout.setCompareMode(0)

    }

    /**
     * Appends one model per city in input order, copying id and region_name; an empty input adds
     * nothing, and entries already in the list are kept.
     */
    fun addList(cityList: List<CityEntityBean.City>, list: MutableList<CityEntityModel>) {
        for (i in cityList.indices) {
            val cityEntityModel = CityEntityModel()
            cityEntityModel.id = cityList[i].id
            cityEntityModel.name = cityList[i].region_name
            list.add(cityEntityModel)
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_select_city
    }

    // A new presenter bound to this view is created on every access
    override fun getMPresenter(): SelectCityContract.Presenter
        {
            val presenter = SelectCityPresenter()
            presenter.attachView(this)
            return presenter
        }


    /**
     * Builds the index adapter and restores the labels from preferences. For example, city3 "X"
     * and city2 "Y" show "XY" and store p_name "X"; if both are "X", the label is "X" and p_name
     * is cleared.
     */
    override fun initLogic() {
        image_back.setOnClickListener { finish() }
        mAdapter = ContactAdapter(this)

        mAdapter.setOnItemContentClickListener(object : IndexableAdapter.OnItemContentClickListener<CityEntityModel> {
            override fun onItemClick(v: View, originalPosition: Int, currentPosition: Int, entity: CityEntityModel) {
                // Choosing a city stores it as both city2 and city3 and clears p_name, so the next
                // start takes the equal branch below.
                PreferencesUtils.putString(mContext, "isFristOpenApp", "false")
                PreferencesUtils.putString(mContext, "city2", entity.name)
                PreferencesUtils.putString(mContext, "city3", entity.name)
                PreferencesUtils.putString(mContext, "p_name", "")
                // When logged in, the screen closes only once the update succeeds, because
                // isFinishActivity is true; otherwise it closes at once without an update.
                if (LoginUtils.isLogin()) {

                    mPresenter.userUpArea(entity.name!!, "", true)
                } else {
                    finish()
                }
            }
        })

        indexableLayout.setLayoutManager(LinearLayoutManager(this))
        indexableLayout.setAdapter(mAdapter)
        indexableLayout.setOverlayStyle_Center()
        val city = PreferencesUtils.getString(mContext, "city")
        val city2 = PreferencesUtils.getString(mContext, "city2")
        val city3 = PreferencesUtils.getString(mContext, "city3")
        tv_city.text = city
        // city_name is what the county request uses when the grid is opened.
        city_name = city3
        if (city3 == city2) {
            tv_county.text = city3
            PreferencesUtils.putString(mContext, "p_name", "")
        } else {
            tv_county.text = city3+city2
            PreferencesUtils.putString(mContext, "p_name", city3)
        }
    }

    override fun setListener() {
        ll_search.setOnClickListener { KeyboardUtils.showSoftInput((et_search as EditText)) }
        // Resets city2 and city3 to the value stored under city; writing city back to itself
        // leaves it unchanged. The update passes false, so the screen stays open and
        // onUserUpAreaSuccess refreshes the county label.
        ll_location.setOnClickListener {
            PreferencesUtils.putString(mContext, "isFristOpenApp", "false")
            val city = PreferencesUtils.getString(mContext, "city")
            PreferencesUtils.putString(mContext, "city", city)
            PreferencesUtils.putString(mContext, "city2", city)
            PreferencesUtils.putString(mContext, "city3", city)
            PreferencesUtils.putString(mContext, "p_name", "")
            tv_city.text = city
            tv_county.text = city
            if (LoginUtils.isLogin()) {
                mPresenter.userUpArea(city, "", false)
            }
        }

        et_search.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(p0: View?, keyCode: Int, event: KeyEvent?): Boolean {
                when (keyCode) {
                    // Only the release of Enter starts a search. The keyboard is closed first, and
                    // an empty field shows a toast instead of sending a request.
                    KeyEvent.KEYCODE_ENTER -> {
                        when (event!!.action) {
                            KeyEvent.ACTION_UP -> {
                                SoftKeyboardUtils.closeInoutDecorView(this@SelectCityActivity)
                                if (et_search.text.length > 0) {
                                    mPresenter.getCityList(et_search.text.toString())
                                } else {
                                    ToastUtils.showShort("搜索内容不能为空")
                                }
                            }
                        }
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // default key handling.
                return false
            }
        })

        // Picks the city shown in tv_city and closes without a server update; p_name is left as it
        // was.
        tv_city.setOnClickListener {
            PreferencesUtils.putString(mContext, "isFristOpenApp", "false")
            PreferencesUtils.putString(mContext, "city2", tv_city.text.toString())
            PreferencesUtils.putString(mContext, "city3", tv_city.text.toString())
            finish()
        }

        ll_select.setOnClickListener {
            // Closing only hides the grid and keeps its entries. Opening requests counties for
            // whatever city_name holds at that moment.
            if (isSelectCounty) {
                isSelectCounty = false
                iv_j.setImageResource(R.mipmap.j2)
                recycler_view.visibility = View.GONE
            } else {
                isSelectCounty = true
                iv_j.setImageResource(R.mipmap.j1)
                recycler_view.visibility = View.VISIBLE
                mPresenter.indexCounty(city_name)
            }
        }

    }

    override fun processLogic() {
        // The first load sends an empty keyword; the result arrives through onCityList.
        mPresenter.getCityList("")
        adapter = CountryAdapter()
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                PreferencesUtils.putString(mContext, "isFristOpenApp", "false")
                // The entry with this fixed name sets city2 equal to city3 and leaves p_name
                // untouched. Any other entry stores its own name as city2 and stores city3 as
                // p_name.
                if (countryBeanList[position].region_name == "全城") {
                    val city3 = PreferencesUtils.getString(mContext, "city3")
                    PreferencesUtils.putString(mContext, "city2", city3)
                } else {
                    PreferencesUtils.putString(mContext, "city2", countryBeanList[position].region_name)
                    PreferencesUtils.putString(mContext, "p_name", PreferencesUtils.getString(mContext, "city3"))
                }
                if (LoginUtils.isLogin()) {

                    // city3 is sent as the city and the tapped name as the district; true makes
                    // the success callback close the screen.
                    mPresenter.userUpArea(PreferencesUtils.getString(mContext, "city3"), countryBeanList[position].region_name!!,true)
                } else {
                    finish()
                }

            }
        }

        // Three columns, matching the span count given to the spacing decoration.
        recycler_view.layoutManager = GridLayoutManager(mContext, 3)
        recycler_view.addItemDecoration(GridSpacingItemDecoration(3, 25, true))
        recycler_view.adapter = adapter
        // After these two calls the grid holds no focus and cannot take it.
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }

    override fun onIndexCountySuccess(list: List<CountryBean>) {
        // The list is refilled in place rather than replaced, so positions in the click handler
        // line up with what the grid shows.
        countryBeanList.clear()
        countryBeanList.addAll(list)
        adapter.setNewData(countryBeanList)
    }

    override fun onUserUpAreaSuccess(info: String, isFinishActivity: Boolean) {
        if (isFinishActivity){
            finish()
        }else{
            // After an update that keeps the screen open, city_name follows city3, so the next
            // grid opening asks for that city's counties.
            val city3 = PreferencesUtils.getString(mContext, "city3")
            city_name = city3
            tv_county.text = city3
        }
    }

}
