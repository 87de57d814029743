/*
 * A city with its state (and through it the country); lists show it by name.
 */
package elterel.ciom.entities

data class City(
    val _id: String,
    val name: String? = null,
    val state: State? = null
) {
    override fun toString(): String = name ?: _id
}
