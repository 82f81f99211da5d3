/*
 * A base RecyclerView adapter that keeps its rows in one mutable list, inflates every row from one
 * layout id and passes each row's item to the subclass's convert. onCreateViewHolder builds the
 * holder and wires the item click. onBindViewHolder fetches the item by position. setList refills
 * the same list object and then refreshes everything.
 */
package com.syvanix.cprshell.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syvanix.cprshell.ext.getItemView

abstract class BaseAdapter<T, VH: BaseViewHolder> : RecyclerView.Adapter<VH>, BaseListenerImp{
    var data: ArrayList<T>
        internal set
    /**
     * It is lateinit and never assigned here, so reading it before a subclass or caller sets it
     * throws.
     */
    lateinit var myContext : Context
    private val layoutResId: Int
    private var mOnItemClickListener: OnItemClickListener? = null
    constructor(layoutResId: Int, data: ArrayList<T>? = null) {
        this.data = data ?: ArrayList()
        this.layoutResId = layoutResId
    }

    open fun setList(list: ArrayList<T>?) {
        // The contents are copied into the existing data object rather than replacing it. When
        // list is data itself, clearing first would also empty list, so the else branch copies it
        // before clearing, e.g. 3 items stay 3. A null or empty list just leaves data empty.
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

    protected open fun createBaseViewHolder(view: View): VH {
        // The cast is unchecked, so a subclass whose VH is not a plain BaseViewHolder must
        // override this or it fails where the holder is used.
        @Suppress("UNCHECKED_CAST")
        return BaseViewHolder(view) as VH
    }

    protected open fun bindViewClickListener(viewHolder: VH, viewType: Int) {
        // The click is wired when the holder is created, so a listener set after rows exist never
        // reaches those rows.
        if (mOnItemClickListener == null) return
        // item 点击事件
        viewHolder.itemView.setOnClickListener { v ->
            val position = viewHolder.adapterPosition
            // A holder whose item was removed or is not yet laid out reports NO_POSITION, and such
            // clicks are dropped.
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            setOnItemClick(v, position)
        }
    }

    protected open fun setOnItemClick(v: View, position: Int) {
        if (mOnItemClickListener != null)
            mOnItemClickListener!!.onItemClick(this, v, position)
    }

    protected abstract fun convert(holder: VH, item: T)

    override fun setOnItemClickListener(listener: OnItemClickListener) {
        mOnItemClickListener = listener
    }



}
