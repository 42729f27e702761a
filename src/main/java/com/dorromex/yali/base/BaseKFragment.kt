package com.dorromex.yali.base

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dorromex.yali.util.utilcode.ToastUtils

/**
 * Fragment base of the BaseKActivity family: builds its view from getLayoutId(), calls initView()
 * on each new view, and lazyLoad() once per view, when the view exists and the fragment is visible
 * to the user (lazyLoad sets up views too).
 */
abstract class BaseKFragment : Fragment() {

    /** The host activity, set when the fragment is attached. */
    lateinit var mContext: Context
        private set

    private var loaded = false

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun lazyLoad()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        loadIfVisible()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        loadIfVisible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loaded = false
    }

    private fun loadIfVisible() {
        if (!loaded && view != null && userVisibleHint) {
            loaded = true
            lazyLoad()
        }
    }

    fun showToast(msg: String) {
        ToastUtils.showShort(msg)
    }
}
