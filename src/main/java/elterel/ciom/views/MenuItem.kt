/*
 * One menu entry; setMenuItems applies every non-null field to its label.
 */
package elterel.ciom.views

data class MenuItem(
    val textResource: Int? = null,
    val text: String? = null,
    val textColorResource: Int? = null,
    val textColor: Int? = null
)
