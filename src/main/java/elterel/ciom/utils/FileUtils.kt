/*
 * Builds and manages the on-disk layout for mission media, and offers general file helpers around
 * it. The layout nests a per-mission folder under "missions" in the app's external files
 * directory, which is resolved lazily on first use. Goal photos, signatures, videos and audio sit
 * inside that folder, and downloaded related media sits in a "related_media" subfolder. The
 * builder methods all route through buildMissionDir, which creates folders on demand. Downloads
 * stream through OkHttp and Okio and report progress to a DownloadListener that can cancel them.
 */
package elterel.ciom.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import elterel.ciom.CiomApplication
import elterel.ciom.R
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.text.DecimalFormat
import java.util.UUID
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.BufferedSink
import okio.BufferedSource
import okio.Okio

class FileUtils private constructor( ctx: Context ) {

    companion object {
        /**
         * Single shared instance, created on first access through Holder with the application
         * context.
         */
        @get:JvmName("instance")
        val instance by lazy { Holder.INSTANCE }

        fun getInstance() = instance

        fun readableFileSize(size: Long): String {
            if(size <= 0) return "0"
            val units = arrayOf("B", "kB", "MB", "GB", "TB")
            // The number of whole 1024 steps picks the unit, e.g. 1536 gives
            // log10(1536)/log10(1024) ≈ 1.06, so 1, and 1536/1024 formats as "1.5 kB", while 500
            // stays "500 B".
            val digitGroups = (Math.log10(size.toDouble()) / Math.log10(1024.0)).toInt()
            return DecimalFormat("#,##0.#").format(size / Math.pow(1024.0, digitGroups.toDouble())) + " " + units[digitGroups]
        }
    }

    private val TAG = FileUtils::class.java.canonicalName
    private object Holder { val INSTANCE = FileUtils( CiomApplication.app() ) }

    private val MISSIONS_DIR = "missions"
    private val REL_MEDIA_DIR = "related_media"
    private val DOWNLOAD_CHUNK_SIZE: Long = 2048

    /**
     * Resolved once, on first access. If the default external files dir is unavailable, the null
     * check throws, and the parent of the DCIM external dir is used instead.
     */
    private val mRootDir by lazy {
        var extBaseDir: File
        try {
            extBaseDir = ctx.getExternalFilesDir(null)!!
        } catch (e: Exception) {
            val externalDir = ctx.getExternalFilesDir(Environment.DIRECTORY_DCIM)
            val auxExtBaseDir = if (externalDir !=null) externalDir.parentFile else null
            extBaseDir = auxExtBaseDir?:ctx.getExternalFilesDir(Environment.DIRECTORY_DCIM)!!
        }
        extBaseDir
    }

    /**
     * Recursively sums the byte lengths of regular files, descending into every subdirectory.
     */
    fun folderSize(directory: File): Long {
        var length: Long = 0
        for (file in directory.listFiles())
            if (file.isFile)
                length += file.length()
            else
                length += folderSize(file)
        return length
    }

    /**
     * Only computes root/missions/<missionId> and creates nothing, so callers that only read, such
     * as getAllMissionFiles, leave the disk untouched.
     */
    fun buildMissionDirDefinition(missionId: String): File {
        val missionDir = File( mRootDir, MISSIONS_DIR )
        return File( missionDir, "${missionId}" )
    }

    fun getAllMissionFiles(missionId: String): Array<File> {
        return getFilesFromDir ( buildMissionDirDefinition ( missionId ) )
    }

    fun getFilesFromDir( dir: File ): Array<File> {
        // A missing directory yields an empty array rather than failing.
        return if (dir.exists()) dir.listFiles()!! else arrayOf()
    }

    fun buildMissionDir(missionId: String): File {
        val newDirFile = buildMissionDirDefinition(missionId)

        // mkdirs also creates root/missions when needed. On failure the error is only logged and
        // the path is still returned, so later writes into it will fail.
        if (!newDirFile.exists() && !newDirFile.mkdirs()) {
            Log.e(TAG, String.format("can't get dir '%s'", newDirFile.absolutePath))
        }

        return newDirFile
    }

    fun buildMultimediaMissionFile(missionId: String, goalId: String): File {
        val dir = buildMissionDir(missionId)
        return File(dir, "mission${goalId}.jpg")
    }

    fun buildPhotoFile(missionId: String, goalId: String): File {
        val dir = buildMissionDir(missionId)
        return File(dir, "photoGoal${goalId}.jpg")
    }

    fun buildSignatureFile(missionId: String, goalId: String): File {
        val dir = buildMissionDir(missionId)
        return File(dir, "signatureGoal${goalId}.jpg")
    }

    fun buildVideoFile(missionId: String, goalId: String): File {
        val dir = buildMissionDir(missionId)
        return File(dir, "videoGoal${goalId}.mp4")
    }

    fun buildAudioFile(missionId: String, goalId: String): File {
        val dir = buildMissionDir(missionId)
        return File(dir, "audioGoal${goalId}.mp3")
    }

    fun buildRelMediaDir( missionId: String ): File {
        val parentDir = buildMissionDir(missionId)
        val relmediaDir = File( parentDir, REL_MEDIA_DIR)

        if (!relmediaDir.exists() && !relmediaDir.mkdirs()) {
            Log.e(TAG, String.format("can't get dir '%s'", relmediaDir.absolutePath))
        }

        return relmediaDir
    }

    fun buildRelMediaFile(missionId: String, url: String): File {
        val dir = buildRelMediaDir(missionId)
        // generate unique name for this url
        val uuidName = UUID.nameUUIDFromBytes(url.toByteArray()).toString()
        return File(dir, uuidName)
    }

    /**
     * Checks photo, video, audio and signature files in that order. Only the first one that exists
     * is deleted, and its media type is returned, or null when none exists.
     */
    fun deleteFile(missionId: String, goalId: String): String? {
        var resourceType: String? = null

        // potentially there are four files; only the first existing one is deleted and its type returned
        var expectedParent: File? = null
        var existingFile: File? = null

        val photoFile = buildPhotoFile(missionId, goalId)
        val videoFile = buildVideoFile(missionId, goalId)
        val audioFile = buildAudioFile(missionId, goalId)
        val signatureFile = buildSignatureFile(missionId, goalId)

        if (photoFile.exists()) {
            resourceType = Constants.MEDIA_TYPE_PHOTO
            existingFile = photoFile
            expectedParent = photoFile.parentFile
        } else if (videoFile.exists()) {
            resourceType = Constants.MEDIA_TYPE_VIDEO
            existingFile = videoFile
        } else if (audioFile.exists()) {
            resourceType = Constants.MEDIA_TYPE_AUDIO
            existingFile = audioFile
        } else if (signatureFile.exists()) {
            resourceType = Constants.MEDIA_TYPE_SIGNATURE
            existingFile = signatureFile
        }

        expectedParent?.delete()
        existingFile?.delete()
        return resourceType
    }

    fun buildVideoThumbnailFile(videoFile: File, overwrite: Boolean = false): File {
        // The thumbnail sits beside the video as "<video path>.thumb". It is regenerated when
        // missing or when overwrite is set. If the video is absent, the path is returned without
        // creating anything.
        val thubmnailFile = File("${videoFile.absolutePath}.thumb")
        if( !thubmnailFile.exists() || overwrite ) {
            return if (videoFile.exists()) {
                createVideoThumbnail(videoFile, thubmnailFile)
            } else {
                thubmnailFile
            }
        } else {
            return thubmnailFile
        }
    }

    private fun createVideoThumbnail( videoFile: File, thumbnailFile: File ): File {
        // May return null, in which case nothing is written and the caller still gets the
        // thumbnail path.
        val bmThumbnail = ThumbnailUtils.createVideoThumbnail(videoFile.absolutePath, MediaStore.Video.Thumbnails.MINI_KIND)
        // When thumbnail is portrait add black side bands to get a square aspect thumbnail
        val refactoredBitmap =
            if( bmThumbnail != null && bmThumbnail.height > bmThumbnail.width ) {
                var srcTop = 0f
                // The canvas is height×height and the frame is centred horizontally, e.g. a
                // 384×512 frame goes into a 512×512 canvas at left offset (512-384)/2 = 64,
                // leaving 64-pixel black bands on each side.
                var srcLeft = (bmThumbnail.height - bmThumbnail.width) / 2f
                var srcWidth = bmThumbnail.height
                var srcHeight = bmThumbnail.height

                val newBitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.RGB_565)
                val rectBrush = Paint()
                rectBrush.color = Color.BLACK
                rectBrush.style = Paint.Style.FILL_AND_STROKE
                val canvas = Canvas(newBitmap)

                // Fills the whole square black first, so the areas not covered by the frame become
                // the side bands.
                canvas.drawRect(0f, 0f, newBitmap.width.toFloat(), newBitmap.height.toFloat(), rectBrush);
                canvas.drawBitmap(bmThumbnail, srcLeft, srcTop, rectBrush)
                canvas.save()

                newBitmap
            } else bmThumbnail

        if (refactoredBitmap != null) saveBitmap(refactoredBitmap, thumbnailFile)
        return thumbnailFile
    }

    private fun saveBitmap(bmp: Bitmap, outFile: File) {
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(outFile)
            // PNG is lossless, so the quality argument of 90 does not affect the output.
            if (!bmp.compress(Bitmap.CompressFormat.PNG, 90, fos)) {
                Log.e(TAG, "can't get default video thumbnail")
            }
        } catch (e: IOException) {
            Log.e(TAG, "error closing file: " + outFile.absolutePath, e)
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                Log.e(TAG, "error closing file: " + outFile.absolutePath, e)
            }
        }
    }

    /**
     * Children are removed first because a directory can only be deleted once empty. The returned
     * count covers immediate children only, not files in deeper levels.
     */
    fun deleteDir(file: File): Int {
        var deleted = 0
        if ( file.isDirectory) {
            for( child in file.listFiles()!!) {
                deleteDir( child )
                deleted +=1
            }
        }
        delete( file )
        return deleted
    }

    fun delete( file: File ) {
        // When deletion fails, the file is renamed to "<name>.err" so it no longer sits under its
        // usual name. If that rename also fails, it is only logged.
        if (!file.delete()) {
            rename(file, File(file.parentFile, "${file.name}.err"))
        }
    }
    fun rename( src: File, target: File ) {
        if (!src.renameTo(target)) {
            Log.e(TAG, String.format("Can't delete or rename file '%s' exists:%b", src.absolutePath, src.exists()))
        }
    }

    fun download( url: String, localFile: File?, listener: DownloadListener? ): Boolean {
        var response: Response? = null
        var sink: BufferedSink? = null
        try {
            // Runs the request synchronously, so this must be called off the main thread.
            val httpClient = OkHttpClient()
            val request: Request = Request.Builder()
                .url( url )
                .build()
            response = httpClient.newCall(request).execute()
            if (!response.isSuccessful) throw IOException("Unexpected HTTP status " + response.code())
            val body = response.body()
            // The total is 0 when there is no body. OkHttp reports -1 when the server gives no
            // length, and that value is passed to the listener as is.
            val totalSize: Long = body?.contentLength() ?: 0
            val source: BufferedSource? = body?.source()
            sink = Okio.buffer(Okio.sink(localFile!!))
            var downloadedBytes: Long = 0
            var currentTime = System.currentTimeMillis()

            // The listener always gets an initial 0 progress call before any bytes are read.
            listener?.onProgress( 0, totalSize )

            var bufferSize: Long = DOWNLOAD_CHUNK_SIZE
            var cancelled = false
            // Reads up to 2048 bytes per step straight into the sink's buffer. Those bytes reach
            // the file through the later writeAll/flush.
            var read = source?.read(sink.buffer(), bufferSize) ?: -1

            while ( read != (-1).toLong() ) {
                downloadedBytes += read

                // Progress is reported at most once every PROGRESS_GAP milliseconds, and a true
                // return from onProgress stops the loop.
                if( System.currentTimeMillis() - currentTime >= DownloadListener.PROGRESS_GAP ) {
                    cancelled = listener?.onProgress( downloadedBytes, totalSize )?: false
                    currentTime = System.currentTimeMillis()
                    if( cancelled ) {
                        cancelled = true
                        break
                    }
                }

                read = source?.read(sink.buffer(), bufferSize) ?: -1
            }

            if( cancelled ) {
                sink.close()
                localFile.delete()
                listener?.onCancelled()
            } else {
                // After the loop the source is exhausted, so writeAll adds nothing further. The
                // flush and close push the buffered bytes to localFile.
                sink.writeAll(source)
                sink.flush()
                sink.close()
                listener?.onSuccessfulEnd()
            }
        } catch( e: IOException ) {
            Log.e(TAG, "error downloading file: " + url, e)
            // Removes any partial file so a failed download leaves nothing behind, then reports
            // the error and returns false.
            localFile?.let {
                if( it.exists() ) it.delete()
            }
            listener?.onError( e )
            return false
        } finally {
            try {
                sink?.close()
            } catch (e: IOException) {
                Log.e(TAG, "error closing file: " + localFile?.absolutePath, e)
            }
            response?.close()
        }

        return true
    }
    fun guessMimeType( file: File ): String {
        return MediaTypeBuilder.getMediaType ( file )
    }

    @Throws(IOException::class)
    fun copyStream( input: InputStream, output: OutputStream) {
        val buffer = ByteArray(1024)
        var read = input.read(buffer)
        while ( read != -1 ) {
            output.write(buffer, 0, read)
            read = input.read(buffer)
        }
    }

    @Throws(FileNotFoundException::class)
    fun copyFromAssets(ctx: Context, source: String, destination: File) {
        ctx.assets.open (source).use { i ->
            FileOutputStream (destination).use { o ->
                copyStream(i, o)
                o.flush()
            }
        }
    }

    @Throws(IOException::class)
    fun getAssetFileContents(ctx: Context, path: String): String {
        val text = StringBuilder()
        val br: BufferedReader
        try {
            br = BufferedReader(InputStreamReader(ctx.assets.open(path), "UTF-8"))
        } catch (e: Exception) {
            Log.i("COSO", e.message!!)
            return ""
        }
        var line: String? = br.readLine()
        while (line != null) {
            text.append(line)
            line = br.readLine()
        }
        br.close()

        return text.toString()
    }

    fun getFileName(uri: Uri?, context: Context): String {
        var result : String? = null
        // The display name is only looked up for content-scheme URIs, through the resolver's
        // OpenableColumns.DISPLAY_NAME.
        if (uri != null && uri.scheme.equals("content") ) {
            result = context.contentResolver.query(uri, null, null, null, null ) ?.use { cursor ->
                if ( cursor.moveToFirst()) {
                    cursor.getString(cursor.getColumnIndex( OpenableColumns.DISPLAY_NAME ))
                } else {
                    null
                }
            }

            if(result == null) {
                // Falls back to the last path segment, e.g. "/docs/report.pdf" gives "report.pdf".
                result = uri.path
                val cut: Int = result!!.lastIndexOf('/')
                if (cut != -1) {
                    result = result.substring(cut + 1)
                }
            }
        }

        // Any other URI, or none, gives its last path segment, or "" without one.
        return result ?: uri?.lastPathSegment.orEmpty()
    }

    fun getSizeOf( context: Context, file: File ): String {
        // Integer division truncates at each step, e.g. 1,572,864 bytes gives 1536 KB, then 1 MB,
        // then 0 GB, so the MB string is used with "1". Files under 1024 bytes show as 0 KB.
        val fileSizeInBytes = file.length();
        val fileSizeInKB = fileSizeInBytes / 1024;
        val fileSizeInMB = fileSizeInKB / 1024;
        val fileSizeInGB = fileSizeInMB / 1024;
        return if (fileSizeInGB > 0) {
            context.resources.getString( R.string.txt_gb_size, fileSizeInGB.toString()  )
        } else if (fileSizeInMB > 0) {
            context.resources.getString( R.string.txt_mb_size, fileSizeInMB.toString()  )
        } else {
            context.resources.getString( R.string.txt_kb_size, fileSizeInKB.toString() )
        }
    }


    /**
     * Callbacks run on the thread that called download.
     */
    interface DownloadListener {
        companion object {
            /**
             * Minimum gap, in milliseconds, between progress callbacks after the initial one.
             */
            const val PROGRESS_GAP = 50L
        }
        fun onError( e: IOException )
        /**
         * Returning true cancels the download, after which onCancelled is called instead of
         * onSuccessfulEnd.
         */
        fun onProgress( progress: Long, total: Long ): Boolean
        fun onCancelled()
        fun onSuccessfulEnd()
    }
}
