/*
 * A wizard step that records a product-pricing check: a typed price for each sale format the goal
 * lists, three yes/no switches (found, price, stock), and one attached photo, video or audio, or a
 * group multimedia path. goalChanged loads the GoalPricing and its saved execution. It builds one
 * PriceView per sale format and restores the switches. onShown then decides which media widget to
 * display. getValue reads the views back into an ExecutionPricing JSON value. The switch
 * listeners, the keyboard listener and the media callbacks share a few flags: typeOfMultimedia,
 * removeThread, openPopUp and bolEnabled. goalChanged must run before getValue, onShown or the
 * capture helpers, because audioFile and the photo paths are only assigned there.
 */
package elterel.ciom.navigation.wizard

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import elterel.ciom.MainActivity
import elterel.ciom.R
import elterel.ciom.databinding.FragmentGoalPriceBinding
import elterel.ciom.entities.ExecutionPricing
import elterel.ciom.entities.ExecutionPricing.PriceItem
import elterel.ciom.entities.GoalPricing
import elterel.ciom.entities.MultimediaQuality
import elterel.ciom.entities.PriceEntity
import elterel.ciom.entities.WizardItem
import elterel.ciom.entities.WizardItemStatus
import elterel.ciom.interfaces.DialogCallback
import elterel.ciom.interfaces.MultimediaActionsCallback
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.utils.Constants
import elterel.ciom.utils.Dialogs
import elterel.ciom.utils.FileUtils
import elterel.ciom.utils.JsonUtils
import elterel.ciom.utils.KeyboardUtils
import elterel.ciom.utils.changeActivity
import elterel.ciom.utils.toISO8601
import elterel.ciom.utils.VideoPlayback
import elterel.ciom.v2.viewComponents.multimediaPlayers.MultimediaPlayerViewOpenMethod
import elterel.ciom.v2.screens.commons.MultimediaGoalFragment
import elterel.ciom.views.AudioProgressBar
import elterel.ciom.views.MenuItem
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonElement
import java.io.File
import java.math.BigDecimal
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick

class GoalPrice :
  MultimediaGoalFragment(),
  PriceViewListener {

  /**
   * Non-null only between buildView and onDestroyView; the binding getter throws outside that
   * window, so background and timer callbacks check _mBinding first.
   */
  var _mBinding: FragmentGoalPriceBinding? = null
  private val binding get() = _mBinding!!
  /**
   * Created by initAudioPlayer and released by destroyAudioPlayer; null means no player is active.
   */
  private var audioPlayer: MediaPlayer? = null
  /**
   * Assigned in goalChanged. getValue and onShown read it, so calling them before a goal arrives
   * throws UninitializedPropertyAccessException.
   */
  private lateinit var audioFile: File
  private lateinit var audioDir: File
  private var photoFile: File? = null
  /**
   * Built on first access from the mission_id and goal_id arguments, or empty strings when they
   * are missing, and then kept for the fragment's lifetime.
   */
  private val videoFile: File by lazy {
    FileUtils.getInstance().buildVideoFile(
      arguments?.getString("mission_id") ?: "",
      arguments?.getString("goal_id") ?: ""
    )
  }
  private val videoDir: File by lazy { videoFile.parentFile }
  /**
   * Reassigned by multimediaActions and onShowInfo; each dialog callback hides whichever dialog is
   * current at that moment.
   */
  private lateinit var dAlert: AlertDialog
  private var photoDir: File? = null
  /**
   * Set by onShown and cleared by onHidden; the keyboard listener acts only while it is true.
   */
  private  var isFragmentVisible: Boolean = false
  override var listener: WizardFragment.Listener? = null
  private lateinit var requestedQuality: MultimediaQuality


  private var goalPricing: GoalPricing? = null
  private lateinit var locationClient: FusedLocationProviderClient
  /**
   * Copied from the saved execution in goalChanged; null counts as false in initHeader and
   * getAgreementReaded.
   */
  private var agreementReadedLocal: Boolean? = null
  private var missionID: String? = null

  /**
   * Stops the self-rescheduling audio progress timer. It is set on pause, hide and view
   * destruction, and cleared on resume and after a video recording succeeds.
   */
  private var removeThread = false

  /**
   * Becomes true once setupSharedMultimedia has run, so setMode 0 and 3 rebuild the shared media
   * views.
   */
  private var setViewSharedMultimedia = false

  private var playerInitialized = false

  /**
   * Last mode passed to setMode; mode 2 makes onShown hide the delete button.
   */
  private var typeMode: Int = 0

  /**
   * Whether editing is allowed, as computed by configureView; when false, the comments dialog
   * opens read-only.
   */
  private var bolEnabled: Boolean = true

  /**
   * Guard for the automatic comments popup. The keyboard and focus handlers open it only while
   * this is true and clear it as they do, so one field exit opens at most one popup.
   */
  var openPopUp = true

  /**
   * Read in the background from the stored pricing data's useMultimediaGroup key; when true,
   * getValue reports photoGroupPath instead of this goal's own file.
   */
  var useMultimediaGroup: Boolean = false

  /**
   * One of the Constants media types, or empty. It selects the file deleteMultimedia removes and
   * the widget onDeleteMultimediaSuccess hides, and lets onShown keep showing a photo or video type
   * whose file is gone.
   */
  public var typeOfMultimedia: String = ""

  /**
   * Set from the group goal's execution url in configureMultimediaView; empty until then.
   */
  private var photoGroupPath : String = ""


  /**
   * The media path is the first existing file, checked in the order photo, video, audio. For
   * example, when both a photo and an audio file exist, the photo path wins. The stamp is that
   * file's last-modified time in ISO 8601 form.
   */
  override fun getValue(): JsonElement {

    openPopUp = true

    val multimediaPath = if (photoFile?.exists() == true) {
      photoFile?.absolutePath
    } else if (videoFile.exists()) {
      videoFile.absolutePath
    } else if (audioFile.exists() && audioFile.absolutePath.isNotBlank()) {
      audioFile.absolutePath
    } else {
      null
    }
    // Null when no own media file exists. The stamp still comes from the own file even when the
    // group path replaces the path below.
    var greenStamp = if ( multimediaPath != null) {
      Date(File(multimediaPath).lastModified()).toISO8601()
    } else {
      null
    }
    // Every child of saleFormats is cast to PriceView; goalChanged adds nothing else to that
    // container, which keeps the cast valid.
    val prices = (0 until binding.saleFormats.childCount).map { index ->
      (binding.saleFormats.getChildAt(index) as PriceView).buildPriceItem()
    }
    openPopUp = false

    // With the group flag on, the path becomes photoGroupPath (empty if configureMultimediaView
    // never ran), while the timestamp from the own file is kept.
    var multimediaPath2 =  if (useMultimediaGroup) { photoGroupPath } else { multimediaPath }

    // The arguments are positional, so the order of the three switch states, the price list and
    // the group flag must match the builder's parameter order.
    return ExecutionPricing.build(
      multimediaPath2,
      greenStamp,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      binding.swProductFound.isChecked,
      binding.swHaveProduct.isChecked,
      binding.swHaveStock.isChecked,
      prices,
      binding.swUseMultimediaGroup.isChecked
    )
  }

  /**
   * The header is marked complete only when the local agreement flag is true. Signing is enabled
   * only while the fragment is resumed. The header starts collapsed and shows the goal's first
   * related media item, if there is one.
   */
  override fun initHeader() {
    super.initHeader()
    val complete = (agreementReadedLocal ?: false)

    // HTML markup that the header view renders; each goal field is placed in its template slot.
    val info = "<b>Nombre:</b> ${goalPricing?.name} <br>" +
      "<b>Compañia:</b> ${goalPricing?.company} <br>" +
      "<b>Codigo:</b> ${goalPricing?.code} <br>" +
      "<b>Marca:</b> ${goalPricing?.brand}"
    binding.header.initHeader(info,
      instructions = goalPricing?.instruction,
      complete = complete,
      isEnabledSign= isResumed,
      collapsed = true,
      relatedMedia = goalPricing?.relatedMedia?.firstOrNull())
  }

  /**
   * Returns false in exactly one case: the group switch is off, no photo file exists, no price row
   * is valid, and all three switches are on. Example: found, product and stock all on, no photo,
   * every price empty gives false; turning found off makes the step complete with nothing entered.
   * Only the photo file counts here; a video or audio alone doesn't satisfy this check.
   */
  override fun isCompleted(): Boolean {
    val anyValid = (0 until binding.saleFormats.childCount)
        .map { index -> binding.saleFormats.getChildAt(index) as PriceView }
        .any { it.isValid() }

    if (binding.swUseMultimediaGroup.isChecked == false &&
      photoFile?.exists() != true &&
      !anyValid &&
    binding.swHaveStock.isChecked &&
    binding.swHaveProduct.isChecked &&
    binding.swProductFound.isChecked) {
      return false
    }

    return true
  }

  override fun getDurationMultimedia(): String {
    return ""
  }

  override fun getComments(): GoalCommentsView? = _mBinding?.comments

  /**
   * The binding is inflated with no parent; the caller attaches the returned root.
   */
  override fun buildView(inflater: LayoutInflater, container: ViewGroup?): View {
    _mBinding = FragmentGoalPriceBinding.inflate(layoutInflater)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The comments block stays hidden on this step; comments are entered per price row through
    // CommentsDialog instead.
    binding.comments.setCommentsVisible(View.GONE)


    locationClient = LocationServices.getFusedLocationProviderClient(requireContext())

    missionID =  getArguments()?.getString("mission_id") ?: ""

    btnListener()
  }

  /**
   * Registers every click, switch and keyboard handler once per created view. Handlers reach the
   * view through binding, so they must not fire after onDestroyView.
   */
  private fun btnListener() {

    // On any toggle, the stored goal and its parent mission item are re-read off the main thread.
    // The flag comes from the saved pricing data, not from isChecked, and the UI is updated
    // through useMultimediaRunnable on the main thread. The !! calls throw if the goal, its parent
    // or its pricing data is missing.
    this.binding.swUseMultimediaGroup.setOnCheckedChangeListener { buttonView, isChecked ->
        doAsync {
          val item = CIOMDatabase.getInstance().missionDao().getThisGoal(this@GoalPrice.item?._id ?: "")
          val missionItem = CIOMDatabase.getInstance().missionDao().getThisGoal(this@GoalPrice.item!!.parent!!)

          this@GoalPrice.useMultimediaGroup = JsonUtils.getBooleanFromJson( JsonUtils.parseJson(item.toGoal()!!.toPricing()!!.data),  "useMultimediaGroup")

          this@GoalPrice.requireActivity().runOnUiThread(
            useMultimediaRunnable(price = this@GoalPrice, missionItem = missionItem)
          )
        }
      }

    binding.takePhoto.onClick {
      this@GoalPrice.requireActivity().runOnUiThread(takePhotoRunnable(price = this@GoalPrice))
    }
    // Pause and play swap visibility, so exactly one of the two buttons shows at a time.
    binding.imgAudioPause.onClick {

      this@GoalPrice.audioPlayer?.pause()
      binding.imgAudioPause.visibility = View.GONE
      binding.imgAudioPlay.visibility = View.VISIBLE
    }

    binding.imgAudioPlay.onClick {
      this@GoalPrice.audioPlayer?.start()
      binding.imgAudioPause.visibility = View.VISIBLE
      binding.imgAudioPlay.visibility = View.GONE
    }
    this.binding.progressBarAudio.listener = object : AudioProgressBar.Listener {
      override fun onSelection(positionFactor: Float) {
        // Seek to the selected fraction of the audio duration
        if (this@GoalPrice.audioPlayer != null) {

          // The seek target is in milliseconds. For example, a 90000 ms clip tapped at factor 0.25
          // seeks to floor(22500.0) = 22500 ms.
          val currentSecond =  Math.floor( this@GoalPrice.audioPlayer!!.duration.toDouble() * positionFactor).toInt()

          this@GoalPrice.audioPlayer?.seekTo(currentSecond)
        }
      }
    }

    // Shows the extra-switches panel, moves focus to it and hides the soft keyboard using the
    // panel's window token.
    this.binding.btnOptions.onClick {
      binding.lyAditionalOptions.visibility = View.VISIBLE
      binding.lyAditionalOptions.requestFocus()

      this@GoalPrice.activity?.let { activity ->
        val imm: InputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.lyAditionalOptions.getWindowToken(), 0)
      }
    }
    // INVISIBLE keeps the panel's layout space, unlike GONE.
    this.binding.hideSwitches.onClick {
      binding.lyAditionalOptions.visibility = View.INVISIBLE
    }


    this.binding.btnDeleteMultimedia.onClick {
      binding?.let {
        this@GoalPrice.requireActivity().runOnUiThread(deleteMultimciaRunnable(price = this@GoalPrice))
      }
    }

    // Acts only while product-found is on. Turning stock off forces the price switch on and locks
    // it, enlarges the "no" label and re-enables the price fields. Turning stock back on unlocks
    // the price switch. Setting swHaveProduct here fires its own listener only if its state
    // changes; the isEnabled = false line runs after that listener, so the lock wins.
    this.binding.swHaveStock.setOnCheckedChangeListener { _, isChecked ->
      if (this@GoalPrice.binding.swProductFound.isChecked) {
          if (!isChecked) {
              this@GoalPrice.binding.swHaveProduct.isChecked = true
              this@GoalPrice.binding.swHaveProduct.isEnabled = false
              this@GoalPrice.highlightText(this@GoalPrice.binding.txtStockFoundNo, this@GoalPrice.binding.txtStockFoundYes)
              setupPriceLabels(true)
          } else {
              this@GoalPrice.binding.swHaveProduct.isEnabled = true
              this@GoalPrice.highlightText(this@GoalPrice.binding.txtStockFoundYes, this@GoalPrice.binding.txtStockFoundNo)
          }
      }
    }

    // The mirror of the stock handler. Turning price off forces stock on and locks it, switches
    // the required-price text to its "no" variant, and disables and empties every price field
    // (clear defaults to true). Together the two handlers keep at most one of stock and price off
    // while found is on.
    this.binding.swHaveProduct.setOnCheckedChangeListener { _, isChecked ->
      if (this@GoalPrice.binding.swProductFound.isChecked) {
          if (!isChecked) {
              this@GoalPrice.binding.swHaveStock.isChecked = true
              this@GoalPrice.binding.swHaveStock.isEnabled = false

              this@GoalPrice.binding.txtPriceRequired.text = this@GoalPrice.requireContext().resources.getString(R.string.txt_required_price_no)
              this@GoalPrice.highlightText(this@GoalPrice.binding.txtPriceFoundNo, this@GoalPrice.binding.txtPriceFoundYes)
              setupPriceLabels(false)
          } else {
              this@GoalPrice.binding.swHaveStock.isEnabled = true

              this@GoalPrice.binding.txtPriceRequired.text = this@GoalPrice.requireContext().resources.getString(R.string.txt_required_price_yes)
              this@GoalPrice.highlightText(this@GoalPrice.binding.txtPriceFoundYes, this@GoalPrice.binding.txtPriceFoundNo)
          }
      }
    }

      // Turning found off clears the group, price and stock switches. Their listeners see found
      // already off and do nothing, so this handler alone sets the "no" texts and disables and
      // clears the price fields. Turning found on forces price and stock on and re-enables the
      // fields.
      this.binding.swProductFound.setOnCheckedChangeListener { buttonView, isChecked ->
          configureCanNotStockView(isChecked)
          configureCanNotPriceView(isChecked)
          if (!isChecked) {
              this@GoalPrice.binding.swUseMultimediaGroup.isChecked = false
              this@GoalPrice.binding.swHaveProduct.isChecked = false
              this@GoalPrice.binding.swHaveStock.isChecked = false

              this@GoalPrice.binding.txtPhotoRequired.text = this@GoalPrice.requireContext().resources.getString(R.string.txt_required_photo_no)
              this@GoalPrice.binding.txtPriceRequired.text = this@GoalPrice.requireContext().resources.getString(R.string.txt_required_price_no)
              this@GoalPrice.highlightText(this@GoalPrice.binding.txtProductFoundNo, this@GoalPrice.binding.txtProductFoundYes)

              setupPriceLabels(false)
          } else {
              this@GoalPrice.binding.swHaveProduct.isChecked = true
              this@GoalPrice.binding.swHaveStock.isChecked = true

              this@GoalPrice.binding.txtPhotoRequired.text = this@GoalPrice.requireContext().resources.getString(R.string.txt_required_photo_yes)
              this@GoalPrice.binding.txtPriceRequired.text = this@GoalPrice.requireContext().resources.getString(R.string.txt_required_price_yes)
              this@GoalPrice.highlightText(this@GoalPrice.binding.txtProductFoundYes, this@GoalPrice.binding.txtProductFoundNo)
              setupPriceLabels(true)
          }
      }

    // The listener is registered on the activity and can outlive this view, hence the _mBinding
    // check inside. When the keyboard closes while this step is visible, each row is rebuilt from
    // its views and its comment button is recoloured.
    KeyboardUtils.addKeyboardToggleListener(activity) { isVisible ->
      // Keyboard hidden while this fragment is shown
      if (!isVisible && isFragmentVisible) {
        if (_mBinding?.saleFormats != null) {
          val prices = (0 until binding.saleFormats.childCount).map { index ->
            binding.saleFormats.getChildAt(index) as PriceView
          }.map { it.buildPriceItem() }


          for (i in 0 until prices.count()) {
            val priceView = binding.saleFormats.getChildAt(i) as PriceView
            // Only OFE, VOL and BUL rows with typed text and no comment trigger the popup.
            // Clearing openPopUp first ensures that only the first such row in the loop opens one.
            if ((prices[i].type == "OFE" || prices[i].type == "VOL" || prices[i].type == "BUL") && priceView.editText.text.toString() != "" && priceView.comments == "" && openPopUp == true) {
              openPopUp = false
              showCommentsPopup(priceView, prices[i].type)
            }
            checkComments(prices[i],priceView)
          }
        }

      }
    }
  }

  /**
   * Offers photo, video or audio capture. Each choice closes the dialog and records into this
   * goal's file for that type; the dialog is not shown while the activity is finishing.
   */
  public fun multimediaActions() {

    dAlert = Dialogs.multimediaActions(requireContext(), object : MultimediaActionsCallback() {
      override fun onTakePhoto() {
        super.onTakePhoto()
        this@GoalPrice.dAlert.dismiss()

        this@GoalPrice.takePhoto()
      }

      override fun onTakeVideo() {
        super.onTakeVideo()
        this@GoalPrice.dAlert.dismiss()

        this@GoalPrice.recordVideo()
      }

      override fun onTakeAudio() {
        super.onTakeAudio()
        this@GoalPrice.dAlert.dismiss()

        this@GoalPrice.recordAudio()
      }

      override fun onCancel() {
        super.onCancel()
        this@GoalPrice.dAlert.dismiss()
      }
    })

    if (!requireActivity().isFinishing) {
      this.dAlert.show()
    }

  }

  /**
   * Marks the chosen answer label by giving it the larger of two sizes and the other label the
   * smaller. Unit 1 is TypedValue.COMPLEX_UNIT_DIP.
   */
  private fun highlightText(txt: TextView, txt2: TextView){
      txt.setTextSize(1, resources.getDimension(com.intuit.sdp.R.dimen._5sdp))
      txt2.setTextSize(1, resources.getDimension(com.intuit.sdp.R.dimen._4sdp))
  }

  /**
   * Same lookup as the group switch handler, run from onShown when the group switch is on or no
   * own media exists.
   */
  private fun useMultimediaGroup(){
    doAsync {
      val item = CIOMDatabase.getInstance().missionDao().getThisGoal(this@GoalPrice.item?._id ?: "")
      val missionItem = CIOMDatabase.getInstance().missionDao().getThisGoal(this@GoalPrice.item!!.parent!!)

      this@GoalPrice.useMultimediaGroup = JsonUtils.getBooleanFromJson( JsonUtils.parseJson(item.toGoal()!!.toPricing()!!.data),  "useMultimediaGroup")

      this@GoalPrice.requireActivity().runOnUiThread(
        useMultimediaRunnable(price = this@GoalPrice, missionItem = missionItem)
      )
    }
  }

  /**
   * Reads url from the group goal's execution data, and the extension from its last dot. For
   * example, "x/y/z.jpg" gives ".jpg" and shows the image, while ".mp4" starts the video player.
   * Any other extension, or a url without a dot, only stores the path. The match is
   * case-sensitive.
   */
  public fun configureMultimediaView( goalGroup: WizardItem ){
    val url = JsonUtils.getStringFromJson(JsonUtils.parseJson(goalGroup.execution!!.data.toString()), "url")

    if( url != null ){
      val fileExtension = if (url.lastIndexOf(".") >= 0) url.substring(url.lastIndexOf(".")) else ""
      // Stored before the extension check, so getValue reports any non-null url, even one that
      // isn't displayed.
      photoGroupPath = url

      if( fileExtension == ".jpg" ){
        binding.photoRender.orientation = SubsamplingScaleImageView.ORIENTATION_USE_EXIF
        binding.photoRender.setImage(ImageSource.uri(url))

        binding.lyVideo.visibility = View.GONE

        binding.btnDeleteMultimedia.visibility = View.GONE
        binding.executionStarted.visibility = View.VISIBLE
      }else if( fileExtension == ".mp4" ){
        this.initVideoPlayer( this.binding.videoPlayerView, url,MultimediaPlayerViewOpenMethod.NONE,false,false )
        binding.executionStarted.visibility = View.VISIBLE
        binding.takePhoto.visibility = View.GONE
        binding.photoRender.visibility = View.GONE
        binding.lyVideo.visibility = View.VISIBLE
      }
    }
  }

  /**
   * A one-shot Timer fires after 100 ms and updates the time labels and the progress bar on the UI
   * thread, then schedules a fresh Timer. The chain ends once the binding is gone or removeThread
   * is true, which makes resetting removeThread necessary before restarting it.
   */
  private  fun setProgressTimeOfAudio(){
    val timer = Timer()
    timer.schedule(object : TimerTask() {
      override fun run() {
        timer.cancel()
        this@GoalPrice.activity?.runOnUiThread(Runnable {
          if(_mBinding != null && !removeThread) {
            if ((this@GoalPrice.audioPlayer?.currentPosition ?: 0) >= 0) {
              var localFactor = renderCurrentPosition( this@GoalPrice.audioPlayer?.currentPosition ?:0, this@GoalPrice.audioPlayer?.duration ?:0 )
              this@GoalPrice.binding.txtAudioCurrentPosition.text = localFactor

              localFactor = renderDuration( this@GoalPrice.audioPlayer?.duration ?:0 )
              this@GoalPrice.binding.txtAudioTotalTime.text = localFactor

              this@GoalPrice.binding.progressBarAudio.setProgress(((this@GoalPrice.audioPlayer?.duration ?: 0).toDouble()), ((this@GoalPrice.audioPlayer?.currentPosition
                ?: 0).toDouble()))
            }

            this@GoalPrice.setProgressTimeOfAudio()
          }
        })
      }
    }, 100)
  }

  /**
   * Guarded because it can run from onPause or onHidden after the view is gone.
   */
  private fun destroyVideoPlayer() {
    if (_mBinding != null) {
      super.destroyVideoPlayer( binding.videoPlayerView )
    }
  }

  /**
   * Applies only to OFE, VOL and BUL rows with a non-null price. A non-null BigDecimal never
   * prints as empty, so the comment alone decides the tint: danger when empty, success when
   * present. Other rows keep their tint.
   */
  private fun checkComments(item: PriceItem, priceView: PriceView){
    if( ( item.type == "OFE" || item.type == "VOL" || item.type == "BUL" ) && item.price != null) {
      if (item.price.toString() != "" && item.comments == "") {
        priceView.btn_comments.setColorFilter(ContextCompat.getColor(requireContext(), R.color.danger))
      }
      if (item.price.toString() != "" && item.comments != "") {
        priceView.btn_comments.setColorFilter(ContextCompat.getColor(requireContext(), R.color.success))
      }
    }
  }

  /**
   * goalPricing is cleared first. A null goal returns before super, leaving the views as they
   * were. Otherwise the header, multimedia state, file paths, price rows and switches are rebuilt,
   * in that order.
   */
  override fun goalChanged(goal: WizardItem?) {

    goalPricing = null

    if (goal == null) return
    super.goalChanged(goal)

    goalPricing = goal.toGoal()?.toPricing()
    // Capture quality falls back to MEDIUM when the goal doesn't request one.
    requestedQuality = goalPricing?.quality ?: MultimediaQuality.MEDIUM

    agreementReadedLocal = goal.execution?.agreementReaded
    initHeader()


    initMultimediaVariables(goalPricing?.execution)


    // Requires goal.missionId to be non-null; the audio directory is the file's parent.
    audioFile = FileUtils.getInstance().buildAudioFile(goal.missionId!!, goal._id)
    audioDir = audioFile.parentFile!!

    // FOR PHOTO
      if (goalPricing != null) {
      photoFile = FileUtils.getInstance().buildPhotoFile(goal.missionId!!, goal._id)

      photoDir = photoFile?.parentFile

      var location: SpannableStringBuilder = SpannableStringBuilder()

      if (goalPricing!!.entity == PriceEntity.PRODUCT && goalPricing!!.location != null) {
        val columnTypeName = "${goalPricing!!.location!!.name} - ${goalPricing!!.location!!.address}\n"
        location.append(columnTypeName)

        val geojson = goalPricing!!.location!!.geojson
        if( geojson != null && geojson.coordinates.size >= 2) {
          val latDoubleValue =  geojson.coordinates.get(1)
          val lngDoubleValue = geojson.coordinates.get(0)

          location.setSpan(GoalPriceLocationUrl(lat=latDoubleValue, lng=lngDoubleValue ), 0, columnTypeName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
          val highlightColor = resources.getColor(R.color.clickable)
          location.setSpan(
            ForegroundColorSpan(highlightColor),
            0,
            columnTypeName.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
          )
        }
      }
      location.append(getString(R.string.price_code) + ": ${goalPricing!!.code}")
      if (goalPricing!!.brand != null && goalPricing!!.brand!!.length > 0) {
        location.append("\n${goalPricing!!.brand}")
      }
    }


    // Uses the saved execution with autoDefaults. With nothing saved, a new execution has no
    // prices, the group flag on, and stock, price and found all on.
    val execution = goalPricing?.execution?.toExecutionPricing(isPricingOil = true) ?: ExecutionPricing(
        applies = true,
        epoch = System.currentTimeMillis(),
        prices = emptyList(),
        useMultimediaGroup = true,
        stock = true,
        price = true,
        found = true
      )

    // Clearing first keeps repeated goalChanged calls from stacking duplicate rows.
    binding.saleFormats.removeAllViews()

    // One row per sale format key, in the goal's order, filled from the saved price of the same
    // type. A key with no saved entry gets a null price and an empty comment. Duplicate keys give
    // two rows that are both filled from the first match.
    goalPricing?.saleFormats?.forEach { typeKey ->
      val priceView = PriceView(layoutInflater.context, typeKey)
      val item = execution.prices?.find { it.type == typeKey }
      val priceItem = PriceItem(
        type = typeKey,
        price = item?.price,
        comments = item?.comments ?: ""
      )

      priceView.setup(priceItem)
      priceView.listener = this

      binding.saleFormats.addView(priceView)
      checkComments(priceItem,priceView)

      // For these three types, leaving the field with a price but no comment opens the comments
      // popup, subject to openPopUp.
      if( (priceItem.type == "OFE" || priceItem.type == "VOL" || priceItem.type == "BUL") ){
          priceView.editText.setOnFocusChangeListener { view, hasFocus ->
          if (!hasFocus) {
            if (priceView.editText.text.toString() != "" && priceView.comments == "" && openPopUp == true) {
              openPopUp = false
              showCommentsPopup(priceView, priceItem.type)
            }
          }
        }
      }
    }

    // Found is set last. If that changes its state, its listener overwrites the other two
    // switches: both on when found, both off with prices cleared when not. So the saved stock and
    // price values survive only when found keeps its state.
    binding.swHaveStock.isChecked = execution.stock
    binding.swHaveProduct.isChecked = execution.price
    binding.swProductFound.isChecked = execution.found

    // Called with no argument, so each row's visibility depends only on the goal's canNot flags.
    configureCanNotFoundView()
    configureCanNotStockView()
    configureCanNotPriceView()

    // Price fields are editable only while the goal is NOT_STARTED; clear=false keeps the restored
    // values in disabled fields.
    setupPriceLabels(enable = (goal.status == WizardItemStatus.NOT_STARTED), clear = false)
    setupPhotoSource()

  }

  /**
   * True unless the goal explicitly sets canNotFound to false. A null goal or a null flag both
   * give true, so the row is shown by default.
   */
  private fun canNotFound(): Boolean {


      if (goalPricing != null) {
        if (goalPricing!!.canNotFound != null && !(goalPricing!!.canNotFound?:true)) {

          return false
        }
      }
      return true
  }

  /**
   * Hides all four views, then shows them only if the goal allows the row and enabled is null or
   * true. For example, swProductFound turning off passes false to the stock and price variants,
   * hiding those rows.
   */
  private fun configureCanNotFoundView(enabled: Boolean? = null){
    binding.txtProductFound.visibility = View.GONE
    binding.txtProductFoundNo.visibility = View.GONE
    binding.txtProductFoundYes.visibility = View.GONE
    binding.swProductFound.visibility = View.GONE


    if( canNotFound() && (enabled == null || enabled == true)){
      binding.txtProductFound.visibility = View.VISIBLE
      binding.txtProductFoundNo.visibility = View.VISIBLE
      binding.txtProductFoundYes.visibility = View.VISIBLE
      binding.swProductFound.visibility = View.VISIBLE
    }

  }

  /**
   * Same rule as canNotFound, applied to the goal's canNotStock flag.
   */
  private fun canNotStock(): Boolean {

    if (goalPricing != null) {
      if ( goalPricing!!.canNotStock != null && !(goalPricing!!.canNotStock?:true) ) {

        return false
      }
    }

    return true
  }

  /**
   * Same hide-then-show rule for the stock row.
   */
  private fun configureCanNotStockView(enabled: Boolean? = null){

    binding.txtHaveStock.visibility = View.GONE
    binding.txtStockFoundNo.visibility = View.GONE
    binding.txtStockFoundYes.visibility = View.GONE
    binding.swHaveStock.visibility = View.GONE

    if( canNotStock() && (enabled == null || enabled == true)){
      binding.txtHaveStock.visibility = View.VISIBLE
      binding.txtStockFoundNo.visibility = View.VISIBLE
      binding.txtStockFoundYes.visibility = View.VISIBLE
      binding.swHaveStock.visibility = View.VISIBLE
    }

  }

  /**
   * Same rule as canNotFound, applied to the goal's canNotPrice flag.
   */
  private fun canNotPrice(): Boolean {

    if (goalPricing != null) {
      if ( goalPricing!!.canNotPrice != null && !(goalPricing!!.canNotPrice?:true) ) {

        return false
      }
    }
    return true
  }

  /**
   * The price row is the one holding swHaveProduct. An early return leaves the row hidden.
   */
  private fun configureCanNotPriceView(enabled: Boolean? = null){

    binding.txtHavePrice.visibility = View.GONE
    binding.txtPriceFoundNo.visibility = View.GONE
    binding.txtPriceFoundYes.visibility = View.GONE
    binding.swHaveProduct.visibility = View.GONE

    if( !canNotPrice() || !(enabled == null || enabled == true)){
      return
    }

    binding.txtHavePrice.visibility = View.VISIBLE
    binding.txtPriceFoundNo.visibility = View.VISIBLE
    binding.txtPriceFoundYes.visibility = View.VISIBLE
    binding.swHaveProduct.visibility = View.VISIBLE
  }
  override fun setUpdateUI(): GoalCommentsView {
    return binding.comments
  }
  override fun getHeader(): GoalHeaderView? {
    return _mBinding?.header
  }

  /**
   * Chooses what to display, in priority order: the group switch, then a photo (existing file or
   * remembered type), then video, then audio (which also starts the progress timer), and otherwise
   * the group lookup. Mode 2 then hides the delete button whatever branch ran.
   */
  override fun onShown() {

    super.onShown()

    isFragmentVisible = true
    if( binding.swUseMultimediaGroup.isChecked == true ){
      useMultimediaGroup()
    }else if (( photoFile?.exists() == true ) || typeOfMultimedia == Constants.MEDIA_TYPE_PHOTO) {
      typeOfMultimedia = Constants.MEDIA_TYPE_PHOTO
      binding.takePhoto.visibility = View.INVISIBLE
      binding.executionStarted.visibility = View.INVISIBLE


      binding.sharedMultimedia.visibility = View.INVISIBLE


      binding.lyAudioBackground.visibility = View.GONE


      val pricing = goalPricing
      if (pricing != null) {
        if( pricing.shareMultimedia.isNotEmpty() ){
          binding.sharedMultimedia.visibility = View.VISIBLE
          setupSharedMultimedia(pricing)
        }else if ( photoFile?.exists() == true ) {

          binding.executionStarted.visibility = View.VISIBLE
          binding.photoRender.orientation = SubsamplingScaleImageView.ORIENTATION_USE_EXIF
          binding.photoRender.setImage(ImageSource.uri(photoFile?.absolutePath ?: ""))
          binding.btnDeleteMultimedia.visibility = View.VISIBLE

        }else{
          binding.takePhoto.visibility = View.VISIBLE
        }
      }


    } else if (videoFile.exists()  || typeOfMultimedia == Constants.MEDIA_TYPE_VIDEO ) {
      typeOfMultimedia = Constants.MEDIA_TYPE_VIDEO
      setupVideo()
    }  else if (audioFile.exists()) {
      typeOfMultimedia = Constants.MEDIA_TYPE_AUDIO
      initAudioPlayer()
      setProgressTimeOfAudio()
    } else  {

      useMultimediaGroup()
    }

    if (typeMode == 2) {
      binding.btnDeleteMultimedia.visibility = View.GONE
    }

  }

  /**
   * Any previous player is released first. The new one prepares synchronously from audioFile, so
   * prepare throws if the file can't be read. It loops, rests at position 0, and the panel is
   * shown in the paused state.
   */
  private fun initAudioPlayer() {
    destroyAudioPlayer()

    audioPlayer = MediaPlayer().apply {
      val audioAttributes = AudioAttributes.Builder()
        .setLegacyStreamType(AudioManager.STREAM_MUSIC)
        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
        .setUsage(AudioAttributes.USAGE_MEDIA)
        .build()
      setAudioAttributes(audioAttributes)
      setDataSource(audioFile.absolutePath)
      prepare()
      isLooping = true
    }
    this@GoalPrice.audioPlayer?.seekTo(0)
    binding.txtAudioCurrentPosition.text = renderCurrentPosition(0, this@GoalPrice.audioPlayer?.duration ?: 0)
    binding.txtAudioTotalTime.text = renderDuration( this@GoalPrice.audioPlayer?.duration ?: 0)

    binding.photoRender.visibility = View.GONE; binding.lyAudioBackground.visibility = View.VISIBLE; binding.btnDeleteMultimedia.visibility = View.VISIBLE; binding.executionStarted.visibility = View.VISIBLE
    binding.audioplayer.visibility = View.VISIBLE
    binding.imgAudioPlay.visibility = View.VISIBLE
    binding.imgAudioPause.visibility = View.GONE
    binding.txtAudioSize.text = renderSize(audioFile.length())

  }

  /**
   * Stops, releases and forgets the player; calling it again with no player does nothing.
   */
  private fun destroyAudioPlayer() {
    audioPlayer?.stop()
    audioPlayer?.release()
    audioPlayer=null
  }

  /**
   * Shows only the video panel with the delete button and loads this goal's own videoFile into the
   * player.
   */
  private fun setupVideo() {
    binding.sharedMultimedia.visibility = View.INVISIBLE
    binding.executionStarted.visibility = View.VISIBLE
    binding.takePhoto.visibility = View.GONE
    binding.photoRender.visibility = View.GONE
    binding.lyAudioBackground.visibility = View.GONE
    binding.lyVideo.visibility = View.VISIBLE
    binding.btnDeleteMultimedia.visibility = View.VISIBLE

    this.initVideoPlayer( this.binding.videoPlayerView, videoFile,MultimediaPlayerViewOpenMethod.NONE,false,false  )
  }

  /**
   * Resets the photo widgets, then picks in priority order: shared multimedia, then the own photo
   * with the delete button, then the take-photo button. Without a goal it returns early, leaving
   * the take-photo button hidden.
   */
  private fun setupPhotoSource() {


    binding.takePhoto.visibility = View.INVISIBLE
    binding.executionStarted.visibility = View.INVISIBLE


    binding.sharedMultimedia.visibility = View.INVISIBLE


    binding.photoRender.visibility = View.VISIBLE


    val pricing = goalPricing ?: return
    if( pricing.shareMultimedia.isNotEmpty() ){
      binding.sharedMultimedia.visibility = View.VISIBLE
      setupSharedMultimedia(pricing)
    }else if ( photoFile?.exists() == true ) {

      binding.executionStarted.visibility = View.VISIBLE
      binding.photoRender.orientation = SubsamplingScaleImageView.ORIENTATION_USE_EXIF
      binding.photoRender.setImage(ImageSource.uri(photoFile?.absolutePath ?: ""))
      binding.btnDeleteMultimedia.visibility = View.VISIBLE

    }else{
      binding.takePhoto.visibility = View.VISIBLE
    }
  }

  /**
   * Uses whole bytes below 1024, floored kilobytes below 1 MiB, and two-decimal megabytes above.
   * For example, 512 gives "512 B", 2048 gives "2 KB" and 1572864 gives "1.50 MB". String.format
   * uses the default locale, so the decimal separator can be a comma.
   */
  private fun renderSize( length: Long ): String{

    var localSize = String.format("%d B", length)

    if(  length >= 1024L  && length < 1024L*1024L){
      localSize = String.format("%d KB", Math.floor(length / 1024.0).toInt() )
    }else if (length >= 1024L*1024L ){
      var sizeFLoat = length / (1024*1024).toFloat()
      localSize = String.format("%.2f MB", sizeFLoat )
    }

    return localSize
  }

  /**
   * Durations from 60000 ms up use mm:ss, and shorter ones whole seconds with "s". For example,
   * 125000 gives minutes 2 and seconds 5, so "02:05"; 45999 gives "45s".
   */
  private fun renderDuration( position: Int ): String{

    val localFactor: String
    if( position >= 60000 ) {
      val minutes = Math.floor( position / 60000.0 ).toInt()
      val seconds = (Math.floor( (position -  (minutes * 60000 ) ) / 1000.0 )).toInt()
      localFactor = String.format("%02d:%02d", minutes,seconds )
    }else{
      val seconds = Math.floor( position / 1000.0 ).toInt()
      localFactor = String.format("%02ds", seconds )
    }

    return localFactor
  }

  /**
   * The format is chosen by the total duration, not the position, so both labels share a style.
   * For example, a total of 90000 with a position of 30000 gives "00:30".
   */
  private fun renderCurrentPosition( currentPositionValue: Int, totalDuration: Int ): String{
    val currentPosition: String
    if( totalDuration >= 60000 ) {
      val minutes = Math.floor(currentPositionValue/60000.0).toInt()
      val seconds = ( Math.floor( ( currentPositionValue -  (minutes * 60000 ) ) / 1000.0 ) ).toInt()
      currentPosition = String.format("%02d:%02d", minutes, seconds)
    }else{
      val seconds = Math.floor(currentPositionValue / 1000.0).toInt()
      currentPosition = String.format("%02ds", seconds)
    }
    return currentPosition
  }

  /**
   * For each shared item id, the photo file is preferred over the video file, and ids with neither
   * are skipped. If no file is found, the existing shared views are left untouched. Otherwise the
   * container is rebuilt: videos become 600-pixel-tall tiles that open VideoPlayback, and photos
   * become scale image views.
   */
  private fun setupSharedMultimedia( goalPricing: GoalPricing? ){
    var allMediaFiles = ArrayList<File>()
    this.setViewSharedMultimedia = true

    goalPricing?.shareMultimedia?.forEach { itemID ->

      val imageFile = FileUtils.getInstance().buildPhotoFile(goalPricing.missionId ?: ""  , itemID)
      val videoFile = FileUtils.getInstance().buildVideoFile(goalPricing.missionId ?: ""  , itemID)
      if( imageFile.exists() ){
        allMediaFiles.add(imageFile)
      }else if (videoFile.exists()){
        allMediaFiles.add(videoFile)
      }
    }

    if( allMediaFiles.isEmpty()){
      return
    }

    if(binding.sharedPhotos.childCount > 0 ){
      binding.sharedPhotos.removeAllViews()
    }

    allMediaFiles.forEach { mediaFile ->

      val fileExtension =  mediaFile.absolutePath!!.substring(mediaFile.absolutePath!!.lastIndexOf(".") )
      if(fileExtension == ".mp4" ){
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600)

        //Create video player
        val inflater = this@GoalPrice.layoutInflater
        val locationVideo = inflater.inflate(R.layout.node_video, null)
        locationVideo.findViewById<View>(R.id.playerControl)!!.onClick {
          changeActivity(
            this@GoalPrice.requireActivity(), VideoPlayback::class.java,
            *arrayOf(
              mediaFile.absolutePath!!,
              "true"
            )
          )
        }

        binding.sharedPhotos.addView(locationVideo, params)
        this.playerInitialized = true
      }else{
        var photoView = SubsamplingScaleImageView(binding.sharedPhotos.context)
        photoView.orientation = SubsamplingScaleImageView.ORIENTATION_USE_EXIF
        photoView.setImage(ImageSource.uri(mediaFile?.absolutePath))
        binding.sharedPhotos.addView(photoView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
      }
    }


  }

  /**
   * A null enable leaves the fields alone. False with clear=true also empties every field, which
   * is how turning found or price off discards typed prices.
   */
  private fun setupPriceLabels(enable: Boolean? = null, clear: Boolean = true) {
    (0 until binding.saleFormats.childCount)
      .map { index -> (binding.saleFormats.getChildAt(index) as PriceView).editText }
      .forEach {
        if (enable != null) {
          it.isEnabled = enable
        }
        if (enable != null && !enable && clear) {
          it.setText("")
        }
      }
  }

  /**
   * The first menu label names the opposite of the field's current state. The menu is placed at
   * the row's top, found by mapping the row's drawing rect into priceRoot coordinates.
   */
  override fun onShowOptions(priceView: PriceView, type: String) {

    binding.priceMenu.setMenuItems(arrayOf(
      MenuItem(
        text = getString(
          if (priceView.editText.isEnabled) R.string.price_disable
          else R.string.price_enable
        )
      ),
      MenuItem(
        text = getString(R.string.price_comments)
      )
    ))
    binding.priceMenu.listener = GoalPriceShowOptionsListener(priceView = priceView, priceFragment = this, type = type)

    val rect = Rect().apply {
      priceView.getDrawingRect(this)
      binding.priceRoot.offsetDescendantRectToMyCoords(priceView, this)
    }
    binding.priceMenu.toggle(y = rect.top.toFloat())
  }

  override fun onShowComments( priceView: PriceView, type: String) {
    showCommentsPopup( priceView, type )
  }

  /**
   * AUTO and TAXI share one info text. Types without an entry map to blank and show no dialog.
   */
  override fun onShowInfo( type: String) {

    val stringId =  when (type) {
      "COM" -> R.string.price_sale_info_commerce
      "MIN" -> R.string.price_sale_info_min
      "OFE" -> R.string.price_sale_info_ofe
      "VOL" -> R.string.price_sale_info_volumen
      "BUL"  -> R.string.price_sale_info_package
      "ASO"  -> R.string.price_sale_info_associated
      "AUTO"  -> R.string.price_sale_info_auto
      "TAXI"  -> R.string.price_sale_info_auto
      "COMP"  -> R.string.price_sale_info_comp
      else -> R.string.blank
    }

    if( stringId != R.string.blank ) {
      dAlert = Dialogs.basicDialog(
        requireActivity(),
        999999,
        stringId,
        object : DialogCallback() {
          override fun onClick() {
            super.onClick()
            this@GoalPrice.dAlert.dismiss()
          }
        })
      this.dAlert.show()
    }

  }

  /**
   * The title is chosen by type, and the dialog is prefilled with the row's current comment. Empty
   * comments are allowed, and the dialog is read-only when editing is disabled. The host context
   * must be a MainActivity, or the cast throws.
   */
  fun showCommentsPopup( priceView: PriceView, type: String  ){

    val stringId =  when (type) {
      "COM" -> R.string.price_sale_title_commerce
      "MIN" -> R.string.price_sale_title_min
      "OFE" -> R.string.price_sale_title_ofe
      "VOL" -> R.string.price_sale_title_volumen
      "BUL" -> R.string.price_sale_title_package
      "ASO" -> R.string.price_sale_title_associated
      "AUTO" -> R.string.price_sale_title_auto
      "TAXI" -> R.string.price_sale_title_taxi
      "COMP" -> R.string.price_sale_title_comp
      else -> R.string.price_comments
    }
    var dialog = CommentsDialog().apply {
      setArguments(Bundle().apply {  })
      getArguments()?.putString("title", this@GoalPrice.getString(stringId))
      getArguments()?.putString("comments", priceView.comments)
      getArguments()?.putBoolean("allowEmptyComments", true)
      getArguments()?.putBoolean("read_only", !bolEnabled)
    }

    val context = (getContext() as MainActivity)

    dialog.show(context.supportFragmentManager, "CommentsDialog")
    dialog.listener = GoalPriceShowCommentsListener(priceView = priceView, priceFragment = this)
  }

  override fun onDestroy() {

    super.onDestroy()
  }

  /**
   * removeThread stops the timer's next tick, and both players are released while the binding
   * still exists. Only then is the binding dropped.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    removeThread = true
    destroyVideoPlayer()
    destroyAudioPlayer()
    _mBinding = null
  }

  /**
   * Only the video player is released here. The audio player survives, but its progress timer
   * stops.
   */
  override fun onPause() {

    super.onPause()
    removeThread = true
    if (_mBinding != null) {
      destroyVideoPlayer()
    }
  }
  /**
   * Clears the flag only; the progress timer restarts when onShown reaches the audio branch again.
   */
  override fun onResume() {
    super.onResume()

    removeThread = false
  }

  /**
   * Releases both players and stops the timer, but only if the view still exists.
   */
  override fun onHidden() {
    isFragmentVisible = false
    removeThread = true
    if (_mBinding != null) {
      destroyVideoPlayer()
      destroyAudioPlayer()
    }
  }

  /**
   * Modes 0 and 3 enable editing and rebuild shared media if it was shown before. Mode 3 also
   * resets the item's status to NOT_STARTED. Mode 1 only enables, and mode 2 disables. Other
   * values are just stored.
   */
  override fun setMode(mode: Int) {

    typeMode = mode
    super.setMode(mode)

    when (mode) {
      0 -> {
        configureView(true)
        if( setViewSharedMultimedia ){
          setupSharedMultimedia( goalPricing = goalPricing )
        }
      }
      1 -> {
        configureView(true)
      }
      2 -> configureView(false)
      3 -> {
        item
          ?.also { it.status = WizardItemStatus.NOT_STARTED }
        configureView(true)
        if( setViewSharedMultimedia ){
          setupSharedMultimedia( goalPricing = goalPricing )
        }
      }
    }
  }



  /**
   * Without an argument, editing follows the NOT_STARTED status. Either way, it is also turned off
   * when the comments view reports that it doesn't apply, while a null comments view doesn't
   * disable it.
   */
  private fun configureView(enabled: Boolean? = null) {
    var bolEnabled = if (enabled != null) {
      enabled
    } else {
      val item = this.item
      item?.status == WizardItemStatus.NOT_STARTED
    }

    bolEnabled = bolEnabled && (getComments()?.applies() != false)

    this.bolEnabled = bolEnabled

    binding.takePhoto.setImageResource(
      if (bolEnabled) R.drawable.ic_photo else R.drawable.ic_photo_disabled
    )

    binding.btnDeleteMultimedia.visibility = if (bolEnabled) View.VISIBLE else View.GONE

    binding.swHaveStock.isEnabled = bolEnabled
    binding.swHaveProduct.isEnabled = bolEnabled
    binding.swProductFound.isEnabled = bolEnabled
    binding.swUseMultimediaGroup.isEnabled = bolEnabled

    setupPriceLabels(enable = bolEnabled, clear = false)

  }

  override fun getGoalToolbar(): Nothing? = null

  /**
   * photoDir and photoFile stay null until goalChanged receives a goal with pricing.
   */
  private fun takePhoto() {
    super.takePhoto(photoDir, photoFile, requestedQuality, true)
  }

  private fun recordVideo() {
    super.recordVideo(videoDir, videoFile, requestedQuality, true)
  }

  private fun recordAudio() {
    super.recordAudio(audioDir, audioFile)
  }
  /**
   * The file removed is chosen by typeOfMultimedia; an empty type does nothing. The photo branch
   * requires goalChanged to have set photoDir and photoFile.
   */
  fun deleteMultimedia() {
    if( typeOfMultimedia == Constants.MEDIA_TYPE_PHOTO ){
      super.deleteMultimedia(photoDir!!, photoFile!!, Constants.MEDIA_TYPE_PHOTO, null, true)
    }else if( typeOfMultimedia == Constants.MEDIA_TYPE_VIDEO ) {
      super.deleteMultimedia(videoDir, videoFile, Constants.MEDIA_TYPE_VIDEO, null, true)
    }      else if( typeOfMultimedia == Constants.MEDIA_TYPE_AUDIO ) {
      super.deleteMultimedia(audioDir, audioFile, Constants.MEDIA_TYPE_AUDIO, null, true)
    }
  }
  /**
   * Unchecking the group switch also fires its listener, which re-reads the stored flag in the
   * background.
   */
  override fun onDeleteMultimediaAllowed() {
    super.onDeleteMultimediaAllowed()
    binding.swUseMultimediaGroup.isChecked = false
  }

  override fun onTakePhotoSuccess() {
    super.onTakePhotoSuccess()
    typeOfMultimedia = Constants.MEDIA_TYPE_PHOTO
    setupPhotoSource()
    listener?.forceUpdate()
  }

  /**
   * removeThread is cleared here because recording passes through onPause, which set it.
   */
  override fun onRecordVideoSuccess() {
    super.onRecordVideoSuccess()
    typeOfMultimedia = Constants.MEDIA_TYPE_VIDEO
    removeThread = false
    setupVideo()
    listener?.forceUpdate()
  }

  /**
   * Re-running onShown builds the player and starts the timer. An existing photo or video file
   * still takes priority there over the new audio.
   */
  override fun onRecordAudioSuccess() {
    super.onRecordAudioSuccess()
    typeOfMultimedia = Constants.MEDIA_TYPE_AUDIO
    onShown()
    listener?.forceUpdate()
  }

  /**
   * Hides the widget for the current type, then offers the take-photo button again.
   * typeOfMultimedia is left unchanged.
   */
  override fun onDeleteMultimediaSuccess() {
    super.onDeleteMultimediaSuccess()
    if( typeOfMultimedia == Constants.MEDIA_TYPE_PHOTO ){
      binding.photoRender.visibility = View.GONE
    } else if( typeOfMultimedia == Constants.MEDIA_TYPE_VIDEO ) {
      binding.lyVideo.visibility = View.GONE
      this.destroyVideoPlayer()
    }else if( typeOfMultimedia == Constants.MEDIA_TYPE_AUDIO ) {
      this.destroyAudioPlayer()
      binding.audioplayer.visibility = View.GONE
      binding.executionStarted.visibility = View.INVISIBLE

    }

    binding.btnDeleteMultimedia.visibility = View.GONE
    binding.takePhoto.visibility = View.VISIBLE
    listener?.forceUpdate()
  }

  override fun setAgreementReadedFragment(value: Boolean) {
      //not implemented
  }

  /**
   * True if either the base fragment or the saved execution reports the agreement as read.
   */
  override fun getAgreementReaded(): Boolean {
    return (super.getAgreementReaded() || (agreementReadedLocal == true))
  }

  /**
   * One price row: a hinted number field plus comments and info buttons. Both buttons forward to
   * the listener together with the row's sale format type.
   */
  class PriceView(ctx: Context, private val type: String) : ConstraintLayout(ctx) {

    internal var listener: PriceViewListener? = null
    /**
     * Assigning it calls refresh, which has an empty body.
     */
    var comments: String = ""
      set(value) {
        field = value
        refresh()
      }

    init {
      LayoutInflater.from(ctx).inflate(R.layout.view_price, this)

      findViewById<TextInputLayout>(R.id.price_layout)!!.also {
        it.hint = getSaleFormatLabel(type)
      }

      findViewById<View>(R.id.btn_comments)!!.setOnClickListener {
        listener?.onShowComments(
          priceView = this,
          type = type
        )
      }

      findViewById<View>(R.id.btnInfo)!!.setOnClickListener {
        listener?.onShowInfo(
          type = type
        )
      }
    }

    /**
     * The comment is set at once, but the text is posted to the view's queue. Reading editText
     * right after setup therefore still returns the old text, which is why goalChanged tints from
     * the PriceItem rather than from the view.
     */
    fun setup(item: PriceItem) {
      comments = item.comments
      editText.post {
        editText.setText(item.price?.toString() ?: "")
      }
    }

    fun refresh(){
    }
    /**
     * Text is parsed with BigDecimal, and any parse failure gives a null price. For example,
     * "12.50" gives 12.50, while "" and "1,5" give null.
     */
    fun buildPriceItem() = PriceItem(
      type = type,
      price = try {
        BigDecimal(editText.text.toString())
      } catch (ex: Exception) {
        null
      },
      comments = comments
    )

    /**
     * Disabled rows count as valid even with no price.
     */
    fun isValid() = buildPriceItem().price != null || editText.isEnabled == false

    /**
     * Initialized after the init block has inflated view_price, because init blocks and property
     * initializers run in declaration order.
     */
    internal val editText = findViewById<EditText>(R.id.price)!!

    internal val btn_comments = findViewById<ImageView>(R.id.btn_comments)!!
    /**
     * Unknown keys are shown as the raw key; AUTO and TAXI share one label.
     */
    fun getSaleFormatLabel( key: String ): String{

      val returnValue = when( key) {
        "REG" -> context.getString(R.string.price_sale_type_reg)
        "ASO" -> context.getString(R.string.price_sale_type_associated)
        "COM" -> context.getString(R.string.price_sale_type_commerce)
        "MAY" -> context.getString(R.string.price_sale_type_may)
        "MIN" -> context.getString(R.string.price_sale_type_min)
        "OFE" -> context.getString(R.string.price_sale_type_ofe)
        "VOL" -> context.getString(R.string.price_sale_type_volumen)
        "BUL"  -> context.getString(R.string.price_sale_type_package)
        "AUTO"  -> context.getString(R.string.price_sale_type_auto)
        "TAXI"  -> context.getString(R.string.price_sale_type_auto)
        "COMP"  -> context.getString(R.string.price_sale_type_comp)
        "PROM"  -> context.getString(R.string.price_sale_type_prom)
        else -> key
      }
      return returnValue

    }
  }
}
