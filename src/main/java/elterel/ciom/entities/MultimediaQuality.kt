/*
 * Four quality levels, declared from lowest to highest, so their ordinals follow that order.
 */
package elterel.ciom.entities

enum class MultimediaQuality {
    LOW,
    MEDIUM,
    HIGH,
    ULTRA
}
