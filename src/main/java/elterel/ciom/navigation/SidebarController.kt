/*
 * Creating the controller makes the toggle view open and close the drawer. It also places a new
 * Sidebar carrying the given listener into the container, replacing any fragment there. Each click
 * is logged to analytics and then toggles the start-edge drawer, while close only closes it.
 */
package elterel.ciom.navigation

import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import elterel.ciom.analytics.AnalyticsCIOM

class SidebarController(
    private val sidebarToggle: View,
    private val drawerLayout: DrawerLayout,
    private val fragmentManager: FragmentManager,
    listener: Sidebar.Listener,
    containerViewId: Int
) : View.OnClickListener {

    companion object {
        const val SCREEN_NAME = "menu"
        const val SCREEN_CLASS = "SidebarController"
        const val FRAGMENT_TAG = "sidebar"
    }

    private val sidebar: Sidebar

    init {
        sidebarToggle.setOnClickListener(this)
        sidebar = Sidebar().apply {
            this.listener = listener
        }

        with(fragmentManager.beginTransaction()) {
            replace(containerViewId, sidebar, FRAGMENT_TAG)
            disallowAddToBackStack()
            // Commits even after state is saved, so the placement can be lost if the host is then
            // restored.
            commitAllowingStateLoss()
        }
    }

    override fun onClick(view: View) {

        AnalyticsCIOM.setTrackFirebaseCustom(SCREEN_NAME, SCREEN_CLASS)

        // Matching by id lets only the toggle view act.
        if (view.id == sidebarToggle.id) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START)
            } else {
                drawerLayout.openDrawer(GravityCompat.START)
            }
        }
    }

    fun close() {
        drawerLayout.closeDrawer(GravityCompat.START)
    }
}
