/*
 * Holds an integer range as a minimum and a maximum value.
 */
package elterel.ciom.models

data class RangeZone(
    val minValue: Int,
    val maxValue: Int,
)
