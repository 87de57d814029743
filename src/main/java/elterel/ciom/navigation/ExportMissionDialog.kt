/*
 * Copies one locally stored mission's directory into a target directory from a dialog. On creation
 * it embeds a directory-only file picker and loads all missions off the UI thread, then lists only
 * those whose local_status is not 0. Tapping a row makes the adapter call setupMission, which sums
 * the mission's file sizes in the background and refreshes the status label; OK is enabled only
 * while the target's free space exceeds that size. OK copies the directory recursively, skipping
 * files that fail, and then dismisses. Two tab buttons switch between showing the mission list and
 * the picker.
 */
package elterel.ciom.navigation

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Environment
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cc.spds.filepicker.FilePickerFragment
import cc.spds.filepicker.FilePickerMode

import elterel.ciom.R
import elterel.ciom.databinding.DialogExportmissionBinding
import elterel.ciom.entities.Mission
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.utils.FileUtils

import java.io.File


import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.uiThread

class ExportMissionDialog : DialogFragment() {
    private var _mBinding: DialogExportmissionBinding? = null
    /**
     * Throws if read before onCreateView has set _mBinding.
     */
    private val binding get() = _mBinding!!

    /**
     * Set only by setupMission, and updateStatusLabel reads it, so the label can only be built
     * after a row has been picked.
     */
    lateinit var mission: Mission
    /**
     * Starts as the public Downloads directory; a directory opened in the picker replaces it.
     */
    var targetDir: File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    /**
     * Total bytes of the selected mission's files. It is reset to 0 while a new total is computed,
     * so the free-space check briefly compares against 0.
     */
    var size: Long = 0
    var sizeString = ""

    companion object {
        const val DIALOG_TAG = "exportMission"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _mBinding = DialogExportmissionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // The initial highlight matches the initial layout, where the mission list is the
            // visible panel.
            setupButtons(btnMissions, btnDirs)

            btnMissions.onClick {
                missions.visibility = View.VISIBLE
                directoryPicker.visibility = View.INVISIBLE

                setupButtons(btnMissions, btnDirs)
            }

            btnDirs.onClick {
                missions.visibility = View.INVISIBLE
                directoryPicker.visibility = View.VISIBLE

                setupButtons(btnDirs, btnMissions)
            }

            cancel.onClick {
                dismiss()
            }

            ok.onClick {
                val sourceDir = FileUtils.getInstance().buildMissionDir(mission._id)

                if (!targetDir.exists()) {
                    targetDir.mkdirs()
                }

                // The folder name joins the mission's name and id, so a mission "Alpha" with id 7
                // goes to "Alpha_7", and two missions with the same name still get separate
                // folders.
                val missionTargetDir = File(targetDir, "${mission.name}_${mission._id}")

                loading.visibility = View.VISIBLE
                this@ExportMissionDialog.doAsync {
                    // With this handler, any per-file IOException is logged and that file is
                    // skipped instead of stopping the copy. That includes a file that already
                    // exists at the target, because copyRecursively does not overwrite by default.
                    sourceDir.copyRecursively(missionTargetDir, onError = ExportMissionCopyErrorHandler)

                    uiThread {
                        loading.visibility = View.GONE
                        if (isAdded) dismissAllowingStateLoss()
                    }
                }
            }


            // These arguments hide the picker's toolbar and limit it to choosing directories.
            val filePickerBundle = Bundle()
            filePickerBundle.putBoolean("showToolbar", false)
            filePickerBundle.putSerializable("mode", FilePickerMode.DIR)

            val filePickerFragment = FilePickerFragment()
            filePickerFragment.arguments = filePickerBundle
            filePickerFragment.listener = object : FilePickerFragment.Listener {
                override fun onFileSelected(path: String) {
                    targetDir = File(path)
                    if (::mission.isInitialized) updateStatusLabel()
                }
            }

            childFragmentManager.beginTransaction().add(directoryPicker.id, filePickerFragment, "FilePickerFragment").commit()

            // The spinner stays up until setupMissionsList hides it once the query returns.
            loading.visibility = View.VISIBLE

            doAsync {
                // The database query runs on a background thread, and the result is handed back to
                // the UI thread before any views are touched.
                val missions = CIOMDatabase.getInstance().missionDao().getAllMissions()

                uiThread {
                    setupMissionsList(missions)
                }
            }
        }
    }

    private fun setupMission(mission: Mission) {
        this.mission = mission

        // This clears the previous mission's total, so the label never pairs the new name with the
        // old size.
        size = 0
        sizeString = ""

        updateStatusLabel()

        doAsync {
            // This walks every subdirectory and adds up only the lengths of regular files. For
            // example, files of 1000 and 2500 bytes give 3500, and an empty directory gives 0.
            val missionSize = FileUtils.getInstance().buildMissionDir(mission._id)
                    .walkTopDown()
                    .filter { it.isFile }
                    .map { it.length() }
                    .sum()

            uiThread {
                size = missionSize
                sizeString = FileUtils.readableFileSize(missionSize)

                updateStatusLabel()
            }
        }
    }

    private fun setupMissionsList(missions: List<Mission>) {
        binding.loading.visibility = View.GONE

        // Missions whose local_status is 0 are left out of the list and so cannot be exported.
        val filteredMissions = missions.filter {
            it.local_status != Mission.STATUS_AVAILABLE
        }

        binding.missions.layoutManager = LinearLayoutManager(context)
        binding.missions.adapter = ExportMissionAdapter(requireContext(), filteredMissions).apply {
            listener = object : ExportMissionAdapter.Listener {
                override fun onMissionSelected(selectedMission: Mission) {
                    setupMission(selectedMission)
                }
            }
        }
    }

    private fun updateStatusLabel() {
        // If the mission name is empty, the label is left unchanged and OK keeps its current
        // enabled state.
        if (mission.name.isNotEmpty()) {
            // The status resource is filled with the name, the readable size and the target
            // folder's name, then parsed as HTML.
            val normalText = Html.fromHtml(getString(R.string.dialog_exportmission_status, mission.name, sizeString, targetDir.name))
            val freeSpace = targetDir.freeSpace
            val freeSpaceText = SpannableString(
                    getString(R.string.dialog_exportmission_free_storage, FileUtils.readableFileSize(freeSpace))
            )

            val text = SpannableStringBuilder()

            text.append(normalText)
            text.append(freeSpaceText)

            // The comparison is strict, so free space exactly equal to the mission size disables
            // OK.
            if (freeSpace > size) {
                binding.ok.isEnabled = true
            } else {
                val color = ForegroundColorSpan(resources.getColor(R.color.danger))

                // The span starts where normalText ends, so only the free-space sentence turns
                // red.
                text.setSpan(color, normalText.length, text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

                binding.ok.isEnabled = false
            }

            binding.status.text = text
        }
    }

    /**
     * Swaps the tab styles: the clicked tab gets white text on the clickable color, and the other
     * gets the reverse.
     */
    private fun setupButtons(clicked: TextView, unclicked: TextView) {
        val clickableColor = resources.getColor(R.color.clickable)

        clicked.apply {
            setTextColor(Color.WHITE)
            background = ColorDrawable(clickableColor)
        }

        unclicked.apply {
            setTextColor(clickableColor)
            background = ColorDrawable(Color.WHITE)
        }
    }

    class ExportMissionViewHolder(v: ExportMissionView) : RecyclerView.ViewHolder(v)

    class ExportMissionAdapter(
            private val context: Context,
            private val missions: List<Mission>
    ) : RecyclerView.Adapter<ExportMissionViewHolder>() {
        var listener: Listener? = null

        // Out of range, so no row starts checked
        var selectedIndex = 9999

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExportMissionViewHolder {
            val missionView = ExportMissionView(context)
            return ExportMissionViewHolder(missionView)
        }

        override fun getItemCount(): Int {
            return missions.size
        }

        override fun onBindViewHolder(holder: ExportMissionViewHolder, position: Int) {
            val v = holder.itemView as ExportMissionView

            val radio = v.findViewById<RadioButton>(R.id.radio)
            val mission_name = v.findViewById<TextView>(R.id.text)

            val mission = missions[position]

            v.setData(mission_name!!, mission.name)

            // The checked state is recomputed from selectedIndex on every bind, so recycled rows
            // do not keep an old check.
            radio.isChecked = position == selectedIndex

            v.onClick {
                // Both the previously selected row and the new one are rebound, so the old radio
                // unchecks and the new one checks.
                notifyItemChanged(selectedIndex)
                selectedIndex = position
                notifyItemChanged(selectedIndex)

                listener?.onMissionSelected(mission)
            }
        }

        interface Listener {
            fun onMissionSelected(selectedMission: Mission)
        }
    }

    class ExportMissionView : ConstraintLayout {
        @JvmOverloads
        constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {

            // Fills this row with dialog_export_item, whose radio and text views onBindViewHolder
            // then looks up.
            RelativeLayout.inflate(context, R.layout.dialog_export_item, this)

        }

        fun setData(text: TextView, name: String) {
            text.text = name
        }
    }
}
