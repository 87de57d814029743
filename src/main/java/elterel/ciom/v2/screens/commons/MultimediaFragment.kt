/*
 * Gives subclasses one base fragment for capturing or picking media (photo, video, audio,
 * signature), scanning a barcode, trimming a video, deleting a media file, and showing the result
 * in photo and video player views. Each public action first checks the runtime permissions for the
 * device's API level. It requests any that are missing and shows a no-permission dialog on
 * refusal. It then calls a private call method that stores the target directory and result file
 * through init and starts an activity for result. The external activity writes to a scratch file,
 * auxFile. onActivityResult dispatches on the request code, moves or copies that file onto
 * resultFile and fires the matching Success hook. Because this state lives in fields, only one
 * request should be in flight at a time.
 */
package elterel.ciom.v2.screens.commons

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.CamcorderProfile
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import cc.spds.audiorecorder.AudioRecorderActivity
import cc.spds.audiorecorder.AudioRecorderSetup
import cc.spds.barcodereader.VisionReader2Activity
import cc.spds.circovideorecorder.VideoRecorderSetup
import cc.spds.circovideorecorder.helper.SupportedSizes
import cc.spds.circovideorecorder.nospycamera.VideoRecorderNoSpyActivity
import cc.spds.signature.SignatureActivity

import elterel.ciom.BuildConfig
import elterel.ciom.CiomApplication
import elterel.ciom.R
import elterel.ciom.api.FileUploadHandlerV2
import elterel.ciom.entities.MultimediaQuality
import elterel.ciom.interfaces.BasicCallback
import elterel.ciom.interfaces.CameraCallback
import elterel.ciom.interfaces.DialogCallback
import elterel.ciom.interfaces.PermissionResponse
import elterel.ciom.utils.Constants
import elterel.ciom.utils.Dialogs
import elterel.ciom.utils.FileUtils
import elterel.ciom.utils.ImageTransform
import elterel.ciom.utils.MemoryHelper
import elterel.ciom.utils.Permission
import elterel.ciom.utils.UriPathUtils
import elterel.ciom.v2.activities.ExternalVideoTrimmerActivity
import elterel.ciom.v2.viewComponents.multimediaPlayers.MultimediaPlayerViewOpenMethod
import elterel.ciom.v2.viewComponents.multimediaPlayers.photoPlayerView.PhotoPlayerView
import elterel.ciom.v2.viewComponents.multimediaPlayers.photoPlayerView.PhotoPlayerViewModel
import elterel.ciom.v2.viewComponents.multimediaPlayers.videoPlayerView.VideoPlayerView
import elterel.ciom.v2.viewComponents.multimediaPlayers.videoPlayerView.VideoPlayerViewModel
import elterel.ciom.v2.viewComponents.utils.GpsResult

import com.google.android.gms.vision.barcode.Barcode

import java.io.File
import java.io.IOException
import java.io.Serializable

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Subclasses react through the abstract hooks below. This class owns the permission checks, the
 * launching of the capture activities and the placing of their output at the caller's file.
 */
abstract class MultimediaFragment : Fragment(), Serializable {

    /**
     * Holds the low-storage dialog from showMemorySizeErrorDialog so that its own button callback
     * can dismiss the same instance. Subclasses may read it; only this class replaces it.
     */
    var alertDialog: AlertDialog? = null
        protected set

    // Variables
    private lateinit var resultFile: File
    /**
     * Scratch file that the external activity writes to. For photo, video and audio, init names it
     * with a fixed name inside directory, so a new capture in the same directory overwrites the
     * last one. copyFile repoints it at the picked source file. resultFile, declared above, is the
     * final destination and is also set only by init.
     */
    private lateinit var auxFile  : File
    /**
     * Set by init, which creates it when missing; takePhoto and takeVideo also receive it as their
     * target directory.
     */
    private lateinit var directory: File
    /**
     * Media type last passed to init.
     */
    private var type              : String? = null
    /**
     * When non-null after a photo capture, the moved image is resized with this quality in
     * onActivityResult; when null the resize step is skipped and the success hook fires at once.
     */
    private var quality           : MultimediaQuality? = null
    /**
     * Set to true just before the camera intent for a photo is launched. It is set back to false
     * when the photo result is handled, or when a result with an initialised auxFile matches no
     * capture branch. Subclasses can read it to know that a capture is pending.
     */
    protected var processingMultimedia = false
    /**
     * Types for which callDeleteMultimedia shows a confirmation dialog; any other type string
     * makes the delete request do nothing.
     */
    private val multimediaTypeSupported = arrayListOf(
        Constants.MEDIA_TYPE_VIDEO,
        Constants.MEDIA_TYPE_PHOTO,
        Constants.MEDIA_TYPE_AUDIO,
        Constants.MEDIA_TYPE_SIGNATURE)

    // Listeners
    abstract fun onTakePhotoAllowed()
    /**
     * Hooks come in pairs. An Allowed hook fires once permissions are in place, before the
     * external activity starts. A Success hook fires from onActivityResult, or from the copy
     * handler for uploads, once the output is at resultFile.
     */
    abstract fun onTakePhotoSuccess()
    abstract fun onRecordVideoAllowed()
    abstract fun onRecordVideoSuccess()
    abstract fun onRecordAudioAllowed()
    abstract fun onRecordAudioSuccess()
    abstract fun onSignAllowed()
    abstract fun onSignSuccess()
    abstract fun onUploadAudioAllowed()
    abstract fun onUploadAudioSuccess()
    abstract fun onTrimVideoAllowed()
    abstract fun onTrimVideoSuccess()
    /**
     * Receives the barcode's display value, or null when the scanner returned no data or no
     * barcode extra.
     */
    abstract fun onScanSuccess(code: String?)
    /**
     * onDeleteMultimediaSuccess fires after the user accepts the delete dialog, the file is
     * removed and the caller's optional callback has run.
     */
    abstract fun onDeleteMultimediaAllowed()
    abstract fun onDeleteMultimediaSuccess()


    /**
     * Every subclass shares the wizard_screen layout unless it overrides this method.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.wizard_screen, container, false)
    }

    /**
     * Does nothing when dir or file is null. Below API 33 (TIRAMISU) it needs the camera
     * permission plus legacy storage read and write. From 33 on it needs the camera permission
     * plus READ_MEDIA_IMAGES, which replaced the legacy storage permissions for media. If any
     * permission is missing it is requested, and the capture starts only on grant.
     */
    fun takePhoto(dir: File?, file: File?, quality: MultimediaQuality?) {
        if (dir != null && file != null) {
            if (!Permission.checkPermision(context,
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        listOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    } else {
                        listOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_MEDIA_IMAGES
                        )
                    }
                )
            )
                // The requested list mirrors the checked list, so that a grant makes the same
                // check pass on the next call.
                Permission.getPermission(requireActivity(), if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    listOf(

                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                } else {
                    listOf(

                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_MEDIA_IMAGES
                    )
                }, object : PermissionResponse() {
                    override fun onSuccess() {
                        super.onSuccess()
                        // After a grant this follows the same path as the already-granted branch
                        // below.
                        callTakePhoto(dir, file, quality)
                    }

                    override fun onRefuse() {
                        super.onRefuse()
                        // A refusal ends the action here: nothing is initialised and no Allowed
                        // hook fires.
                        dialogCheckPermission()
                    }
                })
            else
                callTakePhoto(dir, file, quality)
        }
    }

    /**
     * Same flow as takePhoto, but it adds RECORD_AUDIO for the soundtrack and, from API 33, all
     * three READ_MEDIA permissions. quality is non-null here and picks the camcorder profile
     * through getCamcorderProfile.
     */
    fun recordVideo(dir: File?, file: File?, quality: MultimediaQuality) {
        if (dir != null && file != null) {
            if (!Permission.checkPermision(context,
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        listOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    } else {
                        listOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO
                        )
                    }
                )
            )
                Permission.getPermission(requireActivity(), if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    listOf(

                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                } else {
                    listOf(

                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_AUDIO
                    )
                }, object : PermissionResponse() {
                    override fun onSuccess() {
                        super.onSuccess()
                        callRecordVideo(dir, file, quality)
                    }

                    override fun onRefuse() {
                        super.onRefuse()
                        dialogCheckPermission()
                    }
                })
            else
                callRecordVideo(dir, file, quality)
        }
    }

    /**
     * Needs RECORD_AUDIO plus legacy storage, or plus READ_MEDIA_AUDIO from API 33. A null dir or
     * file makes it a no-op.
     */
    fun recordAudio(dir: File?, file: File?) {
        if (dir != null && file != null) {
            if (!Permission.checkPermision(context,
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        listOf(
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    } else{
                        listOf(
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_MEDIA_AUDIO
                        )
                    }
                )
            )
                Permission.getPermission(
                    requireActivity(), if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        listOf(

                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    } else {
                        listOf(

                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_MEDIA_AUDIO
                        )
                    }, object : PermissionResponse() {
                        override fun onSuccess() {
                            super.onSuccess()
                            callRecordAudio(dir, file)
                        }

                        override fun onRefuse() {
                            super.onRefuse()
                            dialogCheckPermission()
                        }
                    })
            else
                callRecordAudio(dir, file)
        }
    }

    /**
     * Needs only storage or media-read access, with no camera. On grant callSign opens the
     * signature screen, which writes an image into the directory.
     */
    fun sign(dir: File?, file: File?) {
        if (dir != null && file != null) {
            if (!Permission.checkPermision(context,
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        listOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    } else {
                        listOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO
                        )
                    }
                )
            )
                Permission.getPermission(requireActivity(),
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        listOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    } else {
                        listOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO
                        )
                    },
                    object : PermissionResponse() {
                        override fun onSuccess() {
                            super.onSuccess()
                            callSign(dir, file)
                        }

                        override fun onRefuse() {
                            super.onRefuse()
                            dialogCheckPermission()
                        }
                    })
            else
                callSign(dir, file)
        }
    }

    /**
     * Needs storage or media-read permissions only. callUploadAudio opens a system picker, and the
     * result comes back under REQUEST_FILE_UPLOAD, where it is copied into file.
     */
    fun uploadAudio(dir: File?, file: File?) {
        if (dir != null && file != null) {
            if (!Permission.checkPermision(context,
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        listOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    } else {
                        listOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO
                        )
                    }
                )
            )
                Permission.getPermission(requireActivity(),
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        listOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    } else {
                        listOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO
                        )
                    },
                    object : PermissionResponse() {
                        override fun onSuccess() {
                            super.onSuccess()
                            callUploadAudio(dir, file)
                        }

                        override fun onRefuse() {
                            super.onRefuse()
                            dialogCheckPermission()
                        }
                    })
            else
                callUploadAudio(dir, file)
        }
    }

    /**
     * Only the camera permission is needed, because the scanner returns a value rather than a
     * file; no directory, init or scratch file is involved.
     */
    fun scan() {
        if (!Permission.checkPermision(context, listOf(Manifest.permission.CAMERA)))
            Permission.getPermission(context, listOf(Manifest.permission.CAMERA), object :
                PermissionResponse() {
                override fun onSuccess() {
                    super.onSuccess()
                    callScan()
                }

                override fun onRefuse() {
                    super.onRefuse()
                    dialogCheckPermission()
                }
            })
        else
            callScan()
    }

    /**
     * Unlike the capture actions, onTrimVideoAllowed fires here, before callTrimVideo runs init.
     * file is the video to trim, and dir is handed to the trimmer as its output location.
     */
    fun trimVideo(dir: File?, file: File?) {
        if (dir != null && file != null) {
            if (!Permission.checkPermision(context,
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        listOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    } else {
                        listOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO
                        )
                    }
                )
            )
                Permission.getPermission(requireActivity(),
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        listOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    } else {
                        listOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO
                        )
                    },
                    object : PermissionResponse() {
                        override fun onSuccess() {
                            super.onSuccess()
                            // The hook fires before the trimmer starts, on both the just-granted
                            // and the already-granted branch.
                            onTrimVideoAllowed()
                            callTrimVideo(dir, file)
                        }

                        override fun onRefuse() {
                            super.onRefuse()
                            dialogCheckPermission()
                        }
                    })
            else {
                onTrimVideoAllowed()
                callTrimVideo(dir, file)
            }
        }
    }

    /**
     * Deletion always goes through a confirmation dialog first. The optional callback runs after
     * the file is removed and before onDeleteMultimediaSuccess. A null dir or file does nothing.
     */
    fun deleteMultimedia(dir: File?, file: File?, multimediaType: String, callback: (() -> Unit)? = null) {
        if (dir != null && file != null) {
            if (!Permission.checkPermision(context,
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        listOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    } else {
                        listOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO
                        )
                    }
                )
            )
                Permission.getPermission(requireActivity(),
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        listOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    } else {
                        listOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO
                        )
                    },
                    object : PermissionResponse() {
                        override fun onSuccess() {
                            super.onSuccess()
                            onDeleteMultimediaAllowed()
                            callDeleteMultimedia(dir, file, multimediaType, callback)
                        }

                        override fun onRefuse() {
                            super.onRefuse()
                            dialogCheckPermission()
                        }
                    })
            else {
                onDeleteMultimediaAllowed()
                callDeleteMultimedia(dir, file, multimediaType, callback)
            }
        }
    }

    /**
     * Clears the player by giving it a view model with no file, keeping the default open method
     * and display flags.
     */
    protected fun destroyVideoPlayer(player: VideoPlayerView?) {
        player?.refreshViewModel(generateVideoPlayerViewModel(null))
    }

    /**
     * Overload that wraps the path string in a File, without checking that it exists, and passes
     * every flag through.
     */
    protected fun initVideoPlayer(
        player: VideoPlayerView?,
        url: String,
        openMethod: MultimediaPlayerViewOpenMethod = MultimediaPlayerViewOpenMethod.NONE,
        showTime: Boolean,
        showSize: Boolean,
        showProgressIndicator: Boolean = false
    ) {
        initVideoPlayer(player, File(url), openMethod, showTime, showSize, showProgressIndicator)
    }

    /**
     * Posts to the UI thread so that callers on any thread may refresh the player. requireActivity
     * throws IllegalStateException if the fragment is not attached to an activity.
     */
    protected fun initVideoPlayer(
        player: VideoPlayerView?,
        file: File,
        openMethod: MultimediaPlayerViewOpenMethod = MultimediaPlayerViewOpenMethod.NONE,
        showTime: Boolean,
        showSize: Boolean,
        showProgressIndicator: Boolean = false
    ) {
        requireActivity().runOnUiThread {
            player?.refreshViewModel(generateVideoPlayerViewModel(file, openMethod, showTime, showSize, showProgressIndicator))
        }
    }

    /**
     * A null url becomes a null file in the view model, and showEmpty is forwarded as given.
     */
    protected fun initPhotoPlayer(
        player: PhotoPlayerView?,
        url: String?,
        openMethod: MultimediaPlayerViewOpenMethod = MultimediaPlayerViewOpenMethod.NONE,
        showSize: Boolean,
        showEmpty: Boolean = false
    ) {
        initPhotoPlayer(player, url?.let { File(it) }, openMethod, showSize, showEmpty)
    }

    /**
     * Same UI-thread posting as the video overload, so it has the same requirement that the
     * fragment be attached.
     */
    protected fun initPhotoPlayer(
        player: PhotoPlayerView?,
        file: File?,
        openMethod: MultimediaPlayerViewOpenMethod = MultimediaPlayerViewOpenMethod.NONE,
        showSize: Boolean,
        showEmpty: Boolean = false
    ) {
        requireActivity().runOnUiThread {
            player?.refreshViewModel(generatePhotoPlayerViewModel(file, openMethod, showSize, showEmpty))
        }
    }

    /**
     * By default time and size are shown. showProgressIndicator maps to the model's
     * showCircularProgressBar flag.
     */
    internal fun generateVideoPlayerViewModel(
        videoFile: File?,
        openMethod: MultimediaPlayerViewOpenMethod = MultimediaPlayerViewOpenMethod.NONE,
        showTime: Boolean = true,
        showSize: Boolean = true,
        showProgressIndicator: Boolean = false
    ):VideoPlayerViewModel {
        return VideoPlayerViewModel(
            file = videoFile,
            openMethod = openMethod,
            showTime = showTime,
            showSize= showSize,
            showProgressIndicator = showProgressIndicator
        )
    }

    /**
     * The arguments are positional, so their order must stay in step with PhotoPlayerViewModel's
     * constructor: file, openMethod, showSize, showEmpty.
     */
    internal fun generatePhotoPlayerViewModel(
        file: File?,
        openMethod: MultimediaPlayerViewOpenMethod = MultimediaPlayerViewOpenMethod.NONE,
        showSize: Boolean = true,
        showEmpty: Boolean = false
    ): PhotoPlayerViewModel {
        return PhotoPlayerViewModel(
            file,
            openMethod,
            showSize,
            showEmpty
        )
    }

    /**********************************************************************************************/

    private fun init(dir: File, file: File, multimediaType: String, multimediaQuality: MultimediaQuality? = null) {
        // The request is kept in fields because the result arrives later in onActivityResult,
        // which has only the request code to go on.
        directory = dir
        resultFile = file
        type = multimediaType
        quality = multimediaQuality

        // mkdirs also creates missing parent directories; its boolean result is ignored.
        if (!directory.exists())
            directory.mkdirs()

        // sign passes MEDIA_TYPE_PHOTO, so a signature uses current_photo.jpg, and trim passes
        // MEDIA_TYPE_VIDEO. Any other type leaves auxFile as it was, which is still unassigned if
        // init has not run before.
        if (multimediaType == Constants.MEDIA_TYPE_PHOTO)
            auxFile = File(directory, "current_photo.jpg")
        else if (multimediaType == Constants.MEDIA_TYPE_VIDEO)
            auxFile = File(directory, "current_video.mp4")
        else if (multimediaType == Constants.MEDIA_TYPE_AUDIO)
            auxFile = File(directory, "current_audio.mp3")
    }

    private fun callTakePhoto(dir: File, file: File, quality: MultimediaQuality?) {
        // init runs before the Allowed hook, so the hook sees the directory and files already set.
        init(dir, file, Constants.MEDIA_TYPE_PHOTO, quality)

        onTakePhotoAllowed()

        // The private takePhoto overload turns auxFile into a FileProvider content URI. The camera
        // app writes there, not to resultFile directly.
        takePhoto(requireActivity(), directory, auxFile, object: CameraCallback() {
            override fun onSuccess(uri: Uri) {
                super.onSuccess(uri)
                processingMultimedia = true
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                // The fragment's own startActivityForResult is used so that the result is routed
                // back to this fragment's onActivityResult.
                startActivityForResult(intent, Constants.REQUEST_IMAGE_CAPTURE)
            }
        })

    }

    /**
     * Deprecation is suppressed for Fragment.startActivityForResult.
     */
    @Suppress("DEPRECATION")
    private fun callRecordVideo(dir: File, file: File, quality: MultimediaQuality, requiredGpsValidation: Boolean = true, gpsResult: GpsResult? = null) {
        init(dir, file, Constants.MEDIA_TYPE_VIDEO, this.quality)

        onRecordVideoAllowed()

        // takeVideo checks free space first; on low storage only onWithoutSpace fires, and no
        // activity starts.
        takeVideo(requireActivity(), directory, auxFile, quality, object: CameraCallback() {
            override fun onSuccess(uri: Uri, videoSetup: VideoRecorderSetup) {
                super.onSuccess(uri, videoSetup)
                // BuildConfig.USE_CUSTOM_CAMERA selects the bundled recorder, which gets the whole
                // setup, including camera ids and profile. Otherwise the system video intent gets
                // only the output URI, so quality does not reach it.
                val intent: Intent = if (BuildConfig.USE_CUSTOM_CAMERA) {
                    VideoRecorderNoSpyActivity.buildIntent(
                        requireActivity(),
                        videoSetup
                    )
                } else {
                    Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, videoSetup.uri)
                }
                startActivityForResult(intent, Constants.REQUEST_VIDEO_CAPTURE)
            }

            override fun onWithoutSpace() {
                super.onWithoutSpace()
                // Shows the storage warning; no Allowed hook is undone, because
                // onRecordVideoAllowed has already fired.
                showMemorySizeErrorDialog()
            }
        })
    }

    private fun callRecordAudio(dir: File, file: File, requiredGpsValidation: Boolean = true, gpsResult: GpsResult? = null) {
        init(dir, file, Constants.MEDIA_TYPE_AUDIO)

        onRecordAudioAllowed()

        // The recorder gets a plain file URI for auxFile, not a FileProvider one.
        val audioUri: Uri = Uri.fromFile(auxFile)
        val audioSetup: AudioRecorderSetup = AudioRecorderSetup(audioUri, true, 3, 6,32000, 100000)
        val intent: Intent = AudioRecorderActivity.newIntent(context, audioSetup, null)
        // On RESULT_OK the recording is moved from auxFile to resultFile in onActivityResult.
        startActivityForResult(intent, Constants.REQUEST_AUDIO_CAPTURE)
    }

    private fun callSign(dir: File, file: File) {
        init(dir, file, Constants.MEDIA_TYPE_PHOTO)

        onSignAllowed()

        val intent = Intent(context, SignatureActivity::class.java)
        // The signature screen gets the absolute path of auxFile as the filename extra and writes
        // its image there. onActivityResult moves that image to resultFile on RESULT_OK.
        intent.putExtra("filename", auxFile.absolutePath)
        startActivityForResult(intent, Constants.REQUEST_SIGNATURE_CAPTURE)
    }

    private fun callUploadAudio(dir: File, file: File) {
        init(dir, file, Constants.MEDIA_TYPE_AUDIO)

        // init has just set resultFile, which copyFile later overwrites; copyFile also repoints
        // auxFile at the picked source.
        onUploadAudioAllowed()

        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "audio/*"
        // A chooser lets the user pick among the apps that can return an audio file.
        val chooser: Intent = Intent.createChooser(intent, "Choose a file")
        startActivityForResult(chooser, Constants.REQUEST_FILE_UPLOAD)
    }

    private fun callScan() {
        // Any exception thrown while starting the scanner, such as no matching activity, is
        // reported as a short toast and onScanSuccess does not fire.
        try {
            val intent = Intent(requireContext(), VisionReader2Activity::class.java)
            startActivityForResult(intent, Constants.REQUEST_SCAN_CAPTURE)
        } catch (e: Exception) {
            Toast.makeText(context,
                getString(R.string.title_error_open_camera),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun callTrimVideo(dir: File, file: File) {
        init(dir, file, Constants.MEDIA_TYPE_VIDEO)

        val intent = Intent(context, ExternalVideoTrimmerActivity::class.java)
        // The trimmer gets the source path and the output directory. Its result path comes back
        // under the same key, VIDEO_OUTPUT_FILE_PATH.
        intent.putExtra("VIDEO_INPUT_FILE_PATH", file.absolutePath)
        intent.putExtra("VIDEO_OUTPUT_FILE_PATH", dir.absolutePath)
        startActivityForResult(intent, Constants.REQUEST_VIDEO_TRIM)
    }

    private fun callDeleteMultimedia(dir: File, file: File, multimediaType: String, callback: (() -> Unit)? = null) {
        // Every type in the supported list has its own title in deleteMediaDialog, which replaces
        // the header passed here. So, of these two arguments, a callback only changes the accept
        // button's text.
        if (multimediaType in multimediaTypeSupported)
            showDeleteMediaDialog(
                multimediaType = multimediaType,
                header = if (callback != null) getString(R.string.dialog_title_is_sure) else null,
                acceptText = if (callback != null) getString(R.string.login_btn_ok) else null,
                callback = object : DialogCallback() {
                    override fun onClick() {
                        super.onClick()
                        // The exists check avoids deleting a missing file. The caller's callback
                        // and the success hook still run whether or not a file was there, and
                        // whether or not delete returned true.
                        if (file.exists())
                            file.delete()
                        callback?.invoke()
                        onDeleteMultimediaSuccess()
                    }
                }
            )
    }

    /**
     * Public entry so that subclasses can show the same dialog with their own texts and action.
     */
    fun showDeleteMediaDialog(
        multimediaType: String? = null,
        header: String? = null,
        description: String? = null,
        acceptText: String? = null,
        callback: DialogCallback? = null,
    ) {
        deleteMediaDialog(multimediaType, header, description, acceptText, callback)
    }

    private fun deleteMediaDialog(
        multimediaType: String? = null,
        header: String? = null,
        description: String? = null,
        acceptText: String? = null,
        callback: DialogCallback? = null
    ) {
        // A fresh Dialog is built on every call; nothing keeps a reference to it once it is
        // dismissed.
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.dialog_delete_media)
        // Not cancelable, so back presses and outside taps do not close it; only the two buttons
        // dismiss it.
        dialog.setCancelable(false)

        val headerDialog = dialog.findViewById<View>(R.id.headerDialog) as TextView
        val descriptionDialog = dialog.findViewById<View>(R.id.descriptionDialog) as TextView
        val cancel = dialog.findViewById<View>(R.id.cancel) as TextView
        val accept = dialog.findViewById<View>(R.id.accept) as TextView

        // The caller's texts are fallbacks, and a recognised multimediaType replaces both.
        // Example: type VIDEO with header "X" shows the video title, not "X"; a null type with
        // header "X" shows "X".
        var headerTxt = header?:""
        var descriptionTxt = description?:""
        if (multimediaType == Constants.MEDIA_TYPE_VIDEO) {
            headerTxt = getString(R.string.dialog_delete_video_title)
            descriptionTxt = getString(R.string.dialog_delete_video_description)
        } else if (multimediaType == Constants.MEDIA_TYPE_PHOTO) {
            headerTxt = getString(R.string.dialog_delete_photo_title)
            descriptionTxt = getString(R.string.dialog_delete_photo_description)
        } else if (multimediaType == Constants.MEDIA_TYPE_AUDIO) {
            headerTxt = getString(R.string.dialog_delete_audio_title)
            descriptionTxt = getString(R.string.dialog_delete_audio_description)
        } else if (multimediaType == Constants.MEDIA_TYPE_SIGNATURE) {
            headerTxt = getString(R.string.dialog_delete_signature_title)
            descriptionTxt = getString(R.string.dialog_delete_signature_description)
        }

        // An empty text hides its view, so no blank gap is left in the layout.
        if (headerTxt.isEmpty())
            headerDialog.visibility = View.GONE
        else {
            headerDialog.text = headerTxt
            headerDialog.visibility = View.VISIBLE
        }

        if (descriptionTxt.isEmpty())
            descriptionDialog.visibility = View.GONE
        else {
            descriptionDialog.text = descriptionTxt
            descriptionDialog.visibility = View.VISIBLE
        }

        // Without acceptText the button keeps the label from the layout.
        if (!acceptText.isNullOrEmpty())
            accept.text = acceptText

        // The callback runs before dismiss, so a delete and the hooks run while the dialog is
        // still on screen.
        accept.onClick {
            callback?.onClick()
            dialog.dismiss()
        }

        cancel.onClick {
            dialog.dismiss()
        }

        // A transparent window background lets the layout's own shape show through.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Dispatch is by requestCode alone. Scan, upload, trim and signature are handled first. The
     * remaining capture codes are checked only when auxFile is initialised, so a result that
     * arrives without an earlier init in this instance is ignored instead of throwing.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // resultCode is not checked for scans; null data and a missing parcelable both end up as a
        // null value for onScanSuccess.
        if (requestCode == Constants.REQUEST_SCAN_CAPTURE) {
            var barcodeResult: String? = null
            if (data != null) {
                // Barcode is the Google Play services Vision type; displayValue is its
                // human-readable content.
                val barcode: Barcode? = data.getParcelableExtra("RESULT_CODE")
                if (barcode != null)
                    barcodeResult = barcode.displayValue
            }
            onScanSuccess(barcodeResult)
        } else {
            if (requestCode == Constants.REQUEST_FILE_UPLOAD) {
                // A cancelled picker fires no hook and leaves resultFile untouched.
                if (resultCode == Activity.RESULT_OK && ::resultFile.isInitialized)
                    manipulateUploadAudioResult(data)
            } else {
                if (requestCode == Constants.REQUEST_VIDEO_TRIM) {
                    // A negative code matches Activity.RESULT_OK, which is -1, and RESULT_CANCELED
                    // is 0. onTrimVideoSuccess fires in both cases, but the file moves only on OK
                    // with a path.
                    if (resultCode < 0) {
                        val resultPath: String? = if (data != null)
                            data.getStringExtra("VIDEO_OUTPUT_FILE_PATH")
                        else
                            null

                        var path: String? = null
                        if (resultPath is String)
                            path = resultPath

                        if (path != null && ::resultFile.isInitialized)
                            // init set resultFile to the source video, so the rename puts the
                            // trimmed clip in its place. Example: the source is dir/a.mp4 and the
                            // trimmer returns dir/x.mp4; dir/a.mp4 is deleted and x.mp4 is renamed
                            // to dir/a.mp4.
                            moveFile(File(path))
                    }
                    onTrimVideoSuccess()
                } else if (requestCode == Constants.REQUEST_SIGNATURE_CAPTURE) {
                    if (resultCode == Activity.RESULT_OK && ::auxFile.isInitialized) {
                        // The signature screen wrote straight to auxFile through the filename
                        // extra, and a cancel fires no hook.
                        moveFile(auxFile)
                        onSignSuccess()
                    }
                } else {
                    if (::auxFile.isInitialized) {
                        // Each capture branch also requires auxFile to exist, so a capture that
                        // wrote nothing falls through to the final else, which only clears
                        // processingMultimedia.
                        if (requestCode == Constants.REQUEST_AUDIO_CAPTURE && auxFile.exists()) {
                            if (resultCode == Activity.RESULT_OK) {
                                moveFile(auxFile)
                                onRecordAudioSuccess()
                            }
                        } else if (requestCode == Constants.REQUEST_IMAGE_CAPTURE && auxFile.exists()) {
                            // The photo branch ignores resultCode; the presence of the scratch
                            // file is what counts as success.
                            moveFile(auxFile)
                            if (quality != null)
                                // The resize works on resultFile after the move. Success and error
                                // end the same way, clearing the busy flag and reporting the photo
                                // as taken.
                                ImageTransform.resizeAndScaleImages(resultFile.absolutePath, quality!!, object : BasicCallback {
                                    override fun onSuccess() {
                                        super.onSuccess()
                                        processingMultimedia = false
                                        onTakePhotoSuccess()
                                    }

                                    override fun onError() {
                                        super.onError()
                                        processingMultimedia = false
                                        onTakePhotoSuccess()
                                    }
                                })
                            else {
                                processingMultimedia = false
                                onTakePhotoSuccess()
                            }
                        } else if (requestCode == Constants.REQUEST_VIDEO_CAPTURE && auxFile.exists()) {
                            // The same -1 check is used for video. On a cancel no hook fires and
                            // processingMultimedia is not touched.
                            if (resultCode < 0) {
                                moveFile(auxFile)
                                onRecordVideoSuccess()
                            }
                        } else
                            processingMultimedia = false

                    }
                }
            }
        }
    }

    /**
     * Turns the picked content URI into a readable file path and copies it to resultFile. On API
     * 30 and above, for a document URI, it keeps the part after the colon in the document id, so
     * "audio:42" gives id "42", then looks up MediaStore's DATA column for that id. Otherwise, and
     * below 30, helper utilities give a file name as id and a real path.
     */
    private fun manipulateUploadAudioResult(data: Intent?) {
        val uri = data?.data
        // getDocumentId parses the URI's document segment and throws for any other URI, which then
        // takes the helper branch.
        val docId = runCatching { DocumentsContract.getDocumentId(uri) }.getOrNull()

        val id: String

        var path: String? = null
        if (Build.VERSION.SDK_INT >= 30 && docId != null) {
            id = docId.substringAfter(":")
        } else {
            id = FileUtils.getInstance().getFileName(data?.data, requireContext())
            path = UriPathUtils.getRealPathFromURI(requireContext(), data?.data)
        }

        val mediaPathColumn = arrayOf(MediaStore.Audio.Media.DATA)
        val audioCursor = requireContext().contentResolver
            .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaPathColumn, MediaStore.Audio.Media._ID + "=?", arrayOf(id),null)
        // Falls back to column 0 when the cursor is null; the column is read only when the cursor
        // is non-null and has a first row.
        val columnIndex = audioCursor?.getColumnIndex(mediaPathColumn[0]) ?: 0

        var path2 = ""
        if (audioCursor != null && audioCursor.moveToFirst())
            path2 = audioCursor.getString(columnIndex)

        // The cursor is closed before any copy starts, whichever source wins.
        audioCursor?.close()

        // Order of preference: the real path from the pre-30 branch; then, when MediaStore found
        // no row, the id taken as a path under external storage; then the MediaStore DATA path.
        if (!path.isNullOrEmpty())
            copyFile(
                path =  path,
                setFile = false,
                callback = { onUploadAudioSuccess() }
            )
        else if (path2.isEmpty())
            // Example on API 30: document id "primary:Music/a.mp3" gives id "Music/a.mp3". With no
            // MediaStore row, copyFile reads from the external storage root joined with
            // "/Music/a.mp3".
            copyFile(
                path =  id,
                setFile = true,
                callback = { onUploadAudioSuccess() }
            )
        else
            copyFile(
                path =  path2,
                setFile = false,
                callback = { onUploadAudioSuccess() }
            )
    }

    /**
     * This is skipped when source and destination are the same path, because deleting resultFile
     * first would then delete the source. Otherwise any existing resultFile is deleted first,
     * since File.renameTo may not replace an existing file. renameTo's boolean result is ignored.
     */
    private fun moveFile(auxFile: File) {
        if (auxFile.absolutePath != resultFile.absolutePath) {
            if (resultFile.exists())
                resultFile.delete()

            auxFile.renameTo(resultFile)
        }
    }

    /**
     * On API 30 and above, setFile is force-unwrapped and must be non-null; true resolves path
     * against external storage. Below 30, setFile is ignored and path is used as is.
     */
    private fun copyFile(path: String, setFile: Boolean? = null, callback: (() -> Unit)? = null) {
        if (Build.VERSION.SDK_INT >= 30) {
            auxFile = if (setFile!!)
                File(Environment.getExternalStorageDirectory().path + "/" + path)
            else
                File(path)
        } else {
            auxFile = File(path)
        }

        // The copy runs on FileUploadHandlerV2's handler, so the callback, and with it
        // onUploadAudioSuccess, runs on that handler's thread, not necessarily the UI thread.
        // copyTo with overwrite set to true replaces resultFile. auxFile is read when the runnable
        // runs, not when it is posted.
        FileUploadHandlerV2.handler.post(Runnable {
            try {
                auxFile.copyTo(resultFile, true)
                callback?.invoke()
            } catch (e: IOException) {
            }
        })
    }

    private fun showMemorySizeErrorDialog() {
        // The new dialog replaces any earlier one in alertDialog, so the button callback dismisses
        // the current instance.
        alertDialog = Dialogs.memorySizeDialog(requireActivity(), object: DialogCallback() {
            override fun onClick() {
                super.onClick()
                alertDialog?.dismiss()
            }
        })
        alertDialog?.show()
    }

    private fun dialogCheckPermission() {
        val dialog = Dialog(requireContext())
        // Posted to the UI thread so the dialog shows correctly whichever thread delivers the
        // refusal callback; the Dialog itself is created before posting.
        requireActivity().runOnUiThread {
            Dialogs.basicDialogMaterialV2(
                context = context,
                personalizeDialog =  dialog,
                title =  getString(R.string.dialog_title_no_permission),
                btnContinueTitle = getString(R.string.dialog_btn_ok_no_permission),
                message = getString(R.string.dialog_message_no_permission),
                btnOtherOptionTitle = "",
                imageLogo = R.drawable.ic_warning_material,
                colorRes = R.color.button_warning_dialogv2,
                both = false,
                close = false,
                titleView = true,
                callback = object : DialogCallback() {
                    // The callback dismisses the Dialog captured above, which is the same one
                    // passed in as dialog.
                    override fun onClick() {
                        super.onClick()
                        dialog.dismiss()
                    }
                }
            )
        }
    }

    /******************************************************************************************************************/

    private fun takePhoto(ctx: Activity?, photoDir: File?, photoFile: File?, callback: CameraCallback) {
        // This intent only checks that some camera app can handle image capture. callTakePhoto
        // builds a separate intent for the launch. If no app resolves, or photoFile is null, no
        // callback method is called and nothing starts.
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        takePictureIntent.putExtra("android.intent.extra.quickCapture", true)

        // Verify that the intent will resolve to an activity
        if (photoFile != null && takePictureIntent.resolveActivity(ctx?.packageManager!!) != null && ctx != null) {
            try {
                if (photoDir?.exists() == true && photoDir != null)
                    photoDir.mkdirs()

                // The authority string must match the FileProvider declared for the app, and
                // takeVideo uses the same one.
                val uri = FileProvider.getUriForFile(CiomApplication.context as Context, "elterel.ciom.fileprovider", photoFile)
                callback.onSuccess(uri)
            } catch (e: IOException) {
                callback.onCancel()
            }
        }
    }

    /**
     * The capture goes ahead only when free external memory is above BuildConfig.MIN_FREE_SPACE;
     * otherwise onWithoutSpace fires. The ids of the cameras chosen by SupportedSizes.setup are
     * copied into a string array for the recorder setup.
     */
    private fun takeVideo(act: Activity, videoDir: File, videoFile: File, quality: MultimediaQuality, callback: CameraCallback) {
        if (MemoryHelper.getAvailableExternalMemorySize() > BuildConfig.MIN_FREE_SPACE && MemoryHelper.getAvailableExternalMemorySize() > BuildConfig.MIN_FREE_SPACE) {
            try {
                if (!videoDir.exists())
                    videoDir.mkdirs()

                val selectedCams = SupportedSizes.setup(act)
                val cams = arrayOfNulls<String>(selectedCams.size)
                for (i in cams.indices)
                    cams[i] = selectedCams[i].cameraId

                // The bundled recorder gets a file URI and writes to it directly. The system
                // camera app gets a FileProvider content URI for the same file.
                val uri: Uri = if (BuildConfig.USE_CUSTOM_CAMERA)
                    Uri.fromFile(videoFile)
                else
                    FileProvider.getUriForFile(
                        act,
                        "elterel.ciom.fileprovider",
                        videoFile
                    )
                callback.onSuccess(uri, VideoRecorderSetup(uri, cams, true,  getCamcorderProfile(quality), 0))
            } catch (e: IOException) {
                callback.onCancel()
            }
        } else
            callback.onWithoutSpace()
    }

    /**
     * Maps quality to a CamcorderProfile constant: ULTRA and HIGH both give 720p, MEDIUM gives
     * 480p, and LOW gives CIF. The when covers every enum value without an else, so a new quality
     * value needs its own branch here.
     */
    private fun getCamcorderProfile(quality: MultimediaQuality) : Int  {
        return when (quality) {
            MultimediaQuality.ULTRA -> CamcorderProfile.QUALITY_720P
            MultimediaQuality.HIGH -> CamcorderProfile.QUALITY_720P
            MultimediaQuality.MEDIUM -> CamcorderProfile.QUALITY_480P
            MultimediaQuality.LOW -> CamcorderProfile.QUALITY_CIF
        }
    }

}
