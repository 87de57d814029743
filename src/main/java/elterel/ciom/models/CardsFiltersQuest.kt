/*
 * Holds quest filter values: companies is required, while the two maps default to null.
 */
package elterel.ciom.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CardsFiltersQuest(
    @Expose
    @SerializedName("companies")
    val companies: ArrayList<String>,

    @Expose
    @SerializedName("quest.questtype._id")
    val quest_questtype_id: HashMap<String, List<String>>?=null,

    val status: HashMap<String, List<String>>?=null
)
