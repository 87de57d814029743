/*
 * Shows a mission's time status as one styled label: opening soon, available with time left, or
 * expired, judged from the view model's start and expiration dates against the current time.
 * refreshViewModel stores the model and calls configureView, which picks one of three modes and
 * passes the text pieces to setTimeInfo. setTimeInfo writes a first label, may start a one-second
 * CountDownTimer for categories 6 and 9, then restyles by mode and category. Every styling path
 * ends in setTimeInfoView, which sets the title's text, text color and GradientDrawable
 * background. The fields nextState, timeAmount and timeUnit are written by setTimeInfo and read
 * later by paintModeDefault and the timer callbacks, and viewModel must be set before any of them
 * run.
 */
package elterel.ciom.v2.viewComponents.statusTimeView

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import elterel.ciom.R
import elterel.ciom.utils.calculateRemainingTime
import elterel.ciom.utils.timeUnitToString

import java.util.Date

class StatusTimeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr){

    /**
     * Assigned only through refreshViewModel; calling configureView or setTimeInfoView earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: StatusTimeViewModel
    private lateinit var title: TextView
    /**
     * Recomputed on every configureView as localStatus == 0, and picks between the plain and the
     * "inprogress" variants of the state strings.
     */
    var showInTabAvailables = true
    /**
     * Together with timeUnit and timeAmount, this keeps the pieces of the last label so that later
     * repaints and timer ticks can rebuild it.
     */
    lateinit var nextState: String
    lateinit var expired: String
    lateinit var timeUnit: String
    private lateinit var timeAmount: String
    /**
     * Holds at most one running timer, because setTimeInfo cancels the old one before any new one
     * is started.
     */
    private var countDownTimer: CountDownTimer? = null

    init {
        // Attaches the layout to this view, so the title lookup below must find R.id.title in that
        // layout.
        inflate(context, R.layout.status_time_view, this)
        title = findViewById(R.id.title)
    }

    fun refreshViewModel(viewModel: StatusTimeViewModel){
        this.viewModel = viewModel
        configureView()
    }

    private fun stopCountDownTimer(){
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (::viewModel.isInitialized) configureView()
    }

    override fun onDetachedFromWindow() {
        stopCountDownTimer()
        super.onDetachedFromWindow()
    }

    /**
     * A null expirationDate becomes a Date created after now, so it is never earlier than now.
     * Without a future start, that gives mode 1 with about zero time left.
     */
    internal fun configureView(){
        val now = Date().time
        val startDate = viewModel.startDate.time
        val expirationDate = (viewModel.expirationDate ?: Date()).time
        showInTabAvailables = viewModel.localStatus == 0

        var modeState = 0
        var nextStateAux1: String? = null
        var nextStateAux2: String? = null
        var amount: Int? = null
        var timeUnit: String? = null

        // A future start wins over any expiration check. For example, a start two hours ahead
        // gives mode 2 with the amount and unit from calculateRemainingTime.
        if (startDate > now) {
            val (timeAmount, unit) = (startDate - now).calculateRemainingTime()
            modeState = 2
            nextStateAux1 = context.getString(R.string.mission_next_state_opening)
            amount = timeAmount.toInt()
            timeUnit = unit.timeUnitToString(context.resources, timeAmount.toInt())
        }else if(expirationDate < now) {
            // Mode 3 sets only nextStateAux2, leaving amount, unit and nextStateAux1 null.
            modeState = 3
            val aux = if (showInTabAvailables) R.string.mission_next_state_expires else R.string.mission_next_state_expires_inprogress
            nextStateAux2 = context.getString(aux).toUpperCase()
        }else {
            val (timeAmount, unit) = (expirationDate - now).calculateRemainingTime()
            modeState = 1
            nextStateAux1 = context.getString(R.string.mission_next_state_available)
            amount = timeAmount.toInt()
            timeUnit = unit.timeUnitToString(context.resources, timeAmount.toInt())
        }

        setTimeInfo(modeState, nextStateAux1, nextStateAux2, amount, timeUnit)
    }

    private fun setTimeInfo(modeState:Int, nextStateAux1: String?, nextStateAux2: String?, value: Int?, unit: String?){
        // Cancelling first means a timer from an earlier configureView never overwrites the new
        // label.
        stopCountDownTimer()
        if(viewModel.missionScope != "TEST"){
            var motionCronometer = false

            val aux = if (showInTabAvailables) R.string.mission_next_state_expires else R.string.mission_next_state_expires_inprogress
            // nextStateAux1 is null only in mode 3, so the "expires" text is the fallback there.
            nextState = nextStateAux1 ?: context.getString(aux)
            timeAmount = value?.toString() ?: ""
            timeUnit = unit ?: "min"
            setTimeInfoView(if (value != null) "$nextState $timeAmount $timeUnit" else nextState)

            // The live countdown starts only for categories 9 and 6 and only when the unit is "h",
            // "hs" or "min".
            if((viewModel.category == 9 || viewModel.category== 6) && unit != null){
                if(unit == "h" || unit == "hs" || unit == "min"){
                    startCronometer(modeState, nextStateAux1)
                    motionCronometer = true
                }
            }

            // For categories other than 6 and 9, the plain label written above stays unstyled in
            // modes 1 and 3.
            when(modeState){
                1 -> {
                    when(viewModel.category){
                        6 -> {
                            // Without a running countdown, category 6 shows a white-on-success
                            // badge with the available text instead of a time.
                            if (!motionCronometer){
                                val aux = nextStateAux1 ?: context.getString(R.string.mission_next_state_available)
                                expired = aux
                                setTimeInfoView(expired, R.color.white, R.color.white, null, R.color.successColor, null)
                            }else{
                                paintModeDefault(nextStateAux2, viewModel.risk ?: false)
                            }
                        }
                        9 ->
                            paintModeDefault(nextStateAux2, viewModel.risk ?: false)
                    }
                }
                2 -> {
                    setTimeInfoView("$nextState $timeAmount $timeUnit",
                        R.color.greenStatus,
                        R.color.greenStatus,
                        1,
                        R.color.transparent_color,
                        null
                    )
                }
                // configureView never passes nextStateAux1 in mode 3, so both categories show the
                // uppercased "expired" string on the error color.
                3 -> {
                    when(viewModel.category){
                        6 -> {
                            val aux =
                                if (showInTabAvailables) R.string.mission_next_state_expired else R.string.mission_next_state_expired_inprogress
                            expired = nextStateAux1 ?: context.getString(aux).toUpperCase()
                            setTimeInfoView(
                                expired,
                                R.color.white,
                                R.color.white,
                                null,
                                R.color.errorColor,
                                null
                            )
                        }
                        9 ->{
                            val aux = if (showInTabAvailables) R.string.mission_next_state_expired else R.string.mission_next_state_expired_inprogress
                            expired = nextStateAux1 ?: context.getString(aux).toUpperCase()
                            setTimeInfoView(expired, R.color.white, R.color.white, null, R.color.errorColor, null)
                        }
                    }
                }
            }

        }else{
            setTimeInfoView(context.getString(R.string.title_mission_test),
                R.color.white,
                R.color.white,
                1,
                R.color.primaryColor,
                null
            )
        }
    }

    /**
     * Counts down to the start when the start is still ahead, and otherwise to expiration. now and
     * startDate are captured once here and reused in onFinish.
     */
    private fun startCronometer(modeState: Int, nextStateAux: String?) {
        val now = Date().time
        val startDate = viewModel.startDate
        val expirationDate = (viewModel.expirationDate ?: Date())
        var diffDays = expirationDate.time - now

        if(startDate.time > now){
            diffDays = startDate.time - now
        }

        countDownTimer = object : CountDownTimer(diffDays, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                val categoryID = viewModel.category

                // The HH:mm:ss clock is used while counting to the opening (categories 6 and 9)
                // and while available (category 9).
                if ((modeState == 2 && (categoryID == 6 || categoryID == 9)) || (modeState == 1 && categoryID == 9)){

                    // Remaining time within the current day, shown as HH:mm:ss
                    val days = millisUntilFinished % 86400000
                    // Whole days are dropped. For example, 90,061,000 ms leaves 3,661,000 ms,
                    // which gives hours 1, minutes 1 and seconds 1, shown as "01:01:01".
                    val hours = days / 3600000
                    val minutes = (days % 3600000) / 60000
                    val seconds = ((days % 3600000) % 60000) / 1000

                    val stringHours = String.format("%02d", hours)
                    val stringMinutes = String.format("%02d", minutes)
                    val stringSeconds = String.format("%02d", seconds)

                    // This overwrites the shared timeUnit field, so paintModeDefault later builds
                    // its label with the clock text rather than the unit.
                    timeUnit = "$stringHours:$stringMinutes:$stringSeconds"
                    val newTitle = "$nextState $timeUnit"

                    setTimeInfoView(newTitle,
                        R.color.greenStatus,
                        R.color.greenStatus,
                        1,
                        R.color.transparent_color,
                        null
                    )

                }else if(modeState == 1 && categoryID == 6){
                    // For category 6 while available, each tick repaints the same static success
                    // badge, so the time is not shown.
                    expired = nextStateAux ?: context.getString(R.string.mission_next_state_available).toUpperCase()
                    setTimeInfoView(expired, R.color.white, R.color.white, null, R.color.successColor, null)
                }
            }

            override fun onFinish() {
                // When the opening countdown ends, configureView runs again and normally moves to
                // mode 1, which may start a new timer. Otherwise the mission has expired and gets
                // the error badge.
                if(startDate.time > now){
                    configureView()
                }else{
                    val aux = if (showInTabAvailables) R.string.mission_next_state_expired else R.string.mission_next_state_expired_inprogress
                    expired = nextStateAux ?: context.getString(aux).toUpperCase()
                    setTimeInfoView(expired, R.color.white, R.color.white, null, R.color.errorColor, null)
                }
            }
        }.start()
    }

    /**
     * In the available tab this shows only the available text on the success color. Otherwise it
     * shows the in-progress expiry text with the stored amount and unit, white on the error color
     * when risk is true, or danger-colored text and outline on white when it is false.
     */
    private fun paintModeDefault(nextStateAux: String?, risk: Boolean){
        if(showInTabAvailables){
            nextState = nextStateAux ?: context.getString(R.string.mission_next_state_available)
            val aux = context.getString(R.string.mission_next_state_available)
            setTimeInfoView(aux, R.color.white, R.color.white, null, R.color.successColor, null)
        }else{
            val aux = context.getString(R.string.mission_next_state_expires_inprogress)
            nextState = nextStateAux ?: aux
            val fullTitle = "$nextState $timeAmount $timeUnit"

            if(risk){
                setTimeInfoView(fullTitle, R.color.white, null, null, R.color.errorColor, null)
            }else{
                setTimeInfoView(fullTitle,
                    R.color.system_danger,
                    R.color.system_danger,
                    1,
                    R.color.white,
                    null
                )
            }
        }
    }

    /**
     * Each null argument leaves that property of the title unchanged, which is why callers pass
     * null for the parts they do not restyle.
     */
    internal fun setTimeInfoView(
        infoText: String? = null,
        @ColorRes textColor: Int? = null,
        @ColorRes borderColor: Int? = null,
        borderWidth: Int? = null,
        @ColorRes bgColor: Int? = null,
        cornerRadius: Float? = null
    ){
        var borderAux = borderColor
        var textAux = textColor
        var bgAux = bgColor

        // Inverted colors: the background color becomes the text color, background and border go transparent
        if(viewModel.invertColors){
            // A white or transparent background would make the text invisible, so the text color
            // is kept in that case. For example, white on errorColor becomes errorColor text with
            // no background or border.
            val auxColor = if(bgColor == R.color.white || bgColor == R.color.transparent_color) textColor else bgColor
            bgAux = R.color.transparent_color
            textAux = auxColor
            borderAux = R.color.transparent_color
        }

        // Text size, in sp, changes only when the model sets one.
        if(viewModel.titleSize != null) title.setTextSize(TypedValue.COMPLEX_UNIT_SP,viewModel.titleSize ?: 10f)
        infoText?.let { title.text = it }
        textAux?.let { title.setTextColor(ContextCompat.getColor(context, it)) }
        val bgShape = title.background
        // mutate gives this view its own drawable state, so color changes do not leak to other
        // views that share the same background resource.
        bgShape.mutate()
        // If the background is not a GradientDrawable, background color, corner radius and stroke
        // are skipped, while text and text color still apply.
        if (bgShape is GradientDrawable) {
            bgAux?.let { bgShape.setColor(ContextCompat.getColorStateList(context, it)) }
            cornerRadius?.let { bgShape.cornerRadius = it }
            // A stroke is drawn only when both width and color are given. The width is in pixels.
            if(borderWidth != null && borderAux != null) bgShape.setStroke(borderWidth,ContextCompat.getColor(context, borderAux))
        }
    }

}
