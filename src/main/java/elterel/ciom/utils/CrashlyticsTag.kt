/*
 * Defines a fixed set of three tag constants for other code.
 */
package elterel.ciom.utils

enum class CrashlyticsTag {
    LAST_MISSION_WIZARD,
    SHOWED_GOAL,
    FFMPEG_SUPPORTED
}
