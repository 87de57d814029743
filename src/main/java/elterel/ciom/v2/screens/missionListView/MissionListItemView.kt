/*
 * Renders one mission card in a list. refreshViewModel stores a MissionListItemViewModel, cancels
 * any earlier timer and calls configureView, which fills the title, goal, points, money, type
 * badge and swipe-to-reject from the model. Several rows are filled later, off the main flow: a
 * one-second CountDownTimer recomputes the distance from the last stored GPS location, the status
 * value picks goal-counter or send-button rows loaded through missionDao on background threads,
 * and a LiveData observer starts a self-repeating upload-progress loop for status 4. Background
 * blocks post their results back with runOnUiThread or uiThread. The context is cast to
 * AppCompatActivity, so the view must be built with an activity.
 */
package elterel.ciom.v2.screens.missionListView

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.location.Location
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

import elterel.ciom.R
import elterel.ciom.entities.MissionTypeData
import elterel.ciom.entities.WizardItemStatus
import elterel.ciom.entities.WizardItemType
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.room.GPSLocation
import elterel.ciom.utils.FileUtils
import elterel.ciom.utils.Preferences
import elterel.ciom.utils.UtilsUiCorporate
import elterel.ciom.utils.currencyToString
import elterel.ciom.v2.screens.missionListView.missionInfoRowView.MissionInfoRowView
import elterel.ciom.v2.screens.missionListView.missionInfoRowView.MissionInfoRowViewModel
import elterel.ciom.v2.viewComponents.customButtonView.CustomButtonView
import elterel.ciom.v2.viewComponents.customButtonView.CustomButtonViewModel
import elterel.ciom.v2.viewComponents.statusTimeView.StatusTimeView

import com.daimajia.swipe.SwipeLayout

import java.io.File
import java.text.DecimalFormat
import java.util.Date

import kotlin.math.ceil

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.jetbrains.anko.uiThread
import org.jetbrains.anko.sdk27.coroutines.onClick

class MissionListItemView: RelativeLayout {

    companion object {
        const val TIME_MODE_IN_PROGRESS = 1
        const val TIME_MODE_NOT_STARTED = 2
        const val TIME_MODE_FINISHED = 3
        /**
         * Compared against the name of the model's type; a match forces the plain title layout
         * even in the client app.
         */
        const val TYPE_TRAINING = "TRAINING"
    }


    /**
     * Set by refreshViewModel before configureView runs. Every async block and click handler reads
     * this field when it runs, not when it was scheduled, so it may see a newer model after a
     * rebind.
     */
    private lateinit var viewModel: MissionListItemViewModel

    /**
     * Only a Context constructor exists, so this view is built in code rather than inflated from
     * XML attributes.
     */
    constructor(context: Context) : super(context){
        initView(context)
    }

    private lateinit var missionSwipeLayout: SwipeLayout
    private lateinit var rejectedBtn: LinearLayout
    private lateinit var cardLinearLayout: LinearLayout
    private lateinit var typeMissionImageView: ImageView
    private lateinit var typeMissionTextView: TextView
    private lateinit var typeMissionBackground: LinearLayout
    private lateinit var missionTitleTextView: TextView
    private lateinit var youCanWinLabel: TextView
    private lateinit var sendButton: CustomButtonView

    private lateinit var locationNameInfoRow: MissionInfoRowView
    private lateinit var questNameInfoRow: MissionInfoRowView
    private lateinit var battleNameInfoRow: MissionInfoRowView
    /**
     * Internal, like the sending rows below, so other code in the module can reach these rows
     * directly.
     */
    internal lateinit var goalCountInfoRow: MissionInfoRowView
    private lateinit var gamingInfoRow: MissionInfoRowView
    private lateinit var moneyInfoRow: MissionInfoRowView
    private lateinit var statusTime: StatusTimeView

    internal lateinit var sendingInfoRow: MissionInfoRowView
    internal lateinit var sizeSending: MissionInfoRowView
    internal lateinit var distanceInfoRow: MissionInfoRowView

    /**
     * One DAO from the shared database singleton, used for both the synchronous goal queries and
     * the LiveData observer.
     */
    private val missionDao = CIOMDatabase.getInstance().missionDao()

    /**
     * Holds the distance-refresh timer, so that resetCountDownTimer can cancel it before a new one
     * starts.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Written from the doAsync block in recalculateDistance, not from the UI thread.
     */
    private var lastLocation: GPSLocation? = null
    /**
     * Set once the upload-progress loop has started. The loop sets it back to false when it ends,
     * so a later status-4 emission can start it again.
     */
    private var isProgressTrigger: Boolean = false
    /**
     * The goal LiveData observed by the current bind, so its observer can be removed on rebind.
     */
    private var notStartedGoalsLiveData: LiveData<*>? = null
    /**
     * Bytes already uploaded. getProgressOfUpload shows this value next to the total and keeps
     * polling while it is below the total. Nothing in this class writes it.
     */
    internal var uploadActBytes: Long = 0

    /**
     * Inflates the layout into this RelativeLayout, caches every child view and sets up the swipe
     * drag once. Model-dependent setup waits until refreshViewModel is called.
     */
    private fun initView(context: Context){
        inflate(context, R.layout.mission_list_item_view, this)

        missionSwipeLayout = findViewById(R.id.missionSwipeLayout)
        rejectedBtn = findViewById(R.id.rejectedBtn)
        cardLinearLayout = findViewById(R.id.cardLinearLayout)
        typeMissionImageView = findViewById(R.id.typeMissionImageView)
        typeMissionTextView = findViewById(R.id.typeMissionTextView)
        missionTitleTextView = findViewById(R.id.missionTitleTextView)
        youCanWinLabel = findViewById(R.id.youCanWinLabel)

        typeMissionBackground = findViewById(R.id.typeMissionBackground)
        sendButton = findViewById(R.id.sendButton)

        locationNameInfoRow = findViewById(R.id.locationNameInfoRow)
        questNameInfoRow = findViewById(R.id.questNameInfoRow)
        battleNameInfoRow = findViewById(R.id.battleNameInfoRow)
        goalCountInfoRow = findViewById(R.id.goalCountInfoRow)
        gamingInfoRow = findViewById(R.id.gamingInfoRow)
        moneyInfoRow = findViewById(R.id.moneyInfoRow)
        statusTime = findViewById(R.id.statusTime)

        sendingInfoRow = findViewById(R.id.sendingInfoRow)
        sizeSending = findViewById(R.id.sizeSending)
        distanceInfoRow = findViewById(R.id.distanceInfoRow)

        configRejectMission()
    }

    /**
     * Entry point for every bind or rebind. The old timer is cancelled first, so a reused view
     * does not keep an extra once-per-second distance timer running next to the new one.
     */
    fun refreshViewModel(viewModel: MissionListItemViewModel) {
        this.viewModel = viewModel

        resetCountDownTimer()
        configureView()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (::viewModel.isInitialized && countDownTimer == null) {
            countDownTimer = object : CountDownTimer(Long.MAX_VALUE, 1000) {
                override fun onFinish() {}
                override fun onTick(millisUntilFinished: Long) {
                    recalculateDistance()
                }
            }.start()
        }
    }

    override fun onDetachedFromWindow() {
        resetCountDownTimer()
        super.onDetachedFromWindow()
    }

    private fun configureView(){

        // The plain layout is used outside the client app, for training missions, or when there is
        // no revenue info. It hides the three revenue rows and shows the mission title in the
        // black font.
        if (!Preferences.isClientApp || viewModel.type?.name == TYPE_TRAINING || viewModel.infoByRevenue == null) {
            locationNameInfoRow.visibility = View.GONE
            questNameInfoRow.visibility = View.GONE
            battleNameInfoRow.visibility = View.GONE

            missionTitleTextView.text = viewModel.missionTitle
            missionTitleTextView.isAllCaps = true
            missionTitleTextView.setTextColor(ContextCompat.getColor(context, R.color.black65))
            missionTitleTextView.typeface = ResourcesCompat.getFont(context, R.font.roboto_black)
        } else {
            // In the client layout, each non-null revenue field shows its own row. The rows start
            // hidden, so a null field leaves its row hidden.
            locationNameInfoRow.visibility = View.GONE
            questNameInfoRow.visibility = View.GONE
            battleNameInfoRow.visibility = View.GONE
            missionTitleTextView.text = viewModel.missionTitle
            viewModel.infoByRevenue?.let {
                it.companyName?.let { mission ->
                    missionTitleTextView.text = mission
                    missionTitleTextView.isAllCaps = true
                    missionTitleTextView.setTextColor(ContextCompat.getColor(context, R.color.black65))
                    missionTitleTextView.typeface = ResourcesCompat.getFont(context, R.font.roboto_regular)
                }

                it.locationName?.let { locationName ->
                    val locationNameViewModel = MissionInfoRowViewModel(title = locationName, titleFont = R.font.roboto_bold)
                    locationNameInfoRow.visibility = View.VISIBLE
                    locationNameInfoRow.refreshViewModel(locationNameViewModel)
                }

                it.questName?.let { questName ->
                    val questNameViewModel = MissionInfoRowViewModel(title = questName, titleFont = R.font.roboto_regular)
                    questNameInfoRow.visibility = View.VISIBLE
                    questNameInfoRow.refreshViewModel(questNameViewModel)
                }

                it.battleName?.let { battleName ->
                    val battleNameViewModel = MissionInfoRowViewModel(title = battleName, titleFont = R.font.roboto_regular)
                    battleNameInfoRow.visibility = View.VISIBLE
                    battleNameInfoRow.refreshViewModel(battleNameViewModel)
                }
            }
        }

        // Replaces all paint flags with underline only, instead of adding the flag to the existing
        // ones.
        youCanWinLabel.paintFlags = Paint.UNDERLINE_TEXT_FLAG

        //GoalCount INFO ROW
        if(viewModel.goalCount != 0) {
            // A non-zero count leaves the row INVISIBLE, so it keeps its space. It is only made
            // visible by the status-2, status-4 or status-8 branches below. A null goalCount also
            // passes the check and then fails on the !! below.
            goalCountInfoRow.visibility = View.INVISIBLE
            val goaTypeFace = R.font.roboto_medium
            val goalCountText = "${viewModel.goalCount} ${context.resources.getQuantityString(R.plurals.title_goals, viewModel.goalCount!!).toLowerCase()}"
            val goaCountInfoRowViewModel = MissionInfoRowViewModel(title = goalCountText, color = R.color.black65, titleSize = 11F, titleFont = goaTypeFace)
            goalCountInfoRow.refreshViewModel(goaCountInfoRowViewModel)
        } else {
            goalCountInfoRow.visibility = View.GONE
        }

        //GAMING INFO ROW
        if(viewModel.gaming != null && viewModel.gaming?.points != null && viewModel.gaming?.points != 0F) {
            gamingInfoRow.visibility = View.VISIBLE
            // The plural form uses the points rounded up, so 2.5 points picks the plural for 3.
            // The number itself is printed as the raw float.
            val gamingText = "${viewModel.gaming?.points} ${context.resources.getQuantityString(R.plurals.title_points, ceil(viewModel.gaming?.points!!).toInt()).toLowerCase()} (${context.getString(R.string.title_max).toLowerCase()})"
            val gamingInfoRowViewModel = MissionInfoRowViewModel(title = gamingText)
            gamingInfoRow.refreshViewModel(gamingInfoRowViewModel)
        } else {
            gamingInfoRow.visibility = View.GONE
        }

        //MONEY INFO ROW
        val money = (viewModel.money?.value ?: 0F) + (viewModel.additional?.value ?: 0F) + (viewModel.refund?.value ?: 0F)
        if(money > 0F) {
            youCanWinLabel.visibility = View.VISIBLE
            moneyInfoRow.visibility = View.VISIBLE
            val moneyTypeFace = R.font.roboto_bold
            val moneyText = "${currencyToString(money)} ${viewModel.money?.currency} (${context.getString(R.string.title_max).toLowerCase()})"
            val moneyInfoRowViewModel = MissionInfoRowViewModel(title = moneyText, color = null, titleSize = 18F, titleFont = moneyTypeFace)
            moneyInfoRow.refreshViewModel(moneyInfoRowViewModel)
        } else {
            moneyInfoRow.visibility = View.GONE
            youCanWinLabel.visibility = View.GONE
        }

        // MissionTypeData.build maps the model's type to the icon and name resources shown in the
        // badge.
        val missionTypeData = MissionTypeData.build(viewModel.type)
        typeMissionImageView.apply {
            setImageResource(missionTypeData.iconResource)
        }

        typeMissionTextView.setText(missionTypeData.nameResource)

        // colorTint can be a hex color String, a color resource id Int, or anything else, which
        // falls back to white. The same value tints the icon through SRC_IN and colours the badge
        // text.
        viewModel.colorTint?.also {
            try {
                val filter = when {
                    viewModel.colorTint is String && (viewModel.colorTint as String).isNotEmpty() -> PorterDuffColorFilter(Color.parseColor(viewModel.colorTint as String), PorterDuff.Mode.SRC_IN)
                    viewModel.colorTint is Int -> PorterDuffColorFilter(ContextCompat.getColor(context, viewModel.colorTint as Int), PorterDuff.Mode.SRC_IN)
                    else -> PorterDuffColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
                }
                typeMissionImageView.colorFilter = filter
                val color = when {
                    viewModel.colorTint is String && (viewModel.colorTint as String).isNotEmpty() -> Color.parseColor(viewModel.colorTint as String)
                    viewModel.colorTint is Int -> ContextCompat.getColor(context, viewModel.colorTint as Int)
                    else -> ContextCompat.getColor(context, R.color.white)
                }
                typeMissionTextView.setTextColor(color)
            } catch (_: StringIndexOutOfBoundsException) {} catch (_: IllegalArgumentException) {}
        }
        if (viewModel.isAssigned) {
            typeMissionBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.successColor))
        } else {
            UtilsUiCorporate.setColorType(context, typeMissionBackground)
        }

        // Swiping is enabled only when a reject callback exists. PullOut slides the reject button
        // in beside the card.
        missionSwipeLayout.isSwipeEnabled = viewModel.rejectAction != null
        missionSwipeLayout.showMode = SwipeLayout.ShowMode.PullOut

        // The listeners are set again on every bind. Because they read viewModel when tapped, they
        // always pass the id of the model that is currently bound.
        cardLinearLayout.onClick {
            viewModel.clickAction?.invoke(viewModel.missionId)
        }

        rejectedBtn.onClick {
            viewModel.rejectAction?.invoke(viewModel.missionId)
        }

        // statusTimeViewModel must be non-null at this point. The status branches below may hide
        // the row again.
        statusTime.refreshViewModel(viewModel.statusTimeViewModel!!)
        // The first distance is computed right away, and the timer then repeats it every second. A
        // Long.MAX_VALUE duration means the timer does not finish in practice; only
        // resetCountDownTimer stops it.
        recalculateDistance()
        // Refresh the distance every second
        countDownTimer = object : CountDownTimer(Long.MAX_VALUE, 1000) {
            override fun onFinish() {}
            override fun onTick(millisUntilFinished: Long) {
                recalculateDistance()
            }
        }.start()

        // The sending rows and the button start hidden on every bind. They are shown again only by
        // the status-8 branch or by the upload-progress loop.
        sendingInfoRow.visibility = View.GONE
        sizeSending.visibility = View.GONE
        sendButton.visibility = View.GONE

        val currentDate = Date().time
        when(viewModel.status){
                // Status 2 keeps the status-time row and loads the goal counter off the UI thread.
                // Group items are left out of both counts, and any status other than NOT_STARTED
                // counts as completed. For example, a group, one goal in progress and one not
                // started give the numbers 1 and 2.
                2 -> {
                    statusTime.visibility = View.VISIBLE
                    val boundMissionId = viewModel.missionId
                    doAsync {
                        val missionGoals = missionDao.getAllWizardItems(boundMissionId)
                        val completedGoalsCount = missionGoals.count { it.type != WizardItemType.GROUP && it.status != WizardItemStatus.NOT_STARTED }
                        val goalsCount = missionGoals.count { it.type != WizardItemType.GROUP }
                        val goalsCountInfoText = String.format(context.getString(R.string.goals_counter), completedGoalsCount, goalsCount)

                        val goalsCountIVM = MissionInfoRowViewModel(title = goalsCountInfoText, titleFont = R.font.roboto_bold)

                        context.runOnUiThread {
                            if (viewModel.missionId == boundMissionId) {
                                goalCountInfoRow.visibility = View.VISIBLE
                                goalCountInfoRow.refreshViewModel(goalsCountIVM)
                            }
                        }
                    }
                }
                4 -> {
                    statusTime.visibility = View.GONE
                    // The counter is loaded only while the expiration date is in the future. A
                    // missing date counts as 0, which skips it.
                    if ((viewModel.statusTimeViewModel?.expirationDate?.time ?: 0) > currentDate) {
                        startCountingGoals(context as AppCompatActivity, viewModel.missionId)
                    }
                }
                // Same counter as status 2 but in the default font, plus a send button when a send
                // callback exists.
                8 -> {
                    statusTime.visibility = View.GONE
                    val boundMissionId = viewModel.missionId
                    doAsync {
                        val missionGoals = missionDao.getAllWizardItems(boundMissionId)
                        val completedGoalsCount = missionGoals.count { it.type != WizardItemType.GROUP && it.status != WizardItemStatus.NOT_STARTED }
                        val goalsCount = missionGoals.count { it.type != WizardItemType.GROUP }
                        val goalsCountInfoText = String.format(context.getString(R.string.goals_counter), completedGoalsCount, goalsCount)

                        val goalsCountIVM = MissionInfoRowViewModel(title = goalsCountInfoText)

                        context.runOnUiThread {
                            if (viewModel.missionId == boundMissionId) {
                                goalCountInfoRow.visibility = View.VISIBLE
                                goalCountInfoRow.refreshViewModel(goalsCountIVM)
                            }
                        }
                    }

                    if (viewModel.sendAction != null) {
                        // The button carries the mission id and the callback, so CustomButtonView
                        // can invoke sending itself. If the context is null, the text falls back
                        // to a fixed literal.
                        val sendButtonViewModel = CustomButtonViewModel(
                            title = context?.getString(R.string.inprogress_mission_send) ?: "Enviar",
                            titleFont = R.font.roboto_medium,
                            titleFontSize = 14F,
                            titleColor = R.color.white,
                            iconResource = R.drawable.ic_sending,
                            iconColor = R.color.white,
                            backgroundColor = R.color.buttonColor,
                            borderWidth = 1,
                            borderColor = R.color.buttonColor,
                            paddingHorizontal = 20F,
                            paddingVertical = 20F,
                            id = viewModel.missionId,
                            actionWithId = viewModel.sendAction
                        )
                        context.runOnUiThread {
                            sendButton.refreshViewModel(sendButtonViewModel)
                            sendButton.visibility = VISIBLE
                        }
                    }
                }
        }

        // The observer from the previous bind is removed and a new one tied to the activity
        // lifecycle is added. The flag check keeps a second progress loop from starting while
        // one runs.
        notStartedGoalsLiveData?.removeObservers(context as AppCompatActivity)
        missionDao.countNotStartedGoals(viewModel.missionId).also { notStartedGoalsLiveData = it }.observe(context as AppCompatActivity) {
            if (viewModel.status == 4 && !isProgressTrigger) {
                isProgressTrigger = true
                getProgressOfUpload()
            }
        }
    }

    /**
     * Called once from initView. It attaches the reject button to the left drag edge; whether
     * swiping is allowed is decided per bind in configureView.
     */
    private fun configRejectMission() {
        missionSwipeLayout.addDrag(SwipeLayout.DragEdge.Left, rejectedBtn)
        missionSwipeLayout.addSwipeListener(object : SwipeLayout.SwipeListener {
            override fun onStartOpen(layout: SwipeLayout?) {}
            override fun onOpen(layout: SwipeLayout?) {}
            override fun onStartClose(layout: SwipeLayout?) {}
            override fun onClose(layout: SwipeLayout?) {}
            override fun onUpdate(layout: SwipeLayout?, leftOffset: Int, topOffset: Int) {}
            override fun onHandRelease(layout: SwipeLayout?, xvel: Float, yvel: Float) {}
        })
    }

    private fun resetCountDownTimer(){
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Runs on a background thread and reads the last saved location from preferencesDao. The row
     * is hidden unless both the stored location and the mission's latitude and longitude are
     * present.
     */
    private fun recalculateDistance() {
        doAsync {
            val prefsDao = CIOMDatabase.getInstance().preferencesDao()
            lastLocation = prefsDao.getLastLocation()
            if (lastLocation != null && viewModel.locationCoordinates != null && viewModel.locationCoordinates?.latitude != null && viewModel.locationCoordinates?.longitude != null) {
                val results = FloatArray(1)
                // Location.distanceBetween writes the distance in metres into results[0].
                Location.distanceBetween(
                    lastLocation?.latitude!!, lastLocation?.longitude!!,
                    viewModel.locationCoordinates?.latitude!!, viewModel.locationCoordinates?.longitude!!, results
                )
                val m = results[0]
                var distanceText: String
                // Under 1000 m the distance is rounded to whole metres with grouping, so 850.4
                // shows as 850. From 1000 m up it is shown in kilometres with two decimals, so
                // 2500 m shows as 2.50.
                if (m < 1000) {
                    distanceText =
                        context.getString(R.string.title_to) + " " + DecimalFormat("###,###,###").format(m) + " " + context.getString(R.string.distanceunit_meters).toLowerCase()
                }
                else if (m < 10000) {
                    distanceText = context.getString(R.string.title_to) + " " + DecimalFormat("###,###,##0.00").format(m / 1000 ) + " " + context.getString(R.string.distanceunit_kilometers).toLowerCase()
                }
                else {
                    distanceText = context.getString(R.string.title_to) + " " + DecimalFormat("###,###,##0.00").format(m / 1000 ) + " " + context.getString(R.string.distanceunit_kilometers).toLowerCase()
                }

                val distanceIVM = MissionInfoRowViewModel(title = distanceText, color = R.color.black65, titleSize = 12F, titleFont = R.font.roboto_medium)

                context.runOnUiThread {
                    distanceInfoRow.visibility = View.VISIBLE
                    distanceInfoRow.refreshViewModel(distanceIVM)
                }
            } else {
                context.runOnUiThread {
                    distanceInfoRow.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Shows the counter row first, then queries the goals on the background thread. The counting
     * and formatting happen on the UI thread.
     */
    private fun startCountingGoals(lifecycleOwner: LifecycleOwner, missionID: String) {
        doAsync {
            val prefsDao = CIOMDatabase.getInstance().preferencesDao()
            context.runOnUiThread {
                if (viewModel.missionId != missionID) return@runOnUiThread
                goalCountInfoRow.visibility = View.VISIBLE
            }
            val missionGoals = missionDao.getAllWizardItems(missionID)
            val goalListSequence = missionGoals.asSequence()
            context.runOnUiThread {
                if (viewModel.missionId != missionID) return@runOnUiThread
                val completedGoalsCount = goalListSequence.count { it.type != WizardItemType.GROUP && it.status != WizardItemStatus.NOT_STARTED }
                val goalsCount = missionGoals.count { it.type != WizardItemType.GROUP }
                val goalsCountInfoText = String.format(context.getString(R.string.goals_counter), completedGoalsCount, goalsCount)
                goalCountInfoRow.refreshViewModel(MissionInfoRowViewModel(title = goalsCountInfoText, titleFont = R.font.roboto_bold))
            }
        }
    }

    /**
     * Runs in the background. It totals the sizes of existing files for the media goals,
     * deduplicated by mediaPath, and adds the mission-file sizes of goals whose upload is
     * complete. The counts are of the done goals (not groups) that carry media: uploaded ones over all.
     */
    private fun getProgressOfUpload() {
        doAsync {
            if (viewModel.status != 4) {
                isProgressTrigger = false
                return@doAsync
            }
            val boundMissionId = viewModel.missionId
            val mediaGoals = missionDao.getDoneGoalsSync(boundMissionId).filter { it.mediaPath != null }
            var totalMediaGoalsCount = mediaGoals.size
            var completedMediaGoalsCount = 0
            var totalSize: Long = 0
            var totalActUpload: Long = 0

            val list =  mediaGoals
                ?.distinctBy { it.mediaPath }


            list?.forEach { goalWizard ->
                goalWizard.toGoal()?.also { goal ->
                    val file = File(goal.mediaPath ?: "")
                    if(file.exists()) {
                        totalSize += file.length()
                    }
                    if (goalWizard.status == WizardItemStatus.MEDIA_UPLOAD_COMPLETED) {
                        completedMediaGoalsCount += 1

                        totalActUpload += getSizeOfFile(goal._id)
                    }
                }
            }

            // Completed goals contribute both their media file length above and their mission-file
            // length from getSizeOfFile.
            totalSize += totalActUpload

            // Shows uploaded bytes over total bytes, each scaled by getProgress, next to the
            // completed-over-total goal count.
            val progressBottomLeft = getProgress(uploadActBytes) + " / " + getProgress(totalSize)
            val progressTopRight = context.getString(R.string.inprogress_mission_goalcount).format(completedMediaGoalsCount, totalMediaGoalsCount)
            val numberOfGoalsProgressViewModelLeft = MissionInfoRowViewModel(title = progressTopRight, titleFont = R.font.roboto_medium)
            val progressbarProgressViewModelRight = MissionInfoRowViewModel(title = progressBottomLeft, titleSize = 12F, titleFont = R.font.roboto_medium)
            uiThread {
                if (viewModel.status == 4 && viewModel.missionId == boundMissionId) {
                    sendingInfoRow.visibility = View.VISIBLE
                    sendingInfoRow.refreshViewModel(numberOfGoalsProgressViewModelLeft)
                    sizeSending.visibility = View.VISIBLE
                    sizeSending.refreshViewModel(progressbarProgressViewModelRight)
                }
            }

            // The method runs again one second later through the view's queue, which holds it while
            // the row is detached, for as long as uploadActBytes is below the computed total, and
            // clears the flag when it stops. Each pass queries the DAO and posts fresh text again.
            if (uploadActBytes < totalSize) {
                postDelayed({ getProgressOfUpload() }, 1000)
            } else {
                isProgressTrigger = false
            }
        }
    }

    /**
     * Returns the length of the first regular file among the mission's files whose absolute path
     * contains the goal id. It returns 0 if nothing matches or FileUtils has no instance.
     */
    private fun getSizeOfFile(goalID: String): Long {
        FileUtils.getInstance()?.getAllMissionFiles(viewModel.missionId)?.forEach {
            if (it.absolutePath!!.contains(goalID)) {
                if (it.isFile) {
                    return it.length()
                }
            }
        }
        return 0
    }

    /**
     * Integer division truncates each unit. The checks run from GB down to KB, and the last one
     * that passes sets the text. For example, 5,242,880 bytes gives 5120 KB, 5 MB and 0 GB: the GB
     * text is replaced by the MB text "5", and the KB check fails, so MB wins.
     */
    private fun getProgress(size: Long): String {
        var finalSize = ""
        val sizeKb = size / 1024
        val sizeMb = sizeKb / 1024
        val sizeGb = sizeMb / 1024
        if (sizeGb < 1024) {
            finalSize = context.getString(R.string.txt_gb_size, sizeGb.toString())
        }
        if (sizeMb < 1024) {
            finalSize = context.getString(R.string.txt_mb_size, sizeMb.toString())
        }
        if (sizeKb < 1024) {
            finalSize = context.getString(R.string.txt_kb_size, sizeKb.toString())
        }
        if (finalSize.isEmpty()) {
            finalSize = context.getString(R.string.txt_bites_size, size.toString())
        }
        return finalSize
    }
}
