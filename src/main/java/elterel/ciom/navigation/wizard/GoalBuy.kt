package elterel.ciom.navigation.wizard

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import elterel.ciom.R
import elterel.ciom.analytics.AnalyticsCIOM
import elterel.ciom.databinding.FragmentGoalBuyBinding
import elterel.ciom.entities.WizardItem
import elterel.ciom.entities.WizardItemStatus
import elterel.ciom.utils.Constants
import elterel.ciom.utils.FileUtils
import elterel.ciom.v2.screens.commons.MultimediaGoalFragment
import elterel.ciom.v2.viewComponents.multimediaPlayers.MultimediaPlayerViewOpenMethod
import elterel.ciom.v2.viewComponents.utils.backgroundView.BackgroundView
import elterel.ciom.v2.viewComponents.utils.backgroundView.BackgroundViewModel
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.io.File
import java.util.regex.Pattern

class GoalBuy: MultimediaGoalFragment() {
    companion object {
        const val SCREEN_NAME = "mission_wizard_buy_goal"
        const val SCREEN_CLASS = "GoalBuy.kt"
    }

    var _mBinding: FragmentGoalBuyBinding? = null
    /**
     * Non-null view of the binding that throws when the binding is null, so it is only valid
     * between buildView and onDestroyView; the other methods guard with _mBinding?.let instead.
     */
    private val mBinding get() = _mBinding!!

    /**
     * Goal data taken from the wizard item in goalChanged; it stays null until an item with both
     * an id and a mission id arrives, so the min/max texts and the header get null values before
     * then.
     */
    var goalBuy: elterel.ciom.entities.GoalBuy? = null
    private var photoFile: File? = null
    private var photoDir: File? = null
    /**
     * Last state computed by configureView, which combines the lock mode with whether comments say
     * the goal applies.
     */
    private var enabled  = true
    private var missionID: String? = null
    private var agreementReadedLocal: Boolean? = null
    private var amountWatcher: TextWatcher? = null

    override var listener: WizardFragment.Listener? = null


    /**
     * Builds the answer the wizard reads after forceUpdate calls; -1 marks an amount that could
     * not be parsed, such as an empty field.
     */
    override fun getValue(): JsonElement {
        _mBinding?.let{
            val photoFileValid = photoFile?.exists() ?: false
            val photoPath = photoFile?.absolutePath
            var amount: Float = -1F

            try {
                // Empty or non-numeric text throws here and is swallowed, leaving amount at -1, so
                // "" gives -1 while "12.5" gives 12.5.
                amount = it.amountInput.text.toString().toFloat()
            }
            catch(e: Exception) {
            }

            // When comments report that the goal does not apply, the captured photo is deleted and
            // no answer is sent, whatever amount was typed.
            if (comments?.applies() == false) {
                photoFile?.delete()
                setExecuted(false)
                return JsonNull.INSTANCE
            }
                return when {
                    // One piece of evidence is enough: a typed amount with no photo, or a photo
                    // with an empty field, both produce an object, and the missing amount is sent
                    // as -1.
                    amount != -1F || photoFileValid -> {
                        val json = JsonObject()
                        json.add("amount", JsonPrimitive(amount))
                        json.add("url", JsonPrimitive(photoPath))
                        json
                    }
                    else -> JsonNull.INSTANCE
                }
        }

        return JsonNull.INSTANCE
    }

    override fun getGoalToolbar(): Nothing? = null
    override fun getHeader(): GoalHeaderView? = _mBinding?.header
    /**
     * Elvis binds tighter than ||, so this reads as agreementReaded || (agreementReadedLocal ?:
     * false).
     */
    override fun getAgreementReaded_2(): Boolean? = agreementReaded || agreementReadedLocal ?: false
    override fun getComments(): GoalCommentsView? = _mBinding?.comments
    override fun setUpdateUI(): GoalCommentsView? = _mBinding?.comments
    /**
     * Completion looks only at whether the photo file is on disk; the amount plays no part.
     */
    override fun isCompleted(): Boolean = photoFile?.exists() ?: false
    override fun getDurationMultimedia(): String? = ""

    override fun buildView(inflater: LayoutInflater, container: ViewGroup?): View {
        _mBinding = FragmentGoalBuyBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onShown() {
        super.onShown()
        configureView()
    }

    override fun goalChanged(aIItem: WizardItem?) {
        aIItem?.let {
            // Items lacking an id or a mission id leave all goal state unchanged, but the code
            // after this block still refreshes the view with the previous photo file.
            if (it._id.isNullOrBlank() || it.missionId.isNullOrBlank()) return@let
            super.goalChanged(aIItem)

            goalBuy = it.toGoal()?.toBuy()
            agreementReadedLocal = it.execution?.agreementReaded
            initHeader()
            initMultimediaVariables(goalBuy?.execution)

            // The photo path is built from the mission id and the item id, so each goal item keeps
            // its own file, and a photo taken earlier is found again on revisit.
            photoFile = FileUtils.instance.buildPhotoFile(it.missionId!!, it._id)
            photoDir = photoFile?.parentFile
            configureMinMax()

            _mBinding?.let{
                // A stored amount of -1 is treated as no amount and shows an empty field, matching
                // the -1 marker used by getValue.
                val amount: Float = goalBuy?.execution?.toBuy()?.amount ?: -1F
                val text: String = if (amount != -1F) amount.toBigDecimal().toPlainString() else ""
                it.amountInput.setText(text)
            }
        }

        val photoFileValid = photoFile?.exists() ?: false
        setExecuted(photoFileValid)
        configureView()
    }

    override fun setMode(aInt: Int) {
        super.setMode(aInt)

        // The parent's mode change still runs when the fragment is detached; only the view work is
        // skipped.
        if (!isAdded) return

        _mBinding?.let {
            when (aInt) {
                // Reset the item before unlocking it
                0, 3 -> {
                    // Setting NOT_STARTED matters because configureView, called without an
                    // argument, enables input only for that status.
                    item?.status = WizardItemStatus.NOT_STARTED
                    setStateUnlocked()
                }

                //SHOW ALL
                1 -> setStateUnlocked()

                //LOCK ALL
                2 -> setStateLocked()
            }

            // Allows up to 10 digits before the point and 2 after, as configured by
            // DecimalDigitsInputFilter.
            it.amountInput.filters = arrayOf<InputFilter>(DecimalDigitsInputFilter(10, 2))
            amountWatcher?.let { w -> it.amountInput.removeTextChangedListener(w) }
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Each edit makes the wizard re-read getValue, so the typed amount is picked
                    // up without a separate save.
                    listener?.forceUpdate()
                }
            }
            amountWatcher = watcher
            it.amountInput.addTextChangedListener(watcher)
        }
    }

    class DecimalDigitsInputFilter(digitsBeforeZero: Int, digitsAfterZero: Int) : InputFilter {
        /**
         * With (10, 2) the pattern reads \d{0,10}+((\.\d{0,2})?)||(\.)?, so the counts are used
         * as given inside the quantifiers.
         */
        private val mPattern: Pattern = Pattern.compile("\\d{0," + digitsBeforeZero + "}+((\\.\\d{0," + digitsAfterZero + "})?)||(\\.)?")

        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            // The match is run against the text the field would hold once the incoming source
            // characters replace the selected part of dest.
            val result = StringBuilder(dest ?: "").replace(dstart, dend, source?.subSequence(start, end)?.toString() ?: "")
            val matcher = mPattern.matcher(result)
            return when {
                // Returning "" discards the inserted characters, while null keeps the source
                // unchanged, as the InputFilter contract defines.
                !matcher.matches() -> ""
                else -> null
            }
        }
    }

    private fun setStateUnlocked() = configureView(true)
    private fun setStateLocked() = configureView(false)

    override fun initHeader() {
        super.initHeader()

        if (isAdded) {
            // Only the first related media entry is passed to the header, or null when the list is
            // null or empty.
            _mBinding?.let { mBinding.header.initHeader(goalBuy?.instruction, goalBuy?.text, agreementReadedLocal ?: false, isResumed, relatedMedia = goalBuy?.relatedMedia.let { lRelatedMedia -> if (lRelatedMedia!= null && !lRelatedMedia.isNullOrEmpty()) lRelatedMedia[0] else null }) }
        }
    }

    private fun configureView(enabled: Boolean? = null) {
        if (!isAdded) return
        _mBinding?.let {
            configureMinMax()

            // A null argument derives the state from the item, so only a NOT_STARTED item is
            // editable; true or false from setMode overrides that.
            val localEnabled: Boolean = enabled ?: (item?.status == WizardItemStatus.NOT_STARTED)
            // A null comments view does not lock the goal; only an explicit false from applies()
            // does.
            this@GoalBuy.enabled = localEnabled && comments?.applies() != false


            //AMOUNT
            it.amountInput.isEnabled = this.enabled
            it.amountInput.textColorResource = if (this.enabled) R.color.black85 else R.color.black25
            it.amountInputLayout.hint = if (this.enabled) getString(R.string.goal_buy_amount) else ""

            //PICTURE
            it.btnDeleteMultimedia.isEnabled = this.enabled
            it.takePhoto.isEnabled = this.enabled
            it.takePhoto.imageResource = if (this.enabled) R.drawable.ic_photo else R.drawable.ic_photo_disabled
            val photoFileExists = photoFile?.exists() ?: false
            it.layoutSmallButtons.visibility = if (photoFileExists) View.VISIBLE else View.GONE
            it.btnDeleteMultimedia.visibility = if (this.enabled && photoFileExists) View.VISIBLE else View.GONE

            it.layoutTakePhoto.visibility = View.VISIBLE
            it.layoutMultimediaPlayer.visibility = View.GONE
            it.instructionView.visibility = View.GONE
            it.photoPlayerView.visibility = View.GONE

            // With no photo the header takes the remaining space through weight 1 and shows its
            // information; the block below shrinks it to its content when a photo exists.
            it.header.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
            it.header.showInformation()
            if (photoFileExists) {
                it.header.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                it.header.hideInformation()
                initPhotoPlayer()

                it.layoutTakePhoto.visibility = View.GONE
                it.photoPlayerView.visibility = View.VISIBLE
                it.layoutMultimediaPlayer.visibility = View.VISIBLE
            }
        }
    }

    private var locationClient: FusedLocationProviderClient? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //LOCATION INIT.
        locationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        // A missing argument becomes an empty string rather than null.
        missionID = arguments?.getString("mission_id") ?: ""

        btnListener()

        _mBinding?.let {
            it.layoutMinMax.background = BackgroundView(requireContext()).apply {
                refreshViewModel(BackgroundViewModel(R.color.backgroundLightColor, R.color.black25, 2, 50F))
            }.drawable
        }
    }

    private fun btnListener() {
        _mBinding?.let {
            // Picture
            it.takePhoto.onClick { takePhoto() }
            it.btnDeleteMultimedia.onClick { deleteAction() }

            it.btnInstructionMultimedia.onClick {
                if (!isAdded) return@onClick
                // The isAdded check comes first because requireActivity throws once the fragment
                // is detached.
                requireActivity().runOnUiThread { _mBinding?.instructionView?.visibility = View.VISIBLE }
            }

            it.closeInstruction.onClick { requireActivity().runOnUiThread { _mBinding?.instructionView?.visibility = View.GONE } }
        }
    }

    private fun setExecuted(aExecuted: Boolean) {
        // isAdded is checked again inside the posted block because the runnable may run after the
        // fragment has been detached.
        if (!isAdded) return

        requireActivity().runOnUiThread {
            if (!isAdded) return@runOnUiThread
            // The player is set up only when a photo really exists on disk, so setExecuted(true)
            // without a file does nothing.
            _mBinding?.let { if (aExecuted && (photoFile?.exists() == true)) initPhotoPlayer() }
        }
    }

    private fun configureMinMax() {
        if (isAdded) {
            _mBinding?.let {
                if (!isAdded) return

                // The goal's min and max values and currency are formatted into string resources,
                // so these texts follow the latest goalBuy.
                val min = getString(R.string.goal_buy_min, goalBuy?.min, goalBuy?.currency)
                val max = getString(R.string.goal_buy_max, goalBuy?.max, goalBuy?.currency)

                it.minAmountInfo.text = min
                it.maxAmountInfo.text = max
            }
        }
    }

    private fun initPhotoPlayer() {
        if (isAdded) {
            _mBinding?.let {
                // Calls the parent overload with this fragment's player view and photo file; the
                // NONE open method and showing the size are passed as fixed values.
                initPhotoPlayer(it.photoPlayerView, photoFile, MultimediaPlayerViewOpenMethod.NONE, true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsCIOM.setTrackFirebaseCustom(SCREEN_NAME, SCREEN_CLASS)
    }

    private fun deleteAction() {
        // The directory and the file from goalChanged are both handed over; a confirmed deletion
        // ends in onDeleteMultimediaSuccess.
        deleteMultimedia(photoDir, photoFile, Constants.MEDIA_TYPE_PHOTO)
    }

    private fun takePhoto() {
        // The capture quality comes from the goal data; a successful capture comes back through
        // onTakePhotoSuccess.
        takePhoto(photoDir, photoFile, goalBuy?.quality)
    }

    override fun onTakePhotoSuccess() {
        super.onTakePhotoSuccess()
        setExecuted(true)
        // This forces the wizard to re-read getValue now that a photo file exists.
        listener?.forceUpdate()
    }

    override fun onDeleteMultimediaSuccess() {
        super.onDeleteMultimediaSuccess()
        // After a deletion the view is forced into the unlocked state and the take-photo button
        // shows again, because the file no longer exists.
        configureView(true)
        listener?.forceUpdate()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The header's dialog is closed while the binding is still available, before it is cleared
        // below.
        _mBinding?.header?.hideDialog()

        _mBinding = null
    }
}
