/*
 * Mutable holder of optional search bar appearance settings, all null by default.
 */
package elterel.ciom.v2.viewComponents.searchBarView

class SearchBarViewStyle (
    var color: Int? = null,
    var borderWidth: Int? = null,
    var borderColor: Int? = null,
    var cornerRadius: Float? = null
)
