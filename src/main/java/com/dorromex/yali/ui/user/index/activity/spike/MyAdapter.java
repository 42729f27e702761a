/*
 * Adapter that inflates one user_item_seckill row per UserSeckillBean into a MyViewHolder and
 * sizes the list from the bean list. It stops a row's countdown once RecyclerView detaches the
 * row's view, so refreshed or off-screen rows do not keep ticking.
 */
package com.dorromex.yali.ui.user.index.activity.spike;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dorromex.yali.R;

import java.util.List;

/**
 * 使用android-countdownview控件创建一个recyclerview倒计时列表实例
 */
public class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

    private Context mContext;
    private List<UserSeckillBean> mDatas;

    public MyAdapter(Context context, List<UserSeckillBean> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself. The parent
        // is still passed so the row's layout params apply.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.user_item_seckill, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final UserSeckillBean bean = mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null; its current size is read on every
        // call.
        return mDatas.size();
    }

    @Override
    public void onViewAttachedToWindow(MyViewHolder holder) {
        final int adapterPosition = holder.getAdapterPosition();
        final UserSeckillBean bean = mDatas.get(adapterPosition);
    }

    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder) { //当Item刷新或者RecyclerView滑动到不可视的Item会执行onViewDetachedFromWindow并回收该View
        holder.getCvCountdownView().stop();//暂停倒计时
    }
}
