/*
 * Mutable data holder for personal, place and phone fields, plus an optional Geojsons location.
 */
package elterel.ciom.entities

import elterel.ciom.models.Geojsons
import java.util.ArrayList

/**
 * Every field has a default, so it can be built with no arguments; adult starts true, and each
 * instance gets its own empty phones list.
 */
data class ActivationData(var name:String = "",
                          var lastname:String = "",
                          var birthdate: String = "",
                          var adult: Boolean = true,
                          var city:String = "",
                          var state:String = "",
                          var country:String = "",
                          var phones: ArrayList<Phone> = ArrayList(),
                          var defaultLocation: Geojsons? = null
)
