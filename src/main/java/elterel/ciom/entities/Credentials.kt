/*
 * Holds either a system credential or a Google one; the factory picks system only when otp is
 * non-empty.
 */
package elterel.ciom.entities

data class Credentials ( val system : SystemCredential? = null, val google: GoogleCredential?= null) {
    companion object {
        fun createCredentials (emailUser: String? = null,otp: String? = null, idToken: String? = null): Credentials {
            // A null or empty otp selects Google, and a missing idToken becomes an empty string.
            return if ( otp.isNullOrEmpty() ) {
                Credentials(google = GoogleCredential(idToken ?: ""))
            } else {
                Credentials(system =  SystemCredential(emailUser ?: "", otp))
            }
        }
    }
}
