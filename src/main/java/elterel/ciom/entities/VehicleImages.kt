/*
 * Same image fields as VehicleImage, minus the isNew and delete flags.
 */
package elterel.ciom.entities

data class VehicleImages(
    val _id:String?,
    var mimetype: String = "image/png",
    var url:String?,
    var uid:String?
)
