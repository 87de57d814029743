/*
 * Room data-access object over three tables: mission, wizard_item (a mission's goals and media
 * groups, linked by missionid, missionidEntry, parent and group_uuid) and video_transform. Most
 * members are generated queries that return one of three things: a plain list read on the caller's
 * thread, LiveData that emits again whenever its table changes, or a paging DataSource.Factory.
 * Status filters are built by joining ResultEntry and WizardItemStatus constants into the SQL
 * text, so those constants must be compile-time values. The hand-written helpers sit on top of the
 * generated queries: deleteFullMission removes a mission across tables and disk, and
 * getRelatedMediaByMission gathers media from a mission's items.
 */
package elterel.ciom.room

import android.content.Intent
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import elterel.ciom.CiomApplication
import elterel.ciom.entities.Availability
import elterel.ciom.entities.Battle
import elterel.ciom.entities.Execution
import elterel.ciom.entities.GPSRequired
import elterel.ciom.entities.Goal
import elterel.ciom.entities.MediaEvidence
import elterel.ciom.entities.Mission
import elterel.ciom.entities.RangeInOut
import elterel.ciom.entities.RelatedMedia
import elterel.ciom.entities.VideoTransform
import elterel.ciom.entities.WizardItem
import elterel.ciom.entities.WizardItemStatus
import elterel.ciom.entities.WizardItemType
import elterel.ciom.utils.Constants
import elterel.ciom.utils.FileUtils
import elterel.ciom.v2.viewComponents.RangeMissionService

@Dao
abstract class MissionDao {

    /**
     * Deletes child rows before the parent: video transforms, then wizard items, then the mission
     * row, then its directory on disk, and finally notifies RangeMissionService with the mission
     * id. Each delete is a separate statement, so if a later step fails, the earlier deletions
     * stay done.
     */
    fun deleteFullMission(missionId: String) {
        deleteVideoTransforms(missionId)
        deleteWizardItems(missionId)
        deleteMission(missionId)
        val missionDir = FileUtils.getInstance().buildMissionDir(missionId)
        // The directory is only removed when the path exists and is a directory; if it is missing,
        // this step is skipped quietly.
        if (missionDir.exists() && missionDir.isDirectory) {
            FileUtils.getInstance().deleteDir(missionDir)
        }
        //Actualiza los Range de misiones en RangeMissionService
        try {
            // The service is told which mission changed through the extra
            // newDataRangeMissionService. startService can throw IllegalStateException when the
            // app may not start background services. That exception is caught and logged, so the
            // database and file deletion above still counts as done.
            val intent = Intent().setClass(CiomApplication.getContext(), RangeMissionService::class.java)
            intent.putExtra("newDataRangeMissionService", missionId)
            CiomApplication.getContext().startService(intent)
        } catch (e: IllegalStateException) {
            Log.e("jdoe", "Falló startService RangeMissionService: " + e.message)
        }
    }

    /**
     * Returns only rows with open=0. Rows with a higher open_private come first, then the newest
     * insertions.
     */
    @Query("SELECT rowid, * FROM mission WHERE open=0 ORDER BY open_private DESC, rowid DESC")
    abstract fun getAllMissions(): List<Mission>

    /**
     * Covers rows whose open is 0 or 1. Rows with any other open value, or NULL, are left out.
     */
    @Query("SELECT rowid, * FROM mission WHERE open=1 OR open=0 ORDER BY rowid DESC")
    abstract fun getListMissions(): List<Mission>

    /**
     * Unfiltered, unordered read of every mission row, without the rowid column.
     */
    @Query("SELECT * FROM mission")
    abstract fun dumpMissions(): List<Mission>

    /**
     * Same statement as deleteAllMissions. Like it, this leaves wizard_item, video_transform and
     * files on disk untouched.
     */
    @Query("DELETE FROM mission")
    abstract fun deleteAllMissionsOldTest()

    /**
     * Removes only the mission row. deleteFullMission also removes its wizard items, transforms
     * and directory.
     */
    @Query("DELETE FROM mission WHERE id =:id")
    abstract fun deleteMission(id: String)

    /**
     * Room expands the list into one bind parameter per element; an empty list matches no rows.
     */
    @Query("DELETE FROM mission WHERE category IN (:aCategorys)")
    abstract fun deleteMissionForCategory(aCategorys: ArrayList<Int>)

    /**
     * Deletes missions whose status is the literal 0, through deleteByStatus.
     */
    fun deleteAvailable() {
        deleteByStatus(arrayOf(0))
    }

    /**
     * The CASE gives '0' to ordinary rows and '1' to validated or rejected rows whose
     * dateofvalidation is '0' or empty, so those sort after all others; each group is newest-first
     * by rowid. Example: a rejected row with a date and one without, both in the list, come out
     * dated first.
     */
    @Query("SELECT rowid, * FROM mission where status in (:status) ORDER BY " +
            "CASE when ((status=" + ResultEntry.STATUS_VALIDATED + " OR status=" +ResultEntry.STATUS_REJECTED + 
            ") AND (dateofvalidation == '0' OR dateofvalidation Like ''))" +
            " Then '1' ELSE '0' END, rowid DESC")
    abstract fun findByStatusSync(status: Array<Int>): List<Mission>

    /**
     * Synchronous query for the single available status, newest first.
     */
    @Query("SELECT rowid, * FROM mission where status = " + ResultEntry.STATUS_AVAILABLE + " ORDER BY rowid DESC")
    abstract fun findAvailableSync(): List<Mission>

    /**
     * Unlike getFirstMissionInProgress, this is ordered newest first and declared non-null.
     */
    @Query("Select rowid, * FROM mission where status = " + ResultEntry.STATUS_INPROGRESS + " ORDER BY rowid DESC Limit 1")
    abstract fun getMissionToClose(): Mission

    /**
     * Room invalidates the data source built from this factory whenever the mission table changes,
     * so a paged list reloads.
     */
    @Query("SELECT rowid, * FROM mission where status in (:statusList) ORDER BY rowid desc")
    abstract fun getMissionsByStatus(statusList:List<Int>): DataSource.Factory<Int, Mission>

    /**
     * Paged form of findByStatusSync, with the same CASE ordering.
     */
    @Query("SELECT rowid, * FROM mission where status in (:status) ORDER BY " +
            "CASE when ((status=" + ResultEntry.STATUS_VALIDATED + " OR status=" +ResultEntry.STATUS_REJECTED + 
            ") AND (dateofvalidation == '0' OR dateofvalidation Like ''))" +
            " Then '1' ELSE '0' END, rowid DESC")
     abstract fun findByStatus(status: Array<Int>): DataSource.Factory<Int, Mission>

    /**
     * Joins the two Constants lists and turns the result into an array for the IN binding; for
     * example [a,b] + [c] becomes IN (a,b,c). Duplicates do not change the count, because IN
     * matches each row once.
     */
    fun countInProgress() = countByStatus((Constants.IN_PROGRESS_TAB_LIST + Constants.SENDING_TAB_LIST).toTypedArray())

    /**
     * Returns 0 when the array is empty or nothing matches.
     */
    @Query("SELECT count(*) FROM mission where status in (:status) ORDER BY rowid desc")
    abstract fun countByStatus(status: Array<Int>): Int

    @Query("SELECT rowid, * FROM mission where status in (" + ResultEntry.STATUS_INPROGRESS + ") ORDER BY rowid DESC")
    abstract fun findInProgressSync(): List<Mission>

    /**
     * Oldest first, the reverse of findInProgressSync.
     */
    @Query("SELECT rowid, * FROM mission where status = " + ResultEntry.STATUS_INPROGRESS + " ORDER BY rowid ASC")
    abstract fun getMissionInProgress(): List<Mission>

    /**
     * The first row of the same oldest-first order, or null when no mission is in progress.
     */
    @Query("SELECT rowid, * FROM mission where status = " + ResultEntry.STATUS_INPROGRESS + " ORDER BY rowid ASC LIMIT 1")
    abstract fun getFirstMissionInProgress(): Mission?

    //misiones de prueba todavia no acpetadas por el que las archivo=> enviadas por detalle -> prueba usuario
    @Query("SELECT rowid, * FROM mission where status = " + ResultEntry.STATUS_INPROGRESS + " AND id IN (select id from mission where userArchiveMission !=0) ORDER BY rowid ASC")
    abstract fun getMissionTestInProgress(): List<Mission>

    //misiones de prueba todavia no acpetadas por el que las archivo=> enviadas por detalle -> prueba usuario
    @Query("SELECT rowid, * FROM mission where status = " + ResultEntry.STATUS_INPROGRESS + " AND id IN (select id from mission where userArchiveMission !=0) ORDER BY rowid ASC")
    abstract fun getMissionTestInProgressLive(): LiveData<List<Mission>>

    /**
     * Oldest first by insertion, and the rowid column is not selected.
     */
    @Query("SELECT * FROM mission where status = " + ResultEntry.STATUS_SENDING + " ORDER BY rowid ASC")
    abstract fun getAllSendingMissions(): List<Mission>

    /**
     * Null when no mission is in the sending state.
     */
    @Query("SELECT * FROM mission where status = " + ResultEntry.STATUS_SENDING + " ORDER BY rowid ASC LIMIT 1")
    abstract fun getFirstSendingMission(): Mission?

    @Query("SELECT rowid, * FROM mission where status in (" + ResultEntry.STATUS_INPROGRESS + ") ORDER BY rowid DESC")
    abstract fun findInProgress(): DataSource.Factory<Int, Mission>

    /**
     * Same lookup as getSyncMission, but without the rowid column.
     */
    @Query("SELECT * FROM mission WHERE id =:id LIMIT 1")
    abstract fun getMissionProcesed(id: String): Mission

    @Query("SELECT rowid, * FROM mission WHERE id =:id LIMIT 1")
    abstract fun getSyncMission(id: String): Mission

    /**
     * The LiveData emits again on any change to the mission table, even when this row did not
     * change.
     */
    @Query("SELECT rowid, * FROM mission WHERE id =:id LIMIT 1")
    abstract fun getMission(id: String): LiveData<Mission>

    /**
     * Selects the id column itself, so when the mission exists, the result equals the argument.
     */
    @Query("SELECT id FROM mission WHERE id =:id LIMIT 1")
    abstract fun getTypeMission(id: String): String

    @Query("SELECT rowid, * FROM mission WHERE id =:id LIMIT 1")
    abstract fun getThisMission(id: String): Mission

    /**
     * ABORT makes an existing id throw a constraint exception and roll back the statement, so the
     * whole list fails if any one mission already exists.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract fun ignoreInsertMissions(missions: List<Mission>)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract fun ignoreUpdateMissions(missions: List<Mission>)

    /**
     * Matches by primary key. If no row matches, nothing changes and no exception is raised.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    abstract fun ignoreUpdateMission(missions: Mission)

    /**
     * REPLACE deletes the conflicting row and inserts a new one. That gives the mission a new
     * rowid, which moves it in every rowid-ordered query above.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(missions: List<Mission>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(mission: Mission)

    /**
     * An existing id leaves the stored row as it is, and the call returns without error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertOrIgnoreMission(missions: Mission)

    @Query("DELETE FROM mission WHERE status in (:status)")
    abstract fun deleteByStatus(status: Array<Int>)

    @Query("DELETE FROM mission")
    abstract fun deleteAllMissions()

    /**
     * Returns the number of rows changed, which is 0 for an unknown missionId.
     */
    @Query("UPDATE mission set status = :newStatus WHERE id = :missionId")
    abstract fun updateStatus(missionId: String, newStatus: Int): Int

    /**
     * datestatus becomes the current UTC epoch time in milliseconds: strftime gives whole seconds,
     * which are multiplied by 1000, so the last three digits are always 000.
     */
    @Query("UPDATE mission set status = :newStatus, datestatus = (strftime('%s','now') * 1000) WHERE id = :missionId")
    abstract fun updateStatusNOW(missionId: String, newStatus: Int): Int

    @Query("UPDATE mission set location = :newCountGoal WHERE id = :missionId")
    abstract fun updateCountGoal(missionId: String, newCountGoal: Int): Int

    /**
     * Non-primitive arguments such as GPSRequired are written through a Room TypeConverter
     * registered for the database, and Room will not compile this query without one.
     */
    @Query("UPDATE mission set gpsRequired = :gpsRequired WHERE id = :missionId")
    abstract fun updateGPSRequired(missionId: String, gpsRequired: GPSRequired): Int

    @Query("UPDATE mission set multimediaEvidence = :multimediaEvidence WHERE id = :missionId")
    abstract fun updateMultimediaEvidence(missionId: String, multimediaEvidence: MediaEvidence): Int

    /**
     * The argument is the model-layer Mission, not the entity, so a converter for that type
     * produces the stored URLs value.
     */
    @Query("UPDATE mission set multimediaEvidenceURLs = :mission WHERE id = :missionId")
    abstract fun updateMultimediaURL(missionId: String, mission: elterel.ciom.models.Mission): Int

    @Query("UPDATE mission set relatedMedia = :relatedmedia WHERE id = :missionId")
    abstract fun updateRelatedMedia(missionId: String, relatedmedia: ArrayList<RelatedMedia>): Int

    @Query("UPDATE mission set battle = :newBattle WHERE id = :missionId")
    abstract fun updateBattle(missionId: String, newBattle: Battle): Int

    @Query("UPDATE mission set rangeInOut = :rangeInOut WHERE id = :missionId")
    abstract fun setRangeInOut(missionId: String, rangeInOut: RangeInOut): Int

    @Query("UPDATE mission set cancelShipment = :cancelShipment WHERE id = :missionId")
    abstract fun updateCancelShipment(missionId: String, cancelShipment: Boolean): Int

    /**
     * Moves the mission to in-progress and stamps datestatus in milliseconds, the same way as
     * updateStatusNOW.
     */
    fun updateMissionToAccept(
            missionId: String,
            goalcount: Int,
            gpsRequired: GPSRequired,
            multimediaEvidence: MediaEvidence,
            relatedmedia: ArrayList<RelatedMedia>,
            battle: Battle,
            availability: Availability,
            objective: String,
            youneed: String
    ) = updateMissionToAccept(missionId)

    @Query("UPDATE mission set status = " + ResultEntry.STATUS_INPROGRESS + 
            ", datestatus = (strftime('%s','now') * 1000) " +
            "WHERE id =:missionId")
    abstract fun updateMissionToAccept(missionId: String): Int

      /**
       * Replaces any existing wizard item with the same key.
       */
      @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertWizardItems(items: List<WizardItem>)

    @Query("DELETE FROM wizard_item WHERE missionid =:missionid")
    abstract fun deleteWizardItems(missionid: String)

    /**
     * Emits the mission's items in the completed or uploaded states, again after every wizard_item
     * change.
     */
    @Query("SELECT * FROM wizard_item WHERE missionid =:missionid AND(status = " + WizardItemStatusSql.COMPLETED + " OR status = " + WizardItemStatusSql.UPLOADED + ")")
    abstract fun getWizardItems(missionid: String): LiveData<List<WizardItem>>

    @Query("SELECT * FROM wizard_item WHERE missionid =:missionid AND status = " + WizardItemStatusSql.COMPLETED)
    abstract fun getAllGoals(missionid: String): List<WizardItem>

    @Query("SELECT count(*) FROM wizard_item WHERE missionid =:missionid AND status = " + WizardItemStatusSql.COMPLETED)
    abstract fun getAllGoalsCount(missionid: String): Int

    /**
     * Type 2 rows of the mission in any of the four listed states, from completed through
     * upload-acknowledged.
     */
    @Query("SELECT * FROM wizard_item WHERE  missionid =:missionid AND type=2 AND (status = " + WizardItemStatusSql.COMPLETED + " OR status = " + WizardItemStatusSql.UPLOADED + " OR status = " + WizardItemStatusSql.UPLOAD_COMPLETE + " OR status = " + WizardItemStatusSql.UPLOAD_ACK_SUCCESS + ")")
    abstract fun getAllGoalsReady(missionid: String): List<WizardItem>

    @Query("SELECT * FROM wizard_item WHERE missionid =:missionid AND  type=2")
    abstract fun getAllItems(missionid: String): List<WizardItem>

    /**
     * Same filter as getAllGoalsReady, but across all missions.
     */
    @Query("SELECT * FROM wizard_item WHERE type=2 AND (status = " + WizardItemStatusSql.COMPLETED + " OR status = " + WizardItemStatusSql.UPLOADED + " OR status = " + WizardItemStatusSql.UPLOAD_COMPLETE + " OR status = " + WizardItemStatusSql.UPLOAD_ACK_SUCCESS + ")")
    abstract fun getAllGoal(): List<WizardItem>

    /**
     * Only type 2 or 20 rows match, so an id of another type gives no row.
     */
    @Query("SELECT * FROM wizard_item WHERE id =:id AND (type=2 OR type=20) LIMIT 1")
    abstract fun getItemByID(id: String): WizardItem

    /**
     * Same lookup as getWizardItemSync, with no type filter.
     */
    @Query("SELECT * FROM wizard_item WHERE id =:id LIMIT 1")
    abstract fun getThisGoal(id: String): WizardItem

    @Query("SELECT * FROM wizard_item WHERE id =:wizardItemID LIMIT 1")
    abstract fun getWizardItemSync(wizardItemID: String): WizardItem

    @Query("SELECT * FROM wizard_item WHERE status = :status")
    abstract fun getWizardItemsByStatusSync(status: WizardItemStatus): List<WizardItem>

    /**
     * Leaves out type 1 rows, which getMediaGroups returns, so media groups are not included.
     */
    @Query("SELECT * FROM wizard_item WHERE missionid =:missionid AND type!=1")
    abstract fun getAllWizardItems(missionid: String): List<WizardItem>

    /** The mission's items as they change, read off the main thread ("type!=1" above holds for every name Room stores). */
    @Query("SELECT * FROM wizard_item WHERE missionid = :missionid")
    abstract fun getAllWizardItemsLive(missionid: String): LiveData<List<WizardItem>>

    // Junta la media relacionada de todos los objetivos de la misión
    fun getRelatedMediaByMission(missionId: String): List<RelatedMedia> {
        // The list is filled in the order the items come back.
        val list = ArrayList<RelatedMedia>()
        for (item in getAllWizardItems(missionId)) {
            // Items whose toGoal() is null, or whose goal has null relatedMedia, add nothing, so
            // the result can be empty but is never null.
            val goal: Goal? = item.toGoal()
            goal?.relatedMedia?.let { list.addAll(it) }
        }
        return list
    }

    @Query("SELECT * FROM wizard_item WHERE missionid =:missionid AND type=20")
    abstract fun getWizardItemsSync(missionid: String): List<WizardItem>

    /**
     * Sorted by the count column, lowest first.
     */
    @Query("SELECT * FROM wizard_item WHERE missionid =:missionid AND (type=2 OR type=12 OR type=13) ORDER BY count asc")
    abstract fun getGoalsSync(missionid: String): List<WizardItem>

    /**
     * SQLite treats a negative LIMIT as no limit, so -1 returns all matching rows.
     */
    @Query("SELECT * FROM wizard_item WHERE missionid =:missionid AND (type=12 OR type=13) ORDER BY count asc LIMIT :limit")
    abstract fun getCompletedGoalsLimitSync(missionid: String, limit: Int): List<WizardItem>

    @Query("SELECT * FROM wizard_item WHERE missionid =:missionid AND status = " + WizardItemStatusSql.COMPLETED)
    abstract fun getReadyToUploadGoalsSync(missionid: String): List<WizardItem>

    // The goals a sent mission reports, done and with their media uploaded: the status names that
    // Room stores, which the legacy status of getReadyToUploadGoalsSync leaves out once uploaded.
    fun getDoneGoalsSync(missionId: String) = getGoalWithMultipleStatus(missionId,
        listOf(WizardItemStatus.COMPLETED.name, WizardItemStatus.MEDIA_UPLOAD_COMPLETED.name)).filter { it.type != WizardItemType.GROUP }

    fun countGoals(missionId: String) = getGoalWhitMissionID(missionId).count { it.type != WizardItemType.GROUP }

    /**
     * In effect this keeps rows of types 1, 2, 3 or 10 with status 80 and a non-null filetype that
     * does not start with video/; a NULL filetype fails NOT LIKE.
     */
    @Query("SELECT count(*) FROM wizard_item WHERE missionid = :missionid AND (type=1 OR type=2 OR type=3 OR type=10) AND (status = 80 AND filetype NOT LIKE 'video/%' AND status != 95 AND status != 100)")
    abstract fun getBasicMediaGoalsSync(missionid: String): Int

    /**
     * Rows already at status 95 or 100 keep their status. Nothing is returned, so the caller
     * cannot tell whether that guard blocked the update.
     */
    @Query("UPDATE wizard_item SET status = :status WHERE id =:goalId AND (status != 95 AND status != 100)")
    abstract fun setWizardItemStatusSync(goalId: String, status: WizardItemStatus)

    /**
     * Unguarded form of setWizardItemStatusSync: it overwrites any current status.
     */
    @Query("UPDATE wizard_item SET status = :status WHERE id =:goalId")
    abstract fun updateWizardItemStatusSync(goalId: String, status: WizardItemStatus)

    /**
     * Same guard as setWizardItemStatusSync, applied to every item of the mission.
     */
    @Query("UPDATE wizard_item SET status = :status WHERE missionid =:missionId AND (status != 95 AND status != 100)")
    abstract fun setWizardItemStatusByMission(missionId: String, status: WizardItemStatus)

    @Query("UPDATE wizard_item SET status = :status WHERE id IN(:goalsId)")
    abstract fun setWizardItemsStatusSync(goalsId: List<String>, status: WizardItemStatus)

    /**
     * Status and execution are written in one statement, so they change together.
     */
    @Query("UPDATE wizard_item SET status = :status, execution = :exe WHERE id =:id")
    abstract fun updateExcecutionGoal(id: String, status: WizardItemStatus, exe: Execution)

    /**
     * Types 1, 3 and 9 keep their execution; every other item of the mission is cleared to NULL.
     */
    @Query("UPDATE wizard_item SET execution = NULL WHERE missionid =:missionId AND (type!=1 AND type!=3 AND type!=9)")
    abstract fun clearWizardItemExecutionByMission(missionId: String)

    /**
     * Single-item form of clearWizardItemExecutionByMission, with the same type exclusions.
     */
    @Query("UPDATE wizard_item SET execution = NULL WHERE id =:goalId AND (type!=1 AND type!=3 AND type!=9)")
    abstract fun clearWizardItemExecutionSync(goalId: String)

    @Query("UPDATE wizard_item SET execution_uploaded = :upload WHERE id =:goalId")
    abstract fun setCloudinaryUpload(goalId: String, upload: Boolean)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateWizardItemSync(item: WizardItem)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateWizardItems(items: List<WizardItem>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateWizardItem(item: WizardItem)

    @Query("DELETE FROM wizard_item")
    abstract fun deleteAllWizardItems()

    /**
     * Inserting a transform with the same key as an existing one replaces the earlier row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(transform: VideoTransform)

    @Query("DELETE FROM video_transform WHERE missionid = :missionId")
    abstract fun deleteVideoTransforms(missionId: String)

    /**
     * The transform row is keyed by the goal's id, which getVideoTransform also uses.
     */
    @Query("DELETE FROM video_transform WHERE id = :goalId")
    abstract fun deleteVideoTransform(goalId: String)

    /**
     * Null when the goal has no transform.
     */
    @Query("SELECT * FROM video_transform WHERE id = :goalId")
    abstract fun getVideoTransform(goalId: String): VideoTransform?

    @Query("SELECT count(*) FROM video_transform WHERE missionid = :missionId")
    abstract fun countVideoTransforms(missionId: String): Int

    @Query("SELECT * FROM video_transform")
    abstract fun getAllVideoTransforms(): List<VideoTransform>

    @Query("SELECT * FROM wizard_item")
    abstract fun dumpWizardItems(): List<WizardItem>

    /**
     * LIKE '' matches only an empty filetype, so empty-filetype rows come back along with video
     * rows, but NULL filetype rows do not.
     */
    @Query("select * from wizard_item where type = 2 AND (filetype LIKE 'video/%' OR filetype LIKE '')") //incluidos pendientes (uri null)
    abstract fun getAllMediaGoals(): List<WizardItem>

    /**
     * Same filetype rule as getAllMediaGoals, limited to one mission and status 80, observed as
     * LiveData.
     */
    @Query("select * from wizard_item where missionid =:missionid AND type = 2  AND (filetype LIKE 'video/%' OR filetype LIKE '') AND status = 80") //por esa razon filtro por status segun verificaciones
    abstract fun getMediaGoals(missionid: String): LiveData<List<WizardItem>>

    @Query("select * from wizard_item where missionid =:missionid AND type = 2")
    abstract fun getMultimediaGoals(missionid: String): LiveData<List<WizardItem>>

    /**
     * Type 2 or 20 videos of the mission in the four states from completed through
     * upload-acknowledged.
     */
    @Query("select * from wizard_item where missionid =:missionid AND (type = 2 OR type = 20) AND filetype LIKE 'video/%' AND (status = " + WizardItemStatusSql.COMPLETED + " OR status = " + WizardItemStatusSql.UPLOADED + " OR status = " + WizardItemStatusSql.UPLOAD_COMPLETE + " OR status = " + WizardItemStatusSql.UPLOAD_ACK_SUCCESS+")") //filtro por status segun verificaciones
    abstract fun getMediaGoalsAll(missionid: String): List<WizardItem>

    @Query("select * from wizard_item where missionid =:missionid AND type = 2 AND (filetype LIKE 'video/%' OR filetype LIKE '') AND status = " + WizardItemStatusSql.COMPLETED) //filtro por status segun verificaciones
    abstract fun getMediaGoalsSync(missionid: String): List<WizardItem>

    /**
     * Filters on missionidEntry, which useMultimediaGroupsInThisGoals sets, not on missionid; it
     * counts items in the five listed error states.
     */
    @Query("select count(*) from wizard_item where missionidEntry = :missionId AND type = 2 AND (status = " + WizardItemStatusSql.ERROR_UPLOAD + " OR status = " + WizardItemStatusSql.ERROR_SIZE_REDUCTION + " OR status = " + WizardItemStatusSql.ERROR_UPLOAD_ACK_FAILED + " OR status = " + WizardItemStatusSql.ERROR_EXECUTION_RELATED + " OR status = " + WizardItemStatusSql.ERROR_MEDIA_UPLOAD_REPORT + ")")
    abstract fun countCompletedGoals(missionId: String): LiveData<Int>

    /**
     * Counts type 2 items that are incompleted or rescheduled.
     */
    @Query("select count(*) from wizard_item where missionid = :missionId AND type = 2 AND (status = " + WizardItemStatusSql.INCOMPLETED + " OR status = " + WizardItemStatusSql.RESCHEDULED + ")")
    abstract fun countNotStartedGoals(missionId: String): LiveData<Int>

    /**
     * Type 1 rows of the mission, returned with their rowid.
     */
    @Query("select rowid, * from wizard_item where missionid =:missionid AND type = 1")
    abstract fun getMediaGroups(missionid: String): List<WizardItem>

    @Query("select * from wizard_item where missionid =:missionid order by status desc")
    abstract fun getGoalWhitMissionID(missionid: String): List<WizardItem>

    /**
     * With several matches, Room returns the first row, which is the highest type; null when the
     * id is unknown.
     */
    @Query("select * from wizard_item where id =:id order by type desc")
    abstract fun getGoalProcesed(id: String): WizardItem?

    @Query("UPDATE wizard_item SET missionidEntry = :data WHERE id =:id")
    abstract fun useMultimediaGroupsInThisGoals(data: String, id: String)

    /**
     * Changes one item; updateApplyGoals applies the same flag to all children of a parent.
     */
    @Query("UPDATE wizard_item SET groupApply = :isGroupApply WHERE id =:id ")
    abstract fun updateApplyGroups(id: String, isGroupApply: Boolean)

    /**
     * Children are the rows whose parent column holds the group's id.
     */
    @Query("select * from wizard_item where parent = :parent order by status ")
    abstract fun getAllGoalsOfThisGroup(parent: String): List<WizardItem>

    @Query("select * from wizard_item where missionid = :missionid AND status in (:statuses) order by status ")
    abstract fun getGoalWithMultipleStatus(missionid: String, statuses: List<String>): List<WizardItem>

    /**
     * Children of the parent in the sending state or any of the four completed-to-acknowledged
     * states, in insertion order.
     */
    @Query("select * from wizard_item where parent =:parent AND (status = " + WizardItemStatusSql.SENDING + " OR status = " + WizardItemStatusSql.COMPLETED + " OR status = " + WizardItemStatusSql.UPLOADED + " OR status = " + WizardItemStatusSql.UPLOAD_COMPLETE + " OR status = " + WizardItemStatusSql.UPLOAD_ACK_SUCCESS + ") ORDER BY rowid, status")
    abstract fun getAllGoalsOfThisGroupPending(parent: String): List<WizardItem>

    @Query("select * from wizard_item where missionid =:missionid AND status = :itemStatus")
    abstract fun getGoalWithStatus(missionid: String, itemStatus: WizardItemStatus): List<WizardItem>

    /**
     * Although the argument is named parent, it is matched against the item's own id.
     */
    @Query("UPDATE wizard_item SET status = :status  WHERE id=:parent")
    abstract fun changeStatus(parent: String, status: WizardItemStatus)

    /**
     * Items already at CLOSE_COMPLETED are left out; lowest status comes first.
     */
    @Query("SELECT rowid, * FROM wizard_item WHERE id IN(:goalIds) AND status != " + WizardItemStatusSql.CLOSE_COMPLETED + " ORDER BY status")
    abstract fun getGoalsByIdsSync(goalIds: Array<String>): List<WizardItem>

    @Query("select * from wizard_item where missionid =:missionid AND status = :status AND type =:type")
    abstract fun getItemsSync(missionid: String, status: WizardItemStatus, type: WizardItemType): List<WizardItem>

    /**
     * Returns the group row itself together with its children, highest status first.
     */
    @Query("select rowid, * from wizard_item where parent =:idGroup OR id =:idGroup ORDER BY status DESC")
    abstract fun getWizardItemsCompletedTheGroup(idGroup: String): List<WizardItem>

    @Query("select rowid, * from wizard_item where missionidEntry =:missionidEntry AND type IN (:types) AND status = " + WizardItemStatusSql.COMPLETED + " OR status in (:statuses) ORDER BY status DESC")
    abstract fun getWizardItemsCompleted(missionidEntry: String, types: List<String>, statuses: String): List<WizardItem>

    @Query("select rowid, * from wizard_item where missionidEntry =:missionidEntry AND type IN (:type) AND status = " + WizardItemStatusSql.UPLOADING + " OR status = " + WizardItemStatusSql.UPLOADED + " OR status = " + WizardItemStatusSql.UPLOAD_COMPLETE + " OR status = " + WizardItemStatusSql.UPLOAD_ACK_SUCCESS + " ORDER BY status DESC")
    abstract fun getGroupMediaUploadComplete(missionidEntry: String, type: String): List<WizardItem>

    /**
     * The inner query filters and sorts. The outer query keeps rows whose parent is a type 1 item
     * and groups by parent and mission, giving one row per group per mission, up to limit rows.
     */
    @Query("SELECT * FROM (SELECT * FROM wizard_item where missionid in (:missions) AND type in (:types) AND status in (:statuses) ORDER BY missionid ASC, status DESC)  WHERE parent IN (SELECT id FROM wizard_item WHERE type=1) GROUP BY parent, missionid LIMIT :limit")
    abstract fun getWizardItemsSync(missions: List<String>, types: List<String>, statuses: List<String>, limit: Int): List<WizardItem>

    /**
     * Unlike getWizardItemsSync, the types given here are excluded, there is no grouping and there
     * is no limit.
     */
    @Query("SELECT * FROM wizard_item where missionid in (:missions) AND type NOT IN (:types) AND status in (:statuses) ORDER BY missionid ASC, status DESC")
    abstract fun getWizardItemsSyncWithoutLimit(missions: List<String>, types: List<String>, statuses: List<String>): List<WizardItem>

    @Query("select rowid, * from wizard_item where missionid =:missionid AND type IN (:types) ORDER BY status DESC")
    abstract fun getWizardItemsByType(missionid: String, types: List<String>): List<WizardItem>

    /**
     * Only group_uuid is bound, so every item in the group is returned.
     */
    fun getWizardItemsInGroup(groupId: String, missionidEntry: String, types: List<String>) = getWizardItemsInGroup(groupId)

    @Query("select rowid, * from wizard_item where group_uuid =:groupId")
    abstract fun getWizardItemsInGroup(groupId: String): List<WizardItem>

    /**
     * min skips NULL rangeMission values and covers every mission, whatever its status.
     */
    @Query("SELECT min(rangeMission) FROM mission")
    abstract fun checkMissionToSending(): Int

    //obtiene todas las Misiones que debo enviar
    @Query("SELECT * FROM mission WHERE status = " + ResultEntry.STATUS_SENDING + " AND id IN (select id from mission where userArchiveMission =0) ORDER BY rangeMission DESC")
    abstract fun getTodoMissions(): List<Mission>

    //obtiene todas las Misiones que debo enviar al server
    @Query("SELECT * FROM mission WHERE status = " + ResultEntry.STATUS_SENDING + " AND id IN (select id from mission where userArchiveMission =0) ORDER BY rangeMission DESC")
    abstract fun getTodoMissionsToSend(): List<Mission>

    /**
     * Non-archived missions (userArchiveMission = 0) that are available, validated or rejected,
     * plus sending missions whose rangeInOut is not IMMEDIATE, ranked by highest rangeMission.
     */
    @Query("SELECT * FROM mission WHERE id IN (select id from mission where userArchiveMission =0) AND ((status = " + ResultEntry.STATUS_AVAILABLE + " OR status = " + ResultEntry.STATUS_VALIDATED + " OR status = " + ResultEntry.STATUS_REJECTED + ") OR (status = " + ResultEntry.STATUS_SENDING + " AND rangeInOut != " + RangeInOut.IMMEDIATE + ")) ORDER BY rangeMission DESC")
    abstract fun getMissionsAvailableToSync(): List<Mission>

    /**
     * 0 when the list is empty or nothing matches.
     */
    @Query("select count(*) from mission where status in (:statusList)")
    abstract fun getCountMissionsByStatus(statusList: List<Int>): Int

    @Query("select rowid, * from mission where status = " + ResultEntry.STATUS_ERROR)
    abstract fun getFailedMissionsSync(): List<Mission>

    /**
     * Counts over every mission: items uploading, uploaded, upload-complete, sending, or in the
     * media-report error state.
     */
    @Query("SELECT count(*) FROM wizard_item WHERE status = " + WizardItemStatusSql.UPLOADING + " OR status = " + WizardItemStatusSql.UPLOADED + " OR status = " + WizardItemStatusSql.UPLOAD_COMPLETE + " OR status = " + WizardItemStatusSql.SENDING + " OR status = " + WizardItemStatusSql.ERROR_MEDIA_UPLOAD_REPORT + " ")
    abstract fun countMissionsPendingForUpload(): Int

    /**
     * Only the mission's rows at UPLOADING are rewritten, to status 92; all others keep their
     * status.
     */
    @Query("UPDATE wizard_item SET status = 92 WHERE missionid = :missionId AND status = " + WizardItemStatusSql.UPLOADING)
    abstract fun unstuckUploadingGoals(missionId: String)

    /**
     * The missionID argument is matched against the wizard item's id, and the flag is stored in
     * the mediatype column.
     */
    @Query("UPDATE wizard_item SET mediatype = :isModifiable WHERE id =:missionID")
    abstract fun updateMediaGoalEditable(missionID: String, isModifiable: Boolean)

    /**
     * Returns the whole item, whose mediatype column holds the flag written by
     * updateMediaGoalEditable.
     */
    @Query("select * from wizard_item where id =:missionID LIMIT 1")
    abstract fun isMediaGoalEditable(missionID: String): WizardItem

    @Query("UPDATE wizard_item SET groupApply = :isGroupApply WHERE parent =:parent ")
    abstract fun updateApplyGoals(parent: String, isGroupApply: Boolean)

    // Used by FileUploadHandlerV2.restart to roll back uploads cut short: the goals of sending
    // missions not yet uploaded, the items still uploading, and the groups those goals share.
    fun getTodoGoals() = getGoalsOfMissions(ResultEntry.STATUS_SENDING, WizardItemStatus.MEDIA_UPLOAD_COMPLETED.name)

    @Query("SELECT * FROM wizard_item WHERE status != :uploaded AND missionid IN (SELECT id FROM mission WHERE status = :missionStatus)")
    abstract fun getGoalsOfMissions(missionStatus: Int, uploaded: String): List<WizardItem>

    fun getWizardItemsInProcess(type: String) = getWizardItemsOfType(type, WizardItemStatus.UPLOADING_MEDIA.name)

    @Query("SELECT * FROM wizard_item WHERE type = :type AND status = :status")
    abstract fun getWizardItemsOfType(type: String, status: String): List<WizardItem>

    /** Items uploading or failed go back to COMPLETED, ready for the queue; others keep theirs. */
    fun resetWizardItemsExceptCompleted(ids: List<String>) = resetWizardItems(ids,
        listOf(WizardItemStatus.UPLOADING_MEDIA.name, WizardItemStatus.MEDIA_UPLOAD_FAILED.name), WizardItemStatus.COMPLETED.name)

    fun resetWizardItemsExceptCompleted(id: String) = resetWizardItemsExceptCompleted(listOf(id))

    fun resetWizardItemsInProcess() = resetWizardItems(WizardItemStatus.UPLOADING_MEDIA.name, WizardItemStatus.COMPLETED.name)

    @Query("UPDATE wizard_item SET status = :newStatus WHERE id IN (:ids) AND status IN (:statuses)")
    abstract fun resetWizardItems(ids: List<String>, statuses: List<String>, newStatus: String)

    @Query("UPDATE wizard_item SET status = :newStatus WHERE status = :status")
    abstract fun resetWizardItems(status: String, newStatus: String)

    fun getGroupsUsingMultimediaGroup(ids: List<String>) = getItemsOfType(ids, WizardItemType.GROUP.name)

    @Query("SELECT * FROM wizard_item WHERE id IN (:ids) AND type = :type")
    abstract fun getItemsOfType(ids: List<String>, type: String): List<WizardItem>
}
