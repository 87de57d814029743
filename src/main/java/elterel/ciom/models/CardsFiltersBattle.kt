/*
 * Name filter (a Mongo $regex/$options pair) of a battle cards request.
 */
package elterel.ciom.models

data class CardsFiltersBattle(val name: HashMap<String, String>)
