/*
 * Open and close strings, both nullable; implementing Serializable lets instances go through Java
 * serialization.
 */
package elterel.ciom.entities

import java.io.Serializable

data class Schedule(
    val open: String?,
    val close: String?
) : Serializable
