/*
 * Describes one device: four identity strings, a version string, an export flag and two Long
 * measurements.
 */
package elterel.ciom.models

data class Device(
    val deviceId: String,
    val brand: String,
    val model: String,
    val platform: String,
    val versionCIOM: String,
    val exportEnable: Boolean,
    val uploadSpeed: Long,
    val freeSpace: Long
)
