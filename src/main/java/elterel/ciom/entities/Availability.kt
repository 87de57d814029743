/*
 * Serializable availability settings that are disabled by default.
 */
package elterel.ciom.entities

import java.io.Serializable
import java.util.ArrayList

/**
 * The period list, times and days list may each be null; enabled defaults to false.
 */
data class Availability( val period:ArrayList<String>? = null,
                         val times:Times? = null,
                         val days:ArrayList<String>? = null,
                         val enabled:Boolean=false) : Serializable
