/*
 * Locates the user near La Plata and opens a mission's detail from its row, then checks its two
 * media cards. The photo card's pop-up leads to a full-screen photo activity given the image URL.
 * The video card's pop-up leads to a player that loads the video from the loopback host. Each
 * started activity is built with Robolectric from the intent the main activity recorded.
 */
package elterel.ciom.media

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.exoplayer2.Player
import elterel.ciom.LoggedIn
import elterel.ciom.R
import elterel.ciom.TestBackend
import elterel.ciom.utils.PhotoPlayback
import elterel.ciom.utils.VideoPlayback
import elterel.ciom.utils.getIntent
import elterel.ciom.views
import elterel.ciom.dialogView
import elterel.ciom.tap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A mission's related photo and video open in their pop-ups, and from there full screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MediaViewersTest {

    @Test
    fun theRelatedMediaOpenFullScreen() {
        LoggedIn.locate(-34.92, -57.95)
        val (activity, nav) = LoggedIn.start()
        var row: View? = null
        TestBackend.waitFor("the mission's row") {
            row = views(activity.window.decorView).firstOrNull { r -> r.id == R.id.cardLinearLayout && views(r).any { it is TextView && it.text == "Audit La Plata centre" } }
            row != null
        }
        row!!.performClick()
        // Waits for exactly two shown cardViews, which are taken below as photo, then video, in
        // view-tree order.
        TestBackend.waitFor("the media") { nav.currentDestination?.id == R.id.mission_detail && views(activity.window.decorView).count { it.id == R.id.cardView && it.isShown } == 2 }
        val (photo, video) = views(activity.window.decorView).filter { it.id == R.id.cardView }.toList()
        TestBackend.waitFor("the seed's photo") { photo.findViewById<ImageView>(R.id.avatar).drawable != null }

        photo.performClick()
        TestBackend.waitFor("the photo pop-up") { dialogView<View>(R.id.imgPhotoFullScreen) != null }
        // Waits until the pop-up's image has a laid-out height before the full-screen view is
        // tapped.
        TestBackend.waitFor("room for the photo") { dialogView<View>(R.id.img)!!.height > 0 }
        tap(dialogView(R.id.imgPhotoFullScreen)!!)
        val viewer = Robolectric.buildActivity(PhotoPlayback::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // Media URLs point at the loopback port, with the original host kept as the first segment
        // of the path.
        assertEquals("http://127.0.0.1:${TestBackend.port}/res.cloudinary.com/demo/image/upload/m1-front.jpg", getIntent(viewer, "EXTRA0"))
        // The photo pop-up is closed before the video card is clicked, so only the video pop-up is
        // on screen next.
        dialogView<View>(R.id.imgCancel)!!.performClick()

        video.performClick()
        TestBackend.waitFor("the video pop-up") { dialogView<View>(R.id.imgFullScreen) != null }
        dialogView<View>(R.id.imgFullScreen)!!.performClick()
        val player = Robolectric.buildActivity(VideoPlayback::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals("http://127.0.0.1:${TestBackend.port}/res.cloudinary.com/demo/video/upload/m1-entrance.mp4", player.player?.currentMediaItem?.playbackProperties?.uri?.toString())
        // The duration is read only once the player is ready. 1000 ms is the seed video's length
        // as the player reports it.
        TestBackend.waitFor("the seed's video") { player.player!!.playbackState == Player.STATE_READY }
        assertEquals(1000L, player.player!!.duration)
    }
}
