/*
 * MainActivity's receiver of app-wide broadcasts: a required upgrade (HTTP 412) shows a
 * non-cancelable dialog whose button opens the store page; an offline logout shows
 * ForcedLogoutDialog once; a mission that became unavailable sends the user back to the main
 * screen when the current screen shows that mission.
 */
package elterel.ciom

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import elterel.ciom.databinding.DialogAppUpdateBinding
import elterel.ciom.navigation.MissionAwareScreen

class MainActivityBroadcastReceiver(private val activity: MainActivity) : BroadcastReceiver() {
    private var upgradeDialog: AlertDialog? = null

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "elterel.ciom.BROADCAST_APP_UPGRADE" -> if (upgradeDialog?.isShowing != true) {
                val binding = DialogAppUpdateBinding.inflate(activity.layoutInflater)
                binding.updateButton.setOnClickListener {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
                }
                upgradeDialog = AlertDialog.Builder(activity).setView(binding.root).setCancelable(false).show()
            }
            "elterel.ciom.BROADCAST_OFFLINE_LOGOUT" -> {
                val fm = activity.supportFragmentManager
                if (fm.findFragmentByTag(ForcedLogoutDialog.DIALOG_TAG) == null) ForcedLogoutDialog().show(fm, ForcedLogoutDialog.DIALOG_TAG)
            }
            "elterel.ciom.BOADCAST_MISSION_UNAVAILABLE" -> {
                val missionId = intent.getStringExtra("missionid")
                if (missionId != null && (activity.getCurrentFragment() as? MissionAwareScreen)?.currentMissionId == missionId)
                    activity.navHostFragment.navController.popBackStack(R.id.mainScreen, false)
            }
        }
    }
}
