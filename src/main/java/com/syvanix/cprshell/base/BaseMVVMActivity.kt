/*
 * Inflates layoutId, builds VB and VM from the type arguments of the subclass's declaration, then
 * calls initView, initObserver and initData in that order, so those hooks can already use bind and
 * vm. All views passed to applyDebouncingClickListener share one lastClickTime, so a tap on any of
 * them blocks taps on the others for CLICK_INTERVAL.
 */
package com.syvanix.cprshell.base

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType

/**
 * Shows layoutId, binds it to VB and gets VM; both types are read from the subclass's declaration.
 */
abstract class BaseMVVMActivity<VB : Any, VM : ViewModel>(private val layoutId: Int) : ComponentActivity() {
    lateinit var bind: VB
    lateinit var vm: VM
    /**
     * Starts at minus CLICK_INTERVAL so the first click always passes: with elapsedRealtime at 0,
     * 0 - (-500) = 500, which meets the limit.
     */
    private var lastClickTime = -CLICK_INTERVAL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(layoutId, null)
        setContentView(root)
        // Needs the direct superclass to be this class with concrete arguments; otherwise
        // genericSuperclass is not a ParameterizedType and the cast throws.
        val types = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
        @Suppress("UNCHECKED_CAST")
        bind = (types[0] as Class<VB>).getConstructor(View::class.java).newInstance(root)
        @Suppress("UNCHECKED_CAST")
        vm = ViewModelProvider(this)[types[1] as Class<VM>]
        initView()
        initObserver()
        initData()
    }

    abstract fun initView()

    abstract fun initObserver()

    abstract fun initData()

    /**
     * A click reaches onDebouncingClick only when CLICK_INTERVAL has passed since the last one that did.
     */
    fun applyDebouncingClickListener(vararg views: View) {
        views.forEach {
            it.setOnClickListener { v ->
                val now = SystemClock.elapsedRealtime()
                if (now - lastClickTime >= CLICK_INTERVAL) {
                    lastClickTime = now
                    onDebouncingClick(v)
                }
            }
        }
    }

    open fun onDebouncingClick(v: View) {
    }

    companion object {
        const val CLICK_INTERVAL = 500L
    }
}
