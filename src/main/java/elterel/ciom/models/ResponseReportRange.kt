/*
 * Holds the high, medium and low score thresholds of a range.
 */
package elterel.ciom.models

data class ResponseReportRange(
        val _id: String,
        val highThreshold: Int,
        val mediumThreshold: Int,
        val lowThreshold: Int
)
