/*
 * Declares three constant choices, DIALOG, FULL_SCREEN and NONE, with no extra data or behavior.
 */
package elterel.ciom.v2.viewComponents.multimediaPlayers

enum class MultimediaPlayerViewOpenMethod {
    DIALOG, FULL_SCREEN, NONE
}
