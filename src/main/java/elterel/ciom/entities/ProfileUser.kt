package elterel.ciom.entities

/**
 * Modelo en el cual podemos obtener información del usuario
 */
data class ProfileUser(
    val _id: String, val firstname: String?,
    val lastname: String?, val email: String?,
    val identification: Identification?,
    val birthday: String?,
    val bank: String?, val bankaccount: String?,
    val accounttype: String?, val zipcode: String?,
    val country: String?, val state: String?,
    val rating: String?, val level: String?,
    val city: String?, val genre: String?,
    val vehicleLicencePlate: String?, val vehicleImages: ArrayList<VehicleImage>,
    val avatar: String, val missionsCount: String?,
    val phones: ArrayList<Phones>,
    val rolesByCompany: ArrayList<RolesByCompany>?
)
