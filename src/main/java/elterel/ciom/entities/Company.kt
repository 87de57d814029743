/*
 * Holds a company's optional id, name and logo as serializable data.
 */
package elterel.ciom.entities

import java.io.Serializable

data class Company(
    val _id: String? = null,
    val name: String? = null,
    val logo: String? = null
): Serializable
