/*
 * Lists the stages a mission upload moves through, from video transform to rescheduling.
 */
package elterel.ciom.room

/**
 * Estados de subida de Missión
 */
enum class MissionUploadStatus{
    MISSION_UPLOAD_STATUS_VIDEO_TRANSFORM,
    MISSION_UPLOAD_STATUS_QUEUED,
    MISSION_UPLOAD_STATUS_UPLOADING,
    MISSION_UPLOAD_STATUS_RESCHEDULED
}
