/*
 * Inflates the group row layout into itself and caches its child views in public fields that the
 * adapter writes to directly. The lookups run in init, so the fields are ready as soon as the view
 * is constructed.
 */
package elterel.ciom.navigation.goals

import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.view.View

import elterel.ciom.R

class GroupItemListItemView(context: Context) : ItemView(context) {

    lateinit var group_container: RelativeLayout
    lateinit var name: TextView
    lateinit var not_applies_comment: TextView
    lateinit var group_tree_spacer: View
    lateinit var imgInfo: ImageView

    init {
        RelativeLayout.inflate(context, R.layout.view_group_item, this)
        group_container = findViewById(R.id.group_container)!!
        group_tree_spacer = findViewById(R.id.group_tree_spacer)!!
        imgInfo = findViewById(R.id.imgInfo)!!
        name = findViewById(R.id.name)!!
        not_applies_comment = findViewById(R.id.not_applies_comment)!!
    }

}
