/*
 * Two entry paths feed one decoder. The SurfaceHolder callback opens the camera and registers this
 * activity as its preview callback, so frames arrive in onPreviewFrame. The album button starts a
 * picker whose answer comes back in onActivityResult. Both paths build a ZXing LuminanceSource,
 * pass it to the shared decode, and end in finishWith, which returns RESULT_OK even when nothing
 * decoded. The single camera field is set in surfaceCreated and cleared in surfaceDestroyed, so
 * the preview runs only while the surface exists.
 */
package com.dorromex.yali.ui.other.scanner

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.view.SurfaceHolder
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import kotlinx.android.synthetic.main.activity_capture.*

/**
 * QR scanner, started for a result. It decodes the camera's preview frames (when the device has a
 * camera) or a picture picked from the album, and returns "result_type" (1 decoded, 2 failed),
 * "result_string" (the text) and the caller's "scanType" echoed back.
 */
class CaptureActivity : BaseKActivity(), SurfaceHolder.Callback, Camera.PreviewCallback {

    private val REQUEST_ALBUM = 1
    private var camera: Camera? = null
    // One reader serves every frame and picture. TRY_HARDER makes each attempt slower but more
    // thorough. The hints are set once here, and decode resets the reader after each use.
    private val reader = MultiFormatReader().apply { setHints(mapOf(DecodeHintType.TRY_HARDER to true)) }

    override fun layoutId(): Int = R.layout.activity_capture

    override fun initView() {
        tv_title.text = "扫一扫"
        image_back.setOnClickListener { finish() }
        tv_album.setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_ALBUM)
        }
        // With no camera the surface callback is never added, so surfaceCreated never runs and
        // only the album path is left.
        if (Camera.getNumberOfCameras() > 0) surface_view.holder.addCallback(this)
    }

    override fun initData() {
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            // Camera.open() opens the first back-facing camera and gives null when there is none,
            // so the preview steps are skipped. The display orientation of 90 degrees matches a
            // portrait screen.
            camera = Camera.open()?.apply {
                setDisplayOrientation(90)
                setPreviewDisplay(holder)
                setPreviewCallback(this@CaptureActivity)
                startPreview()
            }
        } catch (e: Exception) {
            // no usable camera: the album stays available
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        camera?.apply {
            // The frame callback is removed before the camera stops and is released, so no frame
            // is delivered after release.
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }

    // Frames that hold no code are skipped; the first decoded one ends the scan.
    override fun onPreviewFrame(data: ByteArray, cam: Camera) {
        if (isFinishing) return
        // The luminance source covers the whole frame (crop 0,0 to width,height) without
        // horizontal reversal. A frame with no code yields null, so nothing happens and the next
        // frame is tried.
        val size = cam.parameters.previewSize
        decode(PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))?.let { finishWith(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick, another request code or a missing uri returns here, and the scanner
        // stays open.
        if (requestCode != REQUEST_ALBUM || resultCode != Activity.RESULT_OK || uri == null) return
        // If the stream can't be opened or the image can't be decoded, bitmap is null and
        // finishWith(null) reports result_type 2.
        val bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        finishWith(bitmap?.let { decode(it) })
    }

    private fun decode(bitmap: Bitmap): String? {
        // This holds one ARGB int per pixel; for example, a 640×480 picture gives 307,200 entries.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return decode(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))
    }

    private fun decode(source: LuminanceSource): String? = try {
        // decodeWithState throws when no code is found; that becomes null. The finally block
        // resets the reader whether or not decoding succeeded.
        reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))).text
    } catch (e: Exception) {
        null
    } finally {
        reader.reset()
    }

    private fun finishWith(text: String?) {
        val result = Intent()
        // A decoded result gives type 1 with the text. A failure gives type 2 with an empty
        // string. scanType is 0 if the caller sent none.
        result.putExtra("result_type", if (text == null) 2 else 1)
        result.putExtra("result_string", text ?: "")
        result.putExtra("scanType", intent.getIntExtra("scanType", 0))
        setResult(Activity.RESULT_OK, result)
        finish()
    }
}
