/*
 * Holds a country's optional id, name and phone code, all strings.
 */
package elterel.ciom.entities

data class Countries(
    val _id: String? = null,
    val name: String? = null,
    val phoneCode: String? = null
)
