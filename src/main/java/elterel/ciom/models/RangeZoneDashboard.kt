/*
 * Holds a minimum and maximum integer pair, shaped like RangeZone.
 */
package elterel.ciom.models

data class RangeZoneDashboard(
    val minValue: Int,
    val maxValue: Int
)
