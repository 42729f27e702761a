/*
 * Banner image loader like the rounded one but with corner radius 0, so pages are square, and a
 * different placeholder and error mipmap; Glide center-crops each image into the RoundedImageView
 * that createImageView makes.
 */
package com.dorromex.yali.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorromex.yali.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.loader.ImageLoaderInterface;

public class GlideImageLoaderFang implements ImageLoaderInterface {
    @Override
    public void displayImage(Context context, Object o, View view) {
        String img= o.toString();
        try {
            // 相对路径补全为完整地址
            if (!TextUtils.isEmpty(img)) {
                // A path without "http" in it, such as "/b.png", is prefixed with the fixed host;
                // an empty string is loaded unchanged.
                if (!img.contains("http")) {
                    img= "http://www.img-host.example"+img;
                }
            }
            RequestOptions options = new RequestOptions();
            options = options.centerCrop()
                    .placeholder(R.mipmap.img_cikazw)
                    .error(R.mipmap.img_cikazw)
                    ;

            Glide
                    .with(context)
                    .load(img)
                    .apply(options)
                    .into((RoundedImageView) view);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View createImageView(Context context) {
        RoundedImageView roundedImageView=new RoundedImageView(context);
        roundedImageView.setCornerRadius(0.0f);
        return roundedImageView;
    }
}
