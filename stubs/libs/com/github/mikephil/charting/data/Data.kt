// Stand-in for MPAndroidChart (JitPack only, not served on Maven Central): entries, data sets and
// chart data with their value-label settings.
package com.github.mikephil.charting.data

import android.graphics.Color
import com.github.mikephil.charting.formatter.ValueFormatter

class PieEntry(val value: Float, val label: String)

class BarEntry(val x: Float, val y: Float)

open class DataSet<E>(val entries: List<E>, val label: String) {
    var colors: List<Int> = listOf(Color.rgb(140, 234, 255))

    fun setColors(vararg colors: Int) { this.colors = colors.toList() }

    fun colorAt(index: Int) = colors[index % colors.size]
}

class PieDataSet(entries: List<PieEntry>, label: String) : DataSet<PieEntry>(entries, label)

class BarDataSet(entries: List<BarEntry>, label: String) : DataSet<BarEntry>(entries, label)

/**
 * Holds one set and keeps value settings here; MPAndroidChart's ChartData holds a list of sets and
 * passes each setting to every set.
 */
open class ChartData<T : DataSet<*>>(val dataSet: T) {
    var showValues = true
    var formatter = ValueFormatter()
    var textSize = 10f
    var textColor = Color.BLACK

    fun setDrawValues(enabled: Boolean) { showValues = enabled }
    fun setValueFormatter(f: ValueFormatter) { formatter = f }
    fun setValueTextSize(size: Float) { textSize = size }
    fun setValueTextColor(color: Int) { textColor = color }
}

class PieData(dataSet: PieDataSet) : ChartData<PieDataSet>(dataSet)

class BarData(dataSet: BarDataSet) : ChartData<BarDataSet>(dataSet)
