/*
 * Holds one non-null password string, with no other fields.
 */
package elterel.ciom.entities

data class Errors(
    val password: String
)
