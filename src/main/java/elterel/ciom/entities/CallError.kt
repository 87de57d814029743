/*
 * Same fields as AdditionalError plus data and errors, but every field here is nullable.
 */
package elterel.ciom.entities

/**
 * Every field defaults to null, so a no-argument instance has all six fields null.
 */
data class CallError(   val name:String? = null,
                        val type:String? = null,
                        val code:Int? = null,
                        val message:String? = null,
                        val data:String? = null,
                        val errors:String? = null)
