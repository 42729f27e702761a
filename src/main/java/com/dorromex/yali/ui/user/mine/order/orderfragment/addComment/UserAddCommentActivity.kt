/*
 * Lets the user rate an order item with one to five stars, write a review and attach up to six
 * images, then submits it through the presenter. initLogic reads the order and item ids from the
 * launching intent and wires the stars, the 500-character text limit and the image grid. showPic
 * opens the picker, and onActivityResult replaces the selection with its result and starts an
 * upload. The uploading and uploadQueued flags keep uploads one at a time, and
 * onPublicApiUploadPictureSuccess and onError start the next one. The submit button in setListener
 * is refused while an upload runs and sends imgIdstr, the ids from the last finished upload.
 */
package com.dorromex.yali.ui.user.mine.order.orderfragment.addComment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.mine.evaluate.OrderItemRefundBean
import com.dorromex.yali.ui.user.mine.order.orderfragment.addOrderReturn.FullyGridLayoutManager
import com.dorromex.yali.ui.user.mine.order.orderfragment.addOrderReturn.GridImageAdapter
import com.dorromex.yali.ui.user.mine.order.orderfragment.detail.UserOrderDetailBean
import com.dorromex.yali.util.utilcode.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

class UserAddCommentActivity : BaseActivity<UserAddCommentContract.Presenter>(), UserAddCommentContract.View {


    /**
     * Called by the presenter once the comment is accepted; shows the returned message and closes
     * the screen.
     */
    override fun onAddCommentSuccess(info: String) {
        ToastUtils.showShort(info)
        finish()
    }

    override fun getContext(): Context {
        return mContext
    }

    /**
     * Set in initLogic to the white picture style and used by both the image preview and the
     * picker.
     */
    private var themeId: Int = 0
    var order_id: String = ""
    var item_id: String = ""
    /**
     * "0": bean is an OrderItemRefundBean
     * "1": bean is a UserOrderDetailBean
     */
    var jumptype: String = ""
    /**
     * Current rating from 1 to 5, kept in step with the drawn stars by setStar and sent as a
     * string on submit.
     */
    private var star: Int = 5
    var imgIdstr = ""
    /**
     * True from the start of an upload until no queued upload remains and the last one has
     * succeeded or failed.
     */
    private var uploading = false
    /**
     * Set when the selection changes while an upload is running, so that the newest files are
     * uploaded after it ends.
     */
    private var uploadQueued = false

    override fun initLogic() {
        findViewById<TextView>(R.id.tv_title).text = "商品评价"
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            finish()
        }
        jumptype = intent.getStringExtra("jumptype")
        // With any other jumptype neither branch runs, and order_id and item_id stay "".
        when (jumptype) {
            "0" -> {
                val bean = intent.getSerializableExtra("bean") as OrderItemRefundBean
                order_id = bean.order_id.toString()
                item_id = bean.item_id.toString()
            }
            "1" -> {
                val bean = intent.getSerializableExtra("bean") as UserOrderDetailBean
                order_id = bean.id.toString()
                item_id = bean.item_id.toString()
            }
        }

        findViewById<ImageView>(R.id.iv_star1).setOnClickListener { setStar(1) }
        findViewById<ImageView>(R.id.iv_star2).setOnClickListener { setStar(2) }
        findViewById<ImageView>(R.id.iv_star3).setOnClickListener { setStar(3) }
        findViewById<ImageView>(R.id.iv_star4).setOnClickListener { setStar(4) }
        findViewById<ImageView>(R.id.iv_star5).setOnClickListener { setStar(5) }
        // Makes the drawn stars and the label match the default star value of 5.
        setStar(5)
        findViewById<EditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Pasting 520 characters keeps the first 500. The setText call fires this watcher
                // again, but the length is then exactly 500, so the branch does not repeat.
                if (s!!.length > 500) {
                    findViewById<EditText>(R.id.et_content).setText(s.subSequence(0, 500).toString())
                    // setText moves the caret to the start, so it is put back at the end of the
                    // kept text.
                    findViewById<EditText>(R.id.et_content).setSelection(500)
                    ToastUtils.showShort("内容已超过500字")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the live length, for example "37/500"; after truncation the setText call
                // updates it to "500/500".
                findViewById<TextView>(R.id.tv_content_num).text = String.format("%s/500", s?.length)
            }

        })
        // Keep the parent from intercepting scroll gestures while the text box is touched
        findViewById<EditText>(R.id.et_content).setOnTouchListener { v, event ->
            if (event != null) if (event.getAction() == MotionEvent.ACTION_DOWN) if (v != null) if (v.getParent() != null) v.getParent().requestDisallowInterceptTouchEvent(true)
            if (event != null) if (event.getAction() == MotionEvent.ACTION_MOVE) if (v != null) if (v.getParent() != null) v.getParent().requestDisallowInterceptTouchEvent(true)
            // Lifting the finger gives the parent back its interception, so it can scroll again.
            if (event != null) if (event.getAction() == MotionEvent.ACTION_UP) if (v != null) if (v.getParent() != null) v.getParent().requestDisallowInterceptTouchEvent(false)
            // Returning false leaves the EditText's own handling of cursor, selection and
            // scrolling in place.
            false
        }
        themeId = R.style.picture_white_style
        // Four columns per row, matching imageSpanCount(4) in the picker.
        var manager = FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = manager
        adapter = GridImageAdapter(this, onAddPicClickListener, true)
        // The adapter keeps this list instance, and onActivityResult assigns a new list to
        // selectList, so it calls setList again there.
        adapter.setList(selectList)
        adapter.setSelectMax(maxSelectNum)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        adapter.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, v: View?) {
                // position indexes into selectList. The media type picks a preview of the whole
                // image list starting at that position, a video player or an audio player.
                if (selectList.size > 0) {
                    val media = selectList.get(position)
                    val mimeType = media.getPictureType()
                    when (PictureMimeType.pictureToVideo(mimeType)) {
                        PictureConfig.TYPE_IMAGE ->

                            // 预览图片
                            PictureSelector.create(this@UserAddCommentActivity)
                                    .themeStyle(themeId)
                                    .openExternalPreview(position, selectList)

                        PictureConfig.TYPE_VIDEO ->
                            // 预览视频
                            PictureSelector.create(this@UserAddCommentActivity)
                                    .externalPictureVideo(media.getPath())

                        PictureConfig.TYPE_AUDIO ->
                            // 预览音频
                            PictureSelector.create(this@UserAddCommentActivity)
                                    .externalPictureAudio(media.getPath())
                    }

                }
            }

        })
    }

    /**
     * setStar(3) shows "3星", stores 3 and draws stars 1–3 with the _s icon and 4–5 with the _n
     * icon. A value outside 1..5 would change the label and star but no icons; only 1..5 are
     * passed in.
     */
    private fun setStar(i: Int) {
        findViewById<TextView>(R.id.tv_star).text = "${i}星"
        star = i
        when (i) {
            1 -> {
                findViewById<ImageView>(R.id.iv_star1).setImageResource(R.mipmap.dianpxq_icon_xx_s)
                findViewById<ImageView>(R.id.iv_star2).setImageResource(R.mipmap.dianpxq_icon_xx_n)
                findViewById<ImageView>(R.id.iv_star3).setImageResource(R.mipmap.dianpxq_icon_xx_n)
                findViewById<ImageView>(R.id.iv_star4).setImageResource(R.mipmap.dianpxq_icon_xx_n)
                findViewById<ImageView>(R.id.iv_star5).setImageResource(R.mipmap.dianpxq_icon_xx_n)
            }
            2 -> {
                findViewById<ImageView>(R.id.iv_star1).setImageResource(R.mipmap.dianpxq_icon_xx_s)
                findViewById<ImageView>(R.id.iv_star2).setImageResource(R.mipmap.dianpxq_icon_xx_s)
                findViewById<ImageView>(R.id.iv_star3).setImageResource(R.mipmap.dianpxq_icon_xx_n)
                findViewById<ImageView>(R.id.iv_star4).setImageResource(R.mipmap.dianpxq_icon_xx_n)
                findViewById<ImageView>(R.id.iv_star5).setImageResource(R.mipmap.dianpxq_icon_xx_n)
            }
            3 -> {
                findViewById<ImageView>(R.id.iv_star1).setImageResource(R.mipmap.dianpxq_icon_xx_s)
                findViewById<ImageView>(R.id.iv_star2).setImageResource(R.mipmap.dianpxq_icon_xx_s)
                findViewById<ImageView>(R.id.iv_star3).setImageResource(R.mipmap.dianpxq_icon_xx_s)
                findViewById<ImageView>(R.id.iv_star4).setImageResource(R.mipmap.dianpxq_icon_xx_n)
                findViewById<ImageView>(R.id.iv_star5).setImageResource(R.mipmap.dianpxq_icon_xx_n)
            }
            4 -> {
                findViewById<ImageView>(R.id.iv_star1).setImageResource(R.mipmap.dianpxq_icon_xx_s)
                findViewById<ImageView>(R.id.iv_star2).setImageResource(R.mipmap.dianpxq_icon_xx_s)
                findViewById<ImageView>(R.id.iv_star3).setImageResource(R.mipmap.dianpxq_icon_xx_s)
                findViewById<ImageView>(R.id.iv_star4).setImageResource(R.mipmap.dianpxq_icon_xx_s)
                findViewById<ImageView>(R.id.iv_star5).setImageResource(R.mipmap.dianpxq_icon_xx_n)
            }
            5 -> {
                findViewById<ImageView>(R.id.iv_star1).setImageResource(R.mipmap.dianpxq_icon_xx_s)
                findViewById<ImageView>(R.id.iv_star2).setImageResource(R.mipmap.dianpxq_icon_xx_s)
                findViewById<ImageView>(R.id.iv_star3).setImageResource(R.mipmap.dianpxq_icon_xx_s)
                findViewById<ImageView>(R.id.iv_star4).setImageResource(R.mipmap.dianpxq_icon_xx_s)
                findViewById<ImageView>(R.id.iv_star5).setImageResource(R.mipmap.dianpxq_icon_xx_s)
            }
        }
    }

    /**
     * The submit button checks the length first, then the upload state, so a short text is
     * reported even while images upload.
     */
    override fun setListener() {
        findViewById<Button>(R.id.btn_evaluate).setOnClickListener {
            val s  = findViewById<EditText>(R.id.et_content).text.toString()
            // The check uses the trimmed text: "  good  " counts as 4 characters and is refused.
            if (s.trim().length< 10){
                ToastUtils.showShort("描述在10-500个字写下交易体会，可以帮助其他进货小伙伴参考")
                return@setOnClickListener
            }
            // Blocks submit until imgIdstr has been set by the upload of the current selection.
            if (uploading) {
                ToastUtils.showShort("图片上传中，请稍候")
                return@setOnClickListener
            }
            // imgIdstr holds the ids of the current selection's upload; it stays "" if no upload
            // has succeeded yet. The content is read again and trimmed, so surrounding spaces are
            // never sent.
            mPresenter.addComment(item_id,order_id,imgIdstr,star.toString(),findViewById<EditText>(R.id.et_content).text.toString().trim())
        }
    }

    override fun processLogic() {
        refund_type_list.add("仅退款")
        refund_type_list.add("退货退款")
    }

    private val refund_type_list: MutableList<String> = ArrayList()

    override fun onEmpty() {
    }

    /**
     * A failed upload with a newer selection waiting uploads that selection instead and keeps
     * uploading true. Otherwise it clears the flag, so submit is allowed again with imgIdstr still
     * "" from the reset in onActivityResult.
     */
    override fun onError() {
        if (uploadQueued) {
            uploadQueued = false
            mPresenter.publicApiUploadPicture(files)
        } else {
            uploading = false
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_add_comment
    }

    override fun getMPresenter(): UserAddCommentContract.Presenter
        {
            // The presenter is attached to this view before it is returned, so its callbacks can
            // reach this screen.
            val presenter = UserAddCommentPresenter()
            presenter.attachView(this)
            return presenter
        }

    /**
     * The adapter calls this when the add-picture action is tapped; it opens the picker.
     */
    private val onAddPicClickListener = object : GridImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {
            showPic()
        }
    }

    lateinit var adapter: GridImageAdapter
    var files: ArrayList<String> = ArrayList()
    var selectList: ArrayList<LocalMedia> = ArrayList()
    /**
     * Caps both the picker selection and the grid at six images.
     */
    private var maxSelectNum = 6
    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The picker was given the current selection through selectionMedia, so its result
                // is the whole new selection and replaces the old one rather than adding to it.
                PictureConfig.CHOOSE_REQUEST ->{
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data) as ArrayList<LocalMedia>

                    adapter.setList(selectList)
                    adapter.notifyDataSetChanged()
                    // files is rebuilt from all selected paths, and each upload sends the full
                    // set, not only the new images.
                    files.clear()
                    selectList.forEach {
                        files.add(it.path)
                    }
                    // Clears the ids of the previous selection, so they are never submitted with
                    // different images.
                    imgIdstr = ""
                    // Example: the user picks A and its upload starts. Picking B during it only
                    // sets the queue flag. A's result is dropped and B is uploaded, and B's result
                    // fills imgIdstr.
                    if (uploading) {
                        uploadQueued = true
                    } else {
                        uploading = true
                        mPresenter.publicApiUploadPicture(files)
                    }
                }
            }
        }
    }

    /**
     * Uploads run one at a time; a result from a selection that has since been replaced is
     * dropped and the current selection is uploaded instead.
     */
    override fun onPublicApiUploadPictureSuccess(imgId: String) {
        if (uploadQueued) {
            uploadQueued = false
            // files is read at this moment, so several picks during one upload still lead to a
            // single further upload, of the newest selection.
            mPresenter.publicApiUploadPicture(files)
        } else {
            uploading = false
            // The id string is stored as the presenter returns it and passed unchanged to
            // addComment.
            imgIdstr = imgId
        }
    }

    /**
     * Opens the gallery for images only, requires one to six picks, preselects the current
     * selection and returns through onActivityResult with CHOOSE_REQUEST.
     */
    private fun showPic() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(themeId)// 主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .compress(true)// 是否压缩 true or false
                .glideOverride(160, 160)// int glide 加载宽高
                .isGif(true)
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST)

    }
}
