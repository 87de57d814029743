// Stand-in for MPAndroidChart (JitPack only, not served on Maven Central): PieChart and BarChart
// views that draw their data plainly (wedges or bars, with value and axis labels) on a Canvas.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.PieData
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

abstract class Chart<D : ChartData<*>>(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var data: D? = null
    /**
     * The description and legend are only held here and never drawn, unlike MPAndroidChart, which
     * draws both by default.
     */
    val description = Description()
    val legend = Legend()
    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    /** Draws the data at once; the stand-in does not animate. */
    fun animateY(durationMillis: Int) = invalidate()
    /**
     * The easing argument is ignored and the data is redrawn at once, unlike MPAndroidChart, which
     * animates the values along the easing curve.
     */
    fun animateY(durationMillis: Int, easing: Easing.EasingFunction) = invalidate()

    protected fun valueText(d: ChartData<*>, canvas: Canvas, value: Float, x: Float, y: Float) {
        if (!d.showValues) return
        textPaint.color = d.textColor
        textPaint.textSize = d.textSize * resources.displayMetrics.density
        canvas.drawText(d.formatter.getFormattedValue(value), x, y, textPaint)
    }
}

class PieChart(context: Context, attrs: AttributeSet?) : Chart<PieData>(context, attrs) {
    private var hole = true
    private var percentValues = false

    fun setDrawHoleEnabled(enabled: Boolean) { hole = enabled; invalidate() }
    fun setUsePercentValues(enabled: Boolean) { percentValues = enabled; invalidate() }

    override fun onDraw(canvas: Canvas) {
        // With no data, this stub draws nothing, unlike MPAndroidChart, which shows a no-data
        // message.
        val d = data ?: return
        val entries = d.dataSet.entries
        val total = entries.sumOf { it.value.toDouble() }.toFloat()
        if (total <= 0f) return
        val cx = width / 2f
        val cy = height / 2f
        val r = min(width, height) * 0.45f
        var start = -90f
        entries.forEachIndexed { i, e ->
            paint.color = d.dataSet.colorAt(i)
            canvas.drawArc(RectF(cx - r, cy - r, cx + r, cy + r), start, e.value / total * 360f, true, paint)
            start += e.value / total * 360f
        }
        if (hole) {
            paint.color = Color.WHITE
            canvas.drawCircle(cx, cy, r * 0.5f, paint)
        }
        start = -90f
        entries.forEach { e ->
            val mid = Math.toRadians((start + e.value / total * 180f).toDouble())
            val x = cx + r * 0.75f * cos(mid).toFloat()
            val y = cy + r * 0.75f * sin(mid).toFloat()
            valueText(d, canvas, if (percentValues) e.value / total * 100f else e.value, x, y)
            if (e.label.isNotEmpty()) canvas.drawText(e.label, x, y + textPaint.textSize, textPaint)
            start += e.value / total * 360f
        }
    }
}

class BarChart(context: Context, attrs: AttributeSet?) : Chart<BarData>(context, attrs) {
    val axisLeft = YAxis()
    val axisRight = YAxis()
    val xAxis = XAxis()

    /**
     * No grid lines, axis lines or y-axis labels are drawn, whatever the axis settings, unlike
     * MPAndroidChart.
     */
    override fun onDraw(canvas: Canvas) {
        val d = data ?: return
        val entries = d.dataSet.entries
        if (entries.isEmpty()) return
        val lo = axisLeft.axisMinimum.takeUnless { it.isNaN() } ?: min(0f, entries.minOf { it.y })
        val hi = axisLeft.axisMaximum.takeUnless { it.isNaN() } ?: entries.maxOf { it.y }
        val range = if (hi > lo) hi - lo else 1f
        val h = height.toFloat()
        val slot = width / entries.size.toFloat()
        val base = h - (0f.coerceIn(lo, hi) - lo) / range * h
        entries.forEachIndexed { i, e ->
            val top = h - (e.y.coerceIn(lo, hi) - lo) / range * h
            paint.color = d.dataSet.colorAt(i)
            canvas.drawRect(i * slot + slot * 0.15f, min(top, base), (i + 1) * slot - slot * 0.15f, maxOf(top, base), paint)
            valueText(d, canvas, e.y, i * slot + slot / 2, min(top, base) - 4f)
            xAxis.valueFormatter?.getFormattedValue(e.x)?.let { canvas.drawText(it, i * slot + slot / 2, h - 4f, textPaint) }
        }
    }
}
