/*
 * Holds serializable country data with a fallback display text.
 */
package elterel.ciom.entities

import java.io.Serializable
import java.util.Locale

data class Country(
    val _id: String? = null,
    val sortname: String? = null,
    val name: String? = null,
    val phoneCode: Int? = null,
    val upper: String? = name?.toUpperCase(Locale.getDefault())
): Serializable
{
    override fun toString(): String{
        // Falls back to upper, sortname, phoneCode, _id, then a dash; the default upper is null
        // whenever name is.
        return name ?: upper ?: sortname ?: phoneCode?.toString() ?: _id ?: "-"

    }}
