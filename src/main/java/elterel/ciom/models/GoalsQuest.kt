/*
 * Single-field immutable holder for an integer named min.
 */
package elterel.ciom.models

data class GoalsQuest(
    val min: Int
)
