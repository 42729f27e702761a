/*
 * Base fragment that inflates its layout once and keeps rootView, so later onCreateView calls
 * return the same view. In onViewCreated it runs initAll, setListener and processLogic in that
 * order. onDestroy detaches the presenter from getMPresenter().
 */
package com.dorromex.yali.base

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import org.jetbrains.anko.inputMethodManager

/**
 * Fragment基类
 */
abstract class BaseFragment<P : BasePresent<*>> : Fragment() {

    protected val TAG = this.javaClass.simpleName
    protected var rootView: View? = null
    protected lateinit var mContext: Context


    abstract fun getLayoutRes(): Int

    abstract fun getMPresenter(): P

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, and only the first time; later calls reuse the stored view.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutRes(), null)
        }
        mContext = activity as Context
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The subclass hooks run before super.onViewCreated.
        initView()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun initView() {
        initAll()
        setListener()
        processLogic()
    }

    protected abstract fun initAll()

    protected abstract fun setListener()

    protected abstract fun processLogic()

    override fun onDestroy() {
        super.onDestroy()
        getMPresenter()?.detachView()
    }

    /**
     * Does nothing while the fragment has no activity; showSoftKeyboard behaves the same way.
     */
    protected fun hideSoftKeyboard(view: View) {
        activity?.let {
            it?.inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
        }

    }

    protected fun showSoftKeyboard(view: View) {
        activity?.let {
            it?.inputMethodManager?.showSoftInput(view, InputMethodManager.SHOW_FORCED)
        }

    }

}
