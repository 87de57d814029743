/*
 * The card shown over the map for the mission whose marker was tapped: type badge, title,
 * address, reward and time status, with buttons for directions and for the mission detail. Both
 * buttons hand the mission id to the given actions.
 */
package elterel.ciom.v2.screens.missionListView.MissionListMapDetail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import elterel.ciom.R
import elterel.ciom.databinding.MissionListMapDetailViewBinding
import elterel.ciom.entities.Mission
import elterel.ciom.entities.MissionTypeData
import elterel.ciom.utils.Constants
import elterel.ciom.utils.currencyToString
import elterel.ciom.v2.screens.missionListView.missionInfoRowView.MissionInfoRowViewModel
import elterel.ciom.v2.viewComponents.customButtonView.CustomButtonViewModel
import elterel.ciom.v2.viewComponents.statusTimeView.StatusTimeViewModel

/**
 * refreshMission fills the whole card from one Mission and can be called again for each tapped
 * marker, because it sets every field it uses on each call. The reward adds the base, additional
 * and refund values. The type badge and time status come from the same fields the list card uses.
 * Both buttons pass only the mission id to the actions they are given, so the caller looks the
 * mission up again.
 */
class MissionListMapDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as the parent attaches the layout directly into the FrameLayout.
     */
    private val binding = MissionListMapDetailViewBinding.inflate(LayoutInflater.from(context), this)

    fun refreshMission(mission: Mission, navigateAction: (String) -> Unit, detailAction: (String) -> Unit) {
        val missionTypeData = MissionTypeData.build(mission.type)
        binding.typeMissionImageView.setImageResource(missionTypeData.iconResource)
        binding.typeMissionTextView.setText(missionTypeData.nameResource)
        // The badge is green (successColor) for assigned missions and the primary colour for every
        // other category.
        binding.typeMissionBackground.setBackgroundColor(ContextCompat.getColor(context, if (mission.category == Constants.MISSION_CATEGORY_ASSIGNED) R.color.successColor else R.color.primaryColor))
        binding.missionTitleTextView.text = mission.name
        binding.missionAddressTextView.text = mission.locations.firstOrNull()?.address

        // A missing part counts as 0. For example, 10 base, 2.5 additional and no refund give
        // 12.5. If all three are missing the total is 0, which hides both the label and the row,
        // although the row is still filled below.
        val money = (mission.financial?.value ?: 0f) + (mission.financial?.additional?.value ?: 0f) + (mission.financial?.refund?.value ?: 0f)
        binding.youCanWinLabel.visibility = if (money > 0f) View.VISIBLE else View.GONE
        binding.moneyInfoRow.visibility = if (money > 0f) View.VISIBLE else View.GONE
        binding.moneyInfoRow.refreshViewModel(MissionInfoRowViewModel(title = "${currencyToString(money)} ${mission.financial?.currency.orEmpty()}", titleSize = 18f, titleFont = R.font.roboto_bold))
        // This card never shows a distance, whatever the mission data.
        binding.distanceInfoRow.visibility = View.GONE

        // As on the list card, the due time falls back to expirationDate when dueDate is null.
        binding.statusTime.refreshViewModel(StatusTimeViewModel(mission.startDate, mission.dueDate ?: mission.expirationDate, mission.local_status, mission.scope.name, mission.category, mission.risk))

        // Both buttons carry mission._id, so the actions receive the id and not the Mission.
        binding.navigateButton.refreshViewModel(CustomButtonViewModel(title = context.getString(R.string.how_to_go), titleColor = R.color.clickable, id = mission._id, actionWithId = navigateAction))
        binding.detailButton.refreshViewModel(CustomButtonViewModel(title = context.getString(R.string.view_detail), titleColor = R.color.white, backgroundColor = R.color.clickable, id = mission._id, actionWithId = detailAction))
    }
}
