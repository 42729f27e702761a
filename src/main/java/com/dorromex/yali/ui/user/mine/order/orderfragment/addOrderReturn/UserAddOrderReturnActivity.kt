/*
 * Collects an after-sales request for an order and submits it through the presenter. The
 * `jumptype` extra picks the mode: "0" shows a list of the order's items, and "1" shows one item
 * read from an `OrderItemRefundBean`. The user chooses a service type in a picker when it is
 * enabled, writes a description of 10 to 500 characters, and may attach up to six images.
 * Submitting with no images calls `addOrderReturn` with an empty image id. Otherwise the images
 * are uploaded first, and `onPublicApiUploadPictureSuccess` sends the request with the returned
 * id. `order_id`, `order_item_id`, `refund_type` and `selectList` are shared between the setup,
 * picker, upload and submit paths.
 */
package com.dorromex.yali.ui.user.mine.order.orderfragment.addOrderReturn

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.mine.evaluate.OrderItemRefundBean
import com.dorromex.yali.ui.user.mine.order.orderfragment.OrderItemBean
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.utilcode.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import java.util.ArrayList

class UserAddOrderReturnActivity : BaseActivity<UserAddOrderReturnContract.Presenter>(), UserAddOrderReturnContract.View {
    override fun onPublicApiUploadPictureSuccess(imgId: String) {
        // Runs only after an image upload started from the submit button succeeds. The description
        // is read again at this point, so any edit made during the upload is what gets sent, and
        // `refund_type` goes out as "1" or "2".
        mPresenter.addOrderReturn(order_id, refund_type.toString(), imgId, findViewById<EditText>(R.id.et_content).text.toString().trim(), order_item_id)

    }

    override fun onAddOrderReturnSuccess(info: String) {
        ToastUtils.showShort(info)
        // The screen closes only after the server confirms the request; the toast shows the
        // message the presenter passes in.
        finish()
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_add_order_return

    }


    /**
     * Reads the intent extras and sets up one of two layouts. If `jumptype` is absent or is
     * neither "0" nor "1", no branch runs and `order_id` and `order_item_id` stay empty.
     */
    override fun initLogic() {
        findViewById<TextView>(R.id.tv_title).text = "售后服务"
        findViewById<ImageView>(R.id.image_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        //--------------先做判断情况是单个sku返回还是全部order退单
        if (intent.hasExtra("jumptype")) {
            jumptype = intent.getStringExtra("jumptype")

        }
        when (jumptype) {
            "0" -> {
                // In the whole-order mode the ids and status come from separate string extras, and
                // each keeps its empty default when missing.
                if (intent.hasExtra("order_id")) {
                    order_id = intent.getStringExtra("order_id")
                }
                if (intent.hasExtra("o_status")) {
                    o_status = intent.getStringExtra("o_status")

                }
                if (intent.hasExtra("order_item_id")) {
                    order_item_id = intent.getStringExtra("order_item_id")

                }
                myOrderItemKidAdapter = ReturnItemKidAdapter()
                findViewById<RecyclerView>(R.id.recycler_view_good).layoutManager =
                        object : LinearLayoutManager(mContext, LinearLayout.VERTICAL, false) {
                            override fun canScrollVertically(): Boolean {
                                return false
                            }
                        }
                findViewById<RecyclerView>(R.id.recycler_view_good).adapter = myOrderItemKidAdapter
                findViewById<RecyclerView>(R.id.recycler_view_good).clearFocus()
                findViewById<RecyclerView>(R.id.recycler_view_good).isFocusable = false
                findViewById<LinearLayout>(R.id.ll_good).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recycler_view_good).visibility = View.VISIBLE
                if (intent.hasExtra("orderItem")) {
                    // This is an unchecked cast, so the extra must really be an `ArrayList` of
                    // `OrderItemBean`. If the extra is absent, the adapter keeps no data.
                    orderItem = intent.getSerializableExtra("orderItem") as ArrayList<OrderItemBean>
                    myOrderItemKidAdapter.setNewData(orderItem)
                }

                // For status 200 the service type is fixed; otherwise it can be picked unless label_type is 2
                when (o_status) {
                    "200" -> {
                        // When `o_status` is "200", no click listener is set on the service-type
                        // row, so `refund_type` stays at its default of 1.
                        findViewById<ImageView>(R.id.iv_down).visibility = View.GONE
                    }
                    else -> {
                        if (label_type != 2) {
                            findViewById<ImageView>(R.id.iv_down).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.ll_service_type).setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    // `label_type` is checked again on each click, not only when
                                    // the listener is set.
                                    if (label_type != 2) {
                                        initCustomOptionPicker()
                                    }
                                }

                            })
                        } else {
                            findViewById<ImageView>(R.id.iv_down).visibility = View.GONE
                        }
                    }


                }


            }
        //返回单个sku item
            "1" -> {
                var bean: OrderItemRefundBean
                // The "bean" extra is required in this mode: a missing or wrongly typed extra
                // makes this cast throw.
                bean = intent.getSerializableExtra("bean") as OrderItemRefundBean
                label_type = bean.label_type
                order_id = bean.order_id
                // In single-item mode, the item id sent with the request is the bean's own id.
                order_item_id = bean.id
                ImageLoader.loadImage(mContext, findViewById<ImageView>(R.id.iv_image), bean.thumb)
                findViewById<TextView>(R.id.tv_good_name).text = bean.name
                findViewById<LinearLayout>(R.id.ll_good).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.recycler_view_good).visibility = View.GONE
                if (label_type != 2) {
                    findViewById<ImageView>(R.id.iv_down).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_service_type).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            if (label_type != 2) {
                                initCustomOptionPicker()
                            }
                        }

                    })
                } else {
                    findViewById<ImageView>(R.id.iv_down).visibility = View.GONE
                }


            }
        }



        //---------------------图片选择
        themeId = R.style.picture_white_style;
        // Sets up the attachment grid with four columns.
        var manager = FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        findViewById<RecyclerView>(R.id.recycler_view).setLayoutManager(manager);
        adapter = GridImageAdapter(this, onAddPicClickListener, true);
        // The adapter gets the current `selectList`, and `onActivityResult` replaces it whenever
        // the picker returns.
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        findViewById<RecyclerView>(R.id.recycler_view).setAdapter(adapter);
        adapter.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, view: View?) {
                // `position` indexes `selectList`. The guard stops the add-picture tile, shown
                // while the list is empty, from indexing into it.
                if (selectList.size > 0) {
                    var media = selectList[position];
                    var pictureType = media.pictureType;
                    // Each item opens the preview that matches its media type. Other types do
                    // nothing.
                    when (PictureMimeType.pictureToVideo(pictureType)) {
                        PictureConfig.TYPE_IMAGE ->
                            PictureSelector.create(this@UserAddOrderReturnActivity).themeStyle(themeId).openExternalPreview(position, selectList);
                        PictureConfig.TYPE_VIDEO ->
                            PictureSelector.create(this@UserAddOrderReturnActivity).externalPictureVideo(media.path);
                        PictureConfig.TYPE_AUDIO ->
                            PictureSelector.create(this@UserAddOrderReturnActivity).externalPictureAudio(media.path);
                    }
                }
            }
        });
        // Caps the description at 500 characters, the upper bound of the range the submit check
        // names.
        limitEdit(500)


    }


    override fun setListener() {
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The text is trimmed before the 10-character minimum is checked, so leading or
                // trailing spaces do not count toward it.
                if (findViewById<EditText>(R.id.et_content).text.toString().trim().length < 10) {
                    ToastUtils.showShort("描述在10-500个字写下交易体会，可以帮助其他进货小伙伴参考")
                } else {
                    if (selectList.isEmpty()) {
                        mPresenter.addOrderReturn(order_id, refund_type.toString(), "", findViewById<EditText>(R.id.et_content).text.toString().trim(), order_item_id)
                    } else {
                        // The list is cleared first so a repeated tap does not upload the same
                        // paths twice.
                        files.clear()
                        for (media: LocalMedia in selectList) {
                            files.add(media.path)
                        }
                        mPresenter.publicApiUploadPicture(files)
                    }
                }
            }

        })
    }

    override fun processLogic() {
        // The order of these entries maps to `refund_type` in the picker: index 0 gives 1 and
        // index 1 gives 2.
        refund_type_list.add("仅退款")
        refund_type_list.add("退货退款")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only the gallery result started by `showPic`. A cancelled pick leaves the
        // current selection as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // The whole list is replaced rather than added to. `showPic` passes the current
            // selection back to the picker, so the result holds the full new selection.
            selectList = PictureSelector.obtainMultipleResult(data);

            adapter.setList(selectList)
            adapter.notifyDataSetChanged();
        }
    }

    var order_id = ""
    var o_status = ""
    var jumptype = ""
    var order_item_id = ""
    lateinit var adapter: GridImageAdapter;
    /**
     * The same cap of 6 is used by both the grid adapter and the gallery picker.
     */
    private var maxSelectNum = 6
    private var selectList: List<LocalMedia> = mutableListOf()
    var orderItem = arrayListOf<OrderItemBean>()
    lateinit var myOrderItemKidAdapter: ReturnItemKidAdapter
    private val onAddPicClickListener = object : GridImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {
            showPic()
        }
    }


    var files = arrayListOf<String>()

    /**
     * Starts at 1, the first picker entry. A request sent without ever opening the picker
     * therefore uses that type.
     */
    private var refund_type = 1

    /**
     * Only the single-item branch assigns this. When it equals 2, the service-type picker is not
     * offered.
     */
    var label_type = 0

    private fun showPic() {
        // Opens a multi-select image gallery with camera and compression. Its result comes back in
        // `onActivityResult` under `CHOOSE_REQUEST`.
        PictureSelector
                .create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(themeId)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .isCamera(true)
                .isZoomAnim(true)
                .compress(true)
                .glideOverride(160, 160)
                .isGif(true)
                .selectionMedia(selectList)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    private val refund_type_list: MutableList<String> = mutableListOf()


    //-------------选择申请列表
    /**
     * 显示条件选择器
     */
    private fun initCustomOptionPicker() {//条件选择器
        //条件选择器
        val pvOptions = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {

                // `options1` indexes `refund_type_list`, so that list must already be filled by
                // `processLogic` when the picker is used.
                val type_name = refund_type_list.get(options1)
                findViewById<TextView>(R.id.tv_service_type_name).text = type_name
                // For example, choosing "退货退款" at index 1 sets `refund_type` to 2.
                refund_type = options1 + 1
            }
        })
                .setTitleText("请选择售后类型")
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
        pvOptions.setPicker(refund_type_list)
        pvOptions.show()
    }


    /**
     * Builds a new presenter and attaches this view to it before returning, so the presenter can
     * call back into this activity.
     */
    override fun getMPresenter(): UserAddOrderReturnContract.Presenter {
        val presenter = UserAddOrderReturnPresenter()
        presenter.attachView(this)
        return presenter

    }

    /**
     * Adds a watcher that keeps the length counter up to date and trims input that goes past
     * `maxNum`.
     */
    private fun limitEdit(maxNum: Int) {
        // Set in `onTextChanged`, which `TextWatcher` calls before `afterTextChanged`. The
        // non-null assertion below relies on that order.
        var wordNum: CharSequence? = null
        var selectionStart: Int = 0
        var selectionEnd: Int = 0

        findViewById<EditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable) {
                // The counter is updated before trimming, so for one pass it can show a length
                // above the limit.
                findViewById<TextView>(R.id.tv_count).text = s.length.toString() + "/" + maxNum
                selectionStart = findViewById<EditText>(R.id.et_content).selectionStart
                selectionEnd = findViewById<EditText>(R.id.et_content).selectionEnd
                // Drop the characters just typed once the text is over the limit
                if (wordNum!!.length > maxNum) {
                    val tempSelection = selectionEnd
                    // This removes from one character before the selection start up to the
                    // selection end. For example, typing a 501st character at the end gives start
                    // = end = 501, which deletes the range 500 to 501.
                    s.delete(selectionStart - 1, selectionEnd)
                    selectionStart = tempSelection
                    findViewById<EditText>(R.id.et_content).setText(s)
                    findViewById<EditText>(R.id.et_content).setSelection(selectionStart)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                wordNum = s
            }
        })
    }

    /**
     * Set in `initLogic` and passed to both the gallery picker and the image preview.
     */
    private var themeId: Int = 0
}
