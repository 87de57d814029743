/*
 * Like State but country is a plain string, and there is no code; upper is derived from name the
 * same way.
 */
package elterel.ciom.entities

import java.util.Locale

data class StateRegister(
    val _id: String,
    val name: String? = null,
    val country: String? = null,
    val upper: String? = name?.uppercase(Locale.getDefault())
)
