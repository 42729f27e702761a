/*
 * Loads the app's images into views with Glide using four shared option sets: crop, circle, whole
 * picture and shop. Server paths that do not start with "http" are prefixed with the API host
 * first, while the Local variants pass the file path unchanged.
 */
package com.dorromex.yali.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dorromex.yali.R
import com.dorromex.yali.net.UrlUtils

/**
 * Glide loads for the app's images. Server paths without "http" are completed with the API host;
 * the *Local variants take a file path as it is.
 */
object ImageLoader {

    /**
     * Built once and reused by every call; all but shop use the same placeholder and error
     * picture.
     */
    private val image = RequestOptions().centerCrop().placeholder(R.mipmap.img_zhanwt_shangpxq).error(R.mipmap.img_zhanwt_shangpxq)
    private val head = RequestOptions().circleCrop().placeholder(R.mipmap.img_zhanwt_shangpxq).error(R.mipmap.img_zhanwt_shangpxq)
    private val fit = RequestOptions().fitCenter().placeholder(R.mipmap.img_zhanwt_shangpxq).error(R.mipmap.img_zhanwt_shangpxq)
    private val shop = RequestOptions().centerCrop().placeholder(R.mipmap.img_cikazw).error(R.mipmap.img_cikazw)

    private fun url(url: String?): String? =
            if (url.isNullOrEmpty() || url.startsWith("http")) url else UrlUtils.domain + url

    private fun load(context: Context?, iv: ImageView, path: String?, options: RequestOptions) {
        // A null context falls back to the view's own context.
        Glide.with(context ?: iv.context).load(path).apply(options).into(iv)
    }

    fun loadImage(context: Context?, iv: ImageView, url: String?) = load(context, iv, url(url), image)

    /**
     * Avatars are cut to a circle.
     */
    fun loadHead(context: Context?, iv: ImageView, url: String?) = load(context, iv, url(url), head)

    /** Banner/advert pictures: shown whole, not cropped. */
    fun loadImageAd(context: Context?, iv: ImageView, url: String?) = load(context, iv, url(url), fit)

    /** Navigation (category) icons: shown whole. */
    fun loadImageNav(context: Context?, iv: ImageView, url: String?) = load(context, iv, url(url), fit)

    /**
     * Shop pictures crop like loadImage but show their own placeholder.
     */
    fun loadShopImage(context: Context?, iv: ImageView, url: String?) = load(context, iv, url(url), shop)

    fun loadShopHead(context: Context?, iv: ImageView, url: String?) = load(context, iv, url(url), head)

    fun loadImageLocal(context: Context?, iv: ImageView, path: String?) = load(context, iv, path, image)

    fun loadHeadLocal(context: Context?, iv: ImageView, path: String?) = load(context, iv, path, head)
}
