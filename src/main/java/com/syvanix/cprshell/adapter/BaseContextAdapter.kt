/*
 * Works the same as BaseAdapter, but takes its Context through the constructor. Rows come from one
 * mutable list and one layout id. Each item is bound by the subclass's convert, and setList
 * refills the list in place before a full refresh. Unlike BaseAdapter, the click hook does nothing
 * by default.
 */
package com.syvanix.cprshell.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syvanix.cprshell.ext.getItemView

abstract class BaseContextAdapter<T, VH: BaseViewHolder> : RecyclerView.Adapter<VH>, BaseListenerImp {
    private var mOnItemClickListener: OnItemClickListener? = null
    var data: ArrayList<T>
        internal set
    /**
     * Set by the constructor, so it can be read as soon as the adapter exists.
     */
    var myContext : Context
    private val layoutResId: Int
    constructor(layoutResId: Int, context : Context, data: ArrayList<T>? = null) {
        this.data = data ?: ArrayList()
        this.layoutResId = layoutResId
        myContext = context
    }

    open fun setList(list: ArrayList<T>?) {
        // Copies into the existing data object. If list is data itself, a copy is taken before
        // clearing, so its items survive. A null or empty list leaves data empty.
        if (list !== data) {
            data.clear()
            list?.takeIf { it.isNotEmpty() }?.let { data.addAll(it) }
        } else {
            if (!list.isNullOrEmpty()) {
                val tempList = ArrayList(list) // 建立副本，避免 clear 影響原要放入的資料列表
                data.clear()
                data.addAll(tempList)
            } else {
               data.clear()
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    open fun getItem(position: Int): T {
        return data[position]
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)
        convert(holder, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val holder = createBaseViewHolder(parent, layoutResId)
        bindViewClickListener(holder, viewType)
        return holder
    }

    protected open fun createBaseViewHolder(parent: ViewGroup, layoutResId: Int): VH {
        return createBaseViewHolder(getItemView(parent, layoutResId))
    }

    /**
     * The cast is unchecked, so a subclass with a narrower VH must override this.
     */
    protected open fun createBaseViewHolder(view: View): VH {
        @Suppress("UNCHECKED_CAST")
        return BaseViewHolder(view) as VH
    }

    protected open fun bindViewClickListener(viewHolder: VH, viewType: Int) {
        // Clicks are wired only if a listener was set before the holder was created.
        if (mOnItemClickListener == null) return
        // item 点击事件
        viewHolder.itemView.setOnClickListener { v ->
            val position = viewHolder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            setOnItemClick(v, position)
        }
    }
    /**
     * Empty here, so the stored listener gets no clicks unless a subclass overrides this method to
     * call it.
     */
    protected open fun setOnItemClick(v: View, position: Int) { }

    override fun setOnItemClickListener(listener: OnItemClickListener) {
        mOnItemClickListener = listener
    }

    protected abstract fun convert(holder: VH, item: T)

}
