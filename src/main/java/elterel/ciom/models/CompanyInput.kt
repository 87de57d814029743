/*
 * Pairs a company's id with its name, both required and non-null.
 */
package elterel.ciom.models

data class CompanyInput (
    val _id: String,
    val name: String
)
