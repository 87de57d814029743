/*
 * Hosts a signature pad and writes the drawn signature as a JPEG to the path passed in the
 * launching intent, then reports RESULT_OK or RESULT_CANCELED to the caller. Click handlers set up
 * in onCreate drive everything. Clear resets the pad. Cancel and the back key both go through one
 * confirmation dialog. The OK area hands the pad's bitmap to a background handler thread, which
 * compresses it, writes it and finishes the activity.
 */
package cc.spds.signature

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.view.KeyEvent
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import cc.spds.circovideorecorder.R
import cc.spds.circovideorecorder.databinding.ActivitySignatureBinding
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import org.jetbrains.anko.sdk27.coroutines.onClick

class SignatureActivity: AppCompatActivity() {

    companion object {
        /**
         * Intent extra key that holds the output file path; the caller must set it, because file
         * is built from it.
         */
        const val ARGS_FILENAME = "filename"
    }

    /**
     * Created on first use in saveSignature, which starts a dedicated looper thread, so
     * compression and file writing run off the UI thread.
     */
    private var bgHandlerThread: HandlerThread? = null
    private val bgThread: Handler by lazy {
        val ht = HandlerThread("SignatureActivityBGThread")
        ht.start()
        bgHandlerThread = ht
        Handler(ht.looper)
    }
    /**
     * Resolved lazily from the launching intent the first time the background save job touches it.
     */
    private val file: File by lazy {File(intent.getStringExtra(ARGS_FILENAME))}
    private lateinit var binding: ActivitySignatureBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySignatureBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Set the status bar color
        try{
            // Any exception while setting the colour is swallowed, so the screen still opens.
            window.statusBarColor = ContextCompat.getColor(this, R.color.primaryColor)
        }catch (ex: Exception){}

        // Clears the signature
        binding.clearButton.onClick {binding.signaturePad.clear()}

        // Cancels the edition
        binding.cancelButton.onClick { showConfirmationDialog() }

        // Saves the signature image
        binding.layoutOk.onClick { saveSignature() }

    }

    override fun onDestroy() {
        bgHandlerThread?.quitSafely()
        super.onDestroy()
    }

    /**
     * Saves the signature on a file after converted to JPEG
     */
    private fun saveSignature(){
        // Read on the UI thread; only the returned bitmap is handed to the background job.
        val image = binding.signaturePad.getSignatureBitmap()
        bgThread.post{
            // Convert to JPG before saving
            val stream = ByteArrayOutputStream()
            // Quality is 75 of 100. The whole JPEG is buffered in memory and written in one call,
            // replacing any existing content of the file.
            image.compress(Bitmap.CompressFormat.JPEG, 75, stream)
            val byte = stream.toByteArray()
            try {
                FileOutputStream(file).use { fos -> fos.write(byte) }
                setResult(Activity.RESULT_OK)
                finish()
            }catch (ex: Exception){
                // Any failure while opening or writing the file shows the exception message and
                // reports RESULT_CANCELED instead of RESULT_OK.
                val errorStr = String.format("ERROR: %s", ex.message)
                val toast = Toast.makeText(this, errorStr, Toast.LENGTH_SHORT)
                toast.show()
                setResult(Activity.RESULT_CANCELED)
                finish()
            }

        }
    }

    /**
     * Shows a dialog asking for confirmation to close the activity
     */
    private fun showConfirmationDialog(){
        // Confirming closes the screen with RESULT_CANCELED; declining only dismisses the dialog
        // and leaves the pad as it was.
        this.let{
            AlertDialog.Builder(it)
                .setMessage(
                    R.string.signature_cancel_confirmation
                )
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    super.finish()
                    setResult(Activity.RESULT_CANCELED)
                }
                .setNegativeButton(android.R.string.no) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }
    }

    /**
     * Back opens the confirmation dialog instead of closing at once; returning true marks every
     * key press as handled, not just back.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when(keyCode){
            KeyEvent.KEYCODE_BACK -> {
                showConfirmationDialog()
            }
        }
        return true
    }
}
