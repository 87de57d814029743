/*
 * Describes one mission by its status text, name and MissionType, with its PropsMultimedia list
 * and the requieredMultimedia flag.
 */
package elterel.ciom.models

import elterel.ciom.entities.MissionType

data class MissionItem (
  /**
  * Mission status
  */
  val status: String,
  /**
  * Nombre de la mision
  */
  val name: String,
  /**
  * Tipo de la mision
  */
  val type: MissionType,
  /**
  * Objetos multimedia objetivo/cumplidos
  */
  val multimedia: ArrayList<PropsMultimedia>,
  val requieredMultimedia: Boolean
)
