/*
 * One category. Its name and id default to empty strings, never null.
 */
package com.dorromex.yali.ui.shop.main.market.coupon.create.manjian.selectsort

class SelectSortBean {

    var name: String ="";
    var id: String = ""
}
