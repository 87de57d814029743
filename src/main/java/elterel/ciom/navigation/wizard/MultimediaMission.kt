/*
 * The mission's evidence: a photo of the whole mission that the mission's multimediaEvidence
 * asks for. The user takes (or takes again) the photo; it is stored as the mission's data with
 * its time, and the goal list opens again.
 */
package elterel.ciom.navigation.wizard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import elterel.ciom.R
import elterel.ciom.entities.MultimediaQuality
import elterel.ciom.models.Mission
import elterel.ciom.models.MissionExecution
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.utils.Constants
import elterel.ciom.utils.FileUtils
import elterel.ciom.v2.screens.commons.MultimediaFragment
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class MultimediaMission : MultimediaFragment() {

    private val missionId by lazy { arguments?.getString("MISSION_ID").orEmpty() }
    /**
     * The mission id is passed as both arguments of the file builder, so retaking the photo reuses
     * the same path.
     */
    private val photoFile by lazy { FileUtils.getInstance().buildMultimediaMissionFile(missionId, missionId) }
    private var message: TextView? = null
    /**
     * Filled from the mission's evidence after the database read. Until then, and when the
     * evidence has none, photos use MEDIUM.
     */
    private var quality: MultimediaQuality? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            message = TextView(context).also { addView(it) }
            addView(Button(context).apply {
                setText(R.string.menu_edit_multimedia_mission)
                // A tap before the read finishes still works, using MEDIUM quality.
                setOnClickListener { takePhoto(photoFile.parentFile, photoFile, quality ?: MultimediaQuality.MEDIUM) }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The mission is read on a background thread. Only the results are applied on the UI
        // thread.
        doAsync {
            val evidence = CIOMDatabase.getInstance().missionDao().getSyncMission(missionId)?.multimediaEvidence
            uiThread {
                // A mission with no evidence leaves the message text empty.
                message?.text = evidence?.message
                quality = evidence?.multimediaQuality
            }
        }
    }

    override fun onTakePhotoSuccess() {
        // The mission data records the current time in milliseconds and the photo's absolute path
        // tagged as a photo.
        val data = Mission(System.currentTimeMillis(), null, MissionExecution(photoFile.absolutePath, Constants.MEDIA_TYPE_PHOTO), null)
        doAsync {
            CIOMDatabase.getInstance().missionDao().updateMultimediaURL(missionId, data)
            // The stored data is written off the main thread. Navigation up happens only if the
            // fragment is still attached when the write ends.
            uiThread { if (isAdded) findNavController().navigateUp() }
        }
    }

    /**
     * Only the photo path is used here, so every other media callback does nothing.
     */
    override fun onTakePhotoAllowed() {}
    override fun onRecordVideoAllowed() {}
    override fun onRecordVideoSuccess() {}
    override fun onRecordAudioAllowed() {}
    override fun onRecordAudioSuccess() {}
    override fun onSignAllowed() {}
    override fun onSignSuccess() {}
    override fun onUploadAudioAllowed() {}
    override fun onUploadAudioSuccess() {}
    override fun onTrimVideoAllowed() {}
    override fun onTrimVideoSuccess() {}
    override fun onScanSuccess(code: String?) {}
    override fun onDeleteMultimediaAllowed() {}
    override fun onDeleteMultimediaSuccess() {}
}
