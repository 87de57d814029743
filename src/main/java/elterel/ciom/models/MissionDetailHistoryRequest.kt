/*
 * Pairs a required _id with an action string; neither field accepts null.
 */
package elterel.ciom.models

data class MissionDetailHistoryRequest(
        val _id: String,
        val action: String
)
