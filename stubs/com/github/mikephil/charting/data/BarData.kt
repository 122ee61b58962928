// Stand-in for MPAndroidChart (not served): bar entries, their set and the chart data, as given.
package com.github.mikephil.charting.data

import android.graphics.Color

class BarEntry(val x: Float, val y: Float)

class BarDataSet(val entries: MutableList<BarEntry>, val label: String?) {
    var color = Color.rgb(140, 234, 255)
    var valueTextSize = 10f
    var highLightColor = Color.BLACK
}

class BarData(val dataSet: BarDataSet) {
    var barWidth = 0.85f
}
