/*
 * Serializable record with an id, a name and a start-to-end time window.
 */
package elterel.ciom.entities

import java.io.Serializable
import java.util.Date

/**
 * Both dates default to the time of construction; only questId and showLegalInfo can be
 * reassigned.
 */
data class Battle(  val _id:String? = null,
                    val name:String? = null,
                    val startsAt:Date = Date(),
                    val endsAt:Date=  Date(),
                    var questId:String? = null,
                    var showLegalInfo:Boolean = false
): Serializable
