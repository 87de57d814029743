/*
 * One option that pairs a required id with its label, both read-only.
 */
package elterel.ciom.entities

data class SingleChoiceOptions(
    val _id :String,
    val label :String
)
