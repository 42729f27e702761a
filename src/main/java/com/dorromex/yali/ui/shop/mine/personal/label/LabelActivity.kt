/*
 * Lets the user edit text tags and return them to the caller as one comma-joined string. Tags from
 * the "labelList" extra are split into labelList, which flowLayout shows through a TagAdapter that
 * reads it directly. Because of that, every add or remove must be followed by notifyDataChanged.
 * Tapping a tag deletes it, tv_add appends input, and tv_finish returns the joined list.
 */
package com.dorromex.yali.ui.shop.mine.personal.label

import android.content.Intent
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.ui.shop.mine.personal.PersonalActivity
import com.dorromex.yali.util.utilcode.ToastUtils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import kotlinx.android.synthetic.main.activity_label.*

class LabelActivity : BaseKActivity(), LabelContract.View {
    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    // Created on first use; initView attaches this activity as its view.
    val mPresenter: LabelPresenter by lazy { LabelPresenter(this) }
    // Backing list shared by the adapter, the tag click handler and the finish button; list order
    // is display order.
    private val labelList = ArrayList<String>()

    var labelStr: String = ""
    var labelListStr: String = ""
    override fun layoutId(): Int {
        return R.layout.activity_label
    }

    override fun initView() {
        tv_name.text = "标签"
        iv_back.setOnClickListener {
            finish()
        }
        mPresenter.attachView(this)


        // labelList is filled from the extra only further down, so on first run it is empty here.
        // Both branches install the same adapter and click handler.
        if (labelList.size > 0) {
            val inflater = LayoutInflater.from(getMContext())

            val adapter = object : TagAdapter<String>(labelList) {
                lateinit var tv: TextView

                override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                    // Each position inflates a new TextView from item_search, without attaching
                    // it, and labels it with the list entry.
                    tv = inflater.inflate(R.layout.item_search, flowLayout, false) as TextView
                    tv.text = labelList[position]
                    return tv
                }
            }
            flowLayout.adapter = adapter

            flowLayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                // Removes the tapped tag and redraws; returning true marks the click as handled.
                override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean {
                    labelList.removeAt(position)
                    flowLayout.adapter.notifyDataChanged()
                    return true
                }
            })
        } else {
            val inflater = LayoutInflater.from(getMContext())
            flowLayout.adapter = object : TagAdapter<String>(labelList) {
                lateinit var tv: TextView

                override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                    tv = inflater.inflate(R.layout.item_search, flowLayout, false) as TextView
                    tv.text = labelList[position]
                    return tv
                }
            }


            flowLayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean {
                    labelList.removeAt(position)
                    flowLayout.adapter.notifyDataChanged()
                    return true
                }
            })
        }

        tv_finish.setOnClickListener {

            if (labelList.size > 0) {

                for (x in labelList) {
                    labelStr += x + ","
                }
                // Drops the trailing comma, so tags a and b give "a,b," and then "a,b".
                labelStr = labelStr.substring(0, labelStr.length - 1)
                val intent = Intent(this@LabelActivity, PersonalActivity::class.java)
                intent.putExtra("labelList", labelStr)
                // Puts the joined string under "labelList" with result code 0, then closes.
                setResult(0, intent)
                finish()
            } else {
                ToastUtils.showShort("标签不能为空")
            }
        }

        labelListStr = intent.getStringExtra("labelList")
        if (labelListStr.length > 0) {
            // A value such as "a,b" yields tags a and b; an empty string adds none because its
            // length is checked first.
            var labelListStrS = labelListStr.split(",")
            for (x in labelListStrS) {
                labelList.add(x)
            }
            // Redraws so the adapter installed above shows the loaded tags.
            flowLayout.adapter.notifyDataChanged()
        }
    }

    override fun initData() {
        tv_add.setOnClickListener {
            if (et_limit.text.toString().length > 0) {
                // Adds the trimmed input as a tag, redraws, then clears the field.
                labelList.add(et_limit.text.toString().trim())
                flowLayout.adapter.notifyDataChanged()
                et_limit.text = Editable.Factory.getInstance().newEditable("")
            } else {
                ToastUtils.showShort("标签内容不能为空")
            }


        }
    }


}
