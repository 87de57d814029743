// Stand-in for MPAndroidChart (JitPack only, not served on Maven Central): value formatters.
package com.github.mikephil.charting.formatter

import com.github.mikephil.charting.charts.PieChart
import java.text.DecimalFormat
import kotlin.math.roundToInt

open class ValueFormatter {
    open fun getFormattedValue(value: Float): String = DecimalFormat("0.##").format(value)
}

/** Percent label; the chart passes the slice's share in percent when it uses percent values. */
class PercentFormatter(private val chart: PieChart? = null) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = DecimalFormat("0.#").format(value) + " %"
}

/** Label for axis position x: the x-th of [values] (rounded), or "" outside the list. */
class IndexAxisValueFormatter(values: Collection<String>) : ValueFormatter() {
    private val values = values.toList()
    override fun getFormattedValue(value: Float): String = values.getOrNull(value.roundToInt()) ?: ""
}
