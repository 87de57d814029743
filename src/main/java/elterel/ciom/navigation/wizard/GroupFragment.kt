/*
 * Shows one group step of a mission wizard: the group's title and description, the goals nested
 * under it, a switch to mark the whole group as not applying, and a single photo or video capture
 * that the group's goals can share. update() supplies the item, parent group and GPS result, and
 * updateUI then observes the mission's wizard items and mission record to rebuild the goal list
 * and the optional sections. Captures go through the MultimediaFragment base behind the GPS gate
 * in controlGps. On success, the capture time, place and distance are copied into fields, saved as
 * the group's own execution, and pushed into every child goal flagged useMultimediaGroup. Database
 * writes run in doAsync blocks, which then report through groupChangesListener.
 */
package elterel.ciom.navigation.wizard

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import elterel.ciom.R
import elterel.ciom.WizardItemsTools
import elterel.ciom.analytics.AnalyticsCIOM
import elterel.ciom.databinding.FragmentGroupBinding
import elterel.ciom.entities.Execution
import elterel.ciom.entities.Group
import elterel.ciom.entities.MissionType
import elterel.ciom.entities.MultimediaQuality
import elterel.ciom.entities.WizardItem
import elterel.ciom.entities.WizardItemStatus
import elterel.ciom.entities.WizardItemType
import elterel.ciom.entities.getBoolean
import elterel.ciom.interfaces.BasicCallback
import elterel.ciom.interfaces.DialogCallback
import elterel.ciom.interfaces.GroupActionsCallback
import elterel.ciom.interfaces.NextPage
import elterel.ciom.models.Geojsons
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.room.GPSLocation
import elterel.ciom.utils.AppLog
import elterel.ciom.utils.Constants
import elterel.ciom.utils.Dialogs
import elterel.ciom.utils.FileUtils
import elterel.ciom.utils.UtilsUiCorporate
import elterel.ciom.v2.screens.commons.MultimediaFragment
import elterel.ciom.v2.viewComponents.multimediaPlayers.MultimediaPlayerViewOpenMethod
import elterel.ciom.v2.viewComponents.utils.GpsResult
import elterel.ciom.views.MenuItem
import elterel.ciom.views.MenuView
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.io.File
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class GroupFragment : MultimediaFragment(), WizardFragment {

    /**
     * Receives the leave-mission request from the menu and the navigation request when a goal row
     * is tapped.
     */
    override var listener: WizardFragment.Listener? = null

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * span, so every view access must happen while the view exists.
     */
    private var _mBinding: FragmentGroupBinding? = null
    private val binding get() = _mBinding!!
    /**
     * The group's wizard item, set by update(); its _id is the parent id matched against child
     * goals, and its execution seeds the multimedia fields.
     */
    override var item: WizardItem? = null
    override var parent: Group? = null
    private var dialog: Dialog? = null
    internal lateinit var dAlert: AlertDialog

    /**
     * Stored by updateNotApplyUI.
     */
    internal var nextPageListener: NextPage? = null
    private var goalListExpanded = false
    /**
     * Set to false whenever the screen is shown, resumed or a video is recorded, and to true when
     * hidden.
     */
    private var removeThread = false

    /**
     * Latest GPS reading pushed in by update() or refreshGpsResult(); null until then, which
     * controlGps treats as having no valid location.
     */
    private var gpsResult: GpsResult? = null
    /**
     * Empty when no capture is on screen, otherwise the photo or video constant; it picks the
     * player, the file and the choices in the actions dialog.
     */
    private var multimediaType: String = ""
    var groupChangesListener: Listener? = null

    /**
     * Time, place and distance of the current group capture; saveGroupExecution and the
     * child-propagation methods copy these three values into executions.
     */
    private var epochMultimediaValue: Long = 0
    private var geojsonMultimediaValue: Geojsons = Geojsons("0".toDouble(), "0".toDouble())
    private var distanceMultimediaTakedValue: Double = 0.0

    /**
     * GPS snapshot taken when capture is allowed, used by changeMultimediaVariables as a fallback
     * if gpsResult is null when the capture finishes.
     */
    private var geojsonMultimediaValueAux: Geojsons? = Geojsons("0".toDouble(), "0".toDouble())
    private var distanceMultimediaTakedValueAux: Double = 0.0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _mBinding = FragmentGroupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Empty when the arguments lack the keys; missionID is used by persistChild to delete a
        // child goal's own stored files.
        missionID = arguments?.getString(ARGS_MISSION_ID) ?: ""
        groupID = arguments?.getString(ARGS_GROUP_ID) ?: ""

        // Dialog is only kept in a field here.
        dialog = Dialog(requireContext())
        UtilsUiCorporate.setColorView(binding.view7)

        // Menu first, then the mode colours and the list, then the click handlers; btnListener
        // applies setMode and updateUI a second time.
        initMenu()
        setMode(initialMode)
        updateUI()
        btnListener()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsCIOM.setTrackFirebaseCustom(SCREEN_NAME, SCREEN_CLASS)
        // Restores any photo or video already on disk for this mission and group.
        removeThread = false
        showExecution()
    }

    /**
     * Called when the wizard page becomes visible, unlike onResume, which follows the activity
     * lifecycle; it also rebuilds the video player.
     */
    override fun onShown() {
        removeThread = false
        showExecution()
        initVideoPlayer()
    }

    override fun onDestroyView() {
        // The player is released before the binding is cleared because it is reached through
        // binding.videoPlayerView.
        destroyVideoPlayer(binding.videoPlayerView)
        super.onDestroyView()
        _mBinding = null
    }

    override fun onHidden() {
        AppLog.i(TAG, "Goal Hidden")
        // Leaving the page releases the video player, so onShown must call initVideoPlayer again.
        removeThread = true
        destroyVideoPlayer(binding.videoPlayerView)
    }

    override fun onPause() {
        super.onPause()
        destroyVideoPlayer(binding.videoPlayerView)
    }

    override fun onScanSuccess(code: String?) {
    }

    override fun onRecordAudioAllowed() {

    }

    override fun onSignSuccess() {
    }

    override fun onSignAllowed() {

    }

    override fun onRecordAudioSuccess() {

    }

    override fun onUploadAudioSuccess() {
    }

    override fun onUploadAudioAllowed() {

    }

    /**
     * Snapshots GPS before the camera opens, so a location is kept even if gpsResult is gone when
     * the photo returns.
     */
    override fun onTakePhotoAllowed() {
        changeMultimediaAuxVariables()
    }

    /**
     * Capture values must be set before saveGroupExecution runs, because both the group execution
     * and the children read them from the fields.
     */
    override fun onTakePhotoSuccess() {
        //LOGICA PARA EL SET DE VARIABLES DE MULTIMEDIA EN ESTE PUNTO
        changeMultimediaVariables()
        // showExecution checks the video file before the photo file, so a leftover video would
        // hide the new photo on the next resume.
        if (videoFile.exists()) videoFile.delete()
        multimediaType = Constants.MEDIA_TYPE_PHOTO
        configureMultimediaView()
        saveGroupExecution(photoFile.absolutePath)
    }

    override fun onRecordVideoAllowed() {
        changeMultimediaAuxVariables()
    }

    override fun onRecordVideoSuccess() {
        //LOGICA PARA EL SET DE VARIABLES DE MULTIMEDIA EN ESTE PUNTO
        changeMultimediaVariables()
        // Same reason as for photos: only one capture file may remain, or showExecution picks the
        // wrong one.
        if (photoFile.exists()) photoFile.delete()
        multimediaType = Constants.MEDIA_TYPE_VIDEO
        removeThread = false
        configureMultimediaView()
        saveGroupExecution(videoFile.absolutePath)
    }

    override fun setAgreementReadedFragment(readed: Boolean) {

    }


    override fun hideAgreementDialog() {
        hideAgreementDialog2()
    }

    fun hideAgreementDialog2() {
    }

    override fun onTrimVideoAllowed() {
        // The player is hidden and released while the trim works on the video file, then rebuilt
        // in onTrimVideoSuccess.
        binding.videoPlayerView.visibility = View.INVISIBLE
        destroyVideoPlayer(binding.videoPlayerView)
    }

    override fun onTrimVideoSuccess() {
        binding.videoPlayerView.visibility = View.VISIBLE
        initVideoPlayer()
    }

    override fun onDeleteMultimediaAllowed() {
    }

    /**
     * Handles both capture types, picked by multimediaType, which is cleared afterwards so that
     * later dialogs and deletes see no capture.
     */
    override fun onDeleteMultimediaSuccess() {

        // Zeroed first so that deleteMultimediaInGroup copies the cleared values into the children
        // that used the group capture.
        resetMultimediaVariables()

        if (multimediaType == Constants.MEDIA_TYPE_PHOTO) {
            binding.photoPlayerView.visibility = View.INVISIBLE
            binding.takePhotoButton.visibility = View.VISIBLE
            binding.takeVideoButton.visibility = View.VISIBLE
            binding.multimediaContentLayout.visibility = View.GONE
        } else if (multimediaType == Constants.MEDIA_TYPE_VIDEO) {
            binding.videoLayout.visibility = View.GONE
            binding.takePhotoButton.visibility = View.VISIBLE
            binding.takeVideoButton.visibility = View.VISIBLE
            binding.multimediaContentLayout.visibility = View.GONE
            destroyVideoPlayer(binding.videoPlayerView)
        }
        multimediaType = ""
        deleteMultimediaInGroup()
        // A null path stores a JSON null url and skips propagation to children, yet the group is
        // still marked COMPLETED.
        saveGroupExecution(null)
    }

    private fun initVideoPlayer() {
        // Opens the player on the lazily built video file for this mission and group, in
        // full-screen mode.
        initVideoPlayer(
            binding.videoPlayerView, videoFile, MultimediaPlayerViewOpenMethod.FULL_SCREEN,
            true, true
        )
    }

    private fun initPhotoPlayer() {
        initPhotoPlayer(
            binding.photoPlayerView, photoFile, MultimediaPlayerViewOpenMethod.FULL_SCREEN,
            true
        )
    }

    /**
     * The wizard only advances when no capture is being processed; otherwise the callback is never
     * called and the page stays.
     */
    override fun next(callback: BasicCallback) {
        if (!processingMultimedia)
            callback.onSuccess()
    }

    /**
     * Saves the group's applies flag on its item and through updateApplyGoals, then rewrites every
     * direct child, meaning an item whose parent equals the group id. Applies resets children to
     * NOT_STARTED with an applying execution. Not applies marks them COMPLETED with the comment
     * and drops their data. Grandchildren are not touched here, unlike the tree walk used for
     * display.
     */
    internal fun saveStatusApply(applies: Boolean, comment: String) {
        doAsync {
            // All wizard items of the mission
            val wizardItems = CIOMDatabase.getInstance().missionDao().getAllWizardItems(item?.missionId ?: "")
            item?.isGroupApply = applies
            if (item != null)CIOMDatabase.getInstance().missionDao().updateWizardItemSync(item!!)
            CIOMDatabase.getInstance().missionDao().updateApplyGoals(item?._id ?: "", applies)
            if (applies) {
                for (child in wizardItems) {
                    if ((item?._id ?: "") == child.parent) {
                        child.status = WizardItemStatus.NOT_STARTED

                        // An existing execution keeps its epoch, GPS, data and multimedia fields,
                        // and only the applies flag and comment are reset.
                        child.execution = if (child.execution != null)
                            Execution(
                                true,
                                "",
                                child.execution?.epoch!!,
                                child.execution?.gps,
                                child.execution?.data,
                                child.execution?.epochMultimedia,
                                child.execution?.geojsonMultimedia ?: Geojsons(0.0, 0.0),
                                child.execution?.multimediaExists!!
                            )
                        else Execution(true, "", System.currentTimeMillis(), null, null)

                            CIOMDatabase.getInstance().missionDao()
                                .updateExcecutionGoal(child._id, child.status, child.execution!!)
                        activity?.runOnUiThread { _mBinding?.comments?.setText("") }
                    }
                }
            }else{
                for (child in wizardItems) {
                    // Elvis binds tighter than equality in Kotlin, so this compares the group id,
                    // or an empty string, with child.parent, just like the applies branch.
                    if (item?._id ?: "" == child.parent) {
                        child.status = WizardItemStatus.COMPLETED

                        // Keeps the timing and GPS, but data is set to null and a missing place
                        // becomes 0,0, so a not-applying goal carries no answer.
                        child.execution = if (child.execution != null)
                            Execution(
                                false,
                                comment,
                                child.execution?.epoch ?: 0,
                                child.execution?.gps,
                                null,
                                child.execution?.epochMultimedia,
                                child.execution?.geojsonMultimedia ?: Geojsons(0.0, 0.0),
                                child.execution?.multimediaExists ?: false
                            )
                        else Execution(false, comment, System.currentTimeMillis(), null, JsonNull.INSTANCE)

                            CIOMDatabase.getInstance().missionDao()
                                .updateExcecutionGoal(child._id, child.status, child.execution!!)
                    }

                }
            }
            // Runs on the background thread after all writes, passing the in-memory group item.
            groupChangesListener?.onGroupChange(item)

        }
    }


    /**
     * Read once from the arguments, defaulting to 0; setMode gives modes 0 and 1 the same look.
     */
    private val initialMode by lazy {
        this.arguments?.getInt("initial_mode", 0) ?: 0
    }

    private lateinit var missionID: String
    private lateinit var groupID: String

    /**
     * Directories are the parents of the capture files and are passed with them to the base
     * capture, trim and delete calls.
     */
    private val videoDir: File by lazy {
        videoFile.parentFile
    }
    /**
     * Built on first access from the mission and group id arguments, so the path is fixed for the
     * life of the fragment once read.
     */
    private val videoFile: File by lazy {
        FileUtils.getInstance().buildVideoFile(
            this.arguments?.getString(ARGS_MISSION_ID) ?: "",
            this.arguments?.getString(ARGS_GROUP_ID) ?: ""
        )
    }
    private val photoDir: File by lazy {
        photoFile.parentFile
    }
    private val photoFile: File by lazy {
        FileUtils.getInstance().buildPhotoFile(
            this.arguments?.getString(ARGS_MISSION_ID) ?: "",
            this.arguments?.getString(ARGS_GROUP_ID) ?: ""
        )
    }

    private fun btnListener() {
        binding.goalsTitleBackdrop.onClick {
            toggleGoalList()
        }

        binding.back.onClick {
            findNavController().navigateUp()
        }

        binding.menuToggle.onClick {
            binding.menu.toggle()
        }

        setMode(initialMode)
        updateUI()

        // The click arrives after the switch has already toggled, so unchecked means the user just
        // marked the group as not applying.
        binding.notAppliesSwitch.onClick {
            if (!binding.notAppliesSwitch.isChecked) {
                val d = CommentsDialog()
                d.arguments = Bundle()
                d.arguments?.putString("title", getString(R.string.group_not_apply_question))
                d.arguments?.putString("comments", binding.comments.text.toString())
                // The dialog is shown only when a fragment manager is available; the listener is
                // attached after show and fires later on user action.
                fragmentManager?.let { d.show(it, "CommentsDialog") }
                val comments = binding.comments
                // Saving writes the comment into the field and stores applies=false; cancelling
                // turns the switch back on, and nothing is saved.
                d.listener = object : CommentsDialog.Listener {
                    override fun onAccept(comment: String) {
                        comments.text = comment
                        comments.visibility = View.VISIBLE
                        binding.notAppliesLabel.textResource = R.string.group_does_not_applies
                        saveStatusApply(applies = false, comment = comment)
                    }

                    override fun onCancel(comments: String) {
                        binding.notAppliesSwitch.isChecked = true
                    }
                }
            } else {
                // Turning the switch back on saves at once with an empty comment and no dialog.
                binding.notAppliesLabel.textResource = R.string.group_applies
                binding.comments.visibility = View.GONE
                saveStatusApply(applies = true, comment = "")
            }
        }

        // useMultimediaInGroup starts its own doAsync, so this outer block only hands it off the
        // click thread.
        binding.useMultimediaGroupButton.onClick {
            doAsync {
                useMultimediaInGroup()
            }
        }

        binding.takePhotoButton.onClick {
            requireActivity().runOnUiThread { takePhoto() }
        }

        binding.takeVideoButton.onClick {
            requireActivity().runOnUiThread { recordVideo() }
        }

        binding.actionsButton.onClick {
            // Counts as in range unless the GPS result says distanceInRange is false; a missing
            // result counts as in range.
            requireActivity().runOnUiThread { groupActions(gpsResult?.distanceInRange != false) }
        }
    }

    /**
     * Builds the actions dialog for the current capture type. Each choice closes the dialog first,
     * then acts: modify retakes the same type, change switches from photo to video or back, trim
     * works on the video file, and delete goes through the GPS gate. With an empty multimediaType,
     * modify and change do nothing.
     */
    internal fun groupActions(isInRange : Boolean){

        dAlert = Dialogs.groupActions(
                requireActivity(),
                multimediaType,
                isInRange,
                object : GroupActionsCallback() {
                    override fun onTrimVideo() {
                        super.onTrimVideo()
                        dAlert.dismiss()
                        trimVideo(videoDir, videoFile)
                    }

                    override fun onModificateMultimedia() {
                        super.onModificateMultimedia()
                        dAlert.dismiss()
                        if (multimediaType == Constants.MEDIA_TYPE_PHOTO)
                            takePhoto()
                        else if (multimediaType == Constants.MEDIA_TYPE_VIDEO)
                            recordVideo()
                    }

                    override fun onChangeMultimedia() {
                        super.onChangeMultimedia()
                        dAlert.dismiss()
                        if (multimediaType == Constants.MEDIA_TYPE_PHOTO)
                            recordVideo()
                        else if (multimediaType == Constants.MEDIA_TYPE_VIDEO)
                            takePhoto()
                    }

                    override fun onDeleteMultimedia() {
                        super.onDeleteMultimedia()
                        dAlert.dismiss()
                        deleteMultimedia()
                    }

                    override fun onCancel() {
                        super.onCancel()
                        dAlert.dismiss()
                    }
                })
        dAlert.show()
    }

    /**
     * Copies the current capture values into each goal's execution and saves each goal, all on one
     * background thread.
     */
    private fun updateMultimediaVariablesInGoals(aGoals: List<WizardItem>) {
        doAsync {
            for (goal in aGoals) {
                goal.execution = updateMultimediaVariables(goal.execution)
                CIOMDatabase.getInstance().missionDao().updateWizardItemSync(goal)
            }
        }
    }

    /**
     * Mutates the execution it is given and returns the same object; a null execution stays null,
     * so a goal without one gets no capture values.
     */
    internal fun updateMultimediaVariables(execution: Execution?): Execution? {

        execution?.epochMultimedia = epochMultimediaValue
        execution?.geojsonMultimedia = geojsonMultimediaValue
        execution?.distanceMultimedia = distanceMultimediaTakedValue

        return execution
    }

    /**
     * Opts every NOT_STARTED goal of the group into the group capture. It sets
     * useMultimediaGroup=true in the goal's JSON data, copies the capture values into its
     * execution and saves it through persistChild, which also removes the goal's own files.
     * Started or completed goals are left alone, and statuses are not changed. The count is only
     * logged.
     */
    internal fun useMultimediaInGroup() {
        doAsync {
            var count = 0
            val ciomDB = CIOMDatabase.getInstance().missionDao()
            val listChildren = ciomDB.getAllGoalsOfThisGroup(item?._id ?: "")
            val parser = JsonParser()

            for (auxChild in listChildren) {

                val child = auxChild.toGoal()
                if (child != null) {
                    if (child.status == WizardItemStatus.NOT_STARTED) {
                        // child.data must parse as a JSON object; Gson's asJsonObject throws
                        // otherwise.
                        val obj = parser.parse(child.data).asJsonObject
                        child.execution = updateMultimediaVariables(child.execution)
                        obj.add("useMultimediaGroup", JsonPrimitive(true))
                        child.data = obj.toString()
                        persistChild(child)
                        count++
                    }
                }
            }
            groupChangesListener?.onGroupChange(item)

            // Switches to the UI thread only to log the count.
            requireActivity().runOnUiThread {
                AppLog.i(TAG, "Group multimedia used in $count goals")
            }
        }
    }

    /**
     * Runs after a new group capture is saved: only children whose data has
     * useMultimediaGroup=true get the new time, place and distance. The need-update flag is then
     * cleared and the listener told.
     */
    private fun updateMultimediaInGroup() {
        doAsync {
            val ciomDB = CIOMDatabase.getInstance().missionDao()
            val listChildren = ciomDB.getAllGoalsOfThisGroup(item?._id ?: "")
            val parser = JsonParser()
            var useMultimediaGroup: Boolean

            for (auxChild in listChildren) {

                val child = auxChild.toGoal()
                if (child != null) {

                    val obj = parser.parse(child.data).asJsonObject

                    // A missing key counts as false, so goals that never opted in keep their own
                    // capture values.
                    useMultimediaGroup = obj.getBoolean("useMultimediaGroup", false)

                    if (useMultimediaGroup) {
                        child.execution = updateMultimediaVariables(child.execution)
                        CIOMDatabase.getInstance().missionDao().updateWizardItemSync(child)
                    }

                }
            }
            WizardFragment.needUpdateStatus = false
            groupChangesListener?.onGroupChange(item)
        }
    }

    /**
     * Undoes sharing after the group capture is deleted: flagged children lose the flag, get the
     * zeroed capture values and go back to NOT_STARTED, so they need their own capture again.
     */
    private fun deleteMultimediaInGroup() {
        doAsync {
            val ciomDB = CIOMDatabase.getInstance().missionDao()
            val listChildren = ciomDB.getAllGoalsOfThisGroup(item?._id ?: "")
            val parser = JsonParser()
            var useMultimediaGroup: Boolean

            for (auxChild in listChildren) {

                val child = auxChild.toGoal()
                if (child != null) {

                    val obj = parser.parse(child.data).asJsonObject

                    useMultimediaGroup = obj.getBoolean("useMultimediaGroup", false)

                    if (useMultimediaGroup) {
                        obj.add("useMultimediaGroup", JsonPrimitive(false))
                        child.execution = updateMultimediaVariables(child.execution)
                        child.status = WizardItemStatus.NOT_STARTED
                        child.data = obj.toString()
                        CIOMDatabase.getInstance().missionDao().updateWizardItemSync(child)
                    }
                }
            }

            WizardFragment.needUpdateStatus = false
            groupChangesListener?.onGroupChange(item)
        }
    }

    /**
     * Saves the child with updateWizardItem rather than the Sync variant used elsewhere. It then
     * deletes the child's own stored capture by mission id and child id, and when deleteFile
     * reports a video, also removes that child's video transform record.
     */
    private fun persistChild(child: WizardItem) {
        CIOMDatabase.getInstance().missionDao().updateWizardItem(child)
        val result = FileUtils.getInstance().deleteFile(missionID, child._id)
        if (result == Constants.MEDIA_TYPE_VIDEO) {
            CIOMDatabase.getInstance().missionDao().deleteVideoTransform(child._id)
        }
    }

    /**
     * Group captures always pass through the GPS gate.
     */
    internal fun takePhoto() {
        takePhoto(photoDir, photoFile, gpsControlled = true)
    }

    internal fun recordVideo() {
        recordVideo(videoDir, videoFile, gpsControlled = true)
    }

    /**
     * With an empty multimediaType nothing is deleted.
     */
    private fun deleteMultimedia() {
        if (multimediaType == Constants.MEDIA_TYPE_PHOTO) {
            deleteMultimedia(
                photoDir, photoFile, Constants.MEDIA_TYPE_PHOTO,
                gpsControlled = true
            )
        } else if (multimediaType == Constants.MEDIA_TYPE_VIDEO) {
            deleteMultimedia(
                videoDir, videoFile, Constants.MEDIA_TYPE_VIDEO,
                gpsControlled = true
            )
        }
    }

    /**
     * One menu entry, so index 0 is the only option that does anything.
     */
    private fun initMenu() {
        binding.menu.setMenuItems(
            arrayOf(
                MenuItem(
                    R.string.menu_leave_mission,
                    textColorResource = R.color.danger
                )
            )
        )
        binding.menu.listener = object : MenuView.Listener {
            override fun onMenuOptionSelected(optionIndex: Int) {
                if (optionIndex == 0) {
                    listener?.onLeaveMission()
                }
            }
        }
    }

    /**
     * Walks parent links upward from the item at itemPosition until one equals parentId, which
     * gives true. It stops with false at a root (null parent) or when a parent id matches no item:
     * find gives null, indexOf(null) gives -1, and the first check returns false. Example: goal C
     * has parent B and B has parent G; asked about G, C's parent B does not match, B is found, and
     * B's parent G matches, giving true.
     */
    private fun belongsToParentTree(
        itemTree: List<WizardItem>,
        itemPosition: Int,
        parentId: String?
    ): Boolean {
        if (itemPosition == -1)
            return false

        val itemParentID = itemTree[itemPosition].parent
        return if (itemParentID == parentId)
            true
        else {
            if (itemParentID != null) {
                val auxItem = itemTree.find { it._id == itemParentID }
                return belongsToParentTree(itemTree, itemTree.indexOf(auxItem), parentId)
            } else
                false

        }
    }

    /**
     * Fills title and description from the item seen as a group, then, when a mission id is known,
     * subscribes to the mission's wizard items and the mission record. Each emission of items
     * clears and rebuilds the goal rows and the count.
     */
    private fun updateUI() {
        val grp = item?.toGroup()
        binding.groupTitle.text = grp?.name
        binding.groupDescription.text = grp?.description

        //Set Items in the list
        if (grp?.missionId != null) {

            CIOMDatabase.getInstance().missionDao()
                .getWizardItems(grp.missionId ?: "").observe(viewLifecycleOwner) { records ->

                    val myIndex = records?.indexOfFirst { it._id == item?._id } ?: 0
                    var itemCount = 0
                    binding.goalContainer.removeAllViews()
                    // Scanning starts just after the group's own position; if the group is not
                    // found, indexOfFirst gives -1 and the scan starts at 0. Example: group at
                    // index 3 of 10 scans indexes 4 to 9.
                    for (i in myIndex + 1 until (records?.count() ?: 0)) {
                        // Nested groups are not listed, but goals under them still count, because
                        // belongsToParentTree follows the full parent chain.
                        if (records?.get(i)?.type == WizardItemType.GROUP)
                            continue

                        if (belongsToParentTree(records!!, i, grp._id)) {
                            itemCount++
                            val goal = records[i].toGoal()

                            if (context != null) {
                                val v = GoalView(requireContext())
                                v.goal_name.text = WizardItemsTools.getLabel(goal)
                                v.goal_icon.imageResource = WizardItemsTools.getIcon(goal)

                                // A goal or execution that is missing counts as applying; a goal
                                // that does not apply is shown in red with its comment when there
                                // is one, and only applying goals can show the completed mark.
                                if (!(goal?.execution?.applies ?: true)) {
                                    v.goal_name.setTextColor(Color.RED)
                                    v.goal_icon.setColorFilter(Color.RED)

                                    if (goal?.execution?.comments != null) {
                                        v.comment.text =
                                            requireContext().getString(R.string.txt_not_apply, goal?.execution?.comments)
                                        v.comment.visibility = View.VISIBLE
                                    } else v.comment.visibility = View.GONE

                                } else {
                                    if (goal?.status == WizardItemStatus.COMPLETED) {
                                        v.status_icon_completed.visibility = View.VISIBLE
                                    }
                                }

                                binding.goalContainer.addView(v)

                                // i is the goal's index in the mission's full list of wizard items
                                // and is passed as the navigation target.
                                v.onClick {
                                    WizardFragment.needUpdateStatus = true

                                    nextPageListener?.nextPositionPager(i)
                                }
                            }
                        }
                    }
                    binding.goalCount.text = itemCount.toString()
                }

            // Each mission emission reapplies the not-apply switch visibility and the multimedia
            // section.
            CIOMDatabase.getInstance().missionDao().getMission(grp.missionId ?: "")
                .observe(viewLifecycleOwner) {
                    if (it != null) {
                        setNotApplytoGroup()
                        configureMultimediaGroup(it.type, grp.canUploadMultimedia)
                    }
                }
        }
    }

    /**
     * The group capture section is shown only when the group allows uploads and the mission is one
     * of the three pricing types; every other case hides it.
     */
    private fun configureMultimediaGroup(type: MissionType?, canUploadMultimedia: Boolean) {

        if (canUploadMultimedia) {
            if (type == MissionType.PRICING_MARKET || type == MissionType.PRICING || type == MissionType.PRICING_SIMILAR) {
                binding.multimediaGroupLayout.visibility = View.VISIBLE
            } else {
                binding.multimediaGroupLayout.visibility = View.GONE
            }
        }else{
            binding.multimediaGroupLayout.visibility = View.GONE
        }

    }

    /**
     * Hidden by default and shown only when the group item says canNotApply; a missing item keeps
     * it hidden.
     */
    private fun setNotApplytoGroup() {
        binding.naContainer.visibility = View.GONE

        val grp = item?.toGroup()
        val canNotApply: Boolean = grp?.canNotApply ?: false
        val configurationGroupDoesNotApply = (canNotApply)

        if (configurationGroupDoesNotApply) {
            binding.naContainer.visibility = View.VISIBLE
        }
    }

    /**
     * A photo is shown only when its file exists, after releasing any video player. A video is
     * shown without a file check. Both paths hide the capture buttons and show the actions and
     * use-in-group buttons.
     */
    private fun configureMultimediaView() {
        if (multimediaType == Constants.MEDIA_TYPE_PHOTO) {
            destroyVideoPlayer(binding.videoPlayerView)
            if (photoFile.exists()) {
                initPhotoPlayer()
                binding.photoPlayerView.visibility = View.VISIBLE
                binding.multimediaContentLayout.visibility = View.VISIBLE
                binding.useMultimediaGroupButton.visibility = View.VISIBLE
                binding.takePhotoButton.visibility = View.GONE
                binding.takeVideoButton.visibility = View.GONE
                binding.videoLayout.visibility = View.GONE
                binding.actionsButton.visibility = View.VISIBLE
            }
        } else if (multimediaType == Constants.MEDIA_TYPE_VIDEO) {
            initVideoPlayer()
            binding.videoLayout.visibility = View.VISIBLE
            binding.photoPlayerView.visibility = View.INVISIBLE
            binding.multimediaContentLayout.visibility = View.VISIBLE
            binding.useMultimediaGroupButton.visibility = View.VISIBLE
            binding.takePhotoButton.visibility = View.GONE
            binding.takeVideoButton.visibility = View.GONE
            binding.actionsButton.visibility = View.VISIBLE
        }
    }

    /**
     * The video file wins when both exist; with neither, multimediaType and the views are left as
     * they were.
     */
    private fun showExecution() {
        if (videoFile.exists()) {
            multimediaType = Constants.MEDIA_TYPE_VIDEO
            configureMultimediaView()
        } else if (photoFile.exists()) {
            multimediaType = Constants.MEDIA_TYPE_PHOTO
            configureMultimediaView()
        }
    }

    private fun toggleGoalList() {
        if (goalListExpanded) {
            collapseGoalList()
        } else {
            expandGoalList()
        }
    }

    /**
     * The expander icon rotation mirrors the state: 0 when collapsed, 180 when expanded.
     */
    private fun collapseGoalList() {
        goalListExpanded = false
        binding.goalExpanderIcon.rotation = 0f
        binding.goalScroll.visibility = View.GONE
    }

    private fun expandGoalList() {
        goalListExpanded = true
        binding.goalExpanderIcon.rotation = 180f
        binding.goalScroll.visibility = View.VISIBLE
    }

    /**
     * Reloads the group item from the database rather than using the in-memory item, then replaces
     * its execution. The url in data holds the path, or JSON null when deleting, with GPS and
     * distance taken from the current gpsResult and the capture values from the fields. The item
     * is marked COMPLETED. Only a real path then propagates the capture to the opted-in children,
     * in a further background task.
     */
    private fun saveGroupExecution(path: String?) {
        doAsync {

            val dao = CIOMDatabase.getInstance().missionDao()
            val itemByID = dao.getThisGoal(item?._id ?: "")

            val obj = JsonObject()
            if (path != null) {
                obj.add("url", JsonPrimitive(path))
            } else {
                obj.add("url", JsonNull.INSTANCE)
            }

            val gps = gpsResult
            // Example: with gpsResult null, gps is null and distance is 0.0, while the capture
            // fields may still hold the aux snapshot.
            val execution =
                Execution(
                    applies = true,
                    comments = "",
                    epoch = System.currentTimeMillis(),
                    gps = if (gps != null) GPSLocation(
                        gps.currentLocation?.latitude ?: 0.0,
                        gps.currentLocation?.longitude ?: 0.0
                    ) else null,
                    data = obj,
                    epochMultimedia = epochMultimediaValue,
                    geojsonMultimedia = geojsonMultimediaValue,
                    distance = gps?.distanceToControlledLocation ?: 0.0,
                    distanceMultimedia = distanceMultimediaTakedValue
                )

            itemByID.execution = execution
            itemByID.status = WizardItemStatus.COMPLETED

            CIOMDatabase.getInstance().missionDao().updateWizardItemSync(itemByID)

            if (path != null) {
                updateMultimediaInGroup()
            }
        }
    }

    /**
     * Modes 0 and 1 use the darker text colours and enable the not-apply switch. Mode 2 dims every
     * label, returns early when detached, and does not change the switch. Any other mode changes
     * nothing.
     */
    override fun setMode(mode: Int) {
        when (mode) {
            0, 1 -> {
                val viewContext = binding.root.context
                binding.groupLabel.textColor = ContextCompat.getColor(viewContext, R.color.black_transparent99)
                binding.groupTitle.textColor = ContextCompat.getColor(viewContext, R.color.black_transparentDE)
                binding.groupDescription.textColor = ContextCompat.getColor(viewContext, R.color.black_transparent99)
                binding.notAppliesSwitch.isEnabled = true
                binding.goalCountLabel.textColor = ContextCompat.getColor(viewContext, R.color.black_transparentDE)
                binding.goalCount.textColor = ContextCompat.getColor(viewContext, R.color.black_transparentDE)
            }

            2 -> {
                if (context == null)
                    return

                binding.groupLabel.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black_transparent61
                    )
                )
                binding.groupTitle.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black_transparent61
                    )
                )
                binding.groupDescription.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black_transparent61
                    )
                )
                binding.goalCountLabel.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black_transparent61
                    )
                )
                binding.goalCount.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black_transparent61
                    )
                )
            }
        }
    }

    /**
     * Only stores the result; nothing is redrawn, and the value is used at the next capture, gate
     * check or actions dialog.
     */
    override fun refreshGpsResult(gpsResult: GpsResult) {
        this.gpsResult = gpsResult
    }


    /**
     * Must run after the view exists, because updateUI uses the binding and viewLifecycleOwner; it
     * reloads the capture fields from the item's stored execution so later propagation reuses the
     * saved capture.
     */
    override fun update(item: WizardItem, group: Group?, gpsResult: GpsResult?) {
        this.item = item
        this.parent = group

        this.gpsResult = gpsResult
        initMultimediaVariables(item.execution)
        updateUI()
    }

    /**
     * The switch is checked when the group applies, so it is set to the inverse of notApplies; the
     * comment field is visible only when it does not apply.
     */
    fun updateNotApplyUI(act: WizardScreen, notApplies: Boolean, commentString: String?) {
        nextPageListener = act
        binding.notAppliesSwitch.isChecked = !notApplies
        binding.comments.setText(commentString)

        if (notApplies) {
            binding.comments.visibility = View.VISIBLE
        } else {
            binding.comments.visibility = View.GONE
        }
        binding.notAppliesLabel.textResource = if (notApplies) R.string.group_does_not_applies else R.string.group_applies
    }

    /**
     * Missing values become zero, with place 0,0.
     */
    private fun initMultimediaVariables(execution: Execution? = null) {
        epochMultimediaValue = execution?.epochMultimedia ?: 0
        geojsonMultimediaValue = execution?.geojsonMultimedia ?: Geojsons("0".toDouble(), "0".toDouble())
        distanceMultimediaTakedValue = execution?.distanceMultimedia ?: 0.0
    }

    /**
     * Also clears the aux snapshot, so a later capture without GPS falls back to 0,0 rather than
     * an old position.
     */
    private fun resetMultimediaVariables() {
        val geojsons = Geojsons(0.0, 0.0)
        epochMultimediaValue = 0
        geojsonMultimediaValue = geojsons
        distanceMultimediaTakedValue = 0.0

        geojsonMultimediaValueAux = geojsons
        distanceMultimediaTakedValueAux = 0.0
    }

    /**
     * Place falls back from the current GPS to the aux snapshot to 0,0; distance falls back from
     * the current GPS to the aux distance. The time is always now.
     */
    private fun changeMultimediaVariables() {
        epochMultimediaValue = System.currentTimeMillis()
        geojsonMultimediaValue = gpsResult?.currentLocation ?: geojsonMultimediaValueAux ?: Geojsons(0.0, 0.0)
        distanceMultimediaTakedValue = gpsResult?.distanceToControlledLocation ?: distanceMultimediaTakedValueAux
    }

    /**
     * Called when photo or video capture is allowed; with no GPS result it stores 0,0 and 0.0.
     */
    internal fun changeMultimediaAuxVariables() {
        geojsonMultimediaValueAux = gpsResult?.currentLocation ?: Geojsons("0".toDouble(), "0".toDouble())
        distanceMultimediaTakedValueAux = gpsResult?.distanceToControlledLocation ?: 0.0
    }

    /**
     * Runs the GPS gate, then hands off to the base class delete with the optional callback.
     */
    private fun deleteMultimedia(
        dir: File,
        file: File,
        multimediaType: String,
        callback: (() -> Unit)? = null,
        gpsControlled: Boolean
    ) {
        if (controlGps(gpsControlled, R.string.dialog_user_out_of_range_delete_multimedia)) {
            deleteMultimedia(dir, file, multimediaType, callback)
        }
    }

    /**
     * Videos and photos are always requested at MEDIUM quality once the gate passes.
     */
    private fun recordVideo(dir: File, file: File, gpsControlled: Boolean) {
        if (controlGps(gpsControlled, R.string.dialog_user_out_of_range_multimedia)
        ) {
            recordVideo(dir, file, MultimediaQuality.MEDIUM)
        }
    }

    private fun takePhoto(dir: File, file: File, gpsControlled: Boolean) {
        if (controlGps(gpsControlled, R.string.dialog_user_out_of_range_multimedia)
        ) {
            takePhoto(dir, file, MultimediaQuality.MEDIUM)
        }
    }

    /**
     * Out of range is checked before validity, so a reading that is both out of range and invalid
     * shows the range message. A null gpsResult passes the range check (null is not false) but
     * fails the validity check, giving the no-location dialog. With gpsControlled false the gate
     * always passes.
     */
    private fun controlGps(gpsControlled: Boolean, msgCode: Int): Boolean {
        if (gpsControlled) {
            if (this.gpsResult?.distanceInRange == false) {
                showGpsErrorDialog(R.string.dialog_title_user_out_of_range, msgCode)
                return false
            } else if (this.gpsResult?.isValid != true) {
                showGpsErrorDialog(R.string.error_gps, R.string.error_no_location)
                return false
            }
        }
        return true
    }

    /**
     * Built on the UI thread because controlGps can be reached from click handlers; the dialog
     * dismisses itself on confirm before the base callback runs.
     */
    private fun showGpsErrorDialog(titleCode: Int, msgCode: Int) {
        requireActivity().runOnUiThread {
            alertDialog = Dialogs.basicDialog(
                requireContext(),
                titleCode,
                msgCode,
                object : DialogCallback() {
                    override fun onSuccess() {
                        alertDialog?.dismiss()
                        super.onSuccess()
                    }
                }
            )

            alertDialog?.show()
        }
    }

    /**
     * onGroupChange is called from background threads after database writes, with the in-memory
     * group item, which may be null.
     */
    interface Listener {
        fun onGroupChange(item: WizardItem?)
    }

    companion object {
        const val TAG = "GroupFragment"

        const val SCREEN_CLASS = "GroupFragment.kt"
        const val SCREEN_NAME = "mission_wizard_group"

        /**
         * Argument keys for the group and mission ids; the lazy capture files read them as well as
         * onViewCreated.
         */
        const val ARGS_GROUP_ID = "group_id"
        const val ARGS_MISSION_ID = "mission_id"
    }
}
