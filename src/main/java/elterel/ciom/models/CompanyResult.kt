/*
 * Holds a company's id, name and logo string, all required and non-null.
 */
package elterel.ciom.models

data class CompanyResult (
    val _id: String,
    val name: String,
    val logo: String
)
