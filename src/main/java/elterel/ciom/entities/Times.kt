/*
 * Nullable start and end strings, Serializable so instances can pass through Java serialization.
 */
package elterel.ciom.entities

import java.io.Serializable

data class Times(
    val start: String?,
    val end: String?
):Serializable
