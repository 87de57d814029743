/*
 * Decides, as soon as the fragment is created, whether the user first sees an intro video or goes
 * straight on. On a background thread it asks the preferences DAO whether that video has been
 * seen. Outside the client app and while it is unseen, it navigates to the video playback screen
 * with an asset name and playback flags; otherwise it notifies the host activity through Listener.
 */
package elterel.ciom.v2.screens

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import elterel.ciom.R
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.room.PreferencesDao
import elterel.ciom.utils.Preferences
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class InitialFragment : CIOMFragment() {
    // region Companion object
    companion object {
        const val TAG = "InitialFragment"
    }
    //endregion

    // region Listener
    interface Listener {
        fun onSuccessInitial()
    }
    //endregion

    // region Data objects
    private val listener by lazy {
        // The hosting activity must implement Listener, otherwise the first access throws a
        // ClassCastException.
        activity as Listener
    }

    private val preferencesDao: PreferencesDao by lazy {
        return@lazy CIOMDatabase.getInstance().preferencesDao()

    }
    // endregion

    // region Lifecycle functions
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        doAsync {
            val initialVideoSeen = preferencesDao.isInitialVideoSeen()
            if (!Preferences.isClientApp && !initialVideoSeen) {
                val bundle = Bundle().apply {
                    putString(
                        "urlOrSource",
                        "initial_video.mp4"
                    )
                    putBoolean("playOnInit", true)
                    putBoolean("preventCancelVideo", true)
                    putBoolean("hideControllers", true)
                    putBoolean("redirectToHome", true)
                }
                // Navigation must run on the main thread.
                uiThread { findNavController().navigate(R.id.videoPlaybackFragment, bundle) }
            } else {
                uiThread { listener.onSuccessInitial() }
            }
        }
    }
    // endregion
}
