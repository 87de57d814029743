/*
 * Immutable record of one mission's scoring result: its score, the maximum possible score,
 * effectiveness and display order.
 */
package elterel.ciom.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GoalResultMission(
    val name: String,
    @Expose @SerializedName("mixins") val mixin: List<String>? = null,
    val score: Double,
    val applies: Boolean,
    val key: String,
    val effectiveness: Float,
    val maxPossibleScore: Double,
    val order: Int
)
