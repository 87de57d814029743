/*
 * Holds filter values that Gson maps to the JSON keys companies, company._id and name.
 */
package elterel.ciom.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CardsFilters(
    @Expose
    @SerializedName("companies")
    val companies: ArrayList<String>,

    @Expose
    @SerializedName("company._id")
    val company_id: HashMap<String, List<String>>,

    @Expose
    @SerializedName("name")
    val name: HashMap<String, String>
)
