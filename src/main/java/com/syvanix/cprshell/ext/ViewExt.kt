package com.syvanix.cprshell.ext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Inflates an item layout with parent's layout params, not attached to it.
 */
fun getItemView(parent: ViewGroup, layoutResId: Int): View =
    LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
