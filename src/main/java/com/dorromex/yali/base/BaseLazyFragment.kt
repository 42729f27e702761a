package com.dorromex.yali.base

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Fragment base of the BaseActivity family: builds its view from getLayoutRes(), runs initAll,
 * setListener and processLogic on each new view, and calls loadData(true) once, the first time
 * the view exists while the fragment is visible to the user.
 */
abstract class BaseLazyFragment<P : BasePresent<*>> : Fragment() {

    protected val TAG = this.javaClass.simpleName

    /** The host activity, set when the fragment is attached. */
    @get:JvmName("mContext")
    lateinit var mContext: Context
        private set

    /** The presenter getMPresenter() builds, taken once on first use. */
    @get:JvmName("mPresenter")
    val mPresenter: P by lazy { getMPresenter() }

    private var loaded = false

    abstract fun getLayoutRes(): Int

    abstract fun getMPresenter(): P

    fun getMContext(): Context = mContext

    protected abstract fun initAll()

    protected abstract fun setListener()

    protected abstract fun processLogic()

    protected abstract fun loadData(isRefresh: Boolean)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAll()
        setListener()
        processLogic()
        lazyLoad()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        lazyLoad()
    }

    private fun lazyLoad() {
        if (!loaded && view != null && userVisibleHint) {
            loaded = true
            loadData(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        getMPresenter().detachView()
    }
}
