/*
 * What GoalPrice hands on to: the listener of its price rows, the map link of the product's
 * place, the row menu and comment dialog listeners, and the runnables its buttons post on the UI
 * thread.
 */
package elterel.ciom.navigation.wizard

import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import elterel.ciom.entities.WizardItem
import elterel.ciom.views.MenuView

interface PriceViewListener {
    fun onShowOptions(priceView: GoalPrice.PriceView, type: String)
    fun onShowComments(priceView: GoalPrice.PriceView, type: String)
    fun onShowInfo(type: String)
}

/** Opens the place in a map application. */
class GoalPriceLocationUrl(private val lat: Double?, private val lng: Double?) : ClickableSpan() {
    override fun onClick(widget: View) {
        widget.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:$lat,$lng?q=$lat,$lng")))
    }
}

/** Row menu: 0 turns the row's price field on or off, 1 opens the row's comments. */
class GoalPriceShowOptionsListener(
    private val priceView: GoalPrice.PriceView,
    private val priceFragment: GoalPrice,
    private val type: String
) : MenuView.Listener {
    override fun onMenuOptionSelected(optionIndex: Int) {
        when (optionIndex) {
            0 -> {
                priceView.editText.isEnabled = !priceView.editText.isEnabled
                priceFragment.listener?.forceUpdate()
            }
            1 -> priceFragment.showCommentsPopup(priceView, type)
        }
    }
}

/** An accepted comment is stored on the row; a cancelled one changes nothing. */
class GoalPriceShowCommentsListener(
    private val priceView: GoalPrice.PriceView,
    private val priceFragment: GoalPrice
) : CommentsDialog.Listener {
    override fun onAccept(comments: String) {
        priceView.comments = comments
        priceFragment.listener?.forceUpdate()
    }

    override fun onCancel(comments: String) {}
}

/** Shows the group's media once the goal's stored flag says the goal uses it. */
fun useMultimediaRunnable(price: GoalPrice, missionItem: WizardItem) = Runnable {
    if (price.useMultimediaGroup && missionItem.execution != null && price._mBinding != null) {
        price.configureMultimediaView(missionItem)
    }
}

/** The take button offers photo, video or audio. */
fun takePhotoRunnable(price: GoalPrice) = Runnable { price.multimediaActions() }

fun deleteMultimciaRunnable(price: GoalPrice) = Runnable { price.deleteMultimedia() }
