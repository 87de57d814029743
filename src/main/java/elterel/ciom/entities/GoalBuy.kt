/*
 * Purchase goal that checks a buy execution against a photo URL and an allowed price range. A
 * missing amount becomes -1f in every method, so it falls outside any range that starts at or
 * above zero. Validity needs a non-blank url and min <= amount <= max, while emptiness only asks
 * whether either part is missing. getExecutionErrors reports each failure as a localized message,
 * or as a fixed code when no Resources are supplied.
 */
package elterel.ciom.entities

import android.content.res.Resources
import elterel.ciom.R

class GoalBuy(
    _id: String,
    parent: String?,
    type: WizardItemType,
    missionid: String?,
    data: String,
    execution: Execution?,
    status: WizardItemStatus,
    mandatory: Boolean,
    instruction: String,
    relatedMedia: List<RelatedMedia>,
    canNotApply: Boolean,
    template: String,
    name: String?,
    val quality: MultimediaQuality,
    val text: String?,
    val currency: String,
    val min: Float,
    val max: Float
) :
        Goal(_id, parent, type, missionid, data, execution, status, name, mandatory, instruction, relatedMedia, canNotApply, template) {

    companion object {
        const val KEY_QUALITY = "quality"
        const val KEY_TEXT = "text"
        const val KEY_CURRENCY = "currency"
        const val KEY_MIN = "min"
        const val KEY_MAX = "max"
    }

    override fun isExecutionValid(needBeComplete: Boolean): Boolean {
        // Example: with min 10 and max 50, an amount of 30 with a non-blank url is valid, while an
        // amount of 60 or a missing amount (read as -1) is not.
        val exe = execution?.toBuy()
        val url = exe?.url
        val price = exe?.amount ?: -1f
        return (url?.isNotBlank() ?: false) && price >= min && price <= max
    }

    override fun isExecutionEmpty(): Boolean {
        // An execution that is null or does not convert to a buy also lands here as price -1, so
        // it counts as empty.
        val exe = execution?.toBuy()
        val url = exe?.url
        val price = exe?.amount ?: -1f
        return (price == -1f || (url?.isBlank() ?: true))
    }

    /**
     * Collects every failing rule rather than stopping at the first one. An execution that does
     * not convert to a buy yields an empty list.
     */
    override fun getExecutionErrors(res: Resources?, needBeComplete: Boolean): ArrayList<CharSequence> {
        val list = ArrayList<CharSequence>()

        val exe = execution?.toBuy()
        if (exe != null) {
            val url = exe.url
            val price = exe.amount ?: -1f
            if (url == null || url.isBlank())
                list.add(res?.getString(R.string.buy_validation_photo) ?: "NO_PHOTO")

            // A missing amount becomes -1, so with min 10 the error reported is PRICE_LESS, not a
            // separate missing-price error.
            if (price < min)
                list.add(res?.getString(R.string.buy_validation_price_less, min, currency) ?: "PRICE_LESS")

            if (price > max)
                list.add(res?.getString(R.string.buy_validation_price_great, max, currency) ?: "PRICE_GREAT")
        }
        return ArrayList(list)
    }
}
