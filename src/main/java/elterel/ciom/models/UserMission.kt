/*
 * Pairs a non-null id with a non-null email as one value.
 */
package elterel.ciom.models

data class UserMission(val _id: String, val email: String)
