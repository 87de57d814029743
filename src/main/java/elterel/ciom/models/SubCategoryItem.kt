/*
 * A child row of the results filter list; isChecked is "YES" or "NO".
 */
package elterel.ciom.models

class SubCategoryItem(
    var subId: String? = null,
    var categoryId: String? = null,
    var subCategoryName: String? = null,
    var isChecked: String? = "NO"
)
