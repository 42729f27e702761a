// Stand-in for NineGridView 1.2.x: shows up to nine thumbnails in a grid (one image larger) and hands taps to its adapter.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class NineGridView extends ViewGroup {

    /** Loads the images; without one set, Glide loads them. */
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }

    private static ImageLoader imageLoader;
    private NineGridViewAdapter adapter;
    private final int gap;
    private int columns = 3, cell;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (3 * getResources().getDisplayMetrics().density);
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    /** Loads url into view through the image loader, or Glide when none is set. */
    public static void display(Context context, ImageView view, String url) {
        // With no loader set, Glide loads the image here. The library has no such fallback and
        // relies on setImageLoader.
        if (imageLoader != null) imageLoader.onDisplayImage(context, view, url);
        else Glide.with(context).load(url).into(view);
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        final List<ImageInfo> infos = adapter.getImageInfo();
        // Images beyond nine are dropped without a mark, where the library draws a "+n" count over
        // the last cell.
        int count = infos == null ? 0 : Math.min(infos.size(), 9);
        setVisibility(count == 0 ? GONE : VISIBLE);
        columns = count == 1 ? 1 : count == 4 ? 2 : 3;
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView view = adapter.generateImageView(getContext());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NineGridView.this.adapter.onImageItemClick(getContext(), NineGridView.this, index, infos);
                }
            });
            addView(view);
            display(getContext(), view, infos.get(i).getThumbnailUrl());
        }
        requestLayout();
    }

    public NineGridViewAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        // cells are a third of the width (a single image takes two thirds)
        cell = count == 1 ? (width - gap) * 2 / 3 : (width - 2 * gap) / 3;
        int rows = (count + columns - 1) / columns;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) getChildAt(i).measure(spec, spec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                rows == 0 ? 0 : rows * cell + (rows - 1) * gap + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columns) * (cell + gap);
            int top = getPaddingTop() + (i / columns) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
