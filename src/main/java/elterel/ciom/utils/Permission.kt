/*
 * Runtime permissions: checkPermision tells whether all are granted; getPermission asks for the
 * missing ones through the activity behind the given context and reports the answer to the
 * response. For the application context the resumed activity asks; with none, it is refused.
 */
package elterel.ciom.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import elterel.ciom.CiomApplication
import elterel.ciom.interfaces.PermissionResponse
import java.util.concurrent.atomic.AtomicInteger

object Permission {
    private val requestCount = AtomicInteger()

    fun checkPermision(context: Context?, permissions: List<String>): Boolean =
        context != null && permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    fun getPermission(context: Context?, permissions: List<String>, response: PermissionResponse) {
        if (checkPermision(context, permissions)) return response.onSuccess()
        var base = context
        while (base is ContextWrapper && base !is ComponentActivity) base = base.baseContext
        val activity = base as? ComponentActivity ?: CiomApplication.app().currentActivity as? ComponentActivity
            ?: return response.onRefuse()
        val registry = activity.activityResultRegistry
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = registry.register("permission#" + requestCount.incrementAndGet(),
            ActivityResultContracts.RequestMultiplePermissions()) { result ->
            launcher?.unregister()
            if (result.values.all { it }) response.onSuccess() else response.onRefuse()
        }
        launcher.launch(permissions.toTypedArray())
    }
}
