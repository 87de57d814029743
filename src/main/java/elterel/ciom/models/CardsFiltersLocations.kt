/*
 * Name filter (a Mongo $regex/$options pair) of a location cards request.
 */
package elterel.ciom.models

data class CardsFiltersLocations(val name: HashMap<String, String>)
