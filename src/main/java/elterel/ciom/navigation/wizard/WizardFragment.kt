/*
 * One page of the wizard, a goal page (GoalFragment) or a group page (GroupFragment). The wizard
 * hands each page its item, the item's group and its listener, tells it when it is shown or
 * hidden, feeds it the GPS result and asks it through next whether the wizard may move on.
 */
package elterel.ciom.navigation.wizard

import elterel.ciom.entities.Group
import elterel.ciom.entities.WizardItem
import elterel.ciom.interfaces.BasicCallback
import elterel.ciom.v2.viewComponents.utils.GpsResult

interface WizardFragment {

    var item: WizardItem?
    var parent: Group?
    var listener: Listener?

    fun update(item: WizardItem, group: Group?, gpsResult: GpsResult?)
    fun refreshGpsResult(gpsResult: GpsResult)
    fun setMode(mode: Int)
    fun onShown()
    fun onHidden()
    fun next(callback: BasicCallback)
    fun setAgreementReadedFragment(readed: Boolean)
    fun hideAgreementDialog()

    interface Listener {
        /** Saves the page that changed without moving. */
        fun forceUpdate()
        fun goToNextGoal()
        fun onLeaveMission()
    }

    companion object {
        /** Whether the wizard's next write takes the page's status; a group change clears it for one write. */
        var needUpdateStatus = true
    }
}
