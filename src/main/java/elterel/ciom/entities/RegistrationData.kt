/*
 * Registration details in which every field is nullable.
 */
package elterel.ciom.entities

/**
 * Only genre, civilStatus and reference default to null, so every other field must be passed at
 * construction, even if only as null.
 */
data class RegistrationData (
    val email: String?,
    val name: String?,
    val lastname: String?,
    val birthdate: String?,
    val genre: String? = null,
    val phone: Phone?,
    val civilStatus:String? = null,
    val osType: String?,
    val identification: Identification?,
    val reference: String? = null,
    val city: String?,
    val state: String?,
    val country: String?
)
