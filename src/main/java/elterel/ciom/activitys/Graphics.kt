/*
 * Hosts five chart screens behind a bottom navigation bar. onCreate reads a level, four ids and a
 * name from the intent, then hides the tabs that do not apply to that level. It installs a
 * listener that builds the chosen fragment from those same six values and swaps it into the
 * container through openFragment. Selecting the effectiveness tab last makes that listener load
 * the first screen, and onResume logs the screen to analytics.
 */
package elterel.ciom.activitys

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import elterel.ciom.R
import elterel.ciom.activitys.ui.effectiveness.Effectiveness
import elterel.ciom.activitys.ui.evolution.Evolution
import elterel.ciom.activitys.ui.range.Range
import elterel.ciom.activitys.ui.sucursal.Sucursal
import elterel.ciom.activitys.ui.tms.Tms
import elterel.ciom.analytics.AnalyticsCIOM
import elterel.ciom.databinding.ActivityGraphicsBinding
import elterel.ciom.utils.getIntent
import elterel.ciom.utils.UtilsUiCorporate

class Graphics : AppCompatActivity() {

    private lateinit var binding: ActivityGraphicsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGraphicsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Each value is null when getIntent yields null, and it is passed on as null to every
        // fragment.
        val level = getIntent(this, "level")?.toString()
        val entityId = getIntent(this, "entityId")?.toString()
        val questId = getIntent(this, "questId")?.toString()
        val battleId = getIntent(this, "battleId")?.toString()
        val locationId = getIntent(this, "locationId")?.toString()
        val name = getIntent(this, "name")?.toString()

        binding.txtTitleHeaderGraphics.text = this.getText(R.string.title_bottom_graphics)

        UtilsUiCorporate.paintUICorporate(binding.toolbar, binding.btnBackGraphics)

        // Battle level hides only evolution; location level keeps just effectiveness and
        // evolution; any other level, including null, shows all five tabs.
        if (level == "battle") binding.bottomNavigation.menu.findItem(R.id.nav_evolution).isVisible = false
        if (level == "location") {
            binding.bottomNavigation.menu.findItem(R.id.nav_TMS).isVisible = false
            binding.bottomNavigation.menu.findItem(R.id.nav_sucursales).isVisible = false
            binding.bottomNavigation.menu.findItem(R.id.nav_range).isVisible = false
        }

        binding.btnBackGraphics.setOnClickListener { this@Graphics.finish() }
        binding.bottomNavigation.setOnNavigationItemSelectedListener { item ->
            val fragment: Fragment? = when (item.itemId) {
                R.id.nav_efectivity -> Effectiveness.newInstance(level, entityId, questId, battleId, locationId, name)
                R.id.nav_evolution -> Evolution.newInstance(level, entityId, questId, battleId, locationId, name)
                R.id.nav_TMS -> Tms.newInstance(level, entityId, questId, battleId, locationId, name)
                R.id.nav_sucursales -> Sucursal.newInstance(level, entityId, questId, battleId, locationId, name)
                R.id.nav_range -> Range.newInstance(level, entityId, questId, battleId, locationId, name)
                else -> null
            }

            // Returning true marks the tapped tab as selected; false, for an unknown id, leaves
            // the current selection in place.
            return@setOnNavigationItemSelectedListener if (fragment != null) {
                openFragment(fragment)
                true
            } else {
                false
            }
        }

        // Done after the listener is set, so the listener fires and shows the Effectiveness
        // fragment; if it were set earlier, the container would start empty.
        if (savedInstanceState == null) binding.bottomNavigation.selectedItemId = R.id.nav_efectivity
    }

    /**
     * Replaces whatever occupies fragment_container and pushes each swap, but not the first fill,
     * onto the back stack, so Back undoes tab switches one at a time before leaving the activity.
     */
    private fun openFragment(fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .apply { if (supportFragmentManager.findFragmentById(R.id.fragment_container) != null) addToBackStack(null) }
            .commit()
    }

    companion object {
        const val SCREEN_CLASS = "Graphics.kt"
        const val SCREEN_NAME = "client_chart"
    }

    override fun onResume() {
        super.onResume()
        AnalyticsCIOM.setTrackFirebaseCustom(
            SCREEN_NAME,
            SCREEN_CLASS
        )
    }
}
