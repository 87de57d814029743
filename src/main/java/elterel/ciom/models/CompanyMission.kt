/*
 * Holds a required id and name, compared by value as a data class.
 */
package elterel.ciom.models

data class CompanyMission(
    val _id: String,
    val name: String
)
