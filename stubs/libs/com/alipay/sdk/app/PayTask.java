// Stand-in for the Alipay SDK (billing, not rebuilt): no payment is made; every order is answered as not paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Answers at once with Alipay's "cancelled by the user" status (6001): the order stays unpaid. */
    public String pay(String orderInfo, boolean showPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
