/*
 * Dispatches unsigned Cloudinary uploads through MediaManager with effectively unlimited retries
 * and linear backoff, relaying each lifecycle event to the caller's UploadsCallback. The
 * mission-bound photo and video variants also set a public_id built from the fourth tag and the
 * goal's execution epoch. On every progress event those variants record the last upload time in
 * Preferences. At most once per 300 ms, a window shared by all uploads through
 * FileUploadHandlerV2.lastProgressUpdate, they also post a database write of mission status and
 * goal progress to FileUploadHandlerV2.handler.
 */
package elterel.ciom.utils

import android.util.Log

import elterel.ciom.api.FileUploadHandlerV2
import elterel.ciom.entities.WizardItem
import elterel.ciom.interfaces.UploadsCallback
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.room.MissionUploadStatus

import com.cloudinary.android.MediaManager
import com.cloudinary.android.callback.ErrorInfo
import com.cloudinary.android.callback.UploadCallback
import com.cloudinary.android.policy.UploadPolicy

class CloudinaryHelper {
    companion object {
        /**
         * Plain upload with no public_id, so Cloudinary assigns one; events are only logged and
         * forwarded, and nothing is written to Preferences or the database.
         */
        fun uploadPhoto(
            filePath: String,
            preset: String,
            aTags: Array<String> = arrayOf(),
            callback: UploadsCallback
        ) {
            // With maxRetries at Int.MAX_VALUE, failed attempts are normally rescheduled through
            // onReschedule rather than ending in onError.
            MediaManager.get().upload(filePath).unsigned(preset).option("tags", aTags).policy(UploadPolicy.Builder()
                .maxRetries(Int.MAX_VALUE)
                .backoffCriteria(1, UploadPolicy.BackoffPolicy.LINEAR)
                .build()).callback(object : UploadCallback {
                override fun onSuccess(requestId: String?, resultData: MutableMap<Any?, Any?>?) {
                    if (resultData != null) {
                        Log.i("TAG", filePath + " uploaded to ${resultData.get("url")}");
                    } else {
                        Log.i("TAG", filePath + " uploaded but resultData was null");
                    }
                    // Kotlin's toString() on a null value yields the text "null", so the caller
                    // receives "null" strings, not nulls, when resultData, a key or requestId is
                    // missing.
                    callback.onSuccess(
                        resultData?.get("url").toString(),
                        resultData?.get("public_id").toString(),
                        requestId.toString()
                    )
                }

                override fun onError(requestId: String?, error: ErrorInfo?) {
                    Log.i("TAG", filePath + " upload failed: ${error}");
                    // Only the description of the ErrorInfo reaches the caller; the ErrorInfo
                    // itself is dereferenced with !!, so a null one throws here.
                    callback.onError(error!!.description.toString())
                }

                override fun onProgress(requestId: String?, bytes: Long, totalBytes: Long) {
                    Log.i("TAG", "Uploading " + filePath + " ${bytes}/${totalBytes}");
                    callback.onProgress(bytes, totalBytes)
                }

                override fun onReschedule(requestId: String?, error: ErrorInfo?) {
                    Log.i("TAG", filePath + " upload rescheduled: ${error}");
                    callback.onReschedule(error!!.description.toString())
                }

                override fun onStart(requestId: String?) {
                    Log.i("TAG", "started upload " + filePath);
                    callback.onStart()
                }
            }).dispatch()
        }

        /**
         * aTags needs at least four entries, and the fourth must contain an underscore; otherwise
         * aTags[3] or the split index throws before any upload is dispatched. multimediaGoal and
         * its execution must be non-null.
         */
        fun uploadPhoto(
            missionID: String,
            multimediaGoal : WizardItem?,
            filePath: String,
            preset: String,
            aTags: Array<String> = arrayOf(),
            callback: UploadsCallback
        ) {
            // The text after the first underscore of the fourth tag becomes the prefix, e.g. tag
            // "goal_abc_x" gives pid "abc", so the public_id becomes "abc_42" when the epoch is
            // 42.
            val publicID = getPublicIDGoal(multimediaGoal, aTags[3].split("_")[1])
            MediaManager.get().upload(filePath).unsigned(preset).option("tags", aTags).option(
                "public_id",
                publicID
            ).policy(UploadPolicy.Builder()
                .maxRetries(Int.MAX_VALUE)
                .backoffCriteria(1, UploadPolicy.BackoffPolicy.LINEAR)
                .build()).callback(object : UploadCallback {
                override fun onSuccess(requestId: String?, resultData: MutableMap<Any?, Any?>?) {
                    if (resultData != null) {
                        Log.i("TAG", filePath + " uploaded to ${resultData.get("url")}");
                    } else {
                        Log.i("TAG", filePath + " uploaded but resultData was null");
                    }
                    callback.onSuccess(
                        resultData?.get("url").toString(),
                        resultData?.get("public_id").toString(),
                        requestId.toString()
                    )
                }

                override fun onError(requestId: String?, error: ErrorInfo?) {
                    Log.i("TAG", filePath + " upload failed: ${error}");
                    callback.onError(error!!.description.toString())
                }

                override fun onProgress(requestId: String?, bytes: Long, totalBytes: Long) {
                    Log.i("TAG", "Uploading " + filePath + " ${bytes}/${totalBytes}");

                    // Written on every progress event, unthrottled, so it reflects the latest
                    // activity of any upload.
                    Preferences.setLastDateOfUpload(System.currentTimeMillis().toString())

                    val clockTime = System.currentTimeMillis()
                    // lastProgressUpdate is shared by every upload, so concurrent uploads share
                    // one 300 ms budget, and one upload's write can suppress another's.
                    val timeElapsed = clockTime - FileUploadHandlerV2.lastProgressUpdate

                    // Throttle database progress updates to one every 300 ms
                    if (timeElapsed > 300L) {
                        // The database work runs later on the handler's thread, in post order,
                        // using the bytes, totalBytes and timeElapsed captured at this moment.
                        FileUploadHandlerV2.handler.post {
                            CIOMDatabase.getInstance().preferencesDao().apply {
                                this.setMissionUploadStatus(missionID, MissionUploadStatus.MISSION_UPLOAD_STATUS_UPLOADING)
                                // The stored progress is read before updateProgress overwrites it,
                                // so the difference below is the number of bytes sent since the
                                // last recorded write.
                                val uploadDetail = this.getUploadDetail(multimediaGoal!!._id)
                                this.updateProgress(multimediaGoal._id, bytes, totalBytes)

                                // The result is in kB/s: 600000 bytes beyond the stored progress
                                // over 300 ms gives 600000 / 0.3 / 1000 = 2000.
                                val speed = ((bytes - uploadDetail.progress)/(timeElapsed/1000f))/1000f
                                AppLog.i("NewFileUploader", "Progress -- [$speed" +
                                        "kBps]: $bytes / $totalBytes ")
                            }
                        }

                        // Set when the write is posted, not when it runs, so the next 300 ms
                        // window starts from this event.
                        FileUploadHandlerV2.lastProgressUpdate = clockTime
                    }
                    // The caller hears every progress event, even when the database write was
                    // skipped.
                    callback.onProgress(bytes, totalBytes)
                }

                override fun onReschedule(requestId: String?, error: ErrorInfo?) {
                    Log.i("TAG", filePath + " upload rescheduled: ${error}");
                    callback.onReschedule(error!!.description.toString())
                }

                override fun onStart(requestId: String?) {
                    Log.i("TAG", "started upload " + filePath);
                    callback.onStart()
                }
            }).dispatch()
        }

        /**
         * Same flow as the mission photo upload, but as a video resource whose preset is fixed
         * rather than passed in; the same aTags and multimediaGoal preconditions apply.
         */
        fun uploadVideo(
            missionID: String,
            multimediaGoal : WizardItem?,
            filePath: String,
            aTags: Array<String> = arrayOf(),
            callback: UploadsCallback
        ) {
            val publicID = getPublicIDGoal(multimediaGoal, aTags[3].split("_")[1])
            MediaManager.get().upload(filePath).unsigned("YOUR_UPLOAD_PRESET").policy(UploadPolicy.Builder()
                    .maxRetries(Int.MAX_VALUE)
                    .backoffCriteria(1, UploadPolicy.BackoffPolicy.LINEAR)
                    .build()).option("tags", aTags).option("public_id", publicID).option("resource_type", "video")
                .option("chunk_size", 6000000)
                .callback(object : UploadCallback {
                    override fun onSuccess(requestId: String?, resultData: MutableMap<Any?, Any?>?) {
                        if (resultData != null) {
                            Log.i("TAG", filePath + " uploaded to ${resultData.get("url")}");
                        } else {
                            Log.i("TAG", filePath + " uploaded but resultData was null");
                        }
                        callback.onSuccess(
                            resultData?.get("url").toString(),
                            resultData?.get("public_id").toString(),
                            requestId.toString()
                        )
                    }

                    override fun onError(requestId: String?, error: ErrorInfo?) {
                        Log.i("TAG", filePath + " upload failed: ${error}");
                        callback.onError(error!!.description.toString())
                    }

                    override fun onProgress(requestId: String?, bytes: Long, totalBytes: Long) {
                        Log.i("TAG", "Uploading " + filePath + " ${bytes}/${totalBytes}");

                        Preferences.setLastDateOfUpload(System.currentTimeMillis().toString())

                        val clockTime = System.currentTimeMillis()
                        // This uses the same shared timestamp as photo uploads, so a photo's write
                        // also delays this video's next database update.
                        val timeElapsed = clockTime - FileUploadHandlerV2.lastProgressUpdate

                        // Throttle database progress updates to one every 300 ms
                        if (timeElapsed > 300L) {
                            FileUploadHandlerV2.handler.post {
                                CIOMDatabase.getInstance().preferencesDao().apply {
                                    this.setMissionUploadStatus(missionID, MissionUploadStatus.MISSION_UPLOAD_STATUS_UPLOADING)
                                    val uploadDetail = this.getUploadDetail(multimediaGoal!!._id)
                                    this.updateProgress(multimediaGoal._id, bytes, totalBytes)

                                    val speed = ((bytes - uploadDetail.progress)/(timeElapsed/1000f))/1000f
                                    AppLog.i("NewFileUploader", "Progress -- [$speed" +
                                            "kBps]: $bytes / $totalBytes ")
                                }
                            }

                            FileUploadHandlerV2.lastProgressUpdate = clockTime
                        }
                        // As with photos, the callback gets every progress event regardless of
                        // throttling.
                        callback.onProgress(bytes, totalBytes)
                    }

                    override fun onReschedule(requestId: String?, error: ErrorInfo?) {
                        Log.i("TAG", filePath + " upload rescheduled: ${error}");
                        callback.onReschedule(error!!.description.toString())
                    }

                    override fun onStart(requestId: String?) {
                        Log.i("TAG", "started upload " + filePath);
                        callback.onStart()
                    }
                }).dispatch()
        }

        /**
         * Builds pid + "_" + epoch, preferring execution.epochMultimedia (converted with toLong())
         * and falling back to execution.epoch only when epochMultimedia is null. For example, pid
         * "abc" with an epoch of 42 gives "abc_42".
         */
        private fun getPublicIDGoal(
            multimediaGoal : WizardItem?,
            pid: String
        ) : String{
            return if(multimediaGoal!!.execution!!.epochMultimedia != null){
                pid+"_"+multimediaGoal.execution!!.epochMultimedia!!.toLong()
            }
            else{
                pid+"_"+multimediaGoal.execution!!.epoch
            }
        }
    }
}
