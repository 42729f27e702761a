/*
 * Runs the shop screen for adding or editing a goods item, switching on the `jumpType` extra ("0"
 * adds, any other value edits). In edit mode `processLogic` fills the fields from a serialized
 * `GoodItemBean`, downloads the item's gallery images into `selectList` and presets the cover id
 * and category. The cover picked through the photo dialog returns under request code 189, is shown
 * in `iv_image` and uploaded, and the presenter hands back its id in `imgId`. Gallery pictures
 * come back under `CHOOSE_REQUEST` into `selectList`, whose compressed paths are sent on submit.
 * `adapter` is created in `setListener`, so that must run before any download or picker result
 * touches the grid.
 */
package com.dorromex.yali.ui.shop.main.goods.addgood

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.support.v7.widget.GridLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.login.UserBean
import com.dorromex.yali.ui.shop.main.goods.GoodBean
import com.dorromex.yali.ui.shop.main.goods.goodfragment.GoodItemBean
import com.dorromex.yali.ui.user.mine.order.orderfragment.addOrderReturn.FullyGridLayoutManager
import com.dorromex.yali.ui.user.mine.order.orderfragment.addOrderReturn.GridImageAdapter
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.downimage.DownImageUtil
import com.dorromex.yali.util.downimage.ImageCallBack
import com.dorromex.yali.util.xpopupdialog.SelectTextToDialog
import com.dorromex.yali.util.xpopupdialog.TextBean
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.callback.ConfigDialog
import com.mylhyl.circledialog.params.ButtonParams
import com.mylhyl.circledialog.params.DialogParams
import kotlinx.android.synthetic.main.activity_add_good.*
import java.io.File

class AddGoodActivity : BaseActivity<AddGoodContract.Presenter>(), AddGoodContract.View {
    /**
     * Closes the screen only after the server accepts the edit, so a failed request leaves the
     * form filled in.
     */
    override fun onStoreEditItemSuccess(info: String) {
        showToast(info)
        finish()
    }

    override fun onPublicApiUploadPictureSuccess(imgId: String) {

    }

    /**
     * The returned id goes into `imgId`, which submit sends as the cover argument. If submit
     * happens before this arrives, the id held before is sent: `thumb_id` in edit mode.
     */
    override fun getUploadPictureSuccess(info: String) {
        imgId = info
    }

    override fun onStoreAddItemSuccess(info: String) {
        showToast(info)
        finish()
    }

    /**
     * Both lists are cleared first, so a second load replaces the entries instead of appending to
     * them. `dataList` is built one-to-one from `goodBeanList`, so a dialog position indexes the
     * same category in both.
     */
    override fun onStoreCategorySuccess(list: List<GoodBean>) {
        goodBeanList.clear()
        dataList.clear()
        goodBeanList.addAll(list)
        for (good in goodBeanList) {
            dataList.add(TextBean(good.name, good.id))
        }

    }


    override fun getContext(): Context {
        return getMContext()
    }

    /**
     * Labels and ids offered by the category dialog. This stays empty until
     * `onStoreCategorySuccess` runs.
     */
    val dataList = arrayListOf<TextBean>()
    val goodBeanList = arrayListOf<GoodBean>()

    override fun getLayoutRes(): Int {
        return R.layout.activity_add_good
    }

    /**
     * `jumpType` is read here because `processLogic` and the submit handler both branch on it.
     */
    override fun initLogic() {
        image_back.setOnClickListener {
            finish()
        }
        jumpType = intent.getStringExtra("jumpType")
    }

    /**
     * Assigned only when the user picks a category in the dialog.
     */
    lateinit var textBean: TextBean
    lateinit var user: UserBean
    override fun setListener() {
        // Opens the category picker with the current label and the loaded categories. Choosing an
        // entry updates both the visible label and `classifyId`, which is what submit sends.
        ll_classify.setOnClickListener {
            XPopup.Builder(getMContext())
                    .asCustom(
                            SelectTextToDialog(getMContext(), tv_classify.text.toString(), dataList, 0,
                                    object : SelectTextToDialog.SelectTextToDialogDelegate {
                                        override fun onSelect(position: Int) {
                                            textBean = dataList[position]
                                            tv_classify.text = textBean.text
                                            classifyId = textBean.id
                                        }

                                        override fun onDismissDialog() {
                                        }

                                    })).show()
        }
        // A tap on the cover opens the camera/album dialog, whose result arrives under request
        // code 189.
        iv_image.setOnClickListener {
            showPhotoDialog()
        }
        // Checks name, summary, stock and price in that order and stops at the first blank one,
        // showing that field's hint as the message. Whitespace counts as filled in, and neither
        // the category nor the images are checked here.
        ll_submit.setOnClickListener {
            if (et_name.text.toString().isEmpty()) {
                showToast(et_name.hint.toString())
                return@setOnClickListener
            }
            if (et_summary.text.toString().isEmpty()) {
                showToast(et_summary.hint.toString())
                return@setOnClickListener
            }
            if (et_stock.text.toString().isEmpty()) {
                showToast(et_stock.hint.toString())
                return@setOnClickListener
            }
            if (et_price.text.toString().isEmpty()) {
                showToast(et_price.hint.toString())
                return@setOnClickListener
            }
            if (jumpType == "0") {
                //添加

                val files = ArrayList<String>()
                for (i in 0 until selectList.size) {
                    files.add(selectList[i].compressPath)
                }

                mPresenter.storeAddItem(et_name.text.toString(), et_summary.text.toString(), imgId, et_stock.text.toString(), et_price.text.toString(), classifyId, files)
            } else {
                //编辑

                val files = ArrayList<String>()
                for (i in 0 until selectList.size) {
                    files.add(selectList[i].compressPath)
                }
                // Edit sends the same fields as add, plus the item `id` taken from `goodItemBean`
                // in `processLogic`.
                mPresenter.storeEditItem(et_name.text.toString(), et_summary.text.toString(), imgId, et_stock.text.toString(), et_price.text.toString(), classifyId, id, files)
            }

        }
        // `themeId` must be set before `showPic` or a preview runs, because both read it.
        themeId = R.style.picture_white_style
        // The grid of chosen pictures shows four per row.
        val manager = FullyGridLayoutManager(this,
                4, GridLayoutManager.VERTICAL, false)
        recycler_view.setLayoutManager(manager)
        // The adapter is handed the current `selectList` object. Since `onActivityResult` and the
        // download callback change or replace that list, they call `setList` again before
        // notifying.
        adapter = GridImageAdapter(this, onAddPicClickListener, true)
        adapter.setList(selectList)
        adapter.notifyDataSetChanged()
        // The adapter and the picker share the limit in `maxSelectNum` (6).
        adapter.setSelectMax(maxSelectNum)
        recycler_view.setAdapter(adapter)
        adapter.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, v: View) {
                // Previews the tapped entry by media kind. `pictureToVideo` turns the stored type
                // string into a `PictureConfig` constant, and unknown kinds do nothing.
                if (selectList.isNotEmpty()) {
                    val media = selectList[position]
                    val pictureType = media.pictureType
                    val mediaType = PictureMimeType.pictureToVideo(pictureType)
                    when (mediaType) {
                        PictureConfig.TYPE_IMAGE // 预览图片
                        -> PictureSelector.create(this@AddGoodActivity)
                                .themeStyle(themeId)
                                .openExternalPreview(position, selectList)
                        PictureConfig.TYPE_VIDEO // 预览视频
                        -> PictureSelector.create(this@AddGoodActivity).externalPictureVideo(media.path)
                        PictureConfig.TYPE_AUDIO // 预览音频
                        -> PictureSelector.create(this@AddGoodActivity).externalPictureAudio(media.path)
                        else -> {
                        }
                    }
                }
            }
        })
    }

    /**
     * In edit mode `processLogic` overwrites `id`, `classifyId` and `imgId` before the user can
     * submit.
     */
    var jumpType = "0"
    var id = ""
    var uid = ""
    var classifyId = ""
    var mAlbumPath = ""
    var imgId = ""
    /**
     * The grid's add tile opens the multi-image picker.
     */
    private val onAddPicClickListener = object : GridImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {
            showPic()
        }
    }

    lateinit var adapter: GridImageAdapter

    /**
     * The current `selectList` is passed as the preselection, so reopening the picker keeps
     * earlier picks. Its result replaces the list under `CHOOSE_REQUEST`. Images below 100 KB are
     * left uncompressed.
     */
    private fun showPic() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(themeId)
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 放大效果
                .compress(true)// 是否压缩 true or false
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(true)// 是否显示gif图片 true or false
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST)//结果回调onActivityResult code
    }

    var files = arrayListOf<String>()
    var selectList = ArrayList<LocalMedia>()
    /**
     * For example, with 6 pictures already chosen the picker accepts no more.
     */
    private var maxSelectNum = 6
    private var themeId: Int = 0
    override fun processLogic() {
        if (jumpType == "0") {//添加

            tv_title.setText("添加商品")
        } else {//编辑

            tv_title.setText("编辑商品")
            // Edit mode needs the `goodItemBean`, `cid` and `text` extras. The category id and
            // label are preset from them so the item can be saved without reopening the category
            // dialog.
            val goodItemBean = intent.getSerializableExtra("goodItemBean") as GoodItemBean
            val cid = intent.getStringExtra("cid")
            val text = intent.getStringExtra("text")
            id = goodItemBean.id
            et_name.setText(Editable.Factory.getInstance().newEditable(goodItemBean.name))
            et_summary.setText(Editable.Factory.getInstance().newEditable(goodItemBean.summary))
            ImageLoader.loadImage(this, iv_image, goodItemBean.thumb)
            // Keeping the current thumb id means an edit without a new cover sends the existing
            // one.
            imgId = goodItemBean.thumb_id
            et_stock.setText(Editable.Factory.getInstance().newEditable(goodItemBean.stock))
            et_price.setText(Editable.Factory.getInstance().newEditable(goodItemBean.price))
            classifyId = cid
            tv_classify.setText(text)
            // One downloader serves every gallery image. Each download is tagged with its index
            // and "GoodImage", and paths without "http" are treated as relative and prefixed with
            // the host.
            val downloadFilesUtil = DownImageUtil(getMContext())
            val goodImages = goodItemBean.images
            for (i in 0 until goodImages.size) {
                var img= goodImages[i]
                if(!TextUtils.isEmpty(img)){
                    // 相对路径补全为完整地址
                    if (!img.contains("http")) {
                        img = "http://www.goods-host.example$img"

                    }
                }
                downloadFilesUtil.onDownLoad(img, i, "GoodImage")

                // On success the file becomes a `LocalMedia` whose `path` and `compressPath` are
                // the same file, so submit sends it like a picked image. Entries are appended in
                // completion order. The media-scanner broadcast makes the file visible in the
                // device gallery.
                downloadFilesUtil.setImageCallBack(object :ImageCallBack{
                    override fun onSuccess(filePath: String?) {
                        val localMedia = LocalMedia().apply {
                            this.path=filePath
                            this.compressPath=filePath
                        }
                        selectList.add(localMedia)
                        adapter.setList(selectList)
                        adapter.notifyDataSetChanged()
                        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                        intent.setData(Uri.fromFile(File(filePath)))
                        getMContext().sendBroadcast(intent)

                    }
                    override fun onFailed() {

                    }

                })

            }


        }
        // Categories load in both modes, so the dialog has entries either way.
        mPresenter.storeCategory()

    }



    /**
     * Builds the presenter and attaches this view so the presenter's results reach the callbacks
     * above.
     */
    override fun getMPresenter(): AddGoodContract.Presenter {
        val presenter = AddGoodPresenter()
        presenter.attachView(this)
        return presenter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or camera returns no data, and the current selection and cover stay
        // unchanged.
        if (data == null) {
            return
        }
        when (requestCode) {
            PictureConfig.CHOOSE_REQUEST -> {
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data) as java.util.ArrayList<LocalMedia>

                adapter.setList(selectList)
                adapter.notifyDataSetChanged()
                if(selectList.size>0) {
                    mAlbumPath = selectList[0].compressPath
                }
            }
            // Both `selectImage` and `takePic` use request code 189. Only the first result is
            // used: it is shown right away and uploaded, and its id later comes back through
            // `getUploadPictureSuccess`.
            189 -> {
                // 封面: shown at once and uploaded, its id is sent as images
                val cover = PictureSelector.obtainMultipleResult(data)
                if (cover.size > 0) {
                    ImageLoader.loadImageLocal(this, iv_image, cover[0].compressPath)
                    mPresenter.uploadPicture(cover[0].compressPath)
                }
            }
        }
    }

    /**
     * Position 0 opens the camera and position 1 the album. Both paths come back under request
     * code 189, and the cancel button only closes the dialog.
     */
    private fun showPhotoDialog() {
        val items = arrayOf<String>("拍摄", "从手机相册选择")
        CircleDialog.Builder(this@AddGoodActivity)
                .configDialog(object : ConfigDialog() {
                    override fun onConfig(params: DialogParams) {
                        params.animStyle = R.style.dialogWindowAnim
                    }
                })
                .setItems(items, object : AdapterView.OnItemClickListener {
                    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                        if (position == 0) {
                            takePic()
                        } else if (position == 1) {
                            selectImage()
                        }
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
     * Picks exactly one image from the album, without camera, crop or frame, compressed at quality
     * 60.
     */
    private fun selectImage() {
        PictureSelector.create(this@AddGoodActivity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .selectionMode(PictureConfig.SINGLE)
                .imageSpanCount(3)// 每行显示个数 int
                .isCamera(false)// 是否显示拍照按钮 true or false
                .enableCrop(false)// 是否裁剪 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .compress(true)
                .cropCompressQuality(60)//压缩质量
                .forResult(189)
    }

    /**
     * Same options as `selectImage`, but shoots a new photo with the camera instead of picking
     * from the album.
     */
    private fun takePic() {
        PictureSelector.create(this@AddGoodActivity)
                .openCamera(PictureMimeType.ofImage())
                .enableCrop(false)// 是否裁剪 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .compress(true)
                .cropCompressQuality(60)//压缩质量
                .forResult(189)
    }

    /**
     * Empty or failed presenter calls change nothing on this screen.
     */
    override fun onEmpty() {
    }

    override fun onError() {
    }


}
