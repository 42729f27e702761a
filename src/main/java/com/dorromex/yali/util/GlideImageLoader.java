/*
 * Banner image loader that makes each page a RoundedImageView with corner radius 20 and fills it
 * through Glide, center-cropped, showing one mipmap while loading and on error; relative paths are
 * completed first.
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

public class GlideImageLoader implements ImageLoaderInterface {
    @Override
    public void displayImage(Context context, Object o, View view) {
        String img= o.toString();
        try {
            // 相对路径补全为完整地址
            if (!TextUtils.isEmpty(img)) {
                // Any string containing "http" anywhere is used as is; others, such as "/a.jpg",
                // get the fixed host prepended, and an empty string reaches Glide unchanged.
                if (!img.contains("http")) {
                    img= "http://www.img-host.example"+img;
                }
            }

            RequestOptions options = new RequestOptions();
            options = options.centerCrop()
                    .placeholder(R.mipmap.img_zhanwt_shangpxq)
                    .error(R.mipmap.img_zhanwt_shangpxq)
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
        roundedImageView.setCornerRadius(20.0f);
        return roundedImageView;
    }
}
