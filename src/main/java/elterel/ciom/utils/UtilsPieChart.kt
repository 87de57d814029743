/*
 * Builds and styles the charts of the reports screens with MPAndroidChart. setupPieChart sets the
 * shared pie look: percent mode, a hole, no description and a hidden legend. It should run before
 * either pie loader so that their values show as shares of the total. loadPieChartData draws one
 * effectiveness score against its remainder, and loadPieChartDataRange draws three threshold
 * slices. loadBartChartData draws one bar per group of the first chart response on fixed 0–100
 * axes. Each loader replaces the chart's data, then redraws and animates it.
 */
package elterel.ciom.utils

import android.graphics.Color

import elterel.ciom.models.ResponseCharts
import elterel.ciom.models.ResponseReportRange

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.utils.ColorTemplate

object UtilsPieChart {

    /**
     * Leaves the legend positioned top-right but disabled, so pie slices carry no visible legend;
     * slices here have empty labels anyway.
     */
    fun setupPieChart(pieChart: PieChart) {
        pieChart.setDrawHoleEnabled(true)
        pieChart.setUsePercentValues(true)
        pieChart.description.isEnabled = false
        val l = pieChart.legend
        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        l.orientation = Legend.LegendOrientation.VERTICAL
        l.setDrawInside(false)
        l.isEnabled = false
    }

    /**
     * Expects effectivenessValue as a percentage from 0 to 100 and splits it into two slices that
     * sum to 1. With decimals false, the value is truncated before splitting, so 72.6 becomes 72,
     * giving slices 0.72 and 0.28.
     */
    fun loadPieChartData(
        pieChart: PieChart,
        effectivenessValue: Float,
        decimals: Boolean = true
    ) {
        val effectiveness = if (decimals) effectivenessValue else effectivenessValue.toInt().toFloat()
        val effectivenessContrary = (100.toFloat() - effectiveness) / 100
        // The string form carries a trailing "f" float suffix, which String.toFloat accepts, so it
        // parses back to the same fractions below.
        val fractionEffectiveness = "${effectiveness / 100}f"
        val fractionEffectivenessContrary = "${effectivenessContrary}f"
        val entries = ArrayList<PieEntry>()
        entries.add(PieEntry(fractionEffectiveness.toFloat(), ""))
        entries.add(PieEntry(fractionEffectivenessContrary.toFloat(), ""))
        val colors = ArrayList<Int>()

        // The data set has only two entries, so only the first two colors of this combined list
        // are painted; later colors would apply only to extra slices.
        for (color in ColorTemplate.MATERIAL_COLORS) {
            colors.add(color)
        }

        for (color in ColorTemplate.VORDIPLOM_COLORS) {
            colors.add(color)
        }

        val dataSet = PieDataSet(entries, "")
        dataSet.colors = colors
        val data = PieData(dataSet)
        data.setDrawValues(true)
        // The formatter follows the decimals flag, so the labels match the rounding applied to the
        // value above.
        if(decimals) {
            data.setValueFormatter(PercentFormatter(pieChart))
        } else {
            data.setValueFormatter(PercentIntFormatter(pieChart))
        }
        data.setValueTextSize(8f)
        data.setValueTextColor(Color.BLACK)
        pieChart.data = data
        pieChart.invalidate()

        // The animation runs after invalidate and replays the freshly set data from zero height.
        pieChart.animateY(1400, Easing.EaseInOutQuad)
    }

    /**
     * Does nothing when dataGraphics is null or empty, leaving any earlier chart data in place.
     * Only the group list of the first response is plotted: bar i sits at x = i with height equal
     * to that group's effectiveness.
     */
    fun loadBartChartData(barChart: BarChart, dataGraphics: ArrayList<ResponseCharts>? = null, showLabelName: Boolean = false) {
        val entries = ArrayList<BarEntry>()
        val labels: ArrayList<String> = ArrayList()

        if (dataGraphics != null && dataGraphics.isNotEmpty()) {
            dataGraphics[0].group?.let {
                if(it.isNotEmpty()) {
                    it.forEachIndexed { index, groupChart ->
                        entries.add(BarEntry(index.toFloat(), groupChart.effectiveness.toFloat()))
                        // Adds one empty label per bar so the index formatter has an entry for
                        // every x position; the axis therefore shows no text.
                        labels.add("")
                    }
                }
            }
            // The data set cycles through these six colors by bar index, so with eight groups the
            // seventh and eighth bars reuse the first two colors.
            val MY_COLORS = intArrayOf(Color.rgb(217, 79, 138), Color.rgb(251, 149, 4), Color.rgb(254, 246, 121), Color.rgb(107, 166, 134),
                Color.rgb(53, 193, 208), Color.rgb(179, 100, 53))

            val barDataSet = BarDataSet(entries, "")
            barDataSet.setColors(*MY_COLORS)


            val data = BarData(barDataSet)
            data.setValueTextSize(12f)
            // When showLabelName is false, the values are still laid out but drawn transparent,
            // which hides them without changing the chart layout.
            val color = if(showLabelName) {
                Color.BLACK
            }else {
                Color.TRANSPARENT
            }
            data.setValueTextColor(color)
            barChart.data = data
            (barChart.data as BarData).setValueFormatter(PercentIntFormatter())
            barChart.description.isEnabled = false
            barChart.legend.isEnabled = true

            barChart.axisLeft.setDrawGridLines(true)
            // Both y axes are pinned to 0–100 so bar heights read as percentages and charts stay
            // comparable across data sets.
            barChart.axisLeft.axisMinimum = 0f
            barChart.axisLeft.axisMaximum = 100f
            barChart.axisRight.axisMinimum = 0f
            barChart.axisRight.axisMaximum = 100f
            barChart.xAxis.setDrawGridLines(true)
            barChart.xAxis.setDrawAxisLine(true)
            barChart.xAxis.valueFormatter = IndexAxisValueFormatter(labels)
            barChart.xAxis.position = XAxis.XAxisPosition.BOTTOM_INSIDE
            barChart.xAxis.granularity = 1f
            barChart.xAxis.setCenterAxisLabels(true)

            // With granularity 1 and one label per bar, the axis places at most one label per
            // index.
            barChart.xAxis.labelCount = labels.size
            barChart.xAxis.labelRotationAngle = 270f

            barChart.animateY(1000)
            barChart.invalidate()
        }
    }

    /**
     * Uses only the first report range and does nothing when the list is empty. The three
     * threshold values become slices whose percent labels come from their share of the total: 20,
     * 30 and 50 show as 20%, 30% and 50%, while 1, 1 and 2 show as 25%, 25% and 50%.
     */
    fun loadPieChartDataRange(pieChart: PieChart, dataGraphics: ArrayList<ResponseReportRange>) {
        val entries = ArrayList<PieEntry>()
        if (dataGraphics.isNotEmpty()) {
            val data = dataGraphics[0]
            entries.add(PieEntry(data.lowThreshold.toFloat(), "LOW"))
            entries.add(PieEntry(data.mediumThreshold.toFloat(), "MEDIUM"))
            entries.add(PieEntry(data.highThreshold.toFloat(), "HIGH"))

            val dataSet = PieDataSet(entries, "")
            // The colors map to the entries in order, so the order LOW, MEDIUM, HIGH must match
            // the red, yellow and green order.
            dataSet.setColors(
                Color.RED, // Red for Low
                Color.YELLOW, // Yellow for Medium
                Color.GREEN // Green for High
            )
            val pieData = PieData(dataSet)
            pieData.setDrawValues(true)
            pieData.setValueFormatter(PercentFormatter(pieChart))
            pieData.setValueTextSize(12f)
            pieData.setValueTextColor(Color.BLACK)

            pieChart.data = pieData
            pieChart.invalidate()
            pieChart.animateY(1000, Easing.EaseInOutQuad)
        }
    }
}
