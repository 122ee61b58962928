// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): the chart parts the
// app sets, kept as given; BarChart draws from them.
package com.github.mikephil.charting.components

import android.graphics.Color
import com.github.mikephil.charting.formatter.ValueFormatter

open class ComponentBase {
    var isEnabled = true
    var textSize = 10f
    var textColor = Color.BLACK
}

class Description : ComponentBase()

class Legend : ComponentBase()

open class AxisBase : ComponentBase() {
    /**
     * Zero unless set; the library computes unset bounds from the data.
     */
    var axisMinimum = 0f
    var axisMaximum = 0f
    var labelCount = 6
    var spaceMax = 0f
    var labelRotationAngle = 0f
    var valueFormatter: ValueFormatter? = null
    var gridLinesShown = true
        private set
    var axisLineShown = true
        private set

    fun setDrawGridLines(enabled: Boolean) { gridLinesShown = enabled }
    fun setDrawAxisLine(enabled: Boolean) { axisLineShown = enabled }
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    var position = XAxisPosition.TOP
}

class YAxis : AxisBase()
