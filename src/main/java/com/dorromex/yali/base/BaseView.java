package com.dorromex.yali.base;

import android.content.Context;

/** The view side of the BaseActivity/BasePresent family; the presenter takes its context from it. */
public interface BaseView {
    Context getContext();

    default void onEmpty() {
    }

    default void onError() {
    }
}
