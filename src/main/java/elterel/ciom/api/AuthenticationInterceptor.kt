/*
 * Adds platform and bearer-token headers to each outgoing OkHttp request and signals the app when
 * the backend answers 412. intercept chooses which headers to add by checking the request's URL
 * path segments, then passes the request on and looks only at the response's status code.
 */
package elterel.ciom.api

import android.content.Intent
import android.util.Base64
import elterel.ciom.CiomApplication
import elterel.ciom.entities.Platform
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class AuthenticationInterceptor(private val sessionToken: String) : Interceptor {
    private fun checkJWTAndRefreshIfRequired(sessionToken: String):String? {
        return sessionToken
    }

    private fun buildHeader(): String {
        val json = Platform.json()
        // NO_WRAP keeps the Base64 text on one line, because a line break inside a header value is
        // not allowed.
        return Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP)
    }

    companion object {
        private const val AUTHORIZATION_HEADER_NAME = "authorization"
        private const val PLATFORM_HEADER_NAME      = "platform"
        private const val PLATFORM_VERSION_HEADER_NAME      = "platformversion"
        private const val SOURCE_HEADER_NAME      = "source"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = checkJWTAndRefreshIfRequired(sessionToken)
        val buildHeader = buildHeader()
        val request = chain.request().newBuilder()
        val segments: List<String> = chain.request().url().pathSegments()


        // This matches whole path segments, so /api/register/email skips the platform headers but
        // /api/registered does not.
        if (!segments.contains("register")) {
            request
                .addHeader(PLATFORM_HEADER_NAME, buildHeader)
                .addHeader(PLATFORM_VERSION_HEADER_NAME, "341")
                .addHeader(SOURCE_HEADER_NAME, "mobile_user")
        }

        // Requests to login paths and requests with a blank token go out without an authorization
        // header.
        if (!(token.isNullOrBlank()) && !(segments.contains("login")))
            request.addHeader(AUTHORIZATION_HEADER_NAME, "Bearer " + token)

        val response = chain.proceed(request.build())
        // 412: the backend requires a newer app version
        if (response.code() == 412) {
            // After the broadcast, the response is still returned unchanged to the caller.
            sendUpgradeIntent()
        }
        return response
    }

    private fun sendUpgradeIntent() {
        CiomApplication.app().sendBroadcast(Intent("elterel.ciom.BROADCAST_APP_UPGRADE"))
    }
}
