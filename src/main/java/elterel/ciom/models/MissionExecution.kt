/*
 * Optional url with a required type; implements java.io.Serializable for Java serialization.
 */
package elterel.ciom.models

import java.io.Serializable

data class MissionExecution (
        val url: String?,
        val type:String
) : Serializable
