/*
 * Row holder for the seckill list that looks up the row's CountdownView once and keeps the bound
 * bean. refreshTime either runs the countdown from a remaining time or freezes it at zero.
 */
package com.dorromex.yali.ui.user.index.activity.spike;

import android.view.View;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.yali.R;

/**
 * 使用android-countdownview控件创建一个recyclerview倒计时列表实例
 */
public class MyViewHolder extends BaseViewHolder {

    private CountdownView mCvCountdownView;
    private UserSeckillBean mUserSeckillBean;

    public MyViewHolder(View view) {
        super(view);
        mCvCountdownView = (CountdownView) view.findViewById(R.id.cv_countdownView);
    }

    public void bindData(UserSeckillBean gLItemBean) {
        mUserSeckillBean = gLItemBean;
    }

    /**
     * 刷新倒计时
     */
    public void refreshTime(long time){
        // Any positive value restarts the countdown from that remaining time. Zero or a negative
        // value takes the else branch, which stops the timer and shows all zeros.
        if (time>0) {
            mCvCountdownView.start(time);
        }else {
            mCvCountdownView.stop();
            mCvCountdownView.allShowZero();
        }
    }

    public UserSeckillBean getBean() {
        return mUserSeckillBean;
    }

    public CountdownView getCvCountdownView() {
        return mCvCountdownView;
    }
}
