/*
 * Same number and area-code shape as Phones, yet a distinct type.
 */
package elterel.ciom.entities

import androidx.annotation.Keep

@Keep
data class PhonesCorporate(
    var number: String = "",
    var areaCode: String = ""
)
