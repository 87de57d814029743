/*
 * Builds the app's dialogs and bottom sheets. Each companion function inflates or sets a layout,
 * looks up its views, fills text, colour and visibility from its arguments, and routes clicks to a
 * callback interface. Some functions return an AlertDialog that the caller must show. Others take
 * a Dialog or BottomSheetDialog and show it themselves. Many clicks go through small handler
 * objects such as CustomDialogOk or GroupActionsTrim, and dismissal is mostly left to the
 * callback. The profile and additional-data sheets keep selections in Ref holders, shared by the
 * listeners and the save step, and send results through ApiRequest with callback objects that
 * report to apiCallback.
 */
package elterel.ciom.utils

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible

import elterel.ciom.R
import elterel.ciom.activitys.ProfileListAccountBank
import elterel.ciom.analytics.AnalyticsCIOM
import elterel.ciom.api.ApiRequest
import elterel.ciom.entities.Countries
import elterel.ciom.entities.DataAccountBank
import elterel.ciom.entities.Phones
import elterel.ciom.entities.ProfileTest
import elterel.ciom.entities.RelatedMedia
import elterel.ciom.interfaces.DialogCallback
import elterel.ciom.interfaces.GroupActionsCallback
import elterel.ciom.interfaces.MultimediaActionsCallback
import elterel.ciom.interfaces.MultimediaPriceActionsCallback
import elterel.ciom.models.AdditionalResponse
import elterel.ciom.v2.screens.missionDetail.missionDetailContainerView.MissionDetailContainerView
import elterel.ciom.v2.screens.missionDetail.missionDetailContainerView.MissionDetailContainerViewModel
import elterel.ciom.v2.viewComponents.multimediaAvatarView.MultimediaAvatarViewModel

import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.util.Calendar

import kotlin.jvm.internal.Ref

import org.jetbrains.anko.setTextColorResource
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Holds no instance state. Every entry point is in the companion object, so callers write
 * Dialogs.basicDialog(...) and never construct Dialogs.
 */
class Dialogs {

    companion object {
        /**
         * Origin markers. bottomSheetInfoGeneral and bottomSheetDataAdditional compare their
         * origin argument against these by string equality, so callers must pass these exact
         * constants.
         */
        const val ADDITIONAL_INFORMATION = "ADDITIONAL_INFORMATION"
        const val REGISTER_SHORT = "REGISTER_SHORT"
        const val PROFILE_USER = "PROFILE_USER"
        /**
         * Passed with SCREEN_NAME or SCREEN_NAME_LEAVE to AnalyticsCIOM.setTrackFirebaseCustom each time
         * alertDialogCustom or motiveLeaveMission runs. The event is therefore logged when the
         * dialog is built, not when it is shown.
         */
        const val SCREEN_CLASS = "Dialogs.kt"
        const val SCREEN_NAME = "payment_account_detail"
        const val SCREEN_NAME_LEAVE = "mission_leave"

        /**
         * Returns an AlertDialog that has not been shown yet, built around dialog_info. The layout
         * has no button wired here, so the caller must show it and later dismiss it, for example
         * on back press, since AlertDialog is cancelable by default.
         */
        fun infoDialog(ctx: Context, description: Int, dialogCallback: DialogCallback): AlertDialog {
            val inflater = LayoutInflater.from(ctx)
            // Inflating with a null root and attachToRoot false gives a detached view for
            // AlertDialog.Builder.setView to host. The XML root's layout_* attributes therefore
            // have no parent to apply against.
            val subView = inflater.inflate(R.layout.dialog_info, null, false)
            val txtDetail = subView.findViewById(R.id.txtDetail) as TextView
            // 999999 means "no text resource given"
            if (description != 999999)
                txtDetail!!.setText(description)

            val builder = AlertDialog.Builder(ctx)
            builder.setView(subView)
            return builder.create()
        }

        /**
         * title is a string resource id. Passing 999999 sets the header to GONE, so it takes no
         * space. description is literal text and is always set. OK calls only
         * dialogCallback.onClick, so the dialog stays open unless the callback dismisses the
         * returned AlertDialog.
         */
        fun basicDialog(ctx: Context, title: Int, description: String, dialogCallback: DialogCallback): AlertDialog {
            val inflater = LayoutInflater.from(ctx)
            val subView = inflater.inflate(R.layout.dialog_basic, null, false)
            val txtTitle = subView.findViewById(R.id.txtTitleHeader) as TextView
            val txtDetail = subView.findViewById(R.id.txtDetail) as TextView
            val btnOK = subView.findViewById(R.id.btnOK) as TextView

            // setText(Int) resolves a resource id. Any id other than the sentinel must exist, or
            // Resources.NotFoundException is thrown while the dialog is being built.
            if (title != 999999) { txtTitle!!.setText(title) }
            else { txtTitle!!.visibility = View.GONE }

            txtDetail!!.setText(description)

            btnOK!!.setOnClickListener {
                dialogCallback.onClick()
            }

            val builder = AlertDialog.Builder(ctx)
            builder.setView(subView)
            return builder.create()
        }

        /**
         * Same as the String overload, but description is also a resource id. Passing 999999
         * leaves whatever text dialog_basic puts in txtDetail.
         */
        fun basicDialog(ctx: Context, title: Int, description: Int, dialogCallback: DialogCallback): AlertDialog {
            val inflater = LayoutInflater.from(ctx)
            val subView = inflater.inflate(R.layout.dialog_basic, null, false)
            val txtTitle = subView.findViewById(R.id.txtTitleHeader) as TextView
            val txtDetail = subView.findViewById(R.id.txtDetail) as TextView
            val btnOK = subView.findViewById(R.id.btnOK) as TextView

            if (title != 999999) { txtTitle!!.setText(title) }
            else { txtTitle!!.visibility = View.GONE }

            // Unlike the title, a sentinel description keeps the view VISIBLE. Only the text
            // assignment is skipped.
            if (description != 999999)
                txtDetail!!.setText(description)

            btnOK!!.setOnClickListener {
                dialogCallback.onClick()
            }

            val builder = AlertDialog.Builder(ctx)
            builder.setView(subView)
            return builder.create()
        }

        /**
         * Two-button variant on dialog_basic_whit_options. title and description accept the 999999
         * sentinel, but txtSuccess and txtCancel do not: both must be real string resources or
         * setText throws.
         */
        fun basicDialog(ctx: Context, title: Int, description: Int, txtSuccess: Int, txtCancel: Int, dialogCallback: DialogCallback): AlertDialog {
            val inflater = LayoutInflater.from(ctx)
            val subView = inflater.inflate(R.layout.dialog_basic_whit_options, null, false)
            val txtTitle = subView.findViewById(R.id.txtTitleHeader) as TextView
            val txtDetail = subView.findViewById(R.id.txtDetail) as TextView
            val btnSuccess = subView.findViewById(R.id.btnSuccess) as TextView
            val btnCancel = subView.findViewById(R.id.btnCancel) as TextView

            if (title != 999999) { txtTitle!!.setText(title) }
            else { txtTitle!!.visibility = View.GONE }

            if (description != 999999)
                txtDetail!!.setText(description)

            // Button labels come from the arguments, so the same layout serves any confirm and
            // cancel pair, for example accept and back.
            btnSuccess.setText(txtSuccess)
            btnCancel.setText(txtCancel)

            // Success maps to onSuccess and cancel to onCancel. Neither handler closes the dialog,
            // so the callback owns dismissal of the returned AlertDialog.
            btnSuccess!!.setOnClickListener {
                dialogCallback.onSuccess()
            }

            btnCancel.setOnClickListener { dialogCallback.onCancel() }

            val builder = AlertDialog.Builder(ctx)
            builder.setView(subView)
            return builder.create()
        }

        /**
         * Fixed layout with a single OK button that forwards to onClick. The caller shows the
         * dialog and decides what happens after OK.
         */
        fun internetNotAvailable(ctx: Context, dialogCallback: DialogCallback): AlertDialog {
            val inflater = LayoutInflater.from(ctx)
            val subView = inflater.inflate(R.layout.dialog_internet_not_available, null, false)
            val btnOK = subView.findViewById(R.id.btnOK) as TextView

            btnOK.setOnClickListener {
                dialogCallback.onClick()
            }

            val builder = AlertDialog.Builder(ctx)
            builder.setView(subView)
            return builder.create()
        }

        /**
         * Accepts any layout resource, but it must contain a TextView with id btnOK. Otherwise
         * findViewById returns null and the non-null cast throws before the dialog exists.
         */
        fun customPermissionDialog(act: Activity, layout: Int, dialogCallback: DialogCallback): AlertDialog {
            val inflater = LayoutInflater.from(act)
            val subView = inflater.inflate(layout, null, false)

            val btnOK = subView.findViewById(R.id.btnOK) as TextView
            btnOK.setOnClickListener {
                dialogCallback.onClick()
            }

            val builder = AlertDialog.Builder(act)
            builder.setView(subView)
            return builder.create()
        }

        /**
         * Returns a dialog built on dialog_no_free_space. Its description is formatted at build
         * time, and its close button forwards to onClick.
         */
        fun memorySizeDialog(act: Activity, dialogCallback: DialogCallback): AlertDialog {
            val inflater = LayoutInflater.from(act)
            val subView = inflater.inflate(R.layout.dialog_no_free_space, null, false)

            val closeButton = subView.findViewById(R.id.close_button) as TextView
            val description = subView.findViewById(R.id.description) as TextView
            val descriptionText = act.getString(R.string.no_free_space_description)


            // The same "300 Mb" literal fills both format arguments of no_free_space_description.
            // The resource string must hold two format specifiers for both to appear. Extra
            // arguments are ignored by String.format.
            description.text = String.format(descriptionText, "300 Mb", "300 Mb")

            closeButton.setOnClickListener {
                dialogCallback.onClick()
            }

            val builder = AlertDialog.Builder(act)
            builder.setView(subView)
            return builder.create()
        }

        /**
         * Logs an analytics event, then builds a leave-reason form: a spinner of seven localized
         * reasons and a free-text comment. Send starts disabled, and the text watcher attached
         * below is the only code here that can re-enable it.
         */
        fun motiveLeaveMission(act: Activity, dialogCallback: DialogCallback): AlertDialog {
            AnalyticsCIOM.setTrackFirebaseCustom(Dialogs.SCREEN_NAME_LEAVE, Dialogs.SCREEN_CLASS)
            val inflater = LayoutInflater.from(act)
            val subView = inflater.inflate(R.layout.dialog_why_leave_mission, null, false)

            val btnSendComment = subView.findViewById(R.id.btnSendComment) as TextView
            val btnCancel = subView.findViewById(R.id.btnCancel) as TextView
            val edtComment = subView.findViewById(R.id.edtComment) as EditText
            val spTypeOfMotive = subView.findViewById(R.id.spTypeOfMotive) as Spinner

            // Order matters: the spinner shows these in array order, and onSave receives the
            // chosen label text, not an index. Reordering or renaming the strings changes what
            // reaches the callback.
            val typeOfMotives = arrayOf(act.getString(R.string.very_hard), act.getString(R.string.don_like),
                    act.getString(R.string.dont_have_time), act.getString(R.string.close),
                    act.getString(R.string.dropout), act.getString(R.string.error_app), act.getString(R.string.leave))

            spTypeOfMotive.adapter = ArrayAdapter<String>(act, android.R.layout.simple_spinner_dropdown_item, typeOfMotives)

            // Disabled before the watcher is attached, so the dialog always opens with send
            // unavailable until MotiveLeaveMissionTextWatcher reacts to typing.
            btnSendComment.isEnabled = false
            edtComment.addTextChangedListener(MotiveLeaveMissionTextWatcher(btnSendComment))
            btnSendComment.setOnClickListener {
                // With a non-empty adapter, Spinner selects position 0 by default. selectedItem is
                // therefore the first reason unless the user changes it, and is never null here.
                dialogCallback.onSave(spTypeOfMotive.selectedItem.toString(), edtComment.text.toString())
            }

            btnCancel.setOnClickListener { dialogCallback.onCancel() }

            val builder = AlertDialog.Builder(act)
            builder.setView(subView)
            return builder.create()
        }

        /**
         * goalView chooses the image source. When true, url is treated as a local URI and given to
         * setImageURI. When false, it goes to setImage with "" in place of null. The full-screen
         * icon opens PhotoPlayback, and the close icon forwards to onClick.
         */
        fun openImagePopUp(ctx: Context, url: String?, goalView: Boolean, dialogCallback: DialogCallback): AlertDialog {
            val inflater = LayoutInflater.from(ctx)
            val subView = inflater.inflate(R.layout.dialog_image, null, false)
            val ivProfile = subView.findViewById(R.id.img) as ImageView
            val imgPhotoFullScreen = subView.findViewById(R.id.imgPhotoFullScreen) as ImageView
            val imgClose = subView.findViewById(R.id.imgCancel) as ImageView

            if(goalView)
                // The safe call turns a null url into a null Uri, and setImageURI(null) simply
                // leaves the ImageView empty.
                ivProfile.setImageURI(url?.toUri())
            else
                setImage(ctx, url ?: "", ivProfile)

            imgClose.setOnClickListener {
                dialogCallback.onClick()
            }

            imgPhotoFullScreen.setOnClickListener {
                // The target receives url, which may be null, and goalView as the string "true" or
                // "false". PhotoPlayback must read it back in that form to choose the same loading
                // path.
                changeActivity(ctx, PhotoPlayback::class.java, *arrayOf(url.orEmpty(), goalView.toString()))
            }

            val builder = AlertDialog.Builder(ctx)
            builder.setView(subView)
            return builder.create()
        }

        /**
         * Creates a new ExoPlayer on every call and prepares url as an extractor (single
         * progressive file) source. The dialog is not cancelable, so the only exits are the three
         * buttons. Each one stops and releases the player before calling onClick, so the player's
         * resources end with the popup.
         */
        fun openVideoPopUp(act: Context, url: String, dialogCallback: DialogCallback): AlertDialog {
            val subView = LayoutInflater.from(act).inflate(R.layout.dialog_video, null, false)

            val simpleExoPlayerView = subView.findViewById(R.id.ep_video_view) as PlayerView
            val imgClose = subView.findViewById(R.id.imgCancel) as ImageView
            val imgFullScreen = subView.findViewById(R.id.imgFullScreen) as ImageView
            val btnSkip = subView.findViewById(R.id.skipButton) as TextView

            // newSimpleInstance never returns null, so the safe calls on player in the click
            // handlers are never short-circuited.
            val player = ExoPlayerFactory.newSimpleInstance(act, DefaultTrackSelector())
            // Util.getUserAgent combines the "CIOM" label with the app's package version info. The
            // data source sends the result as the HTTP User-Agent when it fetches url.
            val dataSourceFactory = DefaultDataSourceFactory(act, Util.getUserAgent(act, "CIOM"))
            val videoSource = ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url))

            imgClose.setOnClickListener {
                player?.stop()
                player?.release()
                dialogCallback.onClick()
            }

            imgFullScreen.setOnClickListener {
                player?.stop()
                player?.release()
                dialogCallback.onClick()
                // The release happens before VideoPlayback starts, so this player stops decoding
                // and frees its codecs before the full-screen screen plays the same url with its
                // own player.
                changeActivity(act, VideoPlayback::class.java, url)
            }

            btnSkip.setOnClickListener {
                player?.stop()
                player?.release()
                dialogCallback.onClick()
            }
            // Attaching the view before prepare lets PlayerView show buffering state and controls
            // as soon as the source starts loading.
            simpleExoPlayerView.player = player
            // prepare only begins loading. playWhenReady is not set, so the ExoPlayer default
            // (paused) applies and the user starts playback from the PlayerView controls.
            player.prepare(videoSource)
            val builder = AlertDialog.Builder(act)
            builder.setView(subView)
            // Without this, back or an outside tap could close the dialog and skip the stop and
            // release calls in the button handlers.
            builder.setCancelable(false)
            return builder.create()
        }

        /**
         * Action list for one media item. multimediaType decides the labels and whether trim is
         * shown, and isInRange gates the editing actions. Example: a photo with isInRange false
         * shows only cancel. A video with isInRange true shows all five rows.
         */
        fun groupActions(act: Context, multimediaType: String, isInRange: Boolean, callback: GroupActionsCallback): AlertDialog {
            val inflater = LayoutInflater.from(act)
            val subView = inflater.inflate(R.layout.dialog_actions, null, false)

            val trimVideoButton = subView.findViewById(R.id.trimVideoButton) as TextView
            val changeMultimediaButton = subView.findViewById(R.id.changeMultimediaButton) as TextView
            val changeMultimediaTypeButton = subView.findViewById(R.id.changeMultimediaTypeButton) as TextView
            val deleteMultimediaButton = subView.findViewById(R.id.deleteMultimediaButton) as TextView
            val cancelButton = subView.findViewById(R.id.cancelButton) as TextView

            // Any type other than MEDIA_TYPE_VIDEO, including an unknown or empty string, is
            // treated as a photo: the label offers to change the photo and to switch to video.
            val btnChangeContentTx = when (multimediaType){
                Constants.MEDIA_TYPE_VIDEO -> R.string.dialog_btn_change_video
                else -> R.string.dialog_btn_change_foto
            }
            val btnChangeContentTypeTx = when (multimediaType){
                Constants.MEDIA_TYPE_VIDEO -> R.string.dialog_btn_change_to_foto
                else -> R.string.dialog_btn_change_to_video
            }

            changeMultimediaButton.text = act.getString(btnChangeContentTx)
            changeMultimediaTypeButton.text = act.getString(btnChangeContentTypeTx)

            // isVisible = false maps to GONE, so hidden rows collapse and the remaining rows close
            // the gap.
            trimVideoButton.isVisible = multimediaType == Constants.MEDIA_TYPE_VIDEO
            changeMultimediaButton.isVisible = isInRange
            changeMultimediaTypeButton.isVisible = isInRange
            deleteMultimediaButton.isVisible = isInRange

            // Anko's coroutine onClick runs the supplied suspend handler for each click. Each row
            // gets its own handler object built around the same GroupActionsCallback, and the
            // dialog itself is not passed, so closing it is up to the callback.
            trimVideoButton.onClick(GroupActionsTrim(callback))
            changeMultimediaButton.onClick(GroupActionsChange(callback))
            changeMultimediaTypeButton.onClick(GroupActionsChangeType(callback))
            deleteMultimediaButton.onClick(GroupActionsDelete(callback))
            cancelButton.onClick(GroupActionsCancel(callback))

            val builder = AlertDialog.Builder(act)
            builder.setView(subView)
            return builder.create()
        }

        /**
         * Four fixed rows, each forwarding directly to one MultimediaActionsCallback method.
         * Nothing is hidden, so photo, video, audio and cancel always appear.
         */
        fun multimediaActions(act: Context, callback: MultimediaActionsCallback): AlertDialog {
            val inflater = LayoutInflater.from(act)
            val subView = inflater.inflate(R.layout.dialog_choose_multimedia, null, false)

            val txtTakePhoto = subView.findViewById(R.id.txtTakePhoto) as TextView
            val txtTakeVideo = subView.findViewById(R.id.txtTakeVideo) as TextView
            val txtRecordAudio = subView.findViewById(R.id.txtRecordAudio) as TextView
            val txtCancel = subView.findViewById(R.id.txtCancel) as TextView

            txtTakePhoto.setOnClickListener { callback.onTakePhoto() }
            txtTakeVideo.setOnClickListener{callback.onTakeVideo()}
            txtRecordAudio.setOnClickListener{ callback.onTakeAudio() }
            txtCancel.setOnClickListener{ callback.onCancel() }

            val builder = AlertDialog.Builder(act)
            builder.setView(subView)
            return builder.create()
        }

        /**
         * Fills and shows the supplied Dialog rather than returning one. A null
         * multimediaTypeAllowed means every type is allowed. Example: ["VIDEO"] hides take-photo
         * and keeps take-video. The group row shows only when hasMultimediaGroup is true and
         * useMultimediaGroup is not. Trim shows only for a current video while the group is not in
         * use.
         */
        fun materialMultimediaActionsPrice(
            dialog: Dialog,
            act: Context? = null,
            currentMultimediaType: String?,
            multimediaTypeAllowed: List<String>? = null,
            hasMultimediaGroup: Boolean? = false,
            useMultimediaGroup: Boolean? = false,
            callback: MultimediaPriceActionsCallback
        ) {
            dialog.setContentView(R.layout.dialog_price_choose_multimedia)
            // Not cancelable, so back and outside taps are ignored. One of the MaterialPrice*
            // handlers must end the dialog.
            dialog.setCancelable(false)

            val txtTakePhoto = dialog.findViewById(R.id.txtTakePhoto) as TextView
            val txtTakeVideo = dialog.findViewById(R.id.txtTakeVideo) as TextView
            val txtTrimVideo = dialog.findViewById(R.id.txtTrimVideo) as TextView
            val txtMultimedia = dialog.findViewById(R.id.txtMultimediaGroup) as TextView
            val txtCancel = dialog.findViewById(R.id.txtCancel) as TextView

            // Comparing with == false makes a null list count as allowed: null?.contains yields
            // null, which is not false, so the row stays VISIBLE. Only an existing list lacking
            // "PHOTO" hides it.
            val showTxtTakePhoto =
                if(multimediaTypeAllowed?.contains("PHOTO") == false) View.GONE
                else View.VISIBLE

            val showTxtTakeVideo =
                if (multimediaTypeAllowed?.contains("VIDEO") == false) View.GONE
                else View.VISIBLE

            // The nullable Booleans are compared explicitly. A null hasMultimediaGroup hides the
            // row, while a null useMultimediaGroup counts as not in use.
            val showTxtMultimedia =
                if(hasMultimediaGroup == true && useMultimediaGroup != true) View.VISIBLE
                else View.GONE

            // Example: current "VIDEO" with useMultimediaGroup null gives VISIBLE. The same video
            // with useMultimediaGroup true gives GONE. Any non-video type, including null, gives
            // GONE.
            val showTrimVideo =
                if(currentMultimediaType != Constants.MEDIA_TYPE_VIDEO || useMultimediaGroup == true) View.GONE
                else View.VISIBLE

            txtTakePhoto.visibility = showTxtTakePhoto
            txtTakeVideo.visibility = showTxtTakeVideo
            txtMultimedia.visibility = showTxtMultimedia
            txtTrimVideo.visibility = showTrimVideo

            txtTakePhoto.onClick(MaterialPriceTakePhoto(callback))

            txtTakeVideo.onClick(MaterialPriceTakeVideo(callback))

            txtTrimVideo.onClick(MaterialPriceTrimVideo(callback))

            txtMultimedia.onClick(MaterialPriceGroup(callback))

            txtCancel.onClick(MaterialPriceCancel(callback))

            dialog.show()
        }

        /**
         * Shows a one-button, non-cancelable dialog with literal title and message on the supplied
         * Dialog. OK calls onSuccess only, so the callback must dismiss personalizeDialog.
         */
        fun basicDialogMaterial(personalizeDialog: Dialog, title: String, message: String, callback: DialogCallback) {
            personalizeDialog.setContentView(R.layout.dialog_basic_material)
            personalizeDialog.setCancelable(false)

            val txv_basic_title = personalizeDialog.findViewById(R.id.txv_basic_title) as TextView
            val txv_basic_OK = personalizeDialog.findViewById(R.id.txv_basic_OK) as TextView
            val txv_basic_detail = personalizeDialog.findViewById(R.id.txv_basic_detail) as TextView

            txv_basic_title.text = title
            txv_basic_detail.text = message

            txv_basic_OK.setOnClickListener { callback.onSuccess() }

            //Remover background
            personalizeDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Runs after setContentView and the transparent background. Calling show first would
            // display the default window frame around the layout.
            personalizeDialog.show()
        }

        /**
         * Returns silently if context or dialog is null, so it is safe to call from a detached
         * screen. colorRes is a colour resource that tints the logo, the continue background and
         * the secondary button's outline and text. Example: both false with a non-empty
         * btnContinueTitle shows a single filled button.
         */
        fun basicDialogMaterialV2(
            context: Context?,
            personalizeDialog: Dialog?,
            title: String,
            btnContinueTitle: String?,
            message: String,
            btnOtherOptionTitle: String,
            imageLogo: Int,
            colorRes: Int,
            both: Boolean,
            close: Boolean,
            titleView: Boolean,
            callback: DialogCallback? = null
        ) {
            // Returning here means nothing is shown and the callback is never invoked, so callers
            // cannot rely on a callback to learn the dialog was skipped.
            if (context == null || personalizeDialog == null)
                return

            personalizeDialog.setContentView(R.layout.dialog_principal_v2)
            personalizeDialog.setCancelable(false)

            val imgLogo = personalizeDialog.findViewById(R.id.imgSimbol) as ImageView
            val txvTitle = personalizeDialog.findViewById(R.id.txvTitleV2) as TextView
            val txvMessage = personalizeDialog.findViewById(R.id.txvDetailV2) as TextView
            val btnContinue = personalizeDialog.findViewById(R.id.btnContinue) as MaterialButton
            val btnOtherOption = personalizeDialog.findViewById(R.id.btnCancel) as MaterialButton
            val rltClose = personalizeDialog.findViewById(R.id.rltCloseV2) as RelativeLayout
            val imgClose = personalizeDialog.findViewById(R.id.imgCloseV2) as ImageView

            txvTitle.text = title
            txvMessage.text = message

            if (titleView)
                txvTitle.visibility = View.VISIBLE
            else
                txvTitle.visibility = View.GONE

            if (close)
                rltClose.visibility = View.VISIBLE
            else
                rltClose.visibility = View.GONE

            if (both) {
                btnOtherOption.visibility = View.VISIBLE
                // getColorStateList accepts either a plain colour or a selector resource, so
                // colorRes may also define pressed or disabled variants.
                btnOtherOption.strokeColor = ContextCompat.getColorStateList(context, colorRes)
                btnOtherOption.setTextColorResource(colorRes)
                btnOtherOption.text = btnOtherOptionTitle
            }
            else
                btnOtherOption.visibility = View.GONE

            if (btnContinueTitle.isNullOrEmpty()) {
                btnContinue.visibility = View.GONE
            } else {
                // Tinting the background drawable instead of calling setBackgroundColor keeps
                // MaterialButton's shape and ripple while changing the fill colour.
                btnContinue.background.setTintList(ContextCompat.getColorStateList(context, colorRes))
                btnContinue.text = btnContinueTitle
                btnContinue.visibility = View.VISIBLE
            }

            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, imageLogo))
            // SRC_IN keeps the drawable's alpha mask and replaces every pixel colour with
            // colorRes. Any icon passed as imageLogo therefore shows as a single-colour
            // silhouette.
            imgLogo.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.SRC_IN)

            //Interactuar con los botones
            btnContinue.setOnClickListener {
                // callback is optional. With null, continue and the secondary button do nothing,
                // and the close icon, whose handler receives the dialog itself, is the only
                // control wired to the dialog.
                callback?.onSuccess()
            }
            btnOtherOption.setOnClickListener {
                callback?.onCancel()
            }
            // When close is false, the close area is GONE and this handler can never fire.
            imgClose.onClick(BasicDialogMaterialV2Close(personalizeDialog))

            //Remover background
            personalizeDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            personalizeDialog?.show()
        }

        /**
         * All texts are optional and each is hidden when null. With isIconRounded, the icon keeps
         * its own colours inside a CardView filled with colorIcon. Otherwise the icon itself is
         * tinted with colorIcon. colorButtons falls back to colorIcon. The close icon becomes
         * INVISIBLE rather than GONE, so its space is kept.
         */
        fun customDialog(
            context: Context?,
            dialog: Dialog?,
            title: String? = null,
            okButtonTitle: String? = null,
            message: String? = null,
            cancelButtonTitle: String? = null,
            cancelButtonBorder: Boolean = true,
            icon: Int? = null,
            isIconRounded: Boolean = false,
            colorButtons: Int? = null,
            @ColorRes colorIcon: Int,
            showCloseButton: Boolean = true,
            callback: DialogCallback? = null
        ) {
            if (context == null || dialog == null)
                return

            dialog.setContentView(R.layout.custom_dialog)
            dialog.setCancelable(false)

            val iconImage = dialog.findViewById<ImageView>(R.id.iconDialog)
            val cardView = dialog.findViewById<CardView>(R.id.iconCardView)
            val iconRounded = dialog.findViewById<ImageView>(R.id.iconRounded)
            val titleText = dialog.findViewById<TextView>(R.id.titleDialog)
            val messageText = dialog.findViewById<TextView>(R.id.messageDialog)

            val okButton = dialog.findViewById<MaterialButton>(R.id.okButton)
            val cancelButton = dialog.findViewById<MaterialButton>(R.id.cancelButton)
            val closeImage = dialog.findViewById<ImageView>(R.id.closeButton)

            // With no icon, only the plain ImageView is hidden. The CardView keeps whatever
            // visibility the layout gives it.
            if (icon != null) {
                val iconDrawable = ContextCompat.getDrawable(context, icon)
                // The rounded path hides the plain icon and shows the card. Both icon views get
                // the same drawable source, so only one of them is ever visible.
                if (isIconRounded) {
                    iconRounded.setImageDrawable(iconDrawable)
                    cardView.setCardBackgroundColor(ContextCompat.getColor(context, colorIcon))
                    iconImage.visibility = View.GONE
                    cardView.visibility = View.VISIBLE
                }
                else {
                    iconImage.setImageDrawable(iconDrawable)
                    iconImage.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, colorIcon), PorterDuff.Mode.SRC_IN)
                    iconImage.visibility = View.VISIBLE
                }
            }
            else
                iconImage.visibility = View.GONE

            if (title != null) {
                titleText.text = title
                titleText.visibility = View.VISIBLE
            }
            else
                titleText.visibility = View.GONE

            if (message != null) {
                // The message is parsed as HTML, so tags such as <b> format the text and a literal
                // '<' or '&' must be escaped by the caller.
                messageText.text = Html.fromHtml(message)
                messageText.visibility = View.VISIBLE
            }
            else
                messageText.visibility = View.GONE

            // INVISIBLE still occupies layout space, so hiding the close icon does not shift the
            // title or icon row.
            if (showCloseButton)
                closeImage.visibility = View.VISIBLE
            else
                closeImage.visibility = View.INVISIBLE

            // Example: colorButtons null and colorIcon R.color.x makes both buttons use R.color.x.
            // The outline is applied only when cancelButtonBorder is true, while text colour
            // always follows.
            val color = colorButtons ?: colorIcon
            if (cancelButtonTitle.isNullOrEmpty())
                cancelButton.visibility = View.GONE
            else {
                if (cancelButtonBorder)
                    cancelButton.strokeColor = ContextCompat.getColorStateList(context, color)
                cancelButton.setTextColorResource(color)
                cancelButton.text = cancelButtonTitle
                cancelButton.visibility = View.VISIBLE
            }

            val buttonColor = colorButtons ?: colorIcon

            if (okButtonTitle.isNullOrEmpty())
                okButton.visibility = View.GONE
            else {
                // The tint replaces the background fill but keeps the MaterialButton shape. A null
                // or empty okButtonTitle skips this and hides the button.
                okButton.background.setTintList(ContextCompat.getColorStateList(context, buttonColor))
                okButton.text = okButtonTitle
                okButton.visibility = View.VISIBLE
            }

            // The close handler gets the dialog. The OK and cancel handlers get the possibly null
            // callback and not the dialog, so closing after those buttons depends on the callback.
            closeImage.onClick(CustomDialogClose(dialog))
            okButton.onClick(CustomDialogOk(callback))
            cancelButton.onClick(CustomDialogCancel(callback))

            //Remover background
            dialog.window?.run { setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }

            dialog.show()
        }

        /**
         * Shows an editable text box pre-filled with observations. The close and OK handlers both
         * receive the EditText, callback and dialog, so either can read the typed text. Focus and
         * the soft keyboard are requested before show, and the window neither blocks touches
         * outside it nor uses full dimming.
         */
        fun observationsDialog(
            context: Context?,
            dialog: Dialog?,
            title: String? = null,
            okButtonTitle: String? = null,
            message: String? = null,
            observations: String? = null,
            colorButtons: Int? = null,
            @ColorRes colorIcon: Int,
            showCloseButton: Boolean = true,
            callback: DialogCallback? = null
        ) {
            if (context == null || dialog == null)
                return

            dialog.setContentView(R.layout.observations_dialog)
            dialog.setCancelable(false)

            val titleText = dialog.findViewById<TextView>(R.id.titleDialog)
            val messageText = dialog.findViewById<TextView>(R.id.messageDialog)
            val observationsText = dialog.findViewById<EditText>(R.id.observationsInput)

            val okButton = dialog.findViewById<MaterialButton>(R.id.okButton)
            val closeImage = dialog.findViewById<ImageView>(R.id.closeButton)

            // Unlike customDialog, an empty string also hides the title and message here, not only
            // null.
            if (title.isNullOrEmpty())
                titleText.visibility = View.GONE
            else {
                titleText.text = title
                titleText.visibility = View.VISIBLE
            }

            if (message.isNullOrEmpty())
                messageText.visibility = View.GONE
            else {
                messageText.text = Html.fromHtml(message)
                messageText.visibility = View.VISIBLE
            }

            // BufferType.EDITABLE keeps the pre-filled text editable in place. When observations
            // is null or empty, the EditText keeps whatever the layout defines.
            if (!observations.isNullOrEmpty()) {
                observationsText.setText(observations, TextView.BufferType.EDITABLE)
            }

            if (showCloseButton)
                closeImage.visibility = View.VISIBLE
            else
                closeImage.visibility = View.INVISIBLE

            val buttonColor = colorButtons ?: colorIcon

            if (okButtonTitle.isNullOrEmpty())
                okButton.visibility = View.GONE
            else {
                okButton.background.setTintList(ContextCompat.getColorStateList(context, buttonColor))
                okButton.text = okButtonTitle
                okButton.visibility = View.VISIBLE
            }

            // Both handlers receive the same three objects, so whatever they do with the text uses
            // the current contents of observationsInput at click time.
            closeImage.onClick(ObservationsClose(observationsText, callback, dialog))
            okButton.onClick(ObservationsOk(observationsText, callback, dialog))

            // Focus is requested first so that showKeyboard, a project extension, opens the
            // keyboard for this field rather than for whatever view had focus.
            observationsText.requestFocus()
            observationsText.showKeyboard(true)

            // setFlags with the same value and mask changes only the NOT_TOUCH_MODAL bit. Touches
            // outside the dialog window then go to the window behind instead of being swallowed. A
            // dim of 0.4 darkens the background by 40 percent.
            dialog.window?.run {
                this.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
                this.setDimAmount(0.4F)
                this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

            dialog.show()
        }

        /**
         * Returns an unshown AlertDialog with no buttons. It stays cancelable by default, so back
         * closes it unless the caller calls setCancelable(false). The transparent window
         * background leaves only dialog_loading's own drawing.
         */
        fun loading(ctx: Context): AlertDialog {
            val dialogBuilder = AlertDialog.Builder(ctx)
            val inflater = LayoutInflater.from(ctx)
            val dialogView = inflater.inflate(R.layout.dialog_loading, null)
            dialogBuilder.setView(dialogView)

            val alertDialog = dialogBuilder.create()

            // The window exists once create() has run, so the background can be replaced here
            // before the caller ever shows the dialog.
            alertDialog.window?.  setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));

            return alertDialog
        }

        /**
         * dialog is nullable but effectively required. A null value passes the first safe calls
         * and then fails at the non-null cast, so callers must pass a real Dialog. All four texts
         * are literal strings.
         */
        fun leaveMissionDialog(dialog: Dialog?, title: String, message: String, cancelTitle: String, successTitle: String , callback: DialogCallback) {
            dialog?.setContentView(R.layout.dialog_leave_mission)
            dialog?.setCancelable(false)

            // Uses the cast form because the safe call makes the expression nullable. After the
            // following non-null assertion, the compiler treats dialog as non-null for the rest of
            // the function.
            val titleTextView = dialog?.findViewById<TextView>(R.id.titleTextView) as TextView
            val messageTextView = dialog!!.findViewById<TextView>(R.id.messageTextView)
            val cancelTitleTextView = dialog.findViewById<TextView>(R.id.cancelTitleTextView)
            val successTitleTextView = dialog.findViewById<TextView>(R.id.successTitleTextView)


            titleTextView.text = title
            messageTextView.text = message
            cancelTitleTextView.text = cancelTitle
            successTitleTextView.text = successTitle

            // Cancel and success are plain TextViews wired through Anko onClick handlers. Neither
            // receives the dialog, so DialogCallback must dismiss it.
            cancelTitleTextView.onClick(LeaveMissionCancel(callback))

            successTitleTextView.onClick(LeaveMissionSuccess(callback))

            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            dialog?.show()
        }

        /**
         * Confirmation for removing a bank account, with fixed title and detail resources. Accept
         * calls onSuccess and cancel calls onCancel. The dialog is non-cancelable, so those two
         * buttons are the only exits and the callback must dismiss personalizeDialog.
         */
        fun alerDialogFromDelete(personalizeDialog: Dialog, item: DataAccountBank,context: Context, callback: DialogCallback) {
            personalizeDialog.setContentView(R.layout.dialog_material_with_options)
            personalizeDialog.setCancelable(false)

            val txv_two_option_title = personalizeDialog.findViewById(R.id.txv_two_option_title) as TextView
            val txv_two_option_detail = personalizeDialog.findViewById(R.id.txv_two_option_detail) as TextView
            val btn_cancel = personalizeDialog.findViewById(R.id.btn_cancel) as TextView
            val btn_accept = personalizeDialog.findViewById(R.id.btn_accept) as TextView

            txv_two_option_title.setText(R.string.title_account_delete_account_retiretment)
            txv_two_option_detail.setText(R.string.detail_account_delete_account_retiretment)
            btn_cancel.setOnClickListener { callback.onCancel() }
            btn_accept.setOnClickListener {
                //retirada de cuenta bancaria
                callback.onSuccess()
            }
            //Remover background
            personalizeDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            personalizeDialog.show()
        }

        /**
         * Builds an account-detail view at run time inside lytMaster. First come the status title
         * and two fixed rows for country and method code, then one row per dataCustomize entry,
         * and finally an optional comments section. personalizeDialog must be non-null despite its
         * type, because the first findViewById uses a non-null assertion.
         */
        fun alertDialogCustom(
            view: ProfileListAccountBank,
            personalizeDialog: Dialog?,
            dataAccountBank: DataAccountBank,
            dataCustomize: HashMap<String, String>,
            context: Context,
            callback: DialogCallback
        ) {
            personalizeDialog?.setContentView(R.layout.dialog_custom_account_bank)
            personalizeDialog?.setCancelable(false)

            AnalyticsCIOM.setTrackFirebaseCustom(Dialogs.SCREEN_NAME, Dialogs.SCREEN_CLASS)
            val title_status = personalizeDialog!!.findViewById(R.id.titleStatus) as TextView
            val lytMaster = personalizeDialog.findViewById(R.id.lytMaster) as LinearLayout
            val btnComeBack = personalizeDialog.findViewById(R.id.btnComeBack) as Button

            // Only the three listed status strings get a title. Any other value, including
            // different letter case, leaves the title empty rather than hidden.
            when (dataAccountBank.status) {
                "WAITING_APPROVE" -> title_status.text = context.getString(R.string.title_status_account_bank_pending)
                "REJECTED" -> title_status.text = context.getString(R.string.title_status_account_bank_rejected)
                "APPROVED" -> title_status.text = context.getString(R.string.title_status_account_bank_approved)
                else -> title_status.text = ""
            }

            btnComeBack.setOnClickListener { callback.onSuccess() }

            // The rows use the ProfileListAccountBank activity as their context, so they take that
            // activity's default text appearance rather than the dialog's.
            val textView = TextView(view)
            textView.text = context.getString(R.string.title_bank_country) + " " + dataAccountBank.paymentMethod.country.name
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // setMargins takes raw pixels, not dp. Example: 10 is 10 px, which appears smaller on
            // a dense screen than on a low-density one.
            params.setMargins(10, 10, 10, 10)
            textView.layoutParams = params
            lytMaster.addView(textView)

            val textView1 = TextView(view)
            textView1.text = context.getString(R.string.title_bank_code_country) + " " + dataAccountBank.paymentMethod.code
            val params1 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params1.setMargins(10, 10, 10, 10)
            textView1.layoutParams = params1
            lytMaster.addView(textView1)

            // HashMap gives no iteration order, so these rows may appear in any order after the
            // two fixed rows. Four known keys get localized labels, and any other key is shown as
            // "key: value" verbatim.
            for ((k, v) in dataCustomize) {
                val textView2 = TextView(view)
                when (k) {
                    "Tipo Cuenta" -> textView2.text = context.getString(R.string.title_type_account) + ": " + v
                    "Titular Cuenta" -> textView2.text = context.getString(R.string.title_account_holder) + ": " + v
                    "Tipo Identificación" -> textView2.text = context.getString(R.string.title_type_identification) + ": " + v
                    "Número de cuenta" -> textView2.text = context.getString(R.string.title_number_account) + ": " + v
                    else -> textView2.text = "$k: $v"
                }

                val params2 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params2.setMargins(10, 10, 10, 10)
                textView2.layoutParams = params2
                lytMaster.addView(textView2)
            }

            // The comments section is added only for non-null, non-empty text. Its header gets a
            // 50 px top gap, and the body is centred with 80 px side margins.
            if (!dataAccountBank.comments.isNullOrEmpty()) {

                val txv_picker_title = TextView(view)
                txv_picker_title.setText(R.string.comments)
                txv_picker_title.typeface = Typeface.DEFAULT_BOLD
                val params_txv_picker_title = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params_txv_picker_title.setMargins(10, 50, 10, 10)
                txv_picker_title.layoutParams = params_txv_picker_title
                lytMaster.addView(txv_picker_title)

                val txv_statement = TextView(view)
                txv_statement.setText(dataAccountBank.comments)
                val params_statement = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params_statement.gravity = Gravity.CENTER
                params_statement.setMargins(80, 5, 80, 10)
                txv_statement.layoutParams = params_statement

                lytMaster.addView(txv_statement)
            }

            //Remover background
            personalizeDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            personalizeDialog?.show()
        }

        /**
         * Shows mission instructions sized to the screen. checkBoxVisible chooses between an
         * agreement row and a close icon. detailScreen restyles the header and can show both.
         * Accept works only while the checkbox is ticked. Unlike the other helpers, this dialog is
         * cancelable.
         */
        fun instructionsDialog(
            context: Context?,
            dialog: Dialog?,
            relatedMedia: ArrayList<RelatedMedia>? = null,
            message: String? = null,
            checkBoxVisible: Boolean = true,
            formatInformation: Boolean = false,
            detailScreen: Boolean = false,
            callback: DialogCallback? = null,
        ) {
            if (context == null || dialog == null)
                return

            dialog.setContentView(R.layout.instructions_dialog)

            val titleTextView = dialog.findViewById<TextView>(R.id.titleHeader)
            val messageTextView = dialog.findViewById<TextView>(R.id.messageDialog)
            val closeButton = dialog.findViewById<ImageView>(R.id.closeButton)
            val agreementCheckBox = dialog.findViewById<CheckBox>(R.id.agreementCheckBox)
            val layoutCheckBox = dialog.findViewById<LinearLayout>(R.id.layoutCheckBox)
            val acceptAndUnderstandButton = dialog.findViewById<Button>(R.id.acceptAndUnderstandButton)
            val relatedMediaContainer = dialog.findViewById<MissionDetailContainerView>(R.id.relatedMediaContainer)

            // formatInformation decides whether the message is parsed as HTML or shown as raw text
            // with tags visible.
            if (message.isNullOrEmpty())
                messageTextView.visibility = View.GONE
            else {
                if (formatInformation) {
                    messageTextView.text = Html.fromHtml(message)
                } else {
                    messageTextView.text = message
                }
                messageTextView.visibility = View.VISIBLE
            }

            // Exactly one of the close icon and the agreement row is shown by this branch. The
            // detailScreen block below can override the close icon.
            if (checkBoxVisible) {
                closeButton.visibility = View.GONE
                layoutCheckBox.visibility = View.VISIBLE
            }
            else {
                layoutCheckBox.visibility = View.GONE
                closeButton.visibility = View.VISIBLE
            }

            relatedMediaContainer.visibility = View.GONE
            // The container is hidden first, so an empty or null list leaves no gap.
            // configureRelatedMedia also controls its visibility.
            if (relatedMedia.isNullOrEmpty().not()) {
                configureRelatedMedia(
                    relatedMedia,
                    relatedMediaContainer
                )
                relatedMediaContainer.visibility = View.VISIBLE
            }

            closeButton.onClick(InstructionsClose(dialog, callback))
            // The checked-change handler receives the button, checkbox, context, callback and
            // detailScreen. Apart from the accept click, it is the only code that changes the
            // button's state.
            agreementCheckBox.onCheckedChange(InstructionsCheckedChange(detailScreen, acceptAndUnderstandButton, agreementCheckBox, context, callback))

            acceptAndUnderstandButton.setOnClickListener {
                // Ticking is required even if the button is enabled. The button is disabled and
                // the box unticked before dismiss, so a quick second tap cannot reach onSuccess
                // again.
                if (agreementCheckBox.isChecked) {
                    acceptAndUnderstandButton.isEnabled = false
                    agreementCheckBox.isChecked = false
                    acceptAndUnderstandButton.setBackgroundColor(context.resources.getColor(R.color.grayLight))
                    dialog.dismiss()
                    callback?.onSuccess()
                }
            }

            // For the detail screen the header becomes the instructions title in black85. The
            // close icon is tinted and forced visible, separators are hidden, the accept row is
            // shown and the media strip aligns to the start.
            if (detailScreen) {
                val headerSeparator = dialog.findViewById<View>(R.id.separatorHeader)
                val bottomSeparator = dialog.findViewById<View>(R.id.separatorBottom)
                val buttonSeparator = dialog.findViewById<ConstraintLayout>(R.id.layoutAcceptButton)
                titleTextView.text = context.getString(R.string.dialog_instruccions_title)
                titleTextView.setTextColor(ContextCompat.getColor(context, R.color.black85))
                closeButton.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.black85), PorterDuff.Mode.SRC_IN)
                // This overrides the checkbox-visible choice above, so on the detail screen the
                // close icon and the agreement row can both be visible.
                closeButton.visibility = View.VISIBLE
                agreementCheckBox.text = context.getString(R.string.title_i_understand_instructions)
                headerSeparator.visibility = View.GONE
                bottomSeparator.visibility = View.GONE
                buttonSeparator.visibility = View.VISIBLE
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.START
                }
                relatedMediaContainer.layoutParams = layoutParams
            } else {
                titleTextView.isAllCaps = true
            }

            // Back press and outside taps may close this dialog, so callers cannot assume
            // onSuccess or the close handler runs before it disappears.
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)

            // Same touch-pass-through flag and 40 percent dim as observationsDialog, without
            // replacing the background at this step.
            dialog.window?.run {
                this.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
                this.setDimAmount(0.4F)
            }

            // Window size is derived from the full display in pixels, not from the parent view, so
            // it follows the device screen regardless of the calling layout.
            val displayMetrics = context.resources.displayMetrics
            val w = displayMetrics.widthPixels
            val h = displayMetrics.heightPixels
            // Example: a 1080x2340 screen with scaledDensity 3 gives header 168 px and bottom 132
            // px. The height is (2340 - 300) x 0.97 = 1978.8, truncated to 1978. The width is 1080
            // x 0.94, truncated to 1015.
            val headerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 56F, displayMetrics)
            val bottomHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 44F, displayMetrics)

            // setLayout runs after setContentView and before show, so the window opens at the
            // computed size instead of wrapping its content.
            dialog.window?.setLayout((w * 0.94).toInt(), ((h - headerHeight - bottomHeight) * 0.97).toInt())


            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
        }

        /**
         * Converts each RelatedMedia into a MultimediaAvatarViewModel built from mimetype, url and
         * false. It pushes the list to the container through refreshViewModel and shows the
         * container only when at least one item exists.
         */
        private fun configureRelatedMedia(relatedMedia: ArrayList<RelatedMedia>? = null, relatedMediaContainer: MissionDetailContainerView) {
            val relatedMediaList = arrayListOf<MultimediaAvatarViewModel>()

            if (relatedMedia.isNullOrEmpty().not()) {
                relatedMedia?.forEach {
                    relatedMediaList.add(MultimediaAvatarViewModel(it.mimetype, it.url, false))
                }
            }

            relatedMediaContainer.visibility = View.GONE
            // The container is hidden first and shown only after a non-empty refresh, so the
            // function also works when called alone with an empty list.
            if(relatedMediaList.isNullOrEmpty().not()){
                val viewModel = MissionDetailContainerViewModel(
                    list = relatedMediaList
                )

                relatedMediaContainer.refreshViewModel(viewModel)
                relatedMediaContainer.visibility = View.VISIBLE
            }
        }

         /**
          * Does nothing on a null context. Otherwise it inflates a fresh terms sheet and creates a
          * new BottomSheetDialog on every call. showLoading runs before the sheet is built, and
          * OpenTermsAndCondCallback is handed hideLoading and onSuccess for the sheet's outcome.
          */
         fun openTermsAndCond(context: Context?, showLoading: (text: String) -> Unit, hideLoading: () -> Unit, onSuccess: () -> Unit) {
            context?.also {
                val bottomSheetView = LayoutInflater.from(context).inflate(R.layout.layout_terms_cond, null)
                val btSheetTerms = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)

                showLoading(context.getString(R.string.loading_terms_and_conditions_text))
                // The loading call comes first so the indicator is already up when the terms sheet
                // is configured and shown.
                termsAndCondDialog(bottomSheetView, btSheetTerms, context, OpenTermsAndCondCallback(hideLoading, onSuccess))
            }
        }

        /**
         * Fills the supplied bottom sheet with the formatted terms text. A checkbox gates the
         * accept button, and the close icon dismisses the sheet and reports onCancel. The sheet
         * opens fully expanded and is not cancelable, so these two controls are the only exits.
         */
        fun termsAndCondDialog(view: View, dialog: BottomSheetDialog, context: Context?, callback: DialogCallback) {
            dialog.setContentView(view)

            val checkBox = view.findViewById<CheckBox>(R.id.instructionsReadedCheckBox)
            val closeButton = view.findViewById<ImageView>(R.id.closeButton)
            val acceptAndUnderstandButton = view.findViewById<TextView>(R.id.acceptAndUnderstandButton)
            val termsAndCondText = view.findViewById<TextView>(R.id.termsAndCondText)

            // htmlEncode turns the angle brackets into entities. After String.format and fromHtml,
            // the placeholder shows as literal text "<placeholder1>" instead of being read as an
            // unknown tag and dropped.
            val placeholder1 = TextUtils.htmlEncode("<placeholder1>")
            // A null context gives an empty format string, so the sheet opens with no terms text
            // rather than failing.
            val term = context?.getString(R.string.terms_and_conditions_message) ?: ""
            val termFormat = String.format(term, placeholder1)
            val html = HtmlCompat.fromHtml(termFormat, HtmlCompat.FROM_HTML_MODE_COMPACT)

            termsAndCondText.text = html

            // Clicks while unticked are ignored. On a ticked click the button is disabled and
            // greyed, the box unticked and the sheet dismissed before onSuccess. context must be
            // non-null here, or the assertion throws.
            acceptAndUnderstandButton.setOnClickListener {
                if (checkBox.isChecked) {
                    acceptAndUnderstandButton.isEnabled = false
                    checkBox.isChecked = false
                    acceptAndUnderstandButton.setBackgroundColor(context!!.resources.getColor(R.color.grayLight))
                    dialog.dismiss()
                    callback.onSuccess()

                }
            }

            // Dismissal comes before onCancel, so the callback runs with the sheet already
            // closing.
            closeButton.setOnClickListener {
                dialog.dismiss()
                callback.onCancel()
            }

            // A click listener is used instead of a checked-change listener. The programmatic
            // uncheck in the accept handler therefore does not trigger it, which is why that
            // handler greys the button itself.
            checkBox.setOnClickListener {
                acceptAndUnderstandButton.isEnabled = checkBox.isChecked
                acceptAndUnderstandButton.setBackgroundColor(context!!.resources.getColor(if(checkBox.isChecked) R.color.principal_login else R.color.grayLight))
            }

            // Expanded state makes the sheet open at full height rather than its collapsed peek
            // height. TermsAndCondSheetCallback receives the accept button for its state-change
            // handling.
            val bottomSheetBehavior = dialog.behavior
            bottomSheetBehavior.setBottomSheetCallback(TermsAndCondSheetCallback(acceptAndUnderstandButton))
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

            //Remover background
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));

            // Non-cancelable, so back and outside taps never close the sheet and the callback
            // always learns the outcome from accept or close.
            dialog.setCancelable(false)
            dialog.show()
        }

       /**
        * Profile form in a bottom sheet. The country and phone-code spinners each start with a
        * prompt entry, followed by one entry per dataCountry item in order. Spinner listeners
        * record choices in the Ref holders that the save step reads. context must be non-null, or
        * the first assertion throws.
        */
       fun bottomSheetInfoGeneral(origin: String, act: Activity?, context: Context?, dataCountry: ArrayList<Countries>?, apiCallback: DialogCallback) {
           // Shared with the listeners below, which update the selected values
           val countrySelected = Ref.ObjectRef<String>().apply { element = "" }
           val stateSelected = Ref.ObjectRef<String>().apply { element = "" }
           val citySelected = Ref.ObjectRef<String>().apply { element = "" }
           val codePhoneSelected = Ref.ObjectRef<String>().apply { element = "" }
           val genderSelected = Ref.ObjectRef<String>().apply { element = "" }
           var selectedBirthday: Calendar? = null
           var dateFrom: DatePickerDialog.OnDateSetListener? = null

           // Index 0 is the prompt, so dataCountry[i] sits at spinner position i + 1. Listeners
           // that map a position back to dataCountry must subtract one.
           val country = ArrayList<String>()
           country.add(context!!.resources.getString(R.string.title_country))
           if(dataCountry!= null && dataCountry.isNotEmpty()){
               for (i  in 0..dataCountry?.size!!-1){
                   country.add("${dataCountry[i].name}")
               }
           }

           // Each code entry combines name and dial code. Example: a country named Peru with
           // phoneCode 51 gives "Peru (+51)".
           val code = ArrayList<String>()
           code.add(context.resources.getString(R.string.title_code))
           if(dataCountry!= null && dataCountry.isNotEmpty()){
               for (i  in 0..dataCountry?.size!!-1){
                   code.add("${dataCountry[i].name} (+${dataCountry[i].phoneCode})")
               }
           }

               // Empty holders that CountrySelectedListener and StateSelectedListener share. They
               // carry the option lists that the dependent state and city spinners show.
               val stateOptions = Ref.ObjectRef<ArrayList<String>>()
               val cityOptions = Ref.ObjectRef<ArrayList<String>>()

               val bottomSheetView = LayoutInflater.from(context).inflate(R.layout.layout_info_general, null)
               val btSheetInfoGeneral = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
               btSheetInfoGeneral.setContentView(bottomSheetView)
               // A separate plain Dialog on the sheet's context. The save step fills it through
               // basicDialogMaterialV2 to show validation errors above the sheet.
               val dialog = Dialog(bottomSheetView.context)

               val txvTitle  = bottomSheetView.findViewById<TextView>(R.id.txvTitleInfoGeneral)
               val txvDetail  = bottomSheetView.findViewById<TextView>(R.id.txvDetailInfoGeneral)
               val btnClose  = bottomSheetView.findViewById<ImageView>(R.id.btnCloseInfoGeneral)
               val btnSave = bottomSheetView.findViewById<TextView>(R.id.btnSaveInfoGeneral)
               val btnBack = bottomSheetView.findViewById<ImageView>(R.id.btnBackInfoGeneral)
               val lytName1 = bottomSheetView.findViewById<TextInputLayout>(R.id.profile_name_layout)
               val edtName1 = bottomSheetView.findViewById<TextView>(R.id.profile_name_input)
               val lytName2 = bottomSheetView.findViewById<TextInputLayout>(R.id.profile_lastname_layout)
               val edtName2 = bottomSheetView.findViewById<TextView>(R.id.profile_lastname_input)
               val lytTypeDocument = bottomSheetView.findViewById<TextInputLayout>(R.id.profile_typeDocument_layout)
               val edtTypeDocument = bottomSheetView.findViewById<TextView>(R.id.profile_typeDocument_input)
               val lytNumberDocument = bottomSheetView.findViewById<TextInputLayout>(R.id.profile_numberDocument_layout)
               val edtNumberDocument = bottomSheetView.findViewById<TextView>(R.id.profile_numberDocument_input)
               val lytPostalCode = bottomSheetView.findViewById<TextInputLayout>(R.id.profile_postalCode_layout)
               val edtPostalCode = bottomSheetView.findViewById<TextView>(R.id.profile_postalCode_input)
               val lytPhone = bottomSheetView.findViewById<TextInputLayout>(R.id.numberPhone_layout)
               val edtNumberPhone = bottomSheetView.findViewById<TextView>(R.id.numberPhone_input)
               val spCode = bottomSheetView.findViewById<Spinner>(R.id.codeInfoGeneral)
               val lytGender = bottomSheetView.findViewById<RelativeLayout>(R.id.rlyGenderInfoGeneral)
               val spGender = bottomSheetView.findViewById<Spinner>(R.id.profile_gender)
               val lytBirthday = bottomSheetView.findViewById<TextInputLayout>(R.id.profile_birthday_layout)
               val edtBirthday = bottomSheetView.findViewById<TextInputEditText>(R.id.profile_birthday_input)
               val spCountry = bottomSheetView.findViewById<Spinner>(R.id.countryInfoGeneral)
               val spState = bottomSheetView.findViewById<Spinner>(R.id.stateInfoGeneral)
               val spCity = bottomSheetView.findViewById<Spinner>(R.id.cityInfoGeneral)

               //proceso de colores
               val color_int =  UtilsUiCorporate.getColorButton()
               // A value of 0 keeps the layout's own colours. Any other value is used as an ARGB
               // colour for the save background and the document, phone and postal-code outlines
               // and hints.
               if(color_int != 0) {
                   val  stateColorList = ColorStateList.valueOf(color_int)

                   btnSave.setBackgroundColor(color_int)
                   lytTypeDocument?.setBoxStrokeColor(color_int)
                   lytTypeDocument?.setHintTextColor(stateColorList)
                   lytNumberDocument?.setBoxStrokeColor(color_int)
                   lytNumberDocument?.setHintTextColor(stateColorList)
                   lytPhone?.setBoxStrokeColor(color_int)
                   lytPhone?.setHintTextColor(stateColorList)
                   lytPostalCode?.setBoxStrokeColor(color_int)
                   lytPostalCode?.setHintTextColor(stateColorList)
               }

               //Ocultar elementos si es registro corto
               if (origin == REGISTER_SHORT) {
                   // Short registration keeps only country, state, city, phone code and phone
                   // number, the values the save step checks. It also retitles the sheet and
                   // labels save as send. Only the postal-code input is hidden here, not its
                   // TextInputLayout.
                   btnBack?.visibility = View.GONE
                   lytName1?.visibility = View.GONE
                   lytName2?.visibility = View.GONE
                   lytGender?.visibility = View.GONE
                   lytTypeDocument?.visibility = View.GONE
                   lytNumberDocument?.visibility = View.GONE
                   edtPostalCode?.visibility = View.GONE
                   lytBirthday?.visibility = View.GONE

                   btnSave.text = context.getString(R.string.title_send)
                   txvTitle.text = context.getString(R.string.title_data_required)
                   txvDetail.text = context.getString(R.string.detail_data_required)
               }

               //Deshabilitar los elementos
               edtName1?.isFocusableInTouchMode = false
               // With focusable-in-touch-mode off, tapping the name fields neither focuses them
               // nor opens the keyboard, so they act as read-only for touch.
               edtName2?.isFocusableInTouchMode = false

               // Spinners select position 0 by default, so the prompt entry is the initial
               // selection and the listeners are notified with it once layout completes.
               val adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, country)
               adapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
               spCountry.adapter = adapter

               val adapterC = ArrayAdapter(context, android.R.layout.simple_spinner_item, code)
               adapterC!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
               spCode.adapter = adapterC

               //Listeners components
               btnSave.setOnClickListener {
                   // The Ref holders are passed, not their contents, so the save step reads
                   // whatever the listeners stored by the time of the click.
                   bottomSheetInfoGeneralSave(origin, edtNumberPhone, codePhoneSelected, countrySelected, stateSelected, citySelected, lytPhone, context, dialog, btSheetInfoGeneral, apiCallback)
               }
               btnClose.setOnClickListener {
                   btSheetInfoGeneral.dismiss()
               }

               // Each watcher receives both the input and its TextInputLayout so it can set or
               // clear an error on the layout as the text changes.
               edtNumberPhone.addTextChangedListener(PhoneTextWatcher(lytPhone, edtNumberPhone))
               edtTypeDocument.addTextChangedListener(DocumentTypeTextWatcher(lytTypeDocument, edtTypeDocument))
               edtNumberDocument.addTextChangedListener(DocumentNumberTextWatcher(lytNumberDocument, edtNumberDocument))

               // The listeners form a chain. Country updates the state options and clears the
               // state and city holders. State updates the city options. City, code and gender
               // store their own choices.
               spCountry.onItemSelectedListener = CountrySelectedListener(countrySelected, stateSelected, citySelected, spState, spCity, dataCountry, stateOptions, context)
               spState.onItemSelectedListener = StateSelectedListener(stateSelected, citySelected, spCity, stateOptions, cityOptions, context)
               spCity.onItemSelectedListener = CitySelectedListener(citySelected, cityOptions)
               // CodeSelectedListener gets the spinner as well as the holder, so it can read the
               // selected entry's text itself.
               spCode.onItemSelectedListener = CodeSelectedListener(codePhoneSelected, spCode)
               spGender.onItemSelectedListener = GenderSelectedListener(genderSelected, spGender)
               edtBirthday.setOnClickListener {
                   val birthday = selectedBirthday ?: Calendar.getInstance()
                   DatePickerDialog(context, dateFrom, birthday.get(Calendar.YEAR), birthday.get(Calendar.MONTH), birthday.get(Calendar.DAY_OF_MONTH)).show()
               }

               // Opens the sheet fully expanded so the longer profile form is not cut at the peek
               // height.
               val bottomSheetBehavior = btSheetInfoGeneral.behavior
               bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

               //Remover background
               btSheetInfoGeneral.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
               btSheetInfoGeneral.show()

        }

        /**
         * Only REGISTER_SHORT does anything here; other origins return without a request. A save
         * needs all four selections non-empty and at least four phone characters. Example: phone
         * "1234" with everything chosen sends the request, while "123" shows the size error on the
         * phone field.
         */
        private fun bottomSheetInfoGeneralSave(
            origin: String,
            edtNumberPhone: TextView,
            codePhoneSelected: Ref.ObjectRef<String>,
            countrySelected: Ref.ObjectRef<String>,
            stateSelected: Ref.ObjectRef<String>,
            citySelected: Ref.ObjectRef<String>,
            lytPhone: TextInputLayout,
            context: Context,
            dialog: Dialog,
            btSheetInfoGeneral: BottomSheetDialog,
            apiCallback: DialogCallback
        ) {
            // Any origin other than REGISTER_SHORT falls through both branches, so the save click
            // has no visible effect for it.
            if (origin == REGISTER_SHORT) {
                val localPhone = arrayListOf<Phones>()
                // The list always holds exactly one Phones entry, built from the typed number and
                // the stored phone-code selection.
                localPhone.add(Phones(edtNumberPhone.text.toString(), codePhoneSelected.element))

                // All checks read the Ref holders at click time. A prompt entry counts as selected
                // only if a listener stored a non-empty value for it.
                if (countrySelected.element.isNotEmpty() &&
                    stateSelected.element.isNotEmpty() &&
                    citySelected.element.isNotEmpty() &&
                    codePhoneSelected.element.isNotEmpty() &&
                    edtNumberPhone.text!!.toString().length >= 4
                ) {
                    val profileTest =
                        ProfileTest(countrySelected.element, stateSelected.element, citySelected.element, localPhone)
                    // SaveProfileTestCallback receives the sheet and apiCallback, so the outcome
                    // of the request is handled there rather than in this function.
                    ApiRequest.saveProfileTest(profileTest, SaveProfileTestCallback( btSheetInfoGeneral, apiCallback))
                } else {
                    // For an empty phone the required-field error is set. The next check then
                    // decides whether the missing-selection dialog also appears.
                    if (edtNumberPhone.text!!.toString().isEmpty()) {
                        lytPhone.error = context.getString(R.string.register_field_required)
                    }

                    // Typed phone text shorter than four characters replaces the phone error with
                    // the size message and skips the selection dialog. Example: "12" with no city
                    // shows only the size error.
                    if (edtNumberPhone.text!!.toString().length in 1..3) {
                        lytPhone.error = context.getString(R.string.title_validation_size_phone)
                    } else if (
                        countrySelected.element.isNullOrEmpty() ||
                        stateSelected.element.isNullOrEmpty() ||
                        citySelected.element.isNullOrEmpty() ||
                        codePhoneSelected.element.isNullOrEmpty()
                    ) {
                        // Error dialog on the plain Dialog: title, one accept button, message, no
                        // secondary button or close icon, tinted with button_error_dialogv2.
                        // ValidationDialogCallback receives that Dialog.
                        basicDialogMaterialV2(
                            context,
                            dialog,
                            context.getString(R.string.message_title_oh_no),
                            context.getString(R.string.btn_title_accept),
                            context.getString(R.string.field_required_input),
                            "",
                            R.drawable.ic_error,
                            R.color.button_error_dialogv2,
                            both = false,
                            close = false,
                            titleView = true,
                            callback = ValidationDialogCallback(dialog)
                        )
                    }
                }
            }
        }

        /**
         * Shows a bottom sheet with additional-data checkboxes loaded asynchronously. The sheet
         * appears right away while getValidationAdditional fills lytAdditionalField and the shared
         * holders. Save writes the checkbox states back into the loaded response and sends it.
         * context must be non-null.
         */
        fun bottomSheetDataAdditional
                (origin: String, context: Activity?, titleView: Int,
                 detailView: Int, apiCallback: DialogCallback) {
            // This list is the same object given to AdditionalValidationCallback and later to the
            // save step. Its size tells the save how many checkbox groups to read.
            var list = ArrayList<Any>()
            // Shared flag handed to the validation callback. It is not read in this function.
            val additionalLoaded = Ref.BooleanRef()
            val additionalRequest = Ref.ObjectRef<AdditionalResponse>()

            val bottomSheetView = LayoutInflater.from(context)
                .inflate(R.layout.layout_data_additional, null)
            // The non-null assertion fails here on a null context, before any view is configured.
            val btSheetDataAdditional =
                BottomSheetDialog(context!!, R.style.BottomSheetDialogTheme)
            btSheetDataAdditional.setContentView(bottomSheetView)

            val btnClose = bottomSheetView.findViewById<ImageView>(R.id.btnCloseAdditionalData)
            val btnSave = bottomSheetView.findViewById<Button>(R.id.btnSaveAdditionalData)
            val titleTextView = bottomSheetView.findViewById<TextView>(R.id.txvTitleAdditionalData)
            val detailTextView = bottomSheetView.findViewById<TextView>(R.id.txvDetailAdditionalData)
            val lytAdditionalField = bottomSheetView.findViewById<LinearLayout>(R.id.lytAdditionalDataField)
            // Plain Dialog handed to both the load callback and the save step for any messages
            // they show over the sheet.
            val dialog = Dialog(bottomSheetView.context)

            //proceso de colores
            val color_int = UtilsUiCorporate.getColorButton()
            if (color_int != 0) {
                btnSave.setBackgroundColor(color_int)
            }

            // Origin only changes the save label: ADDITIONAL_INFORMATION uses the save-info text
            // and REGISTER_SHORT uses send. Any other origin keeps the layout's label.
            if (origin == ADDITIONAL_INFORMATION) {
                btnSave.setText(R.string.btn_save_info_general)
            } else if (origin == REGISTER_SHORT) {
                btnSave.text = context.getString(R.string.title_send)
            }

            titleTextView.setText(titleView)
            detailTextView.setText(detailView)

            //Listeners components
            btnClose.setOnClickListener {
                btSheetDataAdditional.dismiss()
            }

            // The holders are read when the click happens. Saving before the response has loaded
            // leaves additionalRequest.element unset, and the save's non-null assertion then
            // throws.
            btnSave.setOnClickListener {
                bottomSheetDataAdditionalSave(list,
                    additionalRequest, lytAdditionalField, origin, context, dialog,
                    btSheetDataAdditional, apiCallback, it)
            }

            // The request starts before show. The callback fills the layout and holders whenever
            // the response arrives, on whatever thread ApiRequest delivers it.
            ApiRequest.getValidationAdditional(
                AdditionalValidationCallback(
                    additionalRequest,
                    additionalLoaded,
                    list,
                    context,
                    lytAdditionalField,
                    dialog
                )
            )
            val bottomSheetBehavior = btSheetDataAdditional.behavior
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

            //Remover background
            btSheetDataAdditional.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));

            btSheetDataAdditional.show()
        }

        /**
         * Copies checkbox states into additionalRequest.element.additional in layout order, then
         * sends the whole object through setValidationAdditional with SaveAdditionalCallback.
         * Example: two groups with 2 and 3 boxes fill items 0 and 1 from the group at index 1,
         * then items 2 to 4 from the group at index 3.
         */
        private fun bottomSheetDataAdditionalSave(listCategory: ArrayList<Any>, additionalRequest: Ref.ObjectRef<AdditionalResponse>,
                                                  lyt: LinearLayout, origin: String, activity: Activity,
                                                  dialog: Dialog, btSheetDataAdditional: BottomSheetDialog,
                                                  apiCallback: DialogCallback, view: View) {
            // Checkbox groups sit at every second child of the layout, starting at index 1
            var correctPosition = 1
            // The item index runs across all groups, so each checkbox maps to the next unused
            // entry of additional rather than restarting per group.
            var itemPosition = 0
            for (v in 1..listCategory.size) {
                // The inner bound is the total item count, but the loop breaks once a group runs
                // out of children, so each pass reads only that group's boxes.
                for (i in 0..additionalRequest.element!!.additional.size - 1) {
                    // The child at the current index must be a ViewGroup, or the cast throws. The
                    // layout built by the load callback must keep that alternating structure.
                    val childAtPosition: ViewGroup = lyt?.getChildAt(correctPosition) as ViewGroup
                    if (i < childAtPosition.childCount) {
                        // Every child in a group must be a CheckBox. Its current checked state is
                        // stored as the value, overwriting whatever the response carried.
                        additionalRequest.element!!.additional[itemPosition].value = (childAtPosition.getChildAt(i) as CheckBox).isChecked
                        itemPosition++
                    } else break
                }
                // Stepping by two skips the non-group view that sits between groups, matching the
                // layout the load callback builds.
                correctPosition += 2
            }

            //al final ejecutamos la llamada al apiSetRequest
            ApiRequest.setValidationAdditional(
                    additionalRequest.element!!,
                    SaveAdditionalCallback(
                    origin,
                    activity,
                    dialog,
                    btSheetDataAdditional,
                    apiCallback
            ))

        }

         /**
          * Sends a one-time code to email after showing a loading message that names the address.
          * Returns silently on a null context or email, so showLoading never runs in that case.
          * SendOtpCallback carries the flag and all three lambdas for the response.
          */
         fun callSendOTP(context: Context?, email: String?, showDialog: Boolean = true, showLoading: (text: String) -> Unit, hideLoading: () -> Unit, onCheckingOtp: (code: String) -> Unit) {
            // ctx is the non-null copy passed to the callback. The later context.getString relies
            // on the smart cast this early return provides.
            val ctx = context ?: return
            val emailToVerification = email ?: return

            // The message is the localized sending-code text plus a space and the email, for
            // example the sending text followed by " user@domain".
            showLoading(context.getString(R.string.title_sending_code_otp) + " $email")

            // emailToVerification is the same value as email but typed non-null, so the request
            // and the callback receive the same address.
            ApiRequest.sendOTP(
                emailToVerification,
                SendOtpCallback(
                    showAlert = showDialog,
                    hideLoading = hideLoading,
                    showLoading = showLoading,
                    onCheckingOtp = onCheckingOtp,
                    email = emailToVerification,
                    context = ctx
                )
            )
        }
    }

}
