/*
 * A row view for the uploads list. It inflates the upload_item layout into itself and caches its
 * child views in public properties. This lets the view holder update the row on every tick without
 * repeated lookups.
 */
package elterel.ciom.navigation.missionuploads

import android.content.Context
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import elterel.ciom.R
import elterel.ciom.navigation.goals.ItemView

class UploadListItemView constructor(context: Context) : ItemView(context) {
    var upload_progress: ProgressBar
    var name: TextView
    var icon: ImageView
    var size: TextView
    var ic_status: ImageView
    var btn_retry: ImageView
    var time: TextView

    init {
        // This view is passed as the root, so the layout's children attach to it. The findViewById
        // calls below must come after this, or they would find nothing.
        RelativeLayout.inflate(context, R.layout.upload_item, this)

        upload_progress = findViewById(R.id.upload_progress)!!
        name = findViewById(R.id.name)!!
        icon = findViewById(R.id.icon)!!
        size = findViewById(R.id.size)!!
        ic_status = findViewById(R.id.ic_status)!!
        btn_retry = findViewById(R.id.btn_retry)!!
        time = findViewById(R.id.time)!!
    }
}
