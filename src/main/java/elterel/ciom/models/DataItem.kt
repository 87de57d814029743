/*
 * A parent row of the results filter list, with its child rows; isChecked is "YES" or "NO".
 */
package elterel.ciom.models

class DataItem(
    var categoryId: String? = null,
    var categoryName: String? = null,
    var isChecked: String = "NO",
    var subCategory: ArrayList<SubCategoryItem>? = null
)
