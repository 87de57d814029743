// Stand-in for ExoPlayerFactory (dropped before ExoPlayer 2.14.2, the served version): hands on to
// SimpleExoPlayer.Builder.
package com.google.android.exoplayer2

import android.content.Context
import com.google.android.exoplayer2.trackselection.TrackSelector

object ExoPlayerFactory {
    @JvmStatic
    fun newSimpleInstance(renderersFactory: RenderersFactory, trackSelector: TrackSelector, loadControl: LoadControl): SimpleExoPlayer =
        SimpleExoPlayer.Builder(application(), renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).build()

    @JvmStatic
    fun newSimpleInstance(context: Context?, trackSelector: TrackSelector): SimpleExoPlayer =
        SimpleExoPlayer.Builder(context ?: application()).setTrackSelector(trackSelector).build()

    // The Builder needs a Context that the three-argument form does not get: the stand-in takes the
    // running application from the platform's (hidden) ActivityThread through reflection.
    private fun application() =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
}
