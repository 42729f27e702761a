/*
 * Concrete presenter for StoreBillContract that adds no behavior of its own.
 */
package com.dorromex.yali.ui.shop.main.storebill

class StoreBillPresenter : StoreBillContract.Presenter()
