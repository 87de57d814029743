/*
 * Full location record for a mission: company, address, city, state, country, code and a Geojson
 * value.
 */
package elterel.ciom.models

data class LocationMission(
    val _id: String,
    val name: String,
    val company: CompanyMission,
    val address: String,
    val city: String,
    val geojson: Geojson,
    val state: String,
    val country: String,
    val code: String
)
