/*
 * Holds one user's profile as an immutable value. Most fields are nullable strings, including
 * numeric-looking ones such as rating and missionsCount, so readers must handle null and parse
 * those values themselves.
 */
package elterel.ciom.entities

import java.util.ArrayList

/**
 * Generated equality compares every field, including list contents; rolesByCompany alone has a
 * default of null and can be left out.
 */
data class Profile (
    val _id: String,
    val firstname: String?,
    val lastname: String?,
    val email: String?,
    val identification: Identification?,
    val birthday: String?,
    val bank: String?,
    val bankaccount: String?,
    val accounttype : String?,
    val zipcode: String?,
    val country: String?,
    val state: String?,
    val rating: String?,
    val level: String?,
    val city: String?,
    val genre: String?,
    val vehicleLicencePlate: String?,
    val vehicleImages: ArrayList<VehicleImage>,
    val avatar: String,
    val missionsCount: String?,
    val phones: ArrayList<Phones>,
    val documentSent: Boolean?,
    val identificationImages: ArrayList<Url>?,
    val rolesByCompany: ArrayList<RolesByCompanys>? = null


)
