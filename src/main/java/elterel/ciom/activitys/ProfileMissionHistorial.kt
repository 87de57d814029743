/*
 * Shows a screen that, on creation, only inflates the activity_general_info layout and adds no
 * further behaviour.
 */
package elterel.ciom.activitys

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import elterel.ciom.R

class ProfileMissionHistorial : AppCompatActivity() {



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_general_info)
    }


}
