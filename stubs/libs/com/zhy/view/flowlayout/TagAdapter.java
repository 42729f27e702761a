// Stand-in for hongyang FlowLayout 1.1.x: makes the tag views of a TagFlowLayout from a list it keeps.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> datas;
    private TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Rebuilds the tags from the list, e.g. after an item was removed from it. */
    public void notifyDataChanged() {
        if (layout != null) layout.populate();
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
