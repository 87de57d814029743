/*
 * Holds a name and _id pair returned as a results filter.
 */
package elterel.ciom.models

data class ResponseResultsFilter(
        val name: String,
        val _id: String
)
