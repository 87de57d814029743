/*
 * Pairs a required success flag with a non-null message, compared by value.
 */
package elterel.ciom.entities

data class Result (val success: Boolean,
                   val message: String
                   )
