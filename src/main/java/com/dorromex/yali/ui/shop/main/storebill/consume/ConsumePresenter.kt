/*
 * Concrete presenter for ConsumeContract that adds no behavior of its own.
 */
package com.dorromex.yali.ui.shop.main.storebill.consume

class ConsumePresenter : ConsumeContract.Presenter()
