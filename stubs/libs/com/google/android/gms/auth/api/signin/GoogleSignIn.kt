// Stand-in for Play services' Google Sign-In (it answers only through the Play services app, which
// this machine lacks). The client's sign-in intent is answered by the host, as an activity result
// that holds the account it signs in (EXTRA_ACCOUNT) or the status code of the failure (EXTRA_STATUS);
// getSignedInAccountFromIntent reads that result back.
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.Serializable

object GoogleSignIn {
    const val ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN"
    const val EXTRA_ACCOUNT = "account"
    const val EXTRA_STATUS = "status"

    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient(options)

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> =
        (data?.getSerializableExtra(EXTRA_ACCOUNT) as? GoogleSignInAccount)?.let { Tasks.forResult(it) }
            ?: Tasks.forException(ApiException(Status(data?.getIntExtra(EXTRA_STATUS, CommonStatusCodes.INTERNAL_ERROR) ?: CommonStatusCodes.INTERNAL_ERROR)))
}

/** What the app asks of the account: an ID token for [serverClientId], and the email. */
class GoogleSignInOptions private constructor(val serverClientId: String?, val email: Boolean) {
    class Builder(options: GoogleSignInOptions) {
        private var serverClientId = options.serverClientId
        private var email = options.email
        fun requestIdToken(serverClientId: String) = apply { this.serverClientId = serverClientId }
        fun requestEmail() = apply { email = true }
        fun build() = GoogleSignInOptions(serverClientId, email)
    }

    companion object {
        @JvmField val DEFAULT_SIGN_IN = GoogleSignInOptions(null, false)
    }
}

/** Its sign-in intent carries the options to the host that answers it. */
class GoogleSignInClient(private val options: GoogleSignInOptions) {
    val signInIntent: Intent
        get() = Intent(GoogleSignIn.ACTION_SIGN_IN).putExtra("serverClientId", options.serverClientId).putExtra("email", options.email)

    // no account is kept between sign-ins, so there is none to forget
    fun signOut(): Task<Void?> = Tasks.forResult(null)
}

/** The account the host signs in, carried in its result. */
class GoogleSignInAccount(val idToken: String?, val email: String?, val displayName: String?, val givenName: String?) : Serializable
