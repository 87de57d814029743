/*
 * Holds nullable location fields plus a required, non-null phones list.
 */
package elterel.ciom.entities

import java.util.ArrayList

data class ProfileTest (
    val country: String?,
    val state: String?,
    val city: String?,
    val phones: ArrayList<Phones>
)
