package elterel.ciom.dialogs

import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import elterel.ciom.LoggedIn
import elterel.ciom.R
import elterel.ciom.TestBackend
import elterel.ciom.pushmessaging.PushMessageDispatcher
import elterel.ciom.utils.FileUtils
import elterel.ciom.utils.Preferences
import elterel.ciom.dialogView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The support export: a stored mission copied, from the sidebar logo, to a folder. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ExportMissionTest {

    @Test
    fun aStoredMissionIsCopiedToTheDownloads() {
        val (activity, _) = LoggedIn.start()
        val mission = LoggedIn.accept("m3", 2)
        File(FileUtils.getInstance().buildMissionDir("m3"), "photo.jpg").writeText("jpeg")
        PushMessageDispatcher.syncNotifications()   // the backend's EXPORT_ON turns the export on
        TestBackend.waitFor("export on") { Preferences.isExportAvailable() == "true" }

        activity.findViewById<View>(R.id.logoAppSidebar).performLongClick()
        TestBackend.waitFor("the stored missions") { (dialogView<View>(R.id.missions) as? RecyclerView)?.childCount == 1 }
        (dialogView<View>(R.id.missions) as RecyclerView).getChildAt(0).performClick()
        val ok = dialogView<View>(R.id.missions)!!.rootView.findViewById<View>(R.id.ok)
        TestBackend.waitFor("the size") { ok.isEnabled }
        ok.performClick()
        val copy = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "${mission.name}_m3/photo.jpg")
        TestBackend.waitFor("the copy") { copy.exists() }
        assertEquals("jpeg", copy.readText())
        assertFalse(dialogView<View>(R.id.missions)?.isShown == true)
    }
}
