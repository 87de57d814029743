/*
 * Shows the user's stored profile in a form where they can pick a city from a search dropdown,
 * take up to three patent photos with the camera, and save. onCreate reads the profile and photo
 * rows from Realm. It then fills the form through setDataUser, which also wires the birthday
 * picker, the thumbnails and every click handler, and it fetches the saved city from the API.
 * getCity, getCities and the dropdown handlers share city, cityAdapter and the enabled state of
 * edtCity: a disabled city field means a city has been chosen. Photo capture runs from a tap
 * through the permission check to openCamera, and the picked file returns in onActivityResult,
 * which writes it to Realm and redraws the thumbnails.
 */
package elterel.ciom.activitys

import android.Manifest
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import elterel.ciom.R
import elterel.ciom.analytics.AnalyticsCIOM
import elterel.ciom.api.ApiRequest
import elterel.ciom.api.ByFullTextSearch
import elterel.ciom.api.BySearch
import elterel.ciom.api.QueryRequest
import elterel.ciom.api.QueryRequestGet
import elterel.ciom.database.PatentTB
import elterel.ciom.database.ProfileTB
import elterel.ciom.database.RealmHelper
import elterel.ciom.databinding.ActivityGeneralInfoBinding
import elterel.ciom.entities.City
import elterel.ciom.interfaces.BasicCallback
import elterel.ciom.interfaces.DialogCallback
import elterel.ciom.interfaces.PermissionResponse
import elterel.ciom.utils.Dialogs
import elterel.ciom.utils.Permission
import elterel.ciom.utils.PreferencesProfileUser
import elterel.ciom.utils.UtilsUiCorporate
import elterel.ciom.utils.instanceUrl
import elterel.ciom.utils.openCamera
import elterel.ciom.utils.setImage

import com.selvebex.myapplication.interfaces.ApiCallback

import io.realm.RealmResults

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.textChangedListener

import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource

class ProfileGeneralInfo : AppCompatActivity() {
    companion object {
        const val SCREEN_NAME = "profile_form"
        const val SCREEN_CLASS: String = "ProfileGeneralInfo.kt"
    }

    /**
     * Profile row read in onCreate; when it is null the activity shows a toast and finishes before
     * any field is filled.
     */
    private var dataUser: ProfileTB? = null
    private lateinit var binding: ActivityGeneralInfoBinding
    private lateinit var easyImage: EasyImage
    private var cityAdapter: ArrayAdapter<City>? = null
    private var city: City? = null
    private var countryCode: String? = null
    /**
     * Realm query of the stored patent photos; its size picks the slot a new photo goes to and how
     * many uploads the save handler waits for.
     */
    private var aPhotoPatent: RealmResults<PatentTB>? = null
    /**
     * The three thumbnails, indexed in the same order as aPhotoPatent; built in setDataUser, so
     * setImagesForPatent must not run before that.
     */
    private lateinit var aImagePatent: ArrayList<ImageView>
    private lateinit var dAlert: AlertDialog
    /**
     * Birthday as yyyy-MM-dd; lateinit and first set in listenerBirthday, which must run before
     * the save handler reads it.
     */
    private lateinit var dateFrom: String
    private val selectedBirthday = Calendar.getInstance()
    /**
     * Slot for the next camera result: 0 to 2 replaces that photo, a value equal to the stored
     * count adds one, and 3 means every slot is taken.
     */
    private var imgPatentPositionToChange = 0
    var personalizeDialog: Dialog? = null
    /**
     * True when a thumbnail was tapped to replace its photo, false when the add button was tapped
     * to store a new one.
     */
    private var updateImage = false
    private var isLoadingCities = false


    /**
     * Sets dateFrom empty, then fills it with the stored birthday when that has at least 10
     * characters, read by position as year 0-4, month 5-7 and day 8-10; for example, "1990-04-15"
     * gives 1990, 4 and 15. A shorter value leaves the field and dateFrom empty.
     */
    private fun listenerBirthday(birthday: String) {
        dateFrom = ""
        if (birthday.length >= 10) {
            val month: Int = birthday.substring(5, 7).toInt()
            val year: Int = birthday.substring(0, 4).toInt()
            val day: Int = birthday.substring(8, 10).toInt()
            // Calendar months start at zero, so month 4 (April) is stored as 3.
            selectedBirthday[year, month - 1] = day
            dateFrom = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(selectedBirthday.time)
            binding.edtBirthday.setText(dateFrom)
        }
        // The picker already reports a zero-based month, so it is stored without adjustment.
        val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            selectedBirthday.set(Calendar.YEAR, year)
            selectedBirthday[Calendar.MONTH] = monthOfYear
            selectedBirthday[Calendar.DAY_OF_MONTH] = dayOfMonth
            dateFrom = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(selectedBirthday.time)
            binding.edtBirthday.setText(dateFrom)

        }
        // The picker opens on the currently selected date, which is today when no birthday was
        // parsed.
        binding.edtBirthday.setOnClickListener {
            DatePickerDialog(
                this@ProfileGeneralInfo,
                dateSetListener,
                selectedBirthday.get(Calendar.YEAR),
                selectedBirthday.get(Calendar.MONTH),
                selectedBirthday.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

    }

    /**
     * Runs only when dataUser is set. The thumbnail list is built first because setImagesForPatent
     * indexes it, and listenerBirthday runs before clickListener so that dateFrom exists before
     * save can be tapped.
     */
    private fun setDataUser() {
        dataUser?.let { dUser ->
            aImagePatent = arrayListOf(binding.imgPatent1, binding.imgPatent2, binding.imgPatent3)
            binding.edtEmail.setText(dUser.email)
            binding.edtName.setText(dUser.name)
            // The text "null" counts as no value here and in the checks below, so it is never
            // shown in the form.
            if (dUser.zipCode != "null") {
                binding.edtZipCode.setText(dUser.zipCode)
            }
            binding.edtLastName.setText(dUser.lastName)
            binding.edtIdentification.setText(dUser.identification)
            if (dUser.vehicleIdentification != "null") {
                binding.edtPatent.setText(dUser.vehicleIdentification)
            }

            binding.edtPhone.setText(dUser.phone)

            if (dUser.codeArea.length > 0 && dUser.codeArea != "null") {
                binding.edtCodeArea.setText(dUser.codeArea)
            }

            disableFields()
            // Any value other than "MALE", including an empty one, checks the female button.
            if (dUser.gender == "MALE") {
                binding.rbMale.isChecked = true
            } else {
                binding.rbFemale.isChecked = true
            }
            listenerBirthday(dUser.birthday)
            setImagesForPatent()
            clickListener()
        }
    }

    /**
     * Name, email and last name are never editable on this screen.
     */
    private fun disableFields() {
        binding.edtName.isEnabled = false
        binding.edtEmail.isEnabled = false
        binding.edtLastName.isEnabled = false
    }

    /**
     * Applied when the profile-edit preference is off; the save button is disabled too, so nothing
     * can be written.
     */
    private fun disableFieldsByPermission() {
        binding.edtBirthday.isEnabled = false
        binding.edtIdentification.isEnabled = false
        binding.edtPatent.isEnabled = false
        binding.edtPhone.isEnabled = false
        binding.edtCity.isEnabled = false
        binding.edtCodeArea.isEnabled = false
        binding.edtZipCode.isEnabled = false
        binding.rbFemale.isEnabled = false
        binding.rbMale.isEnabled = false
        binding.btnSave.isEnabled = false
        binding.btnSave.setTextColor(Color.GRAY)
    }


    /**
     * Fetches one city with its state expanded and builds a "City, State, Country" label.
     * countryCode becomes the text "null" when the country has no phone code, which is why the
     * check below compares against that text.
     */
    private fun getCity(idCity: String) {
        QueryRequestGet(idCity, arrayListOf("state")).let { query ->
            ApiRequest.getCity(query, object : ApiCallback() {
                override fun onSuccess(aData: City) {
                    super.onSuccess(aData)
                    val strCity = "${aData.name}, ${aData.state?.name}, ${aData.state?.country?.name}"
                    countryCode = aData.state?.country?.phoneCode.toString()
                    isLoadingCities = true
                    city = aData
                    // The UI is touched only through runOnUiThread. Disabling the field marks the
                    // city as chosen for validateFieldsRequired, and the area code is filled only
                    // when the user has none.
                    runOnUiThread {
                        binding.edtCity.isEnabled = false
                        binding.edtCity.setText(strCity)
                        if (binding.edtCodeArea.text.isEmpty() && countryCode != "null") {
                            binding.edtCodeArea.setText(countryCode)
                        }
                    }
                }

                override fun onError() {
                    super.onError()
                    isLoadingCities = isLoadingCities
                }
            })
        }
    }

    /**
     * Runs a full-text city search and shows at most the first 10 matches; for example, 25 results
     * give 10 dropdown rows. When there are results, the area code is overwritten with the first
     * match's phone code.
     */
    fun getCities(query: String) {
        val queryGet = QueryRequest(ByFullTextSearch(BySearch(query)))
        ApiRequest.getAllCities(queryGet, object : ApiCallback() {
            override fun onSuccess(cities: ArrayList<*>) {
                super.onSuccess(cities)
                val aData = cities.filterIsInstance<City>()
                isLoadingCities = false
                runOnUiThread {
                    // The old suggestions are cleared before a new adapter replaces them; with
                    // zero results the cleared adapter stays attached.
                    cityAdapter?.clear()
                    if (aData.size > 0) {
                        cityAdapter = ArrayAdapter(
                            this@ProfileGeneralInfo,
                            android.R.layout.simple_dropdown_item_1line,
                            aData.subList(0, if (aData.size > 10) 10 else aData.size)
                        )
                        binding.edtCity.setAdapter(cityAdapter)
                        binding.edtCity.showDropDown()
                        binding.edtCodeArea.setText(aData[0].state?.country?.phoneCode.toString())
                    }
                }
            }

            override fun onError() {
                super.onError()
                isLoadingCities = false
            }
        })
    }

    /**
     * Passes only when the city text is non-empty and the field is disabled, which happens after a
     * dropdown pick or a successful getCity; typed text alone fails.
     */
    private fun validateFieldsRequired(): Boolean {
        if (binding.edtCity.text.isNotEmpty() && binding.edtCity.isEnabled != true) return true
        return false
    }

    private fun clickListener() {
        binding.toolbar.back.setOnClickListener {
            this.finish()
        }


        // Every text change starts a new search, except those made while isLoadingCities is set,
        // such as getCity's setText and the clear button's reset.
        binding.edtCity.textChangedListener {
            afterTextChanged {
                if (!isLoadingCities) getCities(it.toString())
            }
        }

        // Picking a suggestion stores that City and locks the field, the state that
        // validateFieldsRequired checks.
        binding.edtCity.setOnItemClickListener { _, _, position, _ ->
            city = cityAdapter?.getItem(position)
            isLoadingCities = true
            binding.edtCity.isEnabled = false
            binding.edtCity.dismissDropDown()
        }
        // Clearing unlocks the field and empties the area code, so save stays blocked until
        // another city is picked.
        binding.imgClearCity.onClick {
            binding.edtCity.setAdapter(null)
            binding.edtCity.setText(null)
            binding.edtCity.isEnabled = true
            binding.edtCodeArea.setText(null)
            isLoadingCities = false
        }

        // The add button targets the slot after the last stored photo; with three stored this is
        // 3, which openCamera treats as full.
        binding.imgPatent.onClick {
            updateImage = false
            imgPatentPositionToChange = aPhotoPatent?.size ?: 0
            checkPermissionForCamera()
        }
        binding.imgPatent1.onClick {
            updateImage = true
            imgPatentPositionToChange = 0
            checkPermissionForCamera()
        }
        binding.imgPatent2.onClick {
            updateImage = true
            imgPatentPositionToChange = 1
            checkPermissionForCamera()
        }
        binding.imgPatent3.onClick {
            updateImage = true
            imgPatentPositionToChange = 2
            checkPermissionForCamera()
        }

        // Returns silently when the profile or the photo query is missing. The form is written to
        // Realm first, and the city, state and country ids go through toString, so with no city
        // each one becomes the text "null".
        binding.btnSave.setOnClickListener {
            val mDataUser = dataUser ?: return@setOnClickListener
            val patentImages = aPhotoPatent ?: return@setOnClickListener
            if (validateFieldsRequired()) {
                var posPhoto = 0
                val gender = if (binding.rbFemale.isChecked) {
                    "FEMALE"
                } else {
                    "MALE"
                }
                // An empty phone also clears countryCode.
                if (binding.edtPhone.text.isEmpty()) {
                    countryCode = ""
                }
                val realm = RealmHelper.getRealm()
                ProfileTB.updateProfileData(
                    realm,
                    mDataUser.id,
                    binding.edtIdentification.text.toString(),
                    dateFrom,
                    binding.edtZipCode.text.toString(),
                    city?.state?.country?._id.toString(),
                    city?.state?._id.toString(),
                    binding.edtCodeArea.text.toString(),
                    binding.edtPhone.text.toString(),
                    city?._id.toString(),
                    gender,
                    binding.edtPatent.text.toString()
                )
                // Uploads every stored photo behind a progress dialog. posPhoto counts successful
                // uploads, and saveProfile runs only when it equals the photo count; for example,
                // with two photos it runs on the second success. A failed upload closes the dialog
                // and the profile is not saved.
                if (patentImages.isNotEmpty()) {
                    dAlert =
                        Dialogs.infoDialog(this@ProfileGeneralInfo, R.string.txt_saving_profile, object : DialogCallback() {})
                    dAlert.show()
                    patentImages.forEach { pt ->
                        // Once every patent photo is uploaded, the profile is saved
                        val photoCallback = object : BasicCallback {
                            override fun onSuccess() {
                                super.onSuccess()
                                posPhoto++
                                if (posPhoto == patentImages.size) {
                                    dAlert.dismiss()
                                    saveProfile(this@ProfileGeneralInfo, true, false)
                                }
                            }

                            override fun onError() {
                                super.onError()
                                dAlert.dismiss()
                            }
                        }
                        uploadPhoto(pt.id, pt.url, arrayOf(), false,
                            "PROFILE_GENERAL_INFO", photoCallback)
                    }
                } else {
                    // With no photos stored, the profile is saved at once.
                    saveProfile(this, true, false)
                }

            } else {
                // personalizeDialog is created in onCreate before any listener exists, so it is
                // set when this runs.
                Dialogs.basicDialogMaterial(
                    personalizeDialog!!, getString(R.string.sign_title_information),
                    getString(R.string.profile_message_city_required), object : DialogCallback() {
                        override fun onClick() {
                            super.onClick()
                            personalizeDialog?.dismiss()
                        }
                    }
                )
            }

        }

    }

    /**
     * Loads each stored photo into the thumbnail at the same index and makes it visible, leaving
     * imgPatentPositionToChange at the last index that was filled.
     */
    private fun setImagesForPatent() {
        val patentImages = aPhotoPatent ?: return
        patentImages.forEachIndexed { index, pt ->
            setImage(this, instanceUrl(pt.url), aImagePatent[index])
            aImagePatent[index].visibility = View.VISIBLE
            imgPatentPositionToChange = index
        }
    }

    /**
     * Slot 3 opens the camera only while fewer than three photos are stored and otherwise shows
     * the max-photos dialog; every other slot opens the camera directly. easyImage is lateinit and
     * assigned here, or by onActivityResult after a recreation.
     */
    private fun openCamera() {
        val patentImages = aPhotoPatent ?: return
        when (imgPatentPositionToChange) {
            3 -> {
                if (patentImages.size < 3) {
                    easyImage = openCamera(this)
                    easyImage.openCameraForImage(this)
                }
                else {
                    dAlert = Dialogs.customPermissionDialog(this, R.layout.dialog_patent_max_photos, object : DialogCallback() {
                        override fun onClick() { super.onClick(); dAlert.dismiss() }
                    })
                    dAlert.show()
                }
            }
            else -> {
                easyImage = openCamera(this)
                easyImage.openCameraForImage(this)
            }
        }
    }

    /**
     * Opens the camera at once when the permission is already granted; otherwise it asks first and
     * shows a refusal dialog if the user declines.
     */
    private fun checkPermissionForCamera() {
        val permissions = listOf(Manifest.permission.CAMERA)
        if (Permission.checkPermision(this, permissions)) openCamera()
        else {
            Permission.getPermission(this, permissions, object : PermissionResponse() {
                override fun onSuccess() { super.onSuccess(); openCamera() }
                override fun onRefuse() {
                    super.onRefuse()
                    dAlert = Dialogs.customPermissionDialog(this@ProfileGeneralInfo,
                        R.layout.dialog_permission_refuse_dialog, object : DialogCallback() {
                            override fun onClick() { super.onClick(); dAlert.dismiss() }
                        })
                    dAlert.show()

                }
            })
        }
    }

    /**
     * Hands the result to easyImage, built again when the activity was recreated while the camera
     * was in front; cancel does nothing and picker errors are only printed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val patentImages = aPhotoPatent ?: return
        if (!::easyImage.isInitialized) easyImage = openCamera(this)
        easyImage.handleActivityResult(requestCode, resultCode, data, this,
            object : DefaultCallback() {
                override fun onCanceled(source: MediaSource) { }
                override
                fun onImagePickerError(e: Throwable, source: MediaSource) {
                    e.printStackTrace()
                }

                override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource) {
                    // A new photo is stored with the slot index as its id, an empty url, the local
                    // file path and a png type. A replacement updates the row whose id is the slot
                    // index, and only when that index is within the stored list.
                    if (!updateImage) {
                        val realm = RealmHelper.getRealm()
                        PatentTB.saveData(
                            realm,
                            imgPatentPositionToChange.toString(),
                            "",
                            imageFiles[0].file.absolutePath,
                            "image/png"
                        )
                    } else {
                        patentImages.forEachIndexed { index, pt ->
                            if (index == imgPatentPositionToChange) {
                                val realm = RealmHelper.getRealm()
                                PatentTB.updatePatentImage(
                                    realm,
                                    imgPatentPositionToChange.toString(),
                                    imageFiles[0].file.absolutePath
                                )
                            }
                        }
                    }
                    // The thumbnails are redrawn after both the add and the replace paths.
                    setImagesForPatent()

                }
            })
    }

    /**
     * The order matters: binding and dialog first, then the Realm reads, an early finish when
     * there is no profile, the permission lock, toolbar colouring, and finally filling the form
     * and fetching the city.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGeneralInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        personalizeDialog = Dialog(this)

        dataUser = ProfileTB.getArraListData(RealmHelper.getRealm())
        aPhotoPatent = PatentTB.getArraListData(RealmHelper.getRealm())

        if (dataUser == null) {
            Toast.makeText(this, R.string.title_endpoint_failed, Toast.LENGTH_LONG).show()
            finish()
            return
        }

        // Controll fields
        if (!PreferencesProfileUser.getMobileProfileGeneralDataEdit()) disableFieldsByPermission()

        val toolColor = binding.toolbar.toolbarProfile
        // The profile colour is applied only when the toolbar view exists.
        if (toolColor != null) UtilsUiCorporate.setColorProfile(toolColor, binding.btnSave)

        dataUser?.let {
            setDataUser()
            val cityId = it.city
            // The city is fetched only when the stored id is neither blank nor the text "null".
            if (!cityId.isNullOrBlank() && cityId != "null") {
                getCity(it.city)
            }
        }

    }

    /**
     * Reports a screen view to analytics every time the activity comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsCIOM.setTrackFirebaseCustom(ProfileGeneralInfo.SCREEN_NAME, ProfileGeneralInfo.SCREEN_CLASS)
    }

}
