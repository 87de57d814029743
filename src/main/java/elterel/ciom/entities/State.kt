/*
 * Pairs a state's id, name, country and code; upper defaults to name uppercased in the device
 * locale, or null when name is null.
 */
package elterel.ciom.entities

import java.util.Locale

data class State(
    val _id: String,
    val name: String? = null,
    val country: Country? = null,
    val upper: String? = name?.uppercase(Locale.getDefault()),
    val code: String?= null
)
