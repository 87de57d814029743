/*
 * Describes one vehicle image, with isNew and delete flags defaulting to false.
 */
package elterel.ciom.entities

data class VehicleImage(
    val _id:String?,
    var uid:String?,
    var url:String?,
    var mimetype: String = "image/png",
    var isNew:Boolean = false,
    var delete:Boolean = false
)
