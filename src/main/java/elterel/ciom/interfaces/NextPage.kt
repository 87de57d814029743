/*
 * Moves the wizard's pager to a page; a group page uses it to open one of its goals.
 */
package elterel.ciom.interfaces

interface NextPage {
    fun nextPositionPager(position: Int)
}
