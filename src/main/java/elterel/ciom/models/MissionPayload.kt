/*
 * Holds one URL, which may be null, so a payload can carry no link at all.
 */
package elterel.ciom.models

data class MissionPayload (
  /**
  * URL utilizamos para compartir mensajes
  */
  val url: String?
)
