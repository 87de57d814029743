/*
 * Structured error fields; only data is optional and defaults to null.
 */
package elterel.ciom.entities

data class PasswordError(
    val name:String,
    val type:String,
    val code:Int,
    val message:String,
    val data:String? = null,
    val errors:String)
