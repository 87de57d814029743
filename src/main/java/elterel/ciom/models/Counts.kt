/*
 * Holds four integer counts, one for each upper-case status field.
 */
package elterel.ciom.models

data class Counts (
    val PUBLISHED : Int,
    val IN_PROGRESS : Int,
    val COMPLETED : Int,
    val NOT_APPLY : Int
)
