/*
 * Holds an id, name, multimedia flag and its PayloadMultimedia execution value.
 */
package elterel.ciom.models

data class PropsMultimedia(
    val _id: String,
    val hasMultimedia: Boolean,
    val name: String,
    val execution: PayloadMultimedia
)
