/*
 * Carries an optional company name that defaults to null when omitted.
 */
package elterel.ciom.models

data class CompanyDashboard (
    val name: String? = null
)
