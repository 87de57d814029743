/*
 * Immutable error record whose four fields are all required and non-null.
 */
package elterel.ciom.entities

data class AdditionalError(val name:String, val type:String, val code:Int, val message:String )
