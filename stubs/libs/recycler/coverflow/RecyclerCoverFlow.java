// Stand-in for RecyclerCoverFlow 1.0.x: a horizontal carousel RecyclerView that snaps an item to the centre and reports it.
package recycler.coverflow;

import android.content.Context;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class RecyclerCoverFlow extends RecyclerView {

    private final CoverFlowLayoutManger layoutManager;

    public RecyclerCoverFlow(Context context) {
        this(context, null);
    }

    public RecyclerCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new CoverFlowLayoutManger(context);
        setLayoutManager(layoutManager);
        setClipToPadding(false);
        new LinearSnapHelper().attachToRecyclerView(this);
        // pads the ends so that the first and the last item can reach the centre
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                View first = getChildCount() > 0 ? getChildAt(0) : null;
                int pad = first == null ? 0 : Math.max(0, (getWidth() - first.getWidth()) / 2);
                if (first != null && pad != getPaddingLeft()) setPadding(pad, getPaddingTop(), pad, getPaddingBottom());
            }
        });
    }

    /** Accepted and ignored: items here sit side by side (scaled down off-centre), not overlapped. */
    public void setIntervalRatio(float intervalRatio) {
    }

    public void setOnItemSelectedListener(CoverFlowLayoutManger.OnSelected listener) {
        layoutManager.setOnSelectedListener(listener);
    }
}
