// Stand-in for RecyclerCoverFlow 1.0.x: horizontal layout that shrinks items away from the centre and reports the centred one.
package recycler.coverflow;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CoverFlowLayoutManger extends LinearLayoutManager {

    public interface OnSelected {
        void onItemSelected(int position);
    }

    private OnSelected onSelected;
    private int selected = RecyclerView.NO_POSITION;

    public CoverFlowLayoutManger(Context context) {
        super(context, HORIZONTAL, false);
    }

    public void setOnSelectedListener(OnSelected listener) {
        onSelected = listener;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        transform();
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        select();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transform();
        return scrolled;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // When scrolling stops this only reports the child nearest the centre and leaves it where
        // it lies, whereas the library's layout manager first snaps that item to the middle.
        if (state == RecyclerView.SCROLL_STATE_IDLE) select();
    }

    private View centred() {
        View best = null;
        float center = getWidth() / 2f, distance = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float d = Math.abs((getDecoratedLeft(child) + getDecoratedRight(child)) / 2f - center);
            if (d < distance) {
                distance = d;
                best = child;
            }
        }
        return best;
    }

    private void transform() {
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float d = Math.abs((getDecoratedLeft(child) + getDecoratedRight(child)) / 2f - center);
            float scale = 1 - 0.25f * Math.min(1, d / Math.max(1, getWidth() / 2f));
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    private void select() {
        View child = centred();
        int position = child == null ? RecyclerView.NO_POSITION : getPosition(child);
        if (position != selected) {
            selected = position;
            if (onSelected != null && position != RecyclerView.NO_POSITION) onSelected.onItemSelected(position);
        }
    }
}
