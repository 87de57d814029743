/*
 * Holds a phone number and area code, both defaulting to empty strings.
 */
package elterel.ciom.entities

import androidx.annotation.Keep

@Keep
data class Phones(
    var number: String = "",
    var areaCode: String = ""
)
