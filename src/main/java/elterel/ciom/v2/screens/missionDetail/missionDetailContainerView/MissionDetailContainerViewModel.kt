/*
 * What a mission detail section shows: an optional title, the list of item models for its row
 * (financial lines, goals or media avatars) and an optional instruction text.
 */
package elterel.ciom.v2.screens.missionDetail.missionDetailContainerView

class MissionDetailContainerViewModel(
    var title: String? = null,
    var list: Any? = null,
    var instruction: String? = null
)
