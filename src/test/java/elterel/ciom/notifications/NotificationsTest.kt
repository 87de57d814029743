/*
 * Checks notifications end to end on one launched app. The unread count and two badges appear, and
 * the sidebar's list loads n1 unread and n2 read. Opening n1 shows its dialog and marks it read.
 * The dialog's action returns to the main screen with the badges gone. The test reads the
 * adapter's items directly to find rows and read flags, and a local texts helper flattens a
 * dialog's text for the content check.
 */
package elterel.ciom.notifications

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import elterel.ciom.LoggedIn
import elterel.ciom.R
import elterel.ciom.TestBackend
import elterel.ciom.dialogView
import elterel.ciom.views
import elterel.ciom.v2.screens.notificationList.NotificationListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The unread badges; the sidebar's notification list shows the backend's notifications; opening one marks it read, its action leads on. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NotificationsTest {
    @Test
    fun theBadgesCountTheUnreadTheListShowsThemAndOpeningOneMarksItReadAndFollowsItsAction() {
        val (activity, nav) = LoggedIn.start()
        // Collects the visibility of every badge view with that id, in view-tree order. Two such
        // views are expected.
        val badges = { views(activity.window.decorView).filter { it.id == R.id.numberNotificationIcon }.map { it.visibility } }
        // The count text shows 1, for the one unread notification.
        TestBackend.waitFor("the unread badges") { activity.findViewById<TextView>(R.id.numberNotificationText)?.text == "1" && badges() == listOf(View.VISIBLE, View.VISIBLE) }
        activity.findViewById<View>(R.id.menu_item_notifications)!!.performClick()
        TestBackend.waitFor("the notifications") { nav.currentDestination?.id == R.id.notificationListFragment }
        val list = activity.findViewById<RecyclerView>(R.id.notificationsRecyclerView)
        val adapter = list.adapter as NotificationListAdapter
        TestBackend.waitFor("the rows") { adapter.items.map { it._id }.containsAll(listOf("n1", "n2")) }
        // n1's adapter position, used to scroll to it and reach its holder.
        val n1 = adapter.items.indexOfFirst { it._id == "n1" }
        assertEquals(listOf(false, true), listOf("n1", "n2").map { id -> adapter.items.first { it._id == id }.read })

        list.scrollToPosition(n1)
        // A holder exists only once the row has been laid out after the scroll.
        TestBackend.waitFor("the row") { list.findViewHolderForAdapterPosition(n1) != null }
        list.findViewHolderForAdapterPosition(n1)!!.itemView.findViewById<View>(R.id.cardLinearLayout).performClick()
        // The dialog and the read flag are waited for together, since either one may come first.
        TestBackend.waitFor("the dialog and the read mark") { ShadowDialog.getLatestDialog()?.isShowing == true && adapter.items[n1].read }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Three missions near you"))

        dialogView<View>(R.id.cancelButton)!!.performClick() // the action, to the available missions
        TestBackend.waitFor("the main screen without badges") { nav.currentDestination?.id == R.id.mainScreen && badges() == listOf(View.GONE, View.GONE) }
    }

    /**
     * Joins the text of every TextView under v, depth first, each followed by a newline. Other
     * views add nothing.
     */
    private fun texts(v: View): String = when (v) {
        is TextView -> v.text.toString() + "\n"
        is ViewGroup -> (0 until v.childCount).joinToString("") { texts(v.getChildAt(it)) }
        else -> ""
    }
}
