/*
 * Shows one image full screen and closes when the cancel control is tapped. The image reference
 * and a local flag arrive as two extras that are read as strings. A flag of "true" parses the
 * reference as a URI and sets it directly; any other value hands it to setImage. A loading failure
 * is logged and shown as a toast, and the activity stays open.
 */
package elterel.ciom.utils

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import elterel.ciom.R
import elterel.ciom.databinding.DialogImageBinding

class PhotoPlayback : AppCompatActivity() {

    private lateinit var binding: DialogImageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DialogImageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val data = getIntent(this, "EXTRA0").toString()
        val local = getIntent(this, "EXTRA1").toString()

        // Runs before the image is set, so the image is laid out at full size from the start.
        setFullSize()

        try {
            // toBoolean is true only for "true" in any letter case, so a missing extra read as
            // "null" takes the setImage path.
            if(local.toBoolean()){
                binding.img.setImageURI(Uri.parse(data))
            }else{
                setImage(this, data, binding.img)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, R.string.title_error_get_image, Toast.LENGTH_LONG).show()
        }

        binding.imgCancel.setOnClickListener { finish() }
    }

    /**
     * Hides imgPhotoFullScreen and stretches both the container and the image to the parent's
     * size.
     */
    private fun setFullSize() {
        binding.imgPhotoFullScreen.visibility = View.GONE

        binding.cnstPhoto.layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        binding.cnstPhoto.layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT

        binding.img.layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        binding.img.layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
    }
}
