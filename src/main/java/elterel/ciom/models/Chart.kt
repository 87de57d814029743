/*
 * Holds one chart's mission, dashboard groups, quest, type and loading state.
 */
package elterel.ciom.models

data class Chart (
    val _id: String,
    val name: String,
    val missionId: String,
    val groups: List<GroupDashboard>,
    val quest: String,
    val chartType: String,
    val loading: Boolean
)
