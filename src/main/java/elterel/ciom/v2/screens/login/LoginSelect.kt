/*
 * Selects whether LoginDialog opens for signing in or registering.
 */
package elterel.ciom.v2.screens.login

enum class LoginSelect {
    LOGIN,
    REGISTER
}
