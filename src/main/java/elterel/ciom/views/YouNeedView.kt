/*
 * Shows one icon-and-label pair for a requirement category, such as a camera or money, and holds
 * shared lookups from type codes to icons and names. Every constructor reaches init, which
 * inflates the layout, binds the icon and text views, then applies a type through setType. The XML
 * path reads that type from the view's styleable attribute. setType and isTypeValid read only the
 * part before the first underscore, while getImage and getName match the whole code exactly.
 */
package elterel.ciom.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import elterel.ciom.R

class YouNeedView : RelativeLayout {
    /**
     * Bound in init; every constructor runs init before returning, so setType can be used once the
     * view exists.
     */
    private lateinit var icon: ImageView
    private lateinit var text: TextView

    constructor(context: Context) : this(context, null) {
        setType("car")
    }
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(
        context,
        attrs,
        0
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        // The type comes from the layout's attributes; when the attribute is absent it is null,
        // which setType treats as car.
        init(extractTypeFromAttributes(attrs, defStyleAttr, defStyleRes))
    }

    private fun extractTypeFromAttributes(attrs: AttributeSet?, defStyleAttr: Int = 0, defStyleRes: Int = 0): String? {
        // The TypedArray is recycled before returning, so only the string read from it leaves this
        // method.
        val array = context.obtainStyledAttributes(attrs, R.styleable.YouNeedView, defStyleAttr, defStyleRes)
        val type = array.getString(R.styleable.YouNeedView_type)
        array.recycle()

        return type
    }

    /**
     * The default applies only when init is called with no argument; a null passed in explicitly
     * reaches setType as null.
     */
    private fun init(type: String? = "car") {
        inflate(context, R.layout.view_you_need, this)

        icon = findViewById(R.id.icon)
        text = findViewById(R.id.text)

        setType(type)
    }

    fun setType(type: String?) {
        // Type format is "<category>[_<currency>]"
        val data = type?.toLowerCase()?.split("_")
        val category = data?.get(0) ?: "car"
        // The suffix is used only for money and is shown as lowercased text: "money_usd" shows
        // "usd", while "money" alone shows ARS.
        val currency = if (data?.size ?: 0 > 1) data?.get(1) ?: "ARS" else "ARS"

        // Any category outside these five cases, including car itself and codes like "photo", gets
        // the car icon and text.
        when(category) {
            TYPE_CAM -> {
                icon.setImageResource(R.drawable.ic_youneed_cam)
                text.setText(R.string.youneed_cam)
            }

            TYPE_MIC -> {
                icon.setImageResource(R.drawable.ic_youneed_mic)
                text.setText(R.string.youneed_mic)
            }

            TYPE_GPS -> {
                icon.setImageResource(R.drawable.ic_youneed_gps)
                text.setText(R.string.youneed_gps)
            }

            TYPE_REC -> {
                icon.setImageResource(R.drawable.ic_youneed_rec)
                text.setText(R.string.youneed_rec)
            }

            TYPE_MONEY -> {
                icon.setImageResource(R.drawable.ic_youneed_money)
                // Unlike the other cases, this sets literal text instead of a string resource.
                text.text = currency
            }

            else -> {
                icon.setImageResource(R.drawable.ic_youneed_car)
                text.setText(R.string.youneed_car)
            }
        }
    }

    companion object {
        /**
         * car through money are the only codes that setType and isTypeValid recognise; getImage
         * and getName cover the goal codes and most of these categories as well.
         */
        const val TYPE_UNKNOWN = "unknown"
        const val TYPE_SINGLE_CHOICE = "singlechoice"
        const val TYPE_TEXT = "freetext"
        const val TYPE_PRICE_COMPETITOR = "price_competitor"
        const val TYPE_INFO = "info"
        const val TYPE_CALL = "call"
        const val TYPE_SIGNATURE = "signature"
        const val TYPE_COUNTER = "counter"
        const val TYPE_BUY = "buy"
        const val TYPE_LEGAL = "legal"
        const val TYPE_MULTIPLE_CHOICE = "multiplechoice"
        const val TYPE_PRICING = "price"
        const val TYPE_ELEMENT_AVAILABILITY = "element_availability"
        const val TYPE_AUDIO = "audio"
        const val TYPE_MAKE_PHOTO = "photo"
        const val TYPE_MAKE_VIDEO = "video"
        const val TYPE_CAR = "car"
        const val TYPE_CAM = "cam"
        const val TYPE_GPS = "gps"
        const val TYPE_MIC = "mic"
        const val TYPE_REC = "rec"
        const val TYPE_MONEY = "money"

        /**
         * Checks only the prefix before the first underscore and ignores case: "Money_usd" is
         * valid, "photo" is not, and "element_availability" is tested as "element" and fails.
         */
        fun isTypeValid(type: String) =
            when (type.toLowerCase().split("_")[0]) {
                TYPE_CAR,
                TYPE_CAM,
                TYPE_GPS,
                TYPE_MIC,
                TYPE_REC,
                TYPE_MONEY -> true
                else -> false
            }

        /**
         * Matches the full code with its case intact, so "money_usd" or "CAM" fall to ic_blank;
         * some codes share an icon, such as the two price codes.
         */
        fun getImage(type: String) = when (type) {
            TYPE_SINGLE_CHOICE -> R.drawable.ic_goal_choice
            TYPE_TEXT -> R.drawable.ic_goal_text
            TYPE_PRICE_COMPETITOR, TYPE_PRICING -> R.drawable.ic_goal_price
            TYPE_UNKNOWN -> R.drawable.ic_mission_type_mistery_shopper
            TYPE_ELEMENT_AVAILABILITY -> R.drawable.icon_element_availability
            TYPE_BUY -> R.drawable.ic_goal_buy
            TYPE_CAM -> R.drawable.ic_youneed_cam
            TYPE_GPS -> R.drawable.ic_youneed_gps
            TYPE_MIC -> R.drawable.ic_youneed_mic
            TYPE_REC -> R.drawable.ic_youneed_rec
            TYPE_CALL -> R.drawable.ic_goal_call
            TYPE_INFO -> R.drawable.ic_goal_info
            TYPE_AUDIO -> R.drawable.ic_goal_audio
            TYPE_LEGAL -> R.drawable.ic_goal_legal
            TYPE_MONEY -> R.drawable.ic_youneed_money
            TYPE_MAKE_PHOTO -> R.drawable.ic_goal_photo
            TYPE_MAKE_VIDEO -> R.drawable.ic_goal_video
            TYPE_COUNTER -> R.drawable.ic_goal_counter
            TYPE_SIGNATURE -> R.drawable.ic_goal_signature
            TYPE_MULTIPLE_CHOICE -> R.drawable.ic_goal_choice
            else -> R.drawable.ic_blank
        }

        /**
         * Returns an empty string when either argument is null or the code is not listed; matching
         * is exact and case-sensitive.
         */
        fun getName(context: Context?, type: String?) = if (type == null || context == null) "" else when (type) {
            TYPE_UNKNOWN -> context.getString(R.string.goal_type_mystery_shopper)
            TYPE_BUY -> context.getString(R.string.goal_type_buy)
            TYPE_COUNTER -> context.getString(R.string.goal_type_counter)
            TYPE_CALL -> context.getString(R.string.goal_type_call)
            TYPE_INFO -> context.getString(R.string.goal_type_info)
            TYPE_ELEMENT_AVAILABILITY -> context.getString(R.string.goal_type_element_availability)
            TYPE_TEXT -> context.getString(R.string.goal_type_text)
            TYPE_SIGNATURE -> context.getString(R.string.goal_type_signature)
            TYPE_PRICE_COMPETITOR, TYPE_PRICING -> context.getString(R.string.goal_type_price)
            TYPE_SINGLE_CHOICE -> context.getString(R.string.goal_type_choice)
            TYPE_LEGAL -> context.getString(R.string.goal_type_legal)
            TYPE_MULTIPLE_CHOICE -> context.getString(R.string.goal_type_multiple_choice)
            TYPE_AUDIO -> context.getString(R.string.goal_type_audio)
            TYPE_MAKE_PHOTO -> context.getString(R.string.goal_type_photo)
            TYPE_MAKE_VIDEO -> context.getString(R.string.goal_type_video)
            TYPE_CAM -> context.getString(R.string.goal_type_cam)
            TYPE_GPS -> context.getString(R.string.goal_type_gps)
            TYPE_MIC -> context.getString(R.string.goal_type_mic)
            TYPE_REC -> context.getString(R.string.goal_type_rec)
            TYPE_MONEY -> context.getString(R.string.goal_type_money)
            else -> ""
        }
    }
}
