/*
 * Declares the one method adapters use to take an item click listener.
 */
package com.syvanix.cprshell.adapter

interface BaseListenerImp {
    fun setOnItemClickListener(listener: OnItemClickListener)
}
