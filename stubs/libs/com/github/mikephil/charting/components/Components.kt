// Stand-in for MPAndroidChart (JitPack only, not served on Maven Central): description, legend and
// axis settings, held for the chart views.
package com.github.mikephil.charting.components

import com.github.mikephil.charting.formatter.ValueFormatter

open class ComponentBase {
    var isEnabled = true
}

class Description : ComponentBase()

class Legend : ComponentBase() {
    enum class LegendVerticalAlignment { TOP }
    enum class LegendHorizontalAlignment { RIGHT }
    enum class LegendOrientation { VERTICAL }

    var verticalAlignment = LegendVerticalAlignment.TOP
    var horizontalAlignment = LegendHorizontalAlignment.RIGHT
    var orientation = LegendOrientation.VERTICAL
    var inside = false

    fun setDrawInside(enabled: Boolean) { inside = enabled }
}

open class AxisBase : ComponentBase() {
    var gridLines = true
    var axisLine = true
    var centerLabels = false
    /** NaN until set: the chart then takes the bound from its data. */
    var axisMinimum = Float.NaN
    var axisMaximum = Float.NaN
    var granularity = 1f
    var labelCount = 6

    fun setDrawGridLines(enabled: Boolean) { gridLines = enabled }
    fun setDrawAxisLine(enabled: Boolean) { axisLine = enabled }
    fun setCenterAxisLabels(enabled: Boolean) { centerLabels = enabled }
}

class YAxis : AxisBase()

class XAxis : AxisBase() {
    enum class XAxisPosition { BOTTOM_INSIDE }

    var valueFormatter: ValueFormatter? = null
    var position = XAxisPosition.BOTTOM_INSIDE
    var labelRotationAngle = 0f
}
