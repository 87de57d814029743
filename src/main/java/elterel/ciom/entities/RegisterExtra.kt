/*
 * Groups required country, state and city strings with a Phones value; none may be null.
 */
package elterel.ciom.entities

data class RegisterExtra(val country: String,
                         val state: String,
                         val city: String,
                         val phones: Phones)
