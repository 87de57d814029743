/*
 * Renders one entry of a mission history list as a custom RelativeLayout. The constructor inflates
 * history_mission_item_view and caches every child view. refreshViewModel then stores a
 * HistoryMissionItemViewModel and pushes its data into those children. Configuration runs top to
 * bottom through two date rows, a win amount row, refund and additional rows, the action,
 * transferred and quality badges, the mission type block and the card's click handler. Each
 * section sets its child's visibility in both branches, so binding a new model fully replaces what
 * the previous one showed. The three money rows share one color variable, so a row that picks no
 * color inherits the one set by an earlier row.
 */
package elterel.ciom.v2.screens.historyMissionList.historyMissionItemView

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import elterel.ciom.R
import elterel.ciom.entities.HistoryMissionType
import elterel.ciom.entities.MissionTypeData
import elterel.ciom.utils.UtilsUiCorporate
import elterel.ciom.utils.currencyToString
import elterel.ciom.utils.getDateToPeriod
import elterel.ciom.v2.screens.missionListView.missionInfoRowView.MissionInfoRowView
import elterel.ciom.v2.screens.missionListView.missionInfoRowView.MissionInfoRowViewModel
import elterel.ciom.v2.viewComponents.customButtonView.CustomButtonView
import elterel.ciom.v2.viewComponents.customButtonView.CustomButtonViewModel

import kotlin.math.roundToInt

import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.textColor

class HistoryMissionItemView : RelativeLayout {

    /**
     * Set only by refreshViewModel; configureView reads it throughout, so reading it before the
     * first refresh throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: HistoryMissionItemViewModel

    /**
     * Card wrapping the item; its click listener forwards missionId to the model's clickAction.
     */
    private lateinit var cardLinearLayout: CardView
    private lateinit var missionTitleTextView: TextView
    private lateinit var aliasTextView: TextView
    /**
     * Rows driven by MissionInfoRowViewModel; on every refresh each one is either filled and shown
     * or set to GONE.
     */
    private lateinit var visitedInfoRow: MissionInfoRowView
    private lateinit var completedInfoRow: MissionInfoRowView
    private lateinit var winInfoRow: MissionInfoRowView
    private lateinit var refundInfoRow: MissionInfoRowView
    private lateinit var additionalInfoRow: MissionInfoRowView
    /**
     * Pill-style badges driven by CustomButtonViewModel for the action name, the transferred state
     * and the quality percentage.
     */
    private lateinit var actionLabel: CustomButtonView
    private lateinit var transferredLabel: CustomButtonView
    private lateinit var qualityLabel: CustomButtonView
    private lateinit var typeMissionBackground: ConstraintLayout
    private lateinit var typeMissionImageView: ImageView
    private lateinit var typeMissionTextView: TextView

    /**
     * Only a Context constructor exists, so the view is created in code; inflating it from XML
     * would need a (Context, AttributeSet) constructor.
     */
    constructor(context: Context) : super(context) {
        this.initView(this.getContext())
    }

    private fun initView(context: Context) {
        // Inflates with this as the root so the layout is attached; the findViewById calls below
        // search those children and must run after this line.
        View.inflate(context, R.layout.history_mission_item_view, this)
        this.missionTitleTextView = findViewById(R.id.missionTitleTextView)
        this.aliasTextView = findViewById(R.id.aliasTextView)
        this.typeMissionBackground = findViewById(R.id.typeMissionBackground)
        this.typeMissionImageView = findViewById(R.id.typeMissionImageView)
        this.typeMissionTextView = findViewById(R.id.typeMissionTextView)
        this.visitedInfoRow = findViewById(R.id.visitedInfoRow)
        this.completedInfoRow = findViewById(R.id.completedInfoRow)
        this.winInfoRow = findViewById(R.id.winInfoRow)
        this.refundInfoRow = findViewById(R.id.refundInfoRow)
        this.additionalInfoRow = findViewById(R.id.additionalInfoRow)
        this.actionLabel = findViewById(R.id.actionLabel)
        this.transferredLabel = findViewById(R.id.transferredLabel)
        this.qualityLabel = findViewById(R.id.qualityLabel)
        this.cardLinearLayout = findViewById(R.id.cardLinearLayout)

    }

    /**
     * Binding entry point; the model is stored before configureView because every value there is
     * read from the viewModel field.
     */
    fun refreshViewModel(viewModel: HistoryMissionItemViewModel) {
        this.viewModel = viewModel
        configureView()
    }

    private fun configureView() {
        this.missionTitleTextView.text = viewModel.missionTitle
        this.missionTitleTextView.textColor = ContextCompat.getColor(context, R.color.black65)
        this.aliasTextView.text = viewModel.alias

        // The done-date row appears only when actionCompletedAt is set; its text is the title_done
        // string followed by getDateToPeriod with the time.
        if (viewModel.actionCompletedAt != null) {
            visitedInfoRow.refreshViewModel(
                MissionInfoRowViewModel(
                    icon = R.drawable.ic_calendar_today,
                    title = "${context?.getString(R.string.title_done)} ${getDateToPeriod(viewModel.actionCompletedAt, hhmm = true)}",
                    color = R.color.black65
                )
            )
            visitedInfoRow.visibility = View.VISIBLE
        } else {
            visitedInfoRow.visibility = View.GONE
        }

        // Same pattern for completedAt, prefixed with title_mission_completed.
        if (viewModel.completedAt != null) {
            completedInfoRow.refreshViewModel(
                MissionInfoRowViewModel(
                    icon = R.drawable.ic_calendar_today,
                    title = "${context?.getString(R.string.title_mission_completed)} ${getDateToPeriod(viewModel.completedAt, hhmm = true)}",
                    color = R.color.black65
                )
            )
            completedInfoRow.visibility = View.VISIBLE
        } else {
            completedInfoRow.visibility = View.GONE
        }

        //------------------------General Financial Info---------------------------------------------
        val historyMissionType = viewModel.historyMissionType
        // financial and payments feed all three money rows; either may be null.
        val financialInformation = viewModel.financial
        val paymentInformation = viewModel.payments

        val messageWinInfo: String
        val visibility: Int
        // Shared by the win, refund and additional rows; kept when a row does not set its own color
        @ColorRes var textColor = R.color.black65

        // IN_REVISION shows only the financial value and currency, followed by a lowercase
        // title_max in parentheses; payments are ignored in this branch.
        if (historyMissionType == HistoryMissionType.IN_REVISION) {
            if (financialInformation != null && financialInformation.exists()) {
                visibility = View.VISIBLE

                messageWinInfo = "${currencyToString(financialInformation.value)} ${financialInformation.currency} (${context?.getString(
                    R.string.title_max
                )?.toLowerCase()})"
                textColor = R.color.black65
            } else {
                visibility = View.GONE
                messageWinInfo = ""
            }
        } else if (financialInformation != null || paymentInformation != null) {
            if (paymentInformation != null && paymentInformation.exists()) {

                visibility = View.VISIBLE
                // Builds the title_generated label, the payment value and the currency, using 0
                // when the value is null and the financial currency when the payment has none. If
                // financial also exists, text_of and the financial value and currency are
                // appended, giving a generated X of Y reading.
                messageWinInfo = "${context.getString(R.string.title_generated)} ${currencyToString(paymentInformation.value ?: 0F)} ${paymentInformation.currency
                    ?: financialInformation?.currency}"
                    .let { if (financialInformation != null && financialInformation.exists()) "$it ${context.getString(R.string.text_of)} ${currencyToString(financialInformation.value)} ${financialInformation.currency}" else it }
                // REJECTED paints the generated amount in errorColor; any other non-revision type,
                // such as APPROVED, uses successColor.
                textColor = if (historyMissionType == HistoryMissionType.REJECTED) R.color.errorColor else R.color.successColor
            } else {
                visibility = View.GONE
                messageWinInfo = ""
            }
        } else {
            visibility = View.GONE
            messageWinInfo = ""
        }
        // The row model is refreshed even when the row ends up hidden, in which case the message
        // is empty.
        val model = MissionInfoRowViewModel(
            icon = R.drawable.ic_money_info,
            title = messageWinInfo,
            color = textColor
        )
        winInfoRow.refreshViewModel(model)
        winInfoRow.visibility = visibility

        //------------------------Refund Financial Info---------------------------------------------
        val refundInformation = financialInformation?.refund
        val refundPayment = paymentInformation?.refund

        // Visibility depends only on the refund payment; the financial refund only supplies a
        // fallback value and currency.
        if (refundPayment != null && refundPayment.exists()) {
            val messageRefundInfo: String
            //    If you get inside this case, it is because it has a payment of the type refund.
            when (historyMissionType) {
                HistoryMissionType.IN_REVISION -> {
                    // IN_REVISION shows just the title_consumption label, with no amount.
                    messageRefundInfo =
                        "${context.getString(R.string.title_consumption)}"
                    textColor = R.color.black65
                }
                HistoryMissionType.REJECTED -> {
                    // REJECTED always shows an amount of 0 with the currency, whatever the refund
                    // value is.
                    messageRefundInfo =
                        "${context.getString(R.string.title_refund)} ${currencyToString(0F)} ${refundPayment.currency
                            ?: refundInformation?.currency}"
                    textColor = R.color.errorColor
                }
                HistoryMissionType.APPROVED -> {
                    // APPROVED shows the paid refund value, falling back to the financial refund
                    // value when the payment value is null.
                    messageRefundInfo =
                        "${context.getString(R.string.title_refund)} ${currencyToString(refundPayment.value
                            ?: refundInformation?.value)} ${refundPayment.currency
                            ?: refundInformation?.currency}"
                    textColor = R.color.successColor
                }
                else -> {
                    // Any other type leaves the message empty but keeps the row visible, colored
                    // with whatever textColor the win section left.
                    messageRefundInfo = ""
                }
            }
            this.refundInfoRow.refreshViewModel(
                MissionInfoRowViewModel(
                    icon = R.drawable.ic_additional_info,
                    title = messageRefundInfo,
                    color = textColor
                )
            )
            this.refundInfoRow.visibility = View.VISIBLE
        } else {
            refundInfoRow.visibility = View.GONE
        }

        //------------------------Additional Financial Info-----------------------------------------
        val additionalInformation = financialInformation?.additional
        val additionalPayment = paymentInformation?.additional

        // Mirrors the refund block for additional payments; title_additional is the label in every
        // case, and the currency falls back to the financial additional currency.
        if (additionalPayment != null && additionalPayment.exists()) {
            val messageAdditionalInfo: String
            //    If you get inside this case, it is because it has a payment of the type additional
            when (historyMissionType) {
                HistoryMissionType.IN_REVISION -> {
                    messageAdditionalInfo =
                        "${context.getString(R.string.title_additional)}"
                    textColor = R.color.black65
                }
                HistoryMissionType.REJECTED -> {
                    messageAdditionalInfo =
                        "${context.getString(R.string.title_additional)} ${currencyToString(0F)} ${additionalPayment.currency
                            ?: additionalInformation?.currency}"
                    textColor = R.color.errorColor
                }
                HistoryMissionType.APPROVED -> {
                    messageAdditionalInfo =
                        "${context.getString(R.string.title_additional)} ${currencyToString(additionalPayment.value
                            ?: additionalInformation?.value)} ${additionalPayment.currency
                            ?: additionalInformation?.currency}"
                    textColor = R.color.successColor
                }
                else -> {
                    // The row stays visible with an empty message and the color inherited from the
                    // refund or win section.
                    messageAdditionalInfo = ""
                }
            }
            this.additionalInfoRow.refreshViewModel(
                MissionInfoRowViewModel(
                    icon = R.drawable.ic_additional_info,
                    title = messageAdditionalInfo,
                    color = textColor
                )
            )
            this.additionalInfoRow.visibility = View.VISIBLE
        } else {
            this.additionalInfoRow.visibility = View.GONE
        }

        //------------------------Mission Action---------------------------------------------------
        if (viewModel.action != null) {
            this.actionLabel.refreshViewModel(
                CustomButtonViewModel(
                    title = "${viewModel.action?.name ?: "-"}",
                    titleFont = R.font.roboto_bold,
                    titleFontSize = 12F, titleColor = R.color.white,
                    borderColor = R.color.white, borderWidth = 2,
                    backgroundColor = R.color.primaryColor,
                    cornerRadius = 15F
                )
            )
            this.actionLabel.visibility = View.VISIBLE
        } else {
            this.actionLabel.visibility = View.GONE
        }

        //------------------------Transferred Label------------------------------------------------
        if (viewModel.successfullyTransferred == true) {
            this.transferredLabel.refreshViewModel(
                CustomButtonViewModel(
                    title = context.getString(R.string.title_transferred),
                    titleFont = R.font.roboto_bold,
                    titleFontSize = 12F, titleColor = R.color.white,
                    borderColor = R.color.white, borderWidth = 2,
                    backgroundColor = R.color.successColor,
                    cornerRadius = 15F
                )
            )
            this.transferredLabel.visibility = View.VISIBLE
        } else {
            this.transferredLabel.visibility = View.GONE
        }

        //------------------------Quality Label----------------------------------------------------
        val quality = viewModel.quality
        // Quality must lie in the inclusive range 0.01..100.0, so 0, negative values and anything
        // above 100 hide the badge; 100.0 itself is shown.
        if (quality != null && (0.01..100.0).contains(quality)) {
            // roundToInt rounds ties upward, so 89.5 becomes 90 and lands in the warning band.
            val percentLabel = quality.roundToInt()
            val labelQuality =
                "${context.getString(R.string.title_quality)} $percentLabel%"
            // The thresholds use the rounded value: 89.4 rounds to 89 and gets errorColor, 92 gets
            // warningColor, and 94.5 rounds to 95 and gets successColor.
            @ColorRes val colorQuality = when {
                percentLabel < 90 -> R.color.errorColor
                percentLabel < 95 -> R.color.warningColor
                else -> R.color.successColor
            }
            this.qualityLabel.refreshViewModel(
                CustomButtonViewModel(
                    title= labelQuality, titleFont= R.font.roboto_bold,
                    titleFontSize= 12f, titleColor =R.color.white,
                    borderColor = colorQuality, borderWidth = 2,
                    backgroundColor = colorQuality, cornerRadius = 15f
                )
            )
            this.qualityLabel.visibility = View.VISIBLE
        } else {
            this.qualityLabel.visibility = View.GONE

        }


        // The listener is attached only when clickAction exists; the lambda reads
        // viewModel.clickAction again at tap time.
        if (viewModel.clickAction != null) {
            this.cardLinearLayout.onClick {
                viewModel.clickAction?.invoke(viewModel.missionId)
            }
        }
//        ----------------- Mission Type -------------------------------------------------------------
        val missionTypeData = MissionTypeData.build(viewModel.missionType)
        typeMissionImageView.imageResource = missionTypeData.iconResource
        val missionTypeString =
            context.getString(missionTypeData.nameResource)
        // Splitting on single spaces counts words: a one-word name is limited to one line, and any
        // longer name, for example two words, gets up to two lines.
        if (missionTypeString.split(" ").size == 1) {
            typeMissionTextView.maxLines = 1
        } else {
            typeMissionTextView.maxLines = 2
        }
        typeMissionTextView.text = missionTypeString
//        Set the mission type background to the color that corresponds to it.
        UtilsUiCorporate.setColorType(context = context, type = typeMissionBackground)



        // Assigned here without the null check; onClick sets the card's click listener again, and
        // when clickAction is null the safe call makes a tap do nothing.
        cardLinearLayout.onClick {
            viewModel.clickAction?.invoke(viewModel.missionId)
        }
    }
}
