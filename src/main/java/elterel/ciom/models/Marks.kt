/*
 * Holds a required status string paired with required comments text.
 */
package elterel.ciom.models

data class Marks(
        val status: String,
        val comments: String
)
