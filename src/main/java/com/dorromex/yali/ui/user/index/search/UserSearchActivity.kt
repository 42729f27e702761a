/*
 * Search entry screen: it asks the presenter for hot keywords and search history, shows each as
 * tappable tags in two flow layouts, and starts a result screen for a tapped tag or for text
 * submitted with Enter. A picker sets typeId, which chooses the target: 2 opens the shop result
 * screen, any other value opens the general one, and the value always travels as the "type" extra.
 * Data is requested in processLogic, in onResume and again after history is cleared through the
 * confirm dialog, and each answer rebuilds the adapters in onFrontSearchViewSuccess.
 */
package com.dorromex.yali.ui.user.index.search

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.index.search.searchresult.UserSearchResultActivity
import com.dorromex.yali.ui.user.index.search.searchresultshop.UserSearchResultShopActivity
import com.dorromex.yali.util.SoftKeyboardUtils
import com.dorromex.yali.util.utilcode.ToastUtils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.user_activity_search.*

class UserSearchActivity : BaseActivity<UserSearchContract.Presenter>(), UserSearchContract.View {
    // Picker labels, filled in processLogic; the picked index into this list becomes typeId, so
    // the order by product, by shop, by category must line up with ids 1, 2, 3.
    private val type = ArrayList<String>()


    // Search type sent with every result screen; 1 until the picker is used, then picker index
    // plus one, and only the value 2 switches to the shop screen.
    var typeId: Int = 1

    // Called after history is cleared: shows the server message, then requests the view data again
    // so the tags and the clear button follow the server's new state.
    override fun onFrontDelSearchSuccess(info: String) {
        showToast(info)

        mPresenter.frontSearchView()

    }

    // A null list leaves its layout as it was; a non-empty hot list also puts its first keyword in
    // the search hint, which Enter sends when the field holds only spaces.
    override fun onFrontSearchViewSuccess(bean: UserSearchBean) {
        if (bean.hot != null) {
            if (bean.hot!!.isNotEmpty()) et_search.hint = Editable.Factory.getInstance().newEditable(bean.hot!![0])
            //热门搜索
            val mInflater = LayoutInflater.from(mContext)
            // getView reads the keyword from bean.hot by position, the same item the adapter
            // holds, so the tag text and the keyword sent on tap always match.
            var typeAdapter: TagAdapter<String> = object : TagAdapter<String>(bean.hot!!) {
                lateinit var tv: TextView

                override fun getView(parent: FlowLayout?, position: Int, s: String?): View {
                    tv = mInflater.inflate(R.layout.user_item_search, flowLayout_hot, false) as TextView
                    tv.setText(bean.hot!![position])
                    return tv
                }
            }

            flowLayout_hot.adapter = typeAdapter
            // typeId is read when the tag is tapped, not when the adapter is built, so a later
            // picker change still applies; returning true marks the click as handled.
            flowLayout_hot.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                    if (typeId == 2) {

                        //按店铺
                        var intent = Intent(mContext, UserSearchResultShopActivity::class.java)
                        intent.putExtra("keyword", bean.hot!![position])
                        intent.putExtra("type", typeId)
                        startActivity(intent)
                    } else {
                        //其他逻辑
                        var intent = Intent(mContext, UserSearchResultActivity::class.java)
                        intent.putExtra("keyword", bean.hot!![position])
                        intent.putExtra("type", typeId)
                        startActivity(intent)
                    }



                    return true
                }

            })

        }
        if (bean.history != null) {
            //搜索历史
            val mInflater = LayoutInflater.from(mContext)
            // History tags show each entry's keyword; the entry's own type field is used neither
            // for display nor for the request.
            var typeAdapter: TagAdapter<UserSearchBean.HistoryBean> = object : TagAdapter<UserSearchBean.HistoryBean>(bean.history!!) {
                lateinit var tv: TextView

                override fun getView(parent: FlowLayout?, position: Int, s: UserSearchBean.HistoryBean?): View {
                    tv = mInflater.inflate(R.layout.user_item_search, flowLayout_history, false) as TextView

                    tv.setText(bean.history!![position].keyword)
                    return tv
                }
            }

            flowLayout_history.adapter = typeAdapter
            // Same routing as the hot tags, but sends the history entry's keyword.
            flowLayout_history.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                    if (typeId == 2) {

                        //按店铺
                        var intent = Intent(mContext, UserSearchResultShopActivity::class.java)
                        intent.putExtra("keyword", bean.history!![position].keyword)
                        intent.putExtra("type", typeId)
                        startActivity(intent)
                    } else {
                        //其他逻辑
                        var intent = Intent(mContext, UserSearchResultActivity::class.java)
                        intent.putExtra("keyword", bean.history!![position].keyword)
                        intent.putExtra("type", typeId)
                        startActivity(intent)
                    }


                    return true
                }

            })
        }

        // Shown only when there is history to clear; INVISIBLE keeps the button's space in the
        // layout.
        tv_clear.visibility = if (bean.history.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE


    }


    override fun getContext(): Context {

        return mContext

    }

    override fun getLayoutRes(): Int {

        return R.layout.user_activity_search

    }

    // Wires the clear, close, Enter and type-picker actions; the tag data itself arrives later
    // through the presenter.
    override fun initLogic() {

        tv_clear.setOnClickListener {
            showDelectDialog()
        }

        // This button only closes the screen; searching happens through Enter or a tag.
        tv_search.setOnClickListener {
            finish()
        }

        et_search.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
                // Acts on Enter only on key up, so one press starts one search; the down event and
                // all other keys pass through because the method always returns false.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {//修改回车键功能

                    if (keyEvent!!.action == KeyEvent.ACTION_UP) {
                        // 先隐藏键盘
                        SoftKeyboardUtils.closeInoutDecorView(this@UserSearchActivity)

                        // 跳转一个新的页面，并且将搜索的结果发送过去

                        if (et_search.text.length > 0) {




                            // Text of only spaces passes the length check above, so the trim check
                            // below sends the hint instead; for example "  " has length 2 but
                            // trims to empty, so the hint keyword is searched.
                            if (typeId == 2) {

                                //按店铺
                                var intent = Intent(mContext, UserSearchResultShopActivity::class.java)
                                if (et_search.text.trim().isEmpty()) {

                                    intent.putExtra("keyword", et_search.hint.toString())
                                } else {
                                    intent.putExtra("keyword", et_search.text.toString())
                                }

                                intent.putExtra("type", typeId)
                                startActivity(intent)
                            } else {
                                //其他逻辑
                                var intent = Intent(mContext, UserSearchResultActivity::class.java)
                                if (et_search.text.trim().isEmpty()) {

                                    intent.putExtra("keyword", et_search.hint.toString())
                                } else {
                                    intent.putExtra("keyword", et_search.text.toString())
                                }

                                intent.putExtra("type", typeId)
                                startActivity(intent)
                            }

                        } else {
                            // Reached only when the field is completely empty.
                            ToastUtils.showShort("搜索内容不能为空")
                        }

                    }
                }
                return false
            }
        })

        // Opens the type picker; the choice updates tv_type and typeId.
        ll_type.setOnClickListener {
            initCustomOptionPicker()

        }
    }

    override fun setListener() {


    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    // Requests the tag data and fills the picker labels; the labels are appended, not replaced.
    override fun processLogic() {





        mPresenter.frontSearchView()

        type.add("按产品")
        type.add("按店铺")
        type.add("按分类")

    }

    // Creates a presenter and attaches this activity as its view, so the presenter's callbacks
    // reach this screen.
    override fun getMPresenter(): UserSearchContract.Presenter {

        val present = UserSearchPresenter()
        present.attachView(this)
        return present
    }


    // Reloads each time the screen comes back to the front, so the tags follow the server's
    // current state.
    override fun onResume() {
        super.onResume()
        mPresenter.frontSearchView()

    }


    //条件选择器
    private fun initCustomOptionPicker(){ //条件选择器初始化

        // option1 is the selected index; the other two levels are unused since only one list is
        // set. For example picking the second label gives option1 1, shows that label and sets
        // typeId to 2, the shop search.
        val pvCustomOptions = OptionsPickerBuilder(this,OnOptionsSelectListener { option1, option2, options3, v ->
            //返回的分别是三个级别的选中位置

            val tx = type[option1]
            tv_type.text = tx

            typeId = option1+1



        }).setTitleText("请选择搜索类型")
                .setTitleSize(15)//标题文字大小
                .setTitleColor(resources.getColor(R.color.pickerview_title_text_color))//标题文字颜色
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(resources.getColor(R.color.pickerview_cancel_text_color))//取消按钮文字颜色
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(resources.getColor(R.color.pickerview_submit_text_user_color))//确定按钮文字颜色
                .setContentTextSize(15)
                .setTextColorCenter(resources.getColor(R.color.pickerview_center_text_color))
                .setLineSpacingMultiplier(1.80f)
                .setDividerColor(resources.getColor(R.color.pickerview_divider_color))
                .build<String>()


        // Single-level data source, so only option1 carries a choice.
        pvCustomOptions.setPicker(type)//添加数据源

        pvCustomOptions.show()
    }

    // Confirm dialog for clearing history; only the confirm button calls the presenter, and the
    // list is refreshed later in onFrontDelSearchSuccess, not here.
    fun showDelectDialog() {
        val builder = AlertDialog.Builder(mContext)
        // Inflated without a parent because the dialog hosts the view.
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.user_xpo_shop_item_cancel_logout, null)
        builder.setView(view)
        val customizeDialog: AlertDialog = builder.create()

        //绑定布局元素

        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        val tvCancle = view.findViewById<TextView>(R.id.tv_cancle)
        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)

        //文案赋值

        tvContent.text = "确定清空历史记录吗？"
        tvCancle.text = "取消"
        tvConfirm.text = "确定"

        //元素点击事件

        tvCancle.setOnClickListener(View.OnClickListener { customizeDialog.dismiss() })
        tvConfirm.setOnClickListener(View.OnClickListener {


            // Asks the server to clear history; the dialog closes right away without waiting for
            // the result.
            mPresenter.frontDelSearch()

            customizeDialog.dismiss()

        })

        customizeDialog.show()

    }
}
