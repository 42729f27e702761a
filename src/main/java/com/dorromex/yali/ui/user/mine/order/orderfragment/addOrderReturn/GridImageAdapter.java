/*
 * Shows a grid of picked pictures, with an add tile after them while fewer than selectMax are
 * picked. getItemCount adds one slot for that tile, and onBindViewHolder treats the slot at
 * list.size() as the add tile and binds every other slot to the picture at that index. A tap on
 * the add tile calls onAddPicClick, and a tap on a picture reports its current position. The
 * delete mark, when enabled, removes the picture from the shared list and rebinds the grid.
 */
package com.dorromex.yali.ui.user.mine.order.orderfragment.addOrderReturn;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorromex.yali.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked pictures followed by an "add" tile while fewer than selectMax are picked. A tile
 * tap reports its position; the add tile calls onAddPicClick; the delete mark (shown when
 * deletable) removes the picture from the list.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    private final Context context;
    private final onAddPicClickListener addPicClickListener;
    private final boolean deletable;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Upper bound on pictures; once the list holds this many, the add tile is no longer counted.
     */
    private int selectMax = 9;
    private OnItemClickListener itemClickListener;

    public GridImageAdapter(Context context, onAddPicClickListener addPicClickListener, boolean deletable) {
        this.context = context;
        this.addPicClickListener = addPicClickListener;
        this.deletable = deletable;
    }

    /**
     * Keeps the caller's list object itself, so deletes made here remove items from that same
     * list; nothing is redrawn until a notify call.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three pictures give four slots (three pictures plus add tile), and
        // nine pictures give nine slots with no add tile.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // This slot exists only while list.size() < selectMax, so reaching it means the add tile.
        if (position == list.size()) {
            holder.image.setImageResource(android.R.drawable.ic_input_add);
            holder.delete.setVisibility(View.GONE);
            holder.image.setOnClickListener(v -> addPicClickListener.onAddPicClick());
            return;
        }
        LocalMedia media = list.get(position);
        // Prefers the compressed file when its path is non-empty and falls back to the original
        // path.
        String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
        Glide.with(context).load(path).into(holder.image);
        holder.delete.setVisibility(deletable ? View.VISIBLE : View.GONE);
        holder.delete.setOnClickListener(v -> {
            // The position is read at click time because the bound position goes stale after
            // earlier deletes; the checks skip a holder not in the adapter and the add-tile slot.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < list.size()) {
                list.remove(index);
                // Rebinds every slot, so positions shift and the add tile returns once the count
                // drops below selectMax.
                notifyDataSetChanged();
            }
        });
        holder.image.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.fiv);
            delete = view.findViewById(R.id.iv_del);
        }
    }
}
