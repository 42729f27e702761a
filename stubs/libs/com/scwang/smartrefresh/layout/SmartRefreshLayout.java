// Stand-in for SmartRefreshLayout 1.1.0: wraps one content view; pull down (or autoRefresh) refreshes, pull up or scrolling to the end loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final int threshold;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing, loading, noMoreData;
    private float downY, offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        header = bar(context, Gravity.TOP);
        footer = bar(context, Gravity.BOTTOM);
    }

    private TextView bar(Context context, int gravity) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setMinHeight(threshold);
        bar.setVisibility(GONE);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount() && content == null; i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) content = child;
        }
        if (content == null) return;
        footer.bringToFront();
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    if (dy > 0 && !rv.canScrollVertically(1)) autoLoadMore();
                }
            });
        } else {
            content.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
                if (y > oldY && !v.canScrollVertically(1)) autoLoadMore();
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || refreshing || loading) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            return dy > touchSlop && !content.canScrollVertically(-1)
                    || dy < -touchSlop && !content.canScrollVertically(1) && canLoadMore();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = (ev.getY() - downY) / 2;
                if (offset < 0 && !canLoadMore()) offset = 0;
                content.setTranslationY(offset);
                header.setVisibility(offset > 0 ? VISIBLE : GONE);
                header.setText(offset >= threshold ? "释放立即刷新" : "下拉可以刷新");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float pulled = offset;
                offset = 0;
                content.setTranslationY(0);
                header.setVisibility(GONE);
                if (pulled >= threshold) autoRefresh();
                else if (pulled <= -threshold) autoLoadMore();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean canLoadMore() {
        return loadMoreListener != null && !noMoreData && !refreshing && !loading;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    /** Shows the header and calls onRefresh, as a finished pull does. */
    @Override
    public boolean autoRefresh() {
        if (refreshing || loading) return false;
        refreshing = true;
        header.setText("正在刷新...");
        header.setVisibility(VISIBLE);
        if (content != null) content.setTranslationY(threshold);
        // The listener is called at once, inside autoRefresh, while the library first animates the
        // header open and calls onRefresh only once that animation ends.
        if (refreshListener != null) refreshListener.onRefresh(this);
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (!canLoadMore()) return false;
        loading = true;
        footer.setText("正在加载...");
        footer.setVisibility(VISIBLE);
        loadMoreListener.onLoadMore(this);
        return true;
    }

    /** Ends a refresh; a refresh that was running also clears the no-more-data state. */
    @Override
    public RefreshLayout finishRefresh() {
        // The header hides and the content snaps back at once here, while the library plays a
        // finish animation first.
        if (refreshing) noMoreData = false;
        refreshing = false;
        header.setVisibility(GONE);
        if (content != null) content.setTranslationY(0);
        return this;
    }

    /** The stand-in shows no failure state: a failed refresh ends as a finished one does. */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh();
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        footer.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore();
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshState getState() {
        return refreshing ? RefreshState.Refreshing : loading ? RefreshState.Loading : RefreshState.None;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    /** Ends load-more and turns it off until the next refresh. */
    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        noMoreData = true;
        return this;
    }
}
