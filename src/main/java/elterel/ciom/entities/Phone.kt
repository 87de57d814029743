/*
 * Holds the number and area code as separate, mutable strings.
 */
package elterel.ciom.entities

data class Phone(
        var number:String,
        var areaCode:String)
