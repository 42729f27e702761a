/*
 * Adds no behaviour to the base presenter; the screen needs none.
 */
package com.dorromex.yali.ui.shop.shopenter.three

class ShopEnterThreePresenter : ShopEnterThreeContract.Presenter()
