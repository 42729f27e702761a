package com.dorromex.yali.util.utilcode

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Environment
import android.view.View
import java.io.File

object FileUtils {

    /** Draws the view, as laid out, into a width x height bitmap. */
    fun saveBit(view: View, width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Saves the bitmap as "<picName>_<time>.jpg" in the pictures folder, tells the media scanner,
     * and toasts the outcome.
     */
    fun saveBmp2Gallery(context: Context, bmp: Bitmap, picName: String) {
        try {
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            dir.mkdirs()
            val file = File(dir, picName + "_" + System.currentTimeMillis() + ".jpg")
            file.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
            ToastUtils.showShort("图片已保存到相册")
        } catch (e: Exception) {
            ToastUtils.showShort("保存失败")
        }
    }
}
