/*
 * Another minimum and maximum integer pair, shaped like RangeZone.
 */
package elterel.ciom.models

data class RangeZoneResult(
    val minValue: Int,
    val maxValue: Int
)
