/*
 * A RecyclerView row holder that caches child views by id. Its chainable setters each look up one
 * child view and change one property.
 */
package com.syvanix.cprshell.adapter

import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Stores only successful lookups, so an id with no matching child is searched again on every
     * call.
     */
    private val views: SparseArray<View> = SparseArray()

    /**
     * Throws IllegalStateException naming the id when the row has no such child.
     */
    fun <T : View> getView(viewId: Int): T {
        return checkNotNull(getViewOrNull(viewId)) { "No view found with id $viewId" }
    }

    /**
     * The type argument is unchecked, so asking for the wrong view type fails where the caller
     * uses the result, not inside this method.
     */
    fun <T : View> getViewOrNull(viewId: Int): T? {
        var view = views[viewId]
        if (view == null) {
            view = itemView.findViewById(viewId)
            if (view != null) {
                views.put(viewId, view)
                @Suppress("UNCHECKED_CAST")
                return view as T
            }
        }
        return view as? T
    }

    /**
     * Each setter returns this so calls can be chained, e.g. setText(a, x).setVisibility(b,
     * View.GONE).
     */
    fun setText(viewId: Int, value: CharSequence?): BaseViewHolder {
        getView<TextView>(viewId).text = value
        return this
    }

    fun setBackground(viewId: Int, value:Drawable):BaseViewHolder{
        getView<View>(viewId).background = value
        return this
    }

    /**
     * This overload and setBackgroundResource make the same view call.
     */
    fun setBackground(viewId: Int, value:Int):BaseViewHolder{
        getView<View>(viewId).setBackgroundResource(value)
        return this
    }

    fun setImageResource(viewId:Int, value:Int): BaseViewHolder {
        getView<ImageView>(viewId).setImageResource(value)
        return this
    }

    fun setVisibility(viewId:Int, value:Int): BaseViewHolder {
        getView<View>(viewId).visibility = value
        return this
    }

    fun setTextColor(viewId:Int, value: Int): BaseViewHolder {
        getView<TextView>(viewId).setTextColor(value)
        return this
    }

    fun setBackgroundResource(viewId: Int, value: Int):BaseViewHolder{
        getView<View>(viewId).setBackgroundResource(value)
        return this
    }
}
