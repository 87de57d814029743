/*
 * Renders a single user notification as a card row with title, relative date, message, a tinted
 * icon and optional action buttons. The view inflates its layout and caches child views once at
 * construction, then refreshViewModel stores a NotificationItemViewModel and rebuilds the whole
 * card from it. Calling refreshViewModel again with another model re-applies every visual
 * property, so one instance can be rebound to different notifications.
 */
package elterel.ciom.v2.screens.notificationList

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import elterel.ciom.R
import elterel.ciom.models.UserNotificationSection
import elterel.ciom.models.UserNotificationType
import elterel.ciom.utils.PreferencesProfileUser
import elterel.ciom.utils.getDateToPeriod
import elterel.ciom.v2.viewComponents.customButtonView.CustomButtonView
import elterel.ciom.v2.viewComponents.customButtonView.CustomButtonViewModel

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.runOnUiThread
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Builds the card content in code on top of an inflated layout; refreshViewModel must run before
 * the card shows real data.
 */
class NotificationItemView constructor(context: Context)
    : RelativeLayout(context) {

    /**
     * Assigned only by refreshViewModel, so configureView must never run before a model is set.
     */
    private lateinit var viewModel: NotificationItemViewModel

    private lateinit var cardLinearLayout: LinearLayout
    private lateinit var icon: ImageView
    private lateinit var titleTextView: TextView
    private lateinit var dateTextView: TextView
    private lateinit var messageTextView: TextView
    private lateinit var buttonsLayout: LinearLayout

    init {
        initView(this.context)
    }

    /**
     * Inflates with this as root, so the layout's views become children of this RelativeLayout and
     * the findViewById lookups below resolve inside it.
     */
    private fun initView(context: Context) {
        inflate(context, R.layout.notification_item_view, this)
        cardLinearLayout = findViewById(R.id.cardLinearLayout)
        icon = findViewById(R.id.icon)
        titleTextView = findViewById(R.id.titleTextView)
        dateTextView = findViewById(R.id.dateTextView)
        messageTextView = findViewById(R.id.messageTextView)
        buttonsLayout = findViewById(R.id.buttonsLayout)
    }

    fun refreshViewModel(viewModel: NotificationItemViewModel) {
        this.viewModel = viewModel
        configureView()
    }

    @SuppressLint("ResourceType")
    private fun configureView() {
        // Null title and message fall back to "-" and "...", so the text views never keep text
        // from a previous binding.
        titleTextView.text = viewModel.title ?: "-"
        dateTextView.text = getDateToPeriod(viewModel.createdAt)
        messageTextView.text = viewModel.message ?: "..."

        // Read notifications get the black05 background and unread ones plain white.
        val backgroundColor = if (viewModel.read) {
            ContextCompat.getColor(context, R.color.black05)
        } else {
            ContextCompat.getColor(context, R.color.white)
        }
        cardLinearLayout.backgroundColor = backgroundColor

        // Either a color string from the user's profile or a color resource id
        val tintColorResource = when (viewModel.type) {
            // The profile's primary color string is used only when present and non-empty,
            // otherwise the primaryColor resource id, so this branch can yield a String while the
            // others yield an Int.
            UserNotificationType.INFO -> {
                PreferencesProfileUser.getColorPrimaryColor()?.takeIf { it.isNotEmpty() } ?: R.color.primaryColor
            }
            UserNotificationType.SUCCESS -> {
                R.color.successColor
            }
            UserNotificationType.WARNING -> {
                R.color.warningColor
            }
            UserNotificationType.ERROR -> {
                R.color.errorColor
            }
            else -> {
                R.color.black45
            }
        }

        // Any section without its own entry, including null, gets the generic notification info
        // icon.
        val iconResource = when (viewModel.section) {
            UserNotificationSection.MISSION -> { R.drawable.icon_info_distance }
            UserNotificationSection.PROFILE -> { R.drawable.icon_menu_profile }
            UserNotificationSection.HISTORY -> { R.drawable.icon_menu_historic }
            else -> { R.drawable.icon_user_notification_info }
        }

        icon.imageResource = iconResource
        // The branch type decides how to resolve the tint: a String goes through Color.parseColor,
        // an Int is treated as a color resource id; both tint the icon with SRC_IN, so only the
        // drawable's shape keeps its pixels.
        if (tintColorResource is String) {
            val tintColor = Color.parseColor(tintColorResource)
            icon.setColorFilter(PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN))
        } else {
            icon.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(context, tintColorResource as Int), PorterDuff.Mode.SRC_IN))
        }

        // Hidden first and shown again only when at least one button is added.
        buttonsLayout.visibility = View.GONE
        buttonsLayout.removeAllViews()
        if (viewModel.actions != null && viewModel.actions!!.isNotEmpty()) {
            // Each button shows the action's own title, falling back to the model's title action,
            // but every button carries the notification's _id and action.
            viewModel.actions!!.forEach { it ->
                val titleAction = it.getTitle(context) ?: viewModel.getTitleAction(context)

                val buttonViewModel = CustomButtonViewModel(
                    titleAction,
                    R.font.roboto_medium,
                    14f,
                    R.color.buttonColor,
                    id = viewModel._id,
                    actionWithId = viewModel.action
                )

                // Anko runs this block at once on the main thread and posts it otherwise, which
                // decides whether childCount below already counts these buttons.
                context.runOnUiThread {
                    val buttonView = CustomButtonView(context, null, 0)
                    buttonView.refreshViewModel(buttonViewModel)
                    buttonsLayout.addView(buttonView)
                }
            }
            buttonsLayout.visibility = View.VISIBLE
        }
        // With no buttons added, a non-null section other than INFO still gets one default button
        // built from getTitleAction.
        if (buttonsLayout.childCount == 0) {
            if (viewModel.section != null && viewModel.section != UserNotificationSection.INFO) {
                val titleAction = viewModel.getTitleAction(context)

                val buttonViewModel = CustomButtonViewModel(
                    titleAction,
                    R.font.roboto_medium,
                    14f,
                    R.color.buttonColor,
                    id = viewModel._id,
                    actionWithId = viewModel.action
                )

                context.runOnUiThread {
                    val buttonView = CustomButtonView(context, null, 0)
                    buttonView.refreshViewModel(buttonViewModel)
                    buttonsLayout.addView(buttonView)
                }
                buttonsLayout.visibility = View.VISIBLE
            }
        }

        // The click handler is attached only when the model supplies one, and it is passed the
        // notification's _id.
        if (viewModel.onClick != null) {
            cardLinearLayout.onClick {
                viewModel.onClick?.invoke(viewModel._id)
            }
        }

    }

}
