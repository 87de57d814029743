/*
 * Groups a corporate user's identification, address, bank details, vehicle images, phones and
 * per-company roles into one value.
 */
package elterel.ciom.entities

import java.util.ArrayList

/**
 * Only firstname, lastname, genre and vehicleLicencePlate may be null; every other field must be
 * given at construction.
 */
data class CorporateUser (
    val identification: IdentificationCorporate,
    val state: String,
    val country: String,
    val vehicleImages: ArrayList<VehicleImages>,
    val _id: String,
    val accounttype: String,
    val bank: String,
    val bankaccount: String,
    val birthday: String,
    val firstname: String?,
    val lastname: String?,
    val genre: String?,
    val role: Role,
    val zipcode: String,
    val avatar: String,
    val vehicleLicencePlate: String?,
    val phones: ArrayList<PhonesCorporate>,
    val rolesByCompany: ArrayList<RolesTodo>
)
