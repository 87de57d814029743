/*
 * Builds the user's profile from the profile and vehicle-image rows stored in Realm and sends it
 * through ApiRequest.saveProfile. It also uploads photos to Cloudinary. saveProfile and
 * saveInfoGeneral build the same Profile payload in the same way. The first refuses to send until
 * city and birthday are filled, while the second always sends and reports the outcome in a
 * reusable dialog. uploadPhoto writes each uploaded URL back into the local tables that both
 * payloads are later read from.
 */
package elterel.ciom.activitys

import android.app.Activity
import android.app.Dialog

import androidx.appcompat.app.AlertDialog

import elterel.ciom.R
import elterel.ciom.api.ApiRequest
import elterel.ciom.database.PatentTB
import elterel.ciom.database.ProfileTB
import elterel.ciom.database.RealmHelper
import elterel.ciom.entities.Identification
import elterel.ciom.entities.Phones
import elterel.ciom.entities.Profile
import elterel.ciom.entities.Url
import elterel.ciom.entities.VehicleImage
import elterel.ciom.interfaces.BasicCallback
import elterel.ciom.interfaces.DialogCallback
import elterel.ciom.interfaces.UploadsCallback
import elterel.ciom.utils.CloudinaryHelper
import elterel.ciom.utils.Dialogs
import elterel.ciom.utils.changeActivity

import com.selvebex.myapplication.interfaces.ApiCallback

/**
 * Shared by saveProfile and its own click callback; it is assigned before show(), so the callback
 * can read it when the user taps.
 */
private lateinit var dAlert: AlertDialog

/**
 * closeMainActivity finishes act once the server accepts the profile; redirect decides whether
 * dismissing the mandatory-fields alert also finishes act and opens ProfileGeneralInfo.
 */
fun saveProfile(act: Activity, closeMainActivity:Boolean, redirect:Boolean){
    // The !! throws if no stored profile exists, so a profile must have been stored first.
    val lastProfile = ProfileTB.getArraListData(RealmHelper.getRealm())!!

    // Both city and birthday must be non-empty; if either is "" nothing is sent and the alert is
    // shown instead.
    if(lastProfile.city != "" && lastProfile.birthday != ""){
        val upload_images = PatentTB.getArraListData(RealmHelper.getRealm())
        var  finalLst: ArrayList<VehicleImage> = arrayListOf()
        var finalLSTphones: ArrayList<Phones> = arrayListOf()
        var finalLSTurls: ArrayList<Url>? = arrayListOf()

        // Always exactly one phone entry, pairing the stored number with its area code.
        finalLSTphones.add(
                Phones(
                        lastProfile.phone,
                        lastProfile.codeArea
                )
        )

        // Each stored vehicle image becomes a VehicleImage; no rows gives an empty list, while a
        // null result throws.
        upload_images!!.forEach { // Add new info of images
            finalLst.add(VehicleImage(it.id, it.uid, it.url, it.mimetype))
        }

        if(!lastProfile.identificationImages.isNullOrEmpty()){ //check if exist some image of personal document
            finalLSTurls?.add(Url(lastProfile.identificationImages))
        }else{
            // With no identification image the field is sent as null rather than an empty list; a
            // non-empty value gives a one-element list.
            finalLSTurls = null
        }

        // Arguments are positional and must follow the Profile constructor order; rating and
        // approvedMissions are sent as strings, and the second-to-last argument is always null.
        val payload = Profile(
                lastProfile.id,
                lastProfile.name,
                lastProfile.lastName,
                lastProfile.email,
                Identification(
                        lastProfile.identificationType,
                        lastProfile.identification
                ),
                lastProfile.birthday,
                lastProfile.bank,
                lastProfile.bankAccount,
                lastProfile.accountType,
                lastProfile.zipCode,
                lastProfile.country,
                lastProfile.state,
                lastProfile.rating.toString(),
                lastProfile.level,
                lastProfile.city,
                lastProfile.gender,
                lastProfile.vehicleIdentification,
                finalLst,
                lastProfile.avatar,
                lastProfile.approvedMissions.toString(),
                finalLSTphones,
                null,
                finalLSTurls
        )

        ApiRequest.saveProfile(payload, object: ApiCallback() {
            override fun onSuccess(data:String) {
                super.onSuccess(data)

                // On failure nothing happens here, so act stays open.
                if(closeMainActivity){
                    act.finish()
                }
            }
        })


    }else{

        dAlert = Dialogs.basicDialog(act, 999999, R.string.profile_mandatory_fields, object : DialogCallback(){
            override fun onClick() {
                super.onClick()
                dAlert.dismiss()
                if(redirect){
                    act.finish()
                    changeActivity(act, ProfileGeneralInfo::class.java)
                }
            }
        })

        dAlert.show()
    }
}

/**
 * Sends the stored profile without checking mandatory fields. dialog is filled with the result
 * message; on a successful save btSheetInfoGeneral, when given, is closed too, and
 * apiCallback.onSuccess is called only on that path.
 */
fun saveInfoGeneral(context: Activity, btSheetInfoGeneral: Dialog? = null, dialog: Dialog, apiCallback: DialogCallback){
    val lastProfile = ProfileTB.getArraListData(RealmHelper.getRealm())

    val upload_images = PatentTB.getArraListData(RealmHelper.getRealm())
    var  finalLst: ArrayList<VehicleImage> = arrayListOf()
    var finalLSTphones: ArrayList<Phones> = arrayListOf()
    var finalLSTurls: ArrayList<Url>? = arrayListOf()

    finalLSTphones.add(
            Phones(
                    lastProfile!!.phone,
                    lastProfile.codeArea
            )
    )

    upload_images!!.forEach { // Add new info of images
        finalLst.add(VehicleImage(it.id, it.uid, it.url, it.mimetype))
    }

    if(!lastProfile.identificationImages.isNullOrEmpty()){ //check if exist some image of personal document
        finalLSTurls?.add(Url(lastProfile.identificationImages))
    }else{
        finalLSTurls = null
    }

    val payload = Profile(
            lastProfile.id,
            lastProfile.name,
            lastProfile.lastName,
            lastProfile.email,
            Identification(
                    lastProfile.identificationType,
                    lastProfile.identification
            ),
            lastProfile.birthday,
            lastProfile.bank,
            lastProfile.bankAccount,
            lastProfile.accountType,
            lastProfile.zipCode,
            lastProfile.country,
            lastProfile.state,
            lastProfile.rating.toString(),
            lastProfile.level,
            lastProfile.city,
            lastProfile.gender,
            lastProfile.vehicleIdentification,
            finalLst,
            lastProfile.avatar,
            lastProfile.approvedMissions.toString(),
            finalLSTphones,
            null,
            finalLSTurls
    )

    ApiRequest.saveProfile(payload, object: ApiCallback() {
        override fun onSuccess(data:String) {
            super.onSuccess(data)

            // Views must be touched on the UI thread, so the result dialog is posted there
            // whatever thread the response arrives on.
            context.runOnUiThread {
                Dialogs.basicDialogMaterialV2(context, dialog, context.getString(R.string.message_title_well_done), context.getString(R.string.btn_title_accept), context.getString(R.string.title_profile_save_info_general),  "",
                        R.drawable.ic_ok, R.color.button_success_dialogv2, false, false, true, object : DialogCallback(){
                        override fun onSuccess() {
                            dialog.dismiss()
                            btSheetInfoGeneral?.dismiss()
                            apiCallback.onSuccess()
                        }
                    })
            }
        }

        override fun onError() {
            super.onError()

            context.runOnUiThread {
                Dialogs.basicDialogMaterialV2(context, dialog, context.getString(R.string.message_title_oh_no), context.getString(R.string.btn_title_accept), context.getString(R.string.title_profile_failed_save_info_general),  "",
                        R.drawable.ic_error, R.color.button_error_dialogv2, false, false, true, object : DialogCallback(){
                    // The error path closes only the message dialog, leaving the bottom sheet open
                    // and apiCallback uncalled.
                    override fun onSuccess() {
                        dialog.dismiss()
                    }
                })

            }
        }
    })

}

/**
 * id names the row to update; origin selects which table receives the uploaded URL, and callback
 * fires once storage is done, or with onError when the upload fails.
 */
fun uploadPhoto(id: String, imgPath: String, aTags: Array<String>, isAvatar: Boolean = false, origin:String, callback: BasicCallback){

    // Paths starting with "http" count as already uploaded: no upload happens and the callback
    // succeeds at once with nothing stored.
    if(!imgPath.startsWith("http")){

        CloudinaryHelper.uploadPhoto(imgPath,
        "UPLOAD_PRESET_PLACEHOLDER",
         aTags,
        object: UploadsCallback() {

            override fun onSuccess(url: String, publicID: String, requestID: String) {
                super.onSuccess(url, publicID, requestID)

                // For these origins isAvatar picks the target: true stores the URL as the profile
                // image, false as the patent image with that id.
                if(origin == "PROFILE_SCREEN" || origin == "PROFILE_GENERAL_INFO"){
                    if(isAvatar) ProfileTB.updateProfileImage(RealmHelper.getRealm(), id, url) else PatentTB.updatePatentImage(RealmHelper.getRealm(), id, url)
                }
                // A separate check, not an else; this origin marks the profile document as present
                // and stores its URL. An origin matching neither check stores nothing but still
                // reports success.
                if(origin == "INFO_GENERAL_BS _FRAGMENT"){
                    ProfileTB.udpateProfileDocument(RealmHelper.getRealm(), id, true, url)
                }


                callback.onSuccess()
            }

            override fun onError(error: String) {
                callback.onError()
            }
        })

    }else{
        callback.onSuccess()
    }
}
