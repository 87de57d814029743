/*
 * Provides a directory-list row that inflates its own layout into itself and lets an adapter set
 * one entry's label and icon.
 */
package cc.spds.filepicker

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cc.spds.circovideorecorder.R
import org.jetbrains.anko.imageResource

class DirPickableView : RelativeLayout {

    constructor(context: Context):this(context,null)

    constructor(context: Context, attrs: AttributeSet?):this(context,attrs,0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr){
        inflate(context, R.layout.view_dir_pickable, this)
    }

    fun setData(
        name: TextView,
        type: ImageView,
        inputName: String
    ) {
        name.text = inputName
        //  check if it is the parent dir button
        type.imageResource = if (".." == inputName) {
            R.drawable.ic_arrow_back_black_24dp
        } else {
            R.drawable.ic_directory
        }
    }

}
