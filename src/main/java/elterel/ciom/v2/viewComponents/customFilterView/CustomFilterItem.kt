/*
 * Holds one row of a custom filter list, either a header or an option, with optional Int
 * callbacks.
 */
package elterel.ciom.v2.viewComponents.customFilterView

/**
 * Every property is a var, so data-class equality changes whenever a row is edited in place.
 */
data class CustomFilterItem(
    var idHeader: Int,
    var header: Boolean = false,
    var collapsed: Boolean = false,
    var description: String? = null,
    var value: String? = null,
    var checked: Boolean? = false,
    var enabled: Boolean? = null,
    var inverted: Boolean? = null,
    var multiple: Boolean = false,
    var clickAction: ((Int) -> (Unit))? = null,
    var onChange: ((Int) -> (Unit))? = null
)
