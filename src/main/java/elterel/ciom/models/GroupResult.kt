/*
 * Holds one scored group of a battle. The JSON key "goals" fills goal with GoalResult items, and
 * goal stays null when that key is absent.
 */
package elterel.ciom.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GroupResult(
    val _id: String,
    val battleId: String,
    val name: String,
    val order: Int,
    val applies: Boolean,
    @Expose @SerializedName("goals") val goal: List<GoalResult>? = null,
    val score: Double,
    val maxPossibleScore: Double,
    val count: Int,
    val effectiveness: Float
)
