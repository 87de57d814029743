/*
 * Mission-side twin of the group result, with the same score and count fields. Its "goals" key
 * deserializes into GoalResultMission items instead.
 */
package elterel.ciom.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GroupResultMission(
    val _id: String,
    val battleId: String,
    val name: String,
    val order: Int,
    val applies: Boolean,
    @Expose @SerializedName("goals") val goal: List<GoalResultMission>? = null,
    val score: Double,
    val maxPossibleScore: Double,
    val count: Int,
    val effectiveness: Float
)
