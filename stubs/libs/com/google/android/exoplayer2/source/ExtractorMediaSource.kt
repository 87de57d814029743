// Stand-in for ExtractorMediaSource (dropped before ExoPlayer 2.14.2, the served version): a
// MediaSource that hands every call on to a ProgressiveMediaSource.
package com.google.android.exoplayer2.source

import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.upstream.DataSource

class ExtractorMediaSource private constructor(source: MediaSource) : MediaSource by source {
    class Factory(private val dataSourceFactory: DataSource.Factory) {
        private var extractorsFactory: ExtractorsFactory = DefaultExtractorsFactory()

        fun setExtractorsFactory(factory: ExtractorsFactory) = apply { extractorsFactory = factory }

        fun createMediaSource(uri: Uri) = ExtractorMediaSource(
            ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(uri))
        )
    }
}
