/*
 * What CustomFilterDialog lists: the header and option rows, the values a reset goes back to, and
 * whether the headers start collapsed.
 */
package elterel.ciom.v2.viewComponents.customFilterView

class CustomFilterViewModel(
    var items: List<CustomFilterItem>? = null,
    var defaultValues: List<String>? = null,
    var collapsed: Boolean? = null
)
