// Stand-in for IndexableRecyclerView 1.3.x: a list grouped under A–Z titles by the (pinyin) initial of each entry, with a side index bar.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class IndexableLayout extends FrameLayout {

    private static final int[] GB_BOUNDS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472,
            3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private final RecyclerView recyclerView;
    private final LinearLayout indexBar;
    private final TextView overlay;
    private final List<Object> rows = new ArrayList<>();
    private final List<Integer> originals = new ArrayList<>();
    private IndexableAdapter adapter;
    private boolean showOverlay;
    private final Runnable hideOverlay = new Runnable() {
        @Override
        public void run() {
            overlay.setVisibility(GONE);
        }
    };

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        overlay = new TextView(context);
        overlay.setTextSize(36);
        overlay.setTextColor(Color.WHITE);
        overlay.setGravity(Gravity.CENTER);
        overlay.setBackgroundColor(0x99000000);
        overlay.setVisibility(GONE);
        addView(overlay, new LayoutParams((int) (72 * dp), (int) (72 * dp), Gravity.CENTER));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.observer = new Runnable() {
            @Override
            public void run() {
                rebuild();
            }
        };
        recyclerView.setAdapter(new Rows());
        rebuild();
    }

    public void setOverlayStyle_Center() {
        showOverlay = true;
    }

    /** 0 (MODE_FAST) groups by initial only and keeps the given order inside a group, which is all this stand-in does. */
    public void setCompareMode(int mode) {
        rebuild();
    }

    /** The upper-case initial of text: its own letter, the pinyin initial of a GB2312 level-1 hanzi, else "#". */
    static String initial(String text) {
        if (text == null || text.isEmpty()) return "#";
        char c = Character.toUpperCase(text.charAt(0));
        if (c >= 'A' && c <= 'Z') return String.valueOf(c);
        byte[] b = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (b.length == 2) {
            int code = ((b[0] & 0xff) - 160) * 100 + (b[1] & 0xff) - 160;
            for (int i = 0; i < GB_LETTERS.length(); i++) {
                if (code >= GB_BOUNDS[i] && code < GB_BOUNDS[i + 1]) return String.valueOf(GB_LETTERS.charAt(i));
            }
        }
        return "#";
    }

    private void rebuild() {
        rows.clear();
        originals.clear();
        indexBar.removeAllViews();
        if (adapter == null) return;
        TreeMap<String, List<Integer>> groups = new TreeMap<>();
        List<?> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            IndexableEntity entity = (IndexableEntity) items.get(i);
            String letter = initial(entity.getFieldIndexBy());
            // The entity gets only its one-letter initial, or "#", here, whereas the library
            // passes the full pinyin of the indexed field to setFieldPinyinIndexBy.
            entity.setFieldPinyinIndexBy(letter);
            String key = "#".equals(letter) ? "~" : letter; // '#' sorts last
            if (!groups.containsKey(key)) groups.put(key, new ArrayList<Integer>());
            groups.get(key).add(i);
        }
        for (String key : groups.keySet()) {
            final String letter = "~".equals(key) ? "#" : key;
            final int titleRow = rows.size();
            rows.add(letter);
            originals.add(-1);
            for (int i : groups.get(key)) {
                rows.add(items.get(i));
                originals.add(i);
            }
            TextView index = new TextView(getContext());
            index.setText(letter);
            index.setTextSize(12);
            index.setGravity(Gravity.CENTER);
            index.setPadding(12, 2, 12, 2);
            // Each letter reacts only to a click on its own TextView, while the library's index
            // bar also follows a finger dragged along it.
            index.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollTo(titleRow, letter);
                }
            });
            indexBar.addView(index);
        }
        if (recyclerView.getAdapter() != null) recyclerView.getAdapter().notifyDataSetChanged();
    }

    private void scrollTo(int row, String letter) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) ((LinearLayoutManager) lm).scrollToPositionWithOffset(row, 0);
        else recyclerView.scrollToPosition(row);
        if (!showOverlay) return;
        overlay.setText(letter);
        overlay.setVisibility(VISIBLE);
        removeCallbacks(hideOverlay);
        postDelayed(hideOverlay, 800);
    }

    /**
     * Title rows scroll away with the list in this stub; the library's IndexableLayout keeps the
     * current group's title pinned at the top by default.
     */
    private class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof String ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final RecyclerView.ViewHolder holder = viewType == 0
                    ? adapter.onCreateTitleViewHolder(parent) : adapter.onCreateContentViewHolder(parent);
            if (viewType == 1) holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                @SuppressWarnings("unchecked")
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    IndexableAdapter.OnItemContentClickListener listener = adapter.getOnItemContentClickListener();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(v, originals.get(position), position, rows.get(position));
                    }
                }
            });
            return holder;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            if (row instanceof String) adapter.onBindTitleViewHolder(holder, (String) row);
            else adapter.onBindContentViewHolder(holder, (IndexableEntity) row);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
