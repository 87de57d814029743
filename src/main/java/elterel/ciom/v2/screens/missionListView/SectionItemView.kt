/*
 * Draws a section header whose title can optionally expand. The constructor inflates the layout
 * and binds the title, icon and section container. refreshViewModel stores a SectionItemViewModel,
 * then configureView styles the title from it. The model's fields override the defaults: title
 * colour, font, size, gravity and height. A click action, when present, shows a tinted expand icon
 * and makes the section clickable.
 */
package elterel.ciom.v2.screens.missionListView

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import elterel.ciom.R
import elterel.ciom.utils.PreferencesProfileUser

import java.util.Locale

class SectionItemView(context: Context) : LinearLayout(context) {
    private lateinit var viewModel: SectionItemViewModel
    private lateinit var title: TextView
    private lateinit var iconExpandable: ImageView
    private var section: LinearLayout ? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        inflate(context, R.layout.section_item_view, this)
        title = findViewById(R.id.title)
        iconExpandable = findViewById(R.id.iconExpandable)
        section = findViewById(R.id.section)
    }

    fun refreshViewModel(viewModel: SectionItemViewModel){
        this.viewModel = viewModel
        configureView()
    }

    private fun configureView() {
        // Holds either a colour resource id (Int) or a colour string from the user's profile
        // preferences; the later branches check which type it holds.
        var colorResource: Any = R.color.primaryColor
        PreferencesProfileUser.getColorPrimaryTextColor()?.let {
            if(it.isNotEmpty()) colorResource = PreferencesProfileUser.getColorPrimaryTextColor()!!
        }
        var colorFinal: Int = (if(colorResource is String) Color.parseColor(colorResource.toString()) else ContextCompat.getColor(context,colorResource as Int))
        // Colour precedence: the model's titleColor resource wins, then a non-empty preference
        // string, then primaryColor.
        if (viewModel.titleColor != null) {
            colorFinal = (ContextCompat.getColor(context,viewModel.titleColor!!))
        }
        title.text = viewModel.title
        title.setTextColor(colorFinal)
        if (viewModel.titleFont != null) {
            title.typeface = ResourcesCompat.getFont(context!!, viewModel.titleFont!!)
        }
        if (viewModel.titleSize != null) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, viewModel.titleSize!!)
        }
        if (viewModel.gravity != null) {
            title.gravity = viewModel.gravity!!
        }

        if(viewModel.height != null) {
            // Only the height is replaced; the title keeps its other existing layout params.
            val layoutParams = title.layoutParams
            layoutParams.height = viewModel.height!!
            title.layoutParams = layoutParams
        }

        // Without a click action the icon is hidden and no listener is set here.
        if(viewModel.clickAction != null){
            section?.setOnClickListener {
                // Negating the rotation flips the arrow between two states, for example 180
                // becomes -180. A rotation of 0 stays 0.
                iconExpandable.rotation= -iconExpandable.rotation
                // The action receives 9 when the title equals the assigned-mission string
                // upper-cased in the default locale, and 6 for any other title.
                viewModel.clickAction?.invoke(if(viewModel.title == context?.getString(R.string.text_mission_assigned)?.uppercase(Locale.getDefault())) 9 else 6)
            }
            try {
                // The icon gets the same tint as the title. It uses titleColor when set, otherwise
                // the preference string or resource held in colorResource.
                if(viewModel.titleColor == null){
                    if(colorResource is String && (colorResource as String).isNotEmpty()){
                        iconExpandable.colorFilter = PorterDuffColorFilter(Color.parseColor(colorResource as String), PorterDuff.Mode.SRC_IN)
                    }else if(colorResource is Int){
                        iconExpandable.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context,(colorResource as Int)), PorterDuff.Mode.SRC_IN)
                    }else{
                        iconExpandable.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context,R.color.primaryColor), PorterDuff.Mode.SRC_IN)
                    }

                }else{
                    iconExpandable.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context,viewModel.titleColor!!), PorterDuff.Mode.SRC_IN)
                }
            }catch (e : StringIndexOutOfBoundsException){}

            iconExpandable.visibility = View.VISIBLE
        }else{
            iconExpandable.visibility = View.GONE
        }
    }
}
