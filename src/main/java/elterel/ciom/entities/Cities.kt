/*
 * A list of cities as the backend wraps it: {"data": [...]}.
 */
package elterel.ciom.entities

data class Cities(val data: List<City>)
