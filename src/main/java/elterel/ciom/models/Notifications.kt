package elterel.ciom.models

/**
 * Links a notification to a device, mission, sender and recipient; mission data, goal, group and
 * user may be null.
 */
data class Notifications(
    val _id: String,
    val deviceId: String,
    val missionId: String,
    val sendBy: SendBy,
    val sendTo: SendTo,
    val missionData: MissionData?,
    val type: String,
    val goal: Goals?,
    val group: Group?,
    val user: Users?
)
