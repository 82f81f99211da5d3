package com.syvanix.cprshell.adapter

import android.view.View

/**
 * Called from BaseAdapter only, with adapterPosition taken at click time. That position is never
 * NO_POSITION.
 */
interface OnItemClickListener {
    /**
     * Callback method to be invoked when an item in this RecyclerView has
     * been clicked.
     *
     * Implementers can call getItem(position) if they need
     * to access the data associated with the selected item.
     *
     * @param adapter The adapter where the click happened
     * @param view The view that was clicked
     * @param position The position of the view in the list
     */
    fun onItemClick(adapter: BaseAdapter<*, *>, view: View, position: Int)

}
