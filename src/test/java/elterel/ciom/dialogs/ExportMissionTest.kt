/*
 * Stores accepted mission m3 with one file in its mission directory and turns the export on
 * through the pushed notifications. It then long-presses the sidebar logo, picks the exports
 * folder, selects the single stored mission and confirms. The mission's files must land under a
 * folder named after the mission and its id, and the dialog must close.
 */
package elterel.ciom.dialogs

import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import elterel.ciom.LoggedIn
import elterel.ciom.R
import elterel.ciom.TestBackend
import elterel.ciom.pushmessaging.PushMessageDispatcher
import elterel.ciom.utils.FileUtils
import elterel.ciom.utils.Preferences
import elterel.ciom.dialogView
import elterel.ciom.views
import cc.spds.filepicker.DirPickableView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The support export: a stored mission copied, from the sidebar logo, to the folder opened in its picker. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ExportMissionTest {

    @Test
    fun aStoredMissionIsCopiedToThePickedFolder() {
        val (activity, _) = LoggedIn.start()
        val mission = LoggedIn.accept("m3", 2)
        // Gives the mission directory one known file whose contents can be compared after the
        // copy.
        File(FileUtils.getInstance().buildMissionDir("m3"), "photo.jpg").writeText("jpeg")
        PushMessageDispatcher.syncNotifications()   // the backend's EXPORT_ON turns the export on
        TestBackend.waitFor("export on") { Preferences.isExportAvailable() == "true" }

        // The folder is created before the picker opens, so the picker can list it.
        val folder = File(Environment.getExternalStorageDirectory(), "exports").apply { mkdirs() }
        activity.findViewById<View>(R.id.logoAppSidebar).performLongClick()
        TestBackend.waitFor("the folders") { dialogView<View>(R.id.files_list) != null }
        dialogView<View>(R.id.btnDirs)!!.performClick()
        // Clicks the picker row that holds a TextView reading "exports", which opens that folder
        // as the destination.
        views(dialogView(R.id.files_list)!!).first { it is DirPickableView && views(it).any { v -> (v as? TextView)?.text == "exports" } }.performClick()
        TestBackend.waitFor("the stored missions") { (dialogView<View>(R.id.missions) as? RecyclerView)?.childCount == 1 }
        (dialogView<View>(R.id.missions) as RecyclerView).getChildAt(0).performClick()
        val ok = dialogView<View>(R.id.missions)!!.rootView.findViewById<View>(R.id.ok)
        // The ok button becomes enabled only after the selection's size has been worked out, so
        // the click waits for it.
        TestBackend.waitFor("the size") { ok.isEnabled }
        ok.performClick()
        // The copy path is the mission's name, an underscore and its id, followed by the file
        // name.
        val copy = File(folder, "${mission.name}_m3/photo.jpg")
        // The dialog no longer being shown is taken as the sign that the copy has finished.
        TestBackend.waitFor("the copy") { dialogView<View>(R.id.missions)?.isShown != true }
        assertEquals("jpeg", copy.readText())
        assertFalse(dialogView<View>(R.id.missions)?.isShown == true)
    }
}
