package elterel.ciom.models

/**
 * Pairs a user id with a status string, and either may be null.
 */
data class Users(val _id:String?,val status:String?)
