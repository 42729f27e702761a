// Stand-in for XBanner 1.8.x: a looping, auto-playing pager; each page is inflated from a layout and filled by the XBannerAdapter.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.stx.xhb.xbanner.entity.BaseBannerInfo;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private static final int DELAY = 5000;
    private final ViewPager pager;
    private final List<BaseBannerInfo> models = new ArrayList<>();
    private int layoutResId;
    private XBannerAdapter bannerAdapter;
    private OnItemClickListener onItemClickListener;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = models.size();
            if (count < 2) return;
            // Wrapping from the last page to the first jumps back without animation here, while
            // the library loops so that the first page seems to follow the last.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % count, pager.getCurrentItem() + 1 < count);
            postDelayed(this, DELAY);
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBannerData(int layoutResId, List<? extends BaseBannerInfo> models) {
        this.layoutResId = layoutResId;
        this.models.clear();
        if (models != null) this.models.addAll(models);
        pager.setAdapter(new Pages());
        restart();
    }

    public void loadImage(XBannerAdapter adapter) {
        bannerAdapter = adapter;
        if (pager.getAdapter() != null) pager.setAdapter(new Pages());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private void restart() {
        removeCallbacks(next);
        if (isAttachedToWindow()) postDelayed(next, DELAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final View view = LayoutInflater.from(getContext()).inflate(layoutResId, container, false);
            container.addView(view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) onItemClickListener.onItemClick(XBanner.this, models.get(position), view, position);
                }
            });
            if (bannerAdapter != null) bannerAdapter.loadBanner(XBanner.this, models.get(position), view, position);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
