/*
 * Plain record describing one error, including expected and actual values and an action.
 */
package elterel.ciom.entities

data class DataError (
    val type: String,
    val message: String,
    val field: String,
    val expected: String,
    val actual: String,
    val nodeID: String,
    val action: String

    )
