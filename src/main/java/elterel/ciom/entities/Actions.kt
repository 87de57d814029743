/*
 * Names an action and lists its levels in a mutable list.
 */
package elterel.ciom.entities

data class Actions(var name: String, var levels: ArrayList<String>)
