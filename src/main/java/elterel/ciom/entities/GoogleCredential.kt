/*
 * The Google Sign-In id token sent to log in or register with a Google account.
 */
package elterel.ciom.entities

data class GoogleCredential(val idToken: String)
