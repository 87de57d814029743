/*
 * Labels a chart value as a whole percent: 42.6 gives "43 %".
 */
package elterel.ciom.utils

import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.formatter.ValueFormatter
import kotlin.math.roundToInt

class PercentIntFormatter(private val chart: PieChart? = null) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = "${value.roundToInt()} %"
}
