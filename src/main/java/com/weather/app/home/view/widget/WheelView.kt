package com.weather.app.home.view.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * A vertical picker: one row per item, the tapped row becomes the selection and is reported with
 * its index in the list given to setItems.
 */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {

    abstract class OnWheelViewListener {
        abstract fun onSelected(selectedIndex: Int, item: String)
    }

    /**
     * A ScrollView takes only one direct child, so all rows go into this layout.
     */
    private val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var items: List<String> = emptyList()
    private var listener: OnWheelViewListener? = null
    private var selectedColor = Color.BLACK
    /**
     * -1 until a valid index is selected; setItems does not reset it.
     */
    var selectedIndex = -1
        private set

    init {
        addView(rows)
    }

    fun setSelectedTextColor(color: Int) {
        selectedColor = color
    }

    fun setItems(list: List<*>) {
        items = list.map { it.toString() }
        // Old rows are dropped. New rows keep the default text colour until select runs.
        rows.removeAllViews()
        items.forEachIndexed { i, text ->
            rows.addView(TextView(context).apply {
                this.text = text
                gravity = Gravity.CENTER
                // Padding is in raw pixels, not dp.
                setPadding(0, 24, 0, 24)
                setOnClickListener { select(i, true) }
            })
        }
    }

    fun setOnWheelViewListener(l: OnWheelViewListener?) {
        listener = l
    }

    fun setOnWheelViewListener(l: (Int, String?) -> Unit) {
        listener = object : OnWheelViewListener() {
            override fun onSelected(selectedIndex: Int, item: String) = l(selectedIndex, item)
        }
    }

    /**
     * Selecting in code recolours the rows but does not call the listener.
     */
    fun setSelection(position: Int) = select(position, false)

    private fun select(index: Int, notify: Boolean) {
        // Out-of-range indexes, including any index on an empty list, are ignored and keep the old
        // selection.
        if (index !in items.indices) return
        selectedIndex = index
        // Every row except the selection turns gray.
        for (i in 0 until rows.childCount) {
            (rows.getChildAt(i) as TextView).setTextColor(if (i == index) selectedColor else Color.GRAY)
        }
        if (notify) listener?.onSelected(index, items[index])
    }
}
