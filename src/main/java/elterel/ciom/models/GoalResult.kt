/*
 * Carries one goal's score, maximum possible score, effectiveness and order; Gson reads its mixin
 * list from the JSON key mixins.
 */
package elterel.ciom.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GoalResult(
    val name: String,
    @Expose
    @SerializedName(value = "mixins")
    val mixin: List<String>? = null,
    val score: Double,
    val key: String,
    val effectiveness: Float,
    val maxPossibleScore: Double,
    val order: Int
)
