/*
 * Draws a strip of thumbnails taken at even time steps through a video, sized so they fill the
 * view's width at the view's height. Setting videoFilePath starts updateBitmaps as a background
 * task. It reads duration, rotation and size through MediaMetadataRetriever, works out how many
 * thumbnails fit, extracts them one by one into bitmapFrames and requests a redraw after each.
 * onDraw paints whatever frames exist so far. bitmapFrames, the two rectangles and bitmapCount are
 * shared between that task and drawing, and release recycles the frames.
 */
package cc.spds.videotrimmer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.media.MediaMetadataRetriever
import android.util.AttributeSet
import android.util.Log
import android.widget.RelativeLayout
import org.jetbrains.anko.doAsync

class VideoFramesUI: RelativeLayout{

    companion object{
        private const val TAG = "VideoFramesUI"
    }

    /**
     * Filled in time order by updateBitmaps; index i is drawn in slot i.
     */
    private val bitmapFrames = mutableListOf<Bitmap>()
    /**
     * Covers the whole first extracted frame, so every frame is drawn from that region.
     */
    private val sourceRectangle = Rect()
    /**
     * Holds one thumbnail's size; onDraw keeps its width and slides it horizontally for each slot.
     */
    private val destinationRectangle = RectF()
    /**
     * Number of slots; it stays -1 until a path has been processed, which makes onDraw draw
     * nothing.
     */
    private var bitmapCount = -1

    /**
     * Each assignment, null included, runs updateBitmaps off the UI thread, using the view's width
     * and height at that moment; postInvalidate is used because the call is not on the UI thread.
     */
    var videoFilePath:String? = null
       set(value) {
           field = value
           doAsync {
               updateBitmaps()
               postInvalidate()
           }
       }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    fun init(){
        // ViewGroups skip onDraw by default; this enables it so the thumbnails get painted.
        setWillNotDraw(false)
    }

    /**
     * timePosition is in milliseconds and is multiplied by 1000 because getFrameAtTime takes
     * microseconds, so 2000 ms becomes 2000000 µs; OPTION_PREVIOUS_SYNC returns the sync frame at
     * or before that time. Scaling happens only when both w and h are positive, and the unscaled
     * original is then recycled; errors are logged and yield null. The caller here uses the
     * defaults, so frames keep their decoded size.
     */
    private fun extractFrame(videoMetadata: MediaMetadataRetriever, timePosition: Long, w: Int = -1, h: Int = -1): Bitmap? {
        var effected: Bitmap? = null;
        val timeUs = timePosition * 1000
        try {
            val bitmap = videoMetadata.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC)
            if (bitmap == null) {
                return null
            }
            if (w > 0 && h > 0) {
                effected = Bitmap.createScaledBitmap(bitmap, w, h, true)
                bitmap.recycle()
            }else{
                effected = bitmap
            }
        }catch (ex: Exception){
            Log.e(TAG, "ERROR extracting frame at $timePosition: ${ex.message}")
        }
        return effected
    }

    @Synchronized
    private fun updateBitmaps(){
        // Only when a video path has been set
        if (videoFilePath != null){
            // Updating thumbnails
            val videoMetadata = MediaMetadataRetriever()
            try {
                // Extracting frames
                videoMetadata.setDataSource(videoFilePath)
                // Missing duration or rotation metadata falls back to 0.
                val duration:Long = videoMetadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0
                val rotation: Int = videoMetadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toInt() ?: 0
                // With rotation 0 or 180, w takes the reported height and h the width; otherwise
                // both are used as reported, so rotation 90 at 1920x1080 gives w 1920 and h 1080.
                val portrait = rotation == 0 || rotation == 180
                val w = if (portrait) (videoMetadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0) else (videoMetadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()?: 0)
                val h = if (portrait) (videoMetadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0) else (videoMetadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0)
                // For that example, aspectRatio is 1080 / 1920 = 0.5625.
                val aspectRatio = h.toFloat() / w
                // This is the size that each thumbnail will have
                val bitmapWidth = (aspectRatio * height).toInt()
                // With aspect 0.5625 and a view 100 px high, each thumbnail is 56 px wide, so a
                // 300 px wide view gets ceil(300 / 56) = 6 slots and the last one may be cut off.
                val bitmapHeight = height
                synchronized(bitmapFrames) {
                    // This is the amount of thumbnails shown
                    bitmapCount = Math.ceil(width.toDouble() / bitmapWidth).toInt()
                    // At least one reaction is needed in the UI
                    postInvalidate()
                    // Cleaning frames
                    for (f in bitmapFrames)
                        // Frames from a previous path are recycled and dropped before new ones are
                        // added.
                        f.recycle()
                    bitmapFrames.clear()
                }
                for (i in 0 until bitmapCount){
                    // Slot i samples duration / count * i, so a 12000 ms video in 6 slots is
                    // sampled at 0, 2000, …, 10000 ms and never at its very end.
                    val timeSlice = duration.toFloat() / bitmapCount * i
                    val frame = extractFrame(videoMetadata, timeSlice.toLong())
                    if (frame != null) {
                        synchronized(bitmapFrames) {
                            if (i == 0) {
                                // The rectangles are set only from frame 0, so every later frame is
                                // mapped with the first frame's dimensions; if frame 0 is null, they
                                // keep their earlier values.
                                sourceRectangle.set(0, 0, frame.width, frame.height)
                                destinationRectangle.set(0.0f, 0.0f, bitmapWidth.toFloat(), bitmapHeight.toFloat())
                            }
                            bitmapFrames.add(frame)
                        }
                        // Redrawing after each frame makes the thumbnails appear one by one.
                        postInvalidate()
                        Log.i(TAG, "Frame extracted!!")
                    }
                }
            }catch (ex: Exception) {
                Log.e(TAG, "ERROR getting frames: ${ex.message}")
            } finally {
                videoMetadata.release()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(bitmapFrames) {
            if (bitmapCount > 0){
                for (i in 0 until bitmapCount){
                    val dRWidth = destinationRectangle.width()
                    // The left edge is width / count * i, moved 1 px left; with width 300 and 6 slots
                    // the edges are -1, 49, 99, …, so each 56 px thumbnail overlaps the next by 6 px.
                    destinationRectangle.left = width.toFloat() / bitmapCount * i - 1
                    destinationRectangle.right = destinationRectangle.left + dRWidth
                    // Slots whose frame has not been extracted yet, or failed to extract, are left
                    // blank.
                    if (bitmapFrames.size > i){
                        val b = bitmapFrames[i]
                        canvas.drawBitmap(b, sourceRectangle, destinationRectangle, null)
                    }
                }
            }
        }
    }

    /**
     * Recycles the frames without removing them from the list; call it once the view will no
     * longer be drawn.
     */
    fun release(){
        synchronized(bitmapFrames) {
            for (b in bitmapFrames){
                b.recycle()
            }
        }
    }
}
