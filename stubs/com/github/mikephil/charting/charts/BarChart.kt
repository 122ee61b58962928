// Stand-in for MPAndroidChart's BarChart (not served): keeps the data and settings it is given and
// draws plain bars, one per entry, scaled to the left axis, with the x labels from the formatter.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData

class BarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    val description = Description()
    val legend = Legend()
    var data: BarData? = null
    /**
     * Empty unless set, where the library shows its own no-data message.
     */
    var noDataShown = ""
        private set
    private val offsets = FloatArray(4)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setNoDataText(text: String) { noDataShown = text }
    /**
     * Scaling, double-tap zoom and visible range are ignored because this view has no touch
     * handling; the library applies them.
     */
    fun setScaleEnabled(enabled: Boolean) {}
    fun setDoubleTapToZoomEnabled(enabled: Boolean) {}
    fun setExtraOffsets(left: Float, top: Float, right: Float, bottom: Float) {
        offsets[0] = left; offsets[1] = top; offsets[2] = right; offsets[3] = bottom
    }
    /**
     * Redraws at once with no animation, unlike the library.
     */
    fun animateXY(durationX: Int, durationY: Int) = invalidate()
    fun setVisibleXRange(min: Float, max: Float) {}

    override fun onDraw(canvas: Canvas) {
        val d = data
        if (d == null) {
            paint.textSize = 36f
            canvas.drawText(noDataShown, 0f, height / 2f, paint)
            return
        }
        val labelRoom = xAxis.textSize * resources.displayMetrics.density + offsets[3]
        val chartH = height - labelRoom
        val xMin = xAxis.axisMinimum
        val xSpan = (xAxis.axisMaximum + xAxis.spaceMax - xMin).takeIf { it > 0 } ?: 1f
        val ySpan = (axisLeft.axisMaximum - axisLeft.axisMinimum).takeIf { it > 0 } ?: 1f
        val unit = width / xSpan
        paint.textSize = xAxis.textSize * resources.displayMetrics.density
        for (e in d.dataSet.entries) {
            val cx = (e.x - xMin + 0.5f) * unit
            val top = chartH - (e.y - axisLeft.axisMinimum) / ySpan * chartH
            paint.color = d.dataSet.color
            canvas.drawRect(cx - d.barWidth * unit / 2, top, cx + d.barWidth * unit / 2, chartH, paint)
            paint.color = xAxis.textColor
            val label = xAxis.valueFormatter?.getFormattedValue(e.x) ?: e.x.toString()
            canvas.drawText(label, cx - paint.measureText(label) / 2, height.toFloat() - offsets[3], paint)
        }
    }
}
