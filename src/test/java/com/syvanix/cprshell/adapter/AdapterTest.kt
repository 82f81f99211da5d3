/*
 * Robolectric tests of the BaseAdapter family with the platform's simple_list_item_1 row. They
 * cover filling rows with setList, item clicks reaching a listener or
 * BaseContextAdapter.setOnItemClick, and BaseViewHolder finding, caching and setting views. Rows
 * come from a RecyclerView that is really measured and laid out.
 */
package com.syvanix.cprshell.adapter

import android.graphics.Color
import android.view.View
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdapterTest {
    private val context = RuntimeEnvironment.getApplication()
    private val row = android.R.layout.simple_list_item_1
    private val text1 = android.R.id.text1

    /**
     * Binds each string into the row's text1.
     */
    class TextAdapter : BaseAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(android.R.id.text1, item)
        }
    }

    private fun laidOut(adapter: RecyclerView.Adapter<*>) = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        this.adapter = adapter
        // A RecyclerView creates and binds rows only during layout, so without measure and layout
        // getChildAt would return null.
        measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY))
        layout(0, 0, 100, 1000)
    }

    @Test
    fun setListFillsRows() {
        val adapter = TextAdapter()
        adapter.setList(arrayListOf("a", "b"))
        assertEquals("b", (laidOut(adapter).getChildAt(1) as TextView).text.toString())
        // Passing the adapter's own list back must keep its contents.
        adapter.setList(adapter.data)
        assertEquals(listOf("a", "b"), adapter.data)
        // null empties the adapter.
        adapter.setList(null)
        assertEquals(0, adapter.itemCount)
    }

    @Test
    fun itemClickReachesListener() {
        val adapter = TextAdapter()
        adapter.setList(arrayListOf("a", "b"))
        var clicked: Pair<Any, Int>? = null
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseAdapter<*, *>, view: View, position: Int) {
                clicked = adapter to position
            }
        })
        // A click on the second row must report this adapter and position 1.
        laidOut(adapter).getChildAt(1).performClick()
        assertEquals(adapter to 1, clicked)
    }

    @Test
    fun contextAdapterClickReachesSetOnItemClick() {
        var clicked = -1
        val adapter = object : BaseContextAdapter<String, BaseViewHolder>(row, context, arrayListOf("a", "b")) {
            override fun convert(holder: BaseViewHolder, item: String) {}
            override fun setOnItemClick(v: View, position: Int) {
                clicked = position
            }
        }
        // Only an empty listener is set; the assertion is that the overridden setOnItemClick still
        // receives position 1.
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseAdapter<*, *>, view: View, position: Int) {}
        })
        laidOut(adapter).getChildAt(1).performClick()
        assertEquals(1, clicked)
    }

    @Test
    fun viewHolderFindsViewsOnceAndSetsThem() {
        // The FrameLayout is only the parent that the row is inflated against.
        val holder = TextAdapter().onCreateViewHolder(FrameLayout(context), 0)
        val text = holder.getView<TextView>(text1)
        // Each setter returns the holder, so the calls chain.
        holder.setText(text1, "x").setVisibility(text1, View.GONE).setTextColor(text1, Color.RED)
        assertEquals("x", text.text.toString())
        assertEquals(View.GONE, text.visibility)
        assertEquals(Color.RED, text.currentTextColor)
        // With its id cleared, findViewById can no longer find the TextView, so getting the same
        // instance back proves the holder cached it.
        text.id = View.NO_ID
        assertSame(text, holder.getView(text1))
        // For an id the row lacks, getViewOrNull gives null and getView throws
        // IllegalStateException.
        assertNull(holder.getViewOrNull<View>(android.R.id.text2))
        assertThrows(IllegalStateException::class.java) { holder.getView<View>(android.R.id.text2) }
    }
}
