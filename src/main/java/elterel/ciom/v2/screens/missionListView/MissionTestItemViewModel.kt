/*
 * Mutable, all-optional data that MissionTestItemView binds to its card.
 */
package elterel.ciom.v2.screens.missionListView

class MissionTestItemViewModel(
    var title: String? = null,
    var detail: String? = null,
    var action: ( () -> Unit) ? = null
){

}
