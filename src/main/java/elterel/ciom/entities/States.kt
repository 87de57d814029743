/*
 * A list of states as the backend wraps it: {"data": [...]}.
 */
package elterel.ciom.entities

data class States(val data: List<StateRegister>)
