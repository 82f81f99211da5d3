/*
 * Looks up the splash layout's scan button by id; BaseMVVMActivity creates it through this
 * one-View constructor.
 */
package com.syvanix.cprshell.databinding

import android.view.View
import android.widget.Button
import com.syvanix.cprshell.R

/**
 * Written by hand for activity_splash, as the binding compiler would make it.
 */
class ActivitySplashBinding(val root: View) {
    val qrBtn: Button = root.findViewById(R.id.qrBtn)
}
