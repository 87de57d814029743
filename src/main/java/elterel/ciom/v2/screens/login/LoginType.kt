/*
 * Names three sign-in kinds: SYSTEM, GOOGLE and FACEBOOK.
 */
package elterel.ciom.v2.screens.login

enum class LoginType {
    SYSTEM,
    GOOGLE,
    FACEBOOK
}
