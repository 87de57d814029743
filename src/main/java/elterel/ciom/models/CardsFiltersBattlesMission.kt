/*
 * Holds a map of status string lists and a string map for name.
 */
package elterel.ciom.models

data class CardsFiltersBattlesMission(
    val status: HashMap<String, List<String>>,

    val name: HashMap<String, String>
)
