/*
 * A country as the payout-account screens read it: its name and the account types
 * (paymentMethodTypes, each a display name and a type value) that can be added there, and the
 * phone code that registration's phone step reads.
 */
package elterel.ciom.entities

import elterel.ciom.models.Value

data class CountryBank(
    val _id: String? = null,
    val name: String? = null,
    val paymentMethodTypes: List<Value>? = null,
    val phoneCode: String? = null
)
