/*
 * Shows a bottom sheet where the user reviews and edits general profile data and captures and
 * uploads an ID photo. onViewCreated loads the stored profile from Realm, fills the country and
 * phone-code spinners from dataCountry and preselects the saved values. It then registers
 * listeners that keep the chosen IDs in local variables shared by all the closures. Picking a
 * country rebuilds the state list, or a city list for countries with no state step, and picking a
 * state rebuilds the cities. Saving validates those IDs and the text fields, writes them with
 * updateProfileDataV2 and then calls saveInfoGeneral. The photo path runs through
 * checkPermissionCamera, openCamera and onActivityResult, and then the send or delete buttons.
 */
package elterel.ciom.v2.screens.profile

import android.Manifest
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.ArrayAdapter
import elterel.ciom.R
import elterel.ciom.activitys.saveInfoGeneral
import elterel.ciom.activitys.uploadPhoto
import elterel.ciom.database.ProfileTB
import elterel.ciom.database.ProfileTB.Companion.getArraListData
import elterel.ciom.database.ProfileTB.Companion.updateProfileDataV2
import elterel.ciom.database.RealmHelper.Companion.getRealm
import elterel.ciom.databinding.LayoutInfoGeneralBinding
import elterel.ciom.entities.Countries
import elterel.ciom.entities.StatesList
import elterel.ciom.interfaces.PermissionResponse
import elterel.ciom.utils.Dialogs
import elterel.ciom.utils.Dialogs.Companion.basicDialogMaterialV2
import elterel.ciom.utils.Permission
import elterel.ciom.utils.Preferences
import elterel.ciom.utils.UtilsUiCorporate
import elterel.ciom.utils.openCamera
import elterel.ciom.utils.setImageWithCenterCrop
import elterel.ciom.v2.screens.CIOMBSDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.jetbrains.anko.backgroundColor
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource

/**
 * Takes the country catalogue that fills the country, phone-code, state and city spinners, and a
 * callback that onDestroy runs after removing the loader. dataCountry may be null or empty; the
 * spinner-building code checks isNotEmpty first, and in that case the spinners hold only their
 * title rows.
 */
class InfoGeneralBSFragment(var dataCountry: ArrayList<Countries>?, private val onClose : ()-> Unit):
    CIOMBSDialogFragment() {

    /**
     * Set only by openCamera. onActivityResult reads it, so a result can be handled only after the
     * camera was opened from this fragment instance.
     */
    private lateinit var easyImage: EasyImage
    private var _mBinding: LayoutInfoGeneralBinding?= null
    /**
     * Non-null view of _mBinding, valid from onCreateView until onDestroy clears it; reading it
     * outside that span throws.
     */
    private val binding : LayoutInfoGeneralBinding get() = _mBinding!!
    /**
     * The photo picked in onMediaFilesPicked. The delete and send buttons read it, so they rely on
     * a photo having been taken first; before that, access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var imageDNI : MediaFile

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _mBinding = LayoutInfoGeneralBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Builds the whole form: it fills the spinners, copies the stored profile into the views and
     * registers every listener. The listeners share the local selection variables declared below,
     * so a selection in one spinner changes what another spinner's listener reads.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        // Selection state captured by all the listeners below. These hold IDs (country _id, state
        // _id, city _id, phone code) rather than displayed labels, and an empty string means
        // nothing is chosen. The save button requires all four of these ID strings to be
        // non-empty.
        var countrySelected = ""
        var stateSelected = ""
        var citySelected = ""
        var codePhoneSelected = ""
        var genderSelect = ""
        // Set by the state listener to the matching state entry and read by the city listener to
        // map a city row to its _id; while it is null the city listener sees no cities.
        var stateItem : StatesList? = null

        val listCountry: ArrayList<String> = ArrayList()
        // Row 0 is the title placeholder, so row n of the country spinner is dataCountry[n - 1];
        // the listeners below all rely on this offset.
        listCountry.add(requireContext().resources.getString(R.string.title_country))
        if (dataCountry?.isNotEmpty() == true) {
            for (i in dataCountry?.indices!!) {
                listCountry.add(dataCountry!![i].name.toString())
            }
        }

        val listPhoneCountry: ArrayList<String> = ArrayList()
        // Built in the same order as listCountry, so phone-code row n also maps to dataCountry[n -
        // 1]. Each entry reads like "Chile (+56)".
        listPhoneCountry.add(resources.getString(R.string.title_code))
        if (dataCountry?.isNotEmpty() == true) {
            for (i in dataCountry?.indices!!) {
                listPhoneCountry.add("${dataCountry!![i].name} " +
                        "(+${dataCountry!![i].phoneCode})")
            }
        }

        // Loads the stored profile. The !! means the sheet requires a saved profile row and throws
        // if there is none. dataUser is the snapshot that every preselection and listener below
        // compares against.
        val dataUser = getArraListData(getRealm())!!
        viewSetColor()
        // The ID-photo panels are switched here only when not running as the client app;
        // documentSent chooses the 'sent' panel over the capture panel.
        if (!Preferences.isClientApp){
            if (dataUser.documentSent == true) {
                viewDocumentSent()
            } else {
               viewDocumentNotSent()
            }
        }

        viewInit()
        // The name fields are display-only; viewDataInfoUser also disables them.
        binding.profileNameInput.isFocusableInTouchMode = false
        binding.profileLastnameInput.isFocusableInTouchMode = false
        val adp = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, listCountry)
        adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.countryInfoGeneral.adapter = adp

        val adpPhone = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, listPhoneCountry)
        adpPhone.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.codeInfoGeneral.adapter = adpPhone

        // A stored code of "null" as a string counts as absent. Example: "Chile (+56)".split("+",
        // ")") gives ["Chile (", "56", ""], so validate[1] is "56" and is compared with codeArea.
        // Row 0, the title, is skipped.
        if (dataUser.codeArea.isNotEmpty() && dataUser.codeArea != "null") {
            for (i in listPhoneCountry.indices) {
                if (i > 0) {
                    val validate = listPhoneCountry[i].split("+", ")")
                    if (validate[1] == dataUser.codeArea) {
                        binding.codeInfoGeneral.setSelection(i)
                        codePhoneSelected = dataUser.codeArea
                        break
                    }
                }
            }
        }

        // Finds the stored country by _id and selects row i + 1 to account for the title row. The
        // country listener then builds the state list for that row and, because the _id matches,
        // restores dataUser.state into stateSelected.
        if (dataUser.country != ""){
            if (dataCountry?.isNotEmpty() == true) {
                for (i in dataCountry?.indices!!) {
                    if (dataCountry!![i]._id == dataUser.country) {
                        binding.countryInfoGeneral.setSelection(i + 1)
                        countrySelected = dataUser.country
                        break
                    }
                }
            }
        }

        // Once a country is stored, it cannot be changed from this sheet.
        if (dataUser.country.isNotEmpty()){
            binding.countryInfoGeneral.isEnabled = false
        }

        viewDataInfoUser(dataUser)
        // The stored gender strings map to fixed rows 1 and 2 of profileGender, and anything else
        // selects row 0. genderSelect keeps the row's displayed text, and that text is what gets
        // saved.
        if(dataUser.gender == "Masculino"){
            binding.profileGender.setSelection(1)
            genderSelect = binding.profileGender.selectedItem.toString()
        } else if(dataUser.gender == "Femenino"){
            binding.profileGender.setSelection(2)
            genderSelect = binding.profileGender.selectedItem.toString()
        } else{
            binding.profileGender.setSelection(0)
            genderSelect = binding.profileGender.selectedItem.toString()
        }

        // A stored string "null" is treated as no postal code and leaves the field as laid out.
        if (dataUser.zipCode != "null") binding.profilePostalCodeInput.setText(dataUser.zipCode)
        binding.numberPhoneInput.setText(dataUser.phone)

        // myCalendar holds the date the picker opens on: today by default, the stored birthday
        // when one is present, and the last picked date after that.
        val myCalendar: Calendar? = Calendar.getInstance()
        var dateFrom = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

        val birthdayDate = dataUser.birthday
        // Expects a yyyy-MM-dd prefix. For "2001-03-15": year = 2001, month = 3, day = 15, and
        // set(2001, 2, 15) gives 15 March 2001 because Calendar months start at 0. Shorter strings
        // leave the field untouched and myCalendar on today.
        if (birthdayDate.length >= 10) {
            val month = birthdayDate.substring(5, 7).toInt()
            val year = birthdayDate.substring(0, 4).toInt()
            val day = birthdayDate.substring(8, 10).toInt()
            myCalendar?.set(year, month - 1, day)

            dateFrom = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(myCalendar?.time)
            binding.profileBirthdayInput.setText(dateFrom)
        }


        // Writes the picked date back into myCalendar, so reopening the picker starts from it. It
        // also shows the date in yyyy-MM-dd form, the text that is later saved as the birthday.
        val dateFromListener =
            DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                myCalendar?.set(Calendar.YEAR, year)
                myCalendar?.set(Calendar.MONTH, monthOfYear)
                myCalendar?.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                dateFrom = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(myCalendar?.time)
                binding.profileBirthdayInput.setText(dateFrom)
            }

        // One Dialog instance is reused by every error dialog on this sheet and by
        // saveInfoGeneral.
        val dialogPhoto = Dialog(requireContext())
        // Discards the captured photo. If the profile already records a sent document, the 'sent'
        // panel returns; otherwise the empty capture panel returns. Both paths hide
        // cytSendAndDelete, which lifts the pending-photo block on save. The file is deleted after
        // the view switch.
        binding.lytDelete.setOnClickListener {
            val arraListData = ProfileTB.getArraListData(getRealm())
            if (arraListData?.documentSent == true) {
                viewCancelPhotoSendWithExist()
            } else {
                viewCancelPhotoSendEmpty()
            }
            imageDNI.file.delete()
        }

        // Uploads the captured image, tagged with the profile id plus "_IDENTIFICATION". The
        // callback gets either a success or an error object, and the loader is removed in both
        // cases. Only success switches to the 'sent' panel, which also hides cytSendAndDelete so
        // that saving is allowed.
        binding.btnSendPhoto.setOnClickListener {
            showLoading(getString(R.string.title_sending_id))
            val arraListData = ProfileTB.getArraListData(getRealm())
            val ss = arrayOf(arraListData?.id + "_IDENTIFICATION")

            uploadPhoto(
                arraListData?.id?:"",
                imageDNI.file.absolutePath,
                ss,
                screen = "INFO_GENERAL_BS _FRAGMENT",
                onPhotosResponse = {success,error ->
                    if (success!=null) {
                        destroyLoading()
                        viewPhotoSentDone()
                        success.dismiss()
                    }else {
                        destroyLoading()
                        error?.dismiss()
                    }
                })
        }

        binding.lytPhotoDNI.setOnClickListener {
           checkPermissionCamera()
        }

        // Saving needs the document type and number, all four selection IDs and a phone of at
        // least four characters. When those pass, a photo still waiting to be sent blocks the
        // save, except in the client app. Otherwise Realm is updated first, and saveInfoGeneral
        // then dismisses the sheet through onUserSave.
        binding.btnSaveInfoGeneral.setOnClickListener {

            if (binding.profileTypeDocumentInput.text!!.isNotEmpty()
                && binding.profileNumberDocumentInput.text!!.isNotEmpty()
                && countrySelected.isNotEmpty() && stateSelected.isNotEmpty() && citySelected.isNotEmpty() && codePhoneSelected.isNotEmpty()
                && binding.numberPhoneInput.text!!.toString().length >= 4) {

                // cytSendAndDelete is visible only between taking a photo and sending or deleting
                // it, so this check catches an unsent ID photo.
                if (binding.cytSendAndDelete.visibility == View.VISIBLE && !Preferences.isClientApp) {
                    basicDialogMaterialV2(
                        context,
                        dialogPhoto,
                        getString(R.string.message_title_oh_no),
                        getString(R.string.btn_title_accept),
                        getString(R.string.title_pending_to_send_id),
                        "",
                        R.drawable.ic_error,
                        R.color.button_error_dialogv2,
                        false,
                        false,
                        true,
                        { dialogPhoto.dismiss() }
                    )
                    return@setOnClickListener
                }

                // The local profile row is written before saveInfoGeneral runs, with the IDs held
                // in the selection variables rather than the spinner labels.
                updateProfileDataV2(getRealm(),
                    dataUser.id,
                    binding.profileTypeDocumentInput.text.toString(),
                    binding.profileNumberDocumentInput.text.toString(),
                    binding.profileBirthdayInput.text.toString(),
                    binding.profilePostalCodeInput.text.toString(),
                    countrySelected,
                    stateSelected,
                    codePhoneSelected,
                    binding.numberPhoneInput.text.toString(),
                    citySelected,
                    genderSelect
                )
                saveInfoGeneral(
                    requireActivity(),
                    dialog = dialogPhoto,
                    onUserSave = {
                        dismiss()
                    })
                return@setOnClickListener
            }

            // Failure path: each empty text field gets its own inline error. There is no return
            // here, so all three fields are checked in one pass.
            if (binding.profileTypeDocumentInput.text!!.toString().isEmpty()) {
                binding.profileTypeDocumentLayout.error = getString(R.string.register_field_required)
            }
            if (binding.profileNumberDocumentInput.text!!.toString().isEmpty()) {
                binding.profileNumberDocumentLayout.error = getString(R.string.register_field_required)
            }
            if (binding.numberPhoneInput.text!!.toString().isEmpty()) {
                binding.numberPhoneLayout.error = getString(R.string.register_field_required)
            }
            // A phone of one to three characters gets the size error and stops here, without the
            // dialog.
            if (binding.numberPhoneInput.text!!.toString().isNotEmpty() && binding.numberPhoneInput.text!!.toString().length < 4){
                binding.numberPhoneLayout.error = getString(R.string.title_validation_size_phone)
                return@setOnClickListener
            }

            // If all the selections are set, the failure came only from text fields already marked
            // inline, so no dialog is shown. Otherwise a missing country, state, city or code
            // shows the generic required-field dialog.
            if (countrySelected.isNotEmpty() && stateSelected.isNotEmpty() && citySelected.isNotEmpty() && codePhoneSelected.isNotEmpty()) {
                return@setOnClickListener
            }
            basicDialogMaterialV2(
                context,
                dialogPhoto,
                getString(R.string.message_title_oh_no),
                getString(R.string.btn_title_accept),
                getString(R.string.field_required_input),
                "",
                R.drawable.ic_error,
                R.color.button_error_dialogv2,
                false,
                false,
                true,
                { dialogPhoto.dismiss() }
            )
        }

        // Retaking the document photo uses the same permission-then-camera path as lytPhotoDNI.
        binding.btnUpdateDocument.setOnClickListener {
            checkPermissionCamera()
        }

        binding.btnCloseInfoGeneral.setOnClickListener {
            dismiss()
        }

        // Any edit clears the layout error. onTextChanged with count 0, meaning characters were
        // removed and none inserted, also clears the field's own error.
        binding.numberPhoneInput.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                binding.numberPhoneLayout.error = null
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (count == 0) {
                    binding.numberPhoneInput.error = null
                    binding.numberPhoneLayout.error = null
                }

            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // Same error-clearing pattern as the phone field, applied to the document type.
        binding.profileTypeDocumentInput.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                binding.profileTypeDocumentLayout.error = null
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (count == 0) {
                    binding.profileTypeDocumentInput.error = null
                    binding.profileTypeDocumentLayout.error = null
                }

            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // Same error-clearing pattern, applied to the document number.
        binding.profileNumberDocumentInput.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                binding.profileNumberDocumentLayout.error = null
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (count == 0) {
                    binding.profileNumberDocumentInput.error = null
                    binding.profileNumberDocumentLayout.error = null
                }

            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // Country listener. The outer loop runs once with ii = i, and the inner loop acts only on
        // ipos == i - 1, so row 3 selects dataCountry[2]. It sets countrySelected, rebuilds the
        // state or city list, and then unlocks or locks the document fields.
        binding.countryInfoGeneral.onItemSelectedListener =
            object : OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View,
                    i: Int,
                    l: Long,
                ) {
                    if (dataCountry?.isNotEmpty() == true){
                        for(ii in mutableListOf(i)) {
                            if (ii > 0) {
                                for (ipos in dataCountry!!.indices) {
                                    val posicion = ii - 1
                                    if (ipos == posicion) {
                                        countrySelected = dataCountry!![ipos]._id.toString()
                                        // Restores the stored state only when the stored country
                                        // is selected, so that the state spinner below can
                                        // preselect it.
                                        if(countrySelected == dataUser.country){ stateSelected = dataUser.state }

                                        // Countries with needState false have no state step. The
                                        // state spinner is hidden, stateSelected is cleared, and
                                        // the country's non-empty state names are offered directly
                                        // in the city spinner. This rebuild happens only when the
                                        // city spinner already has an adapter with items.
                                        if(!dataCountry!![ipos].needState){
                                            binding.stateInfoGeneral.visibility = View.GONE
                                            stateSelected = ""
                                            if ((binding.cityInfoGeneral.adapter?.count ?: 0) > 0){
                                                // Example: the state names ["A", "", "B"] give
                                                // listBlankState ["", "A", "B"] and data [blank, A,
                                                // B], so the city list becomes [select-city title,
                                                // "", "A", "B"].
                                                val data = ArrayList<StatesList>()
                                                val listBlankState = ArrayList<String>()
                                                listBlankState.add("")
                                                data.add(StatesList(name = ""))
                                                if (dataCountry?.isNotEmpty() == true){
                                                    if (dataCountry!![i-1].statesList?.isNotEmpty() == true) {
                                                        for (j in dataCountry!![i-1].statesList?.indices!!) {
                                                            if (dataCountry!![i-1].statesList?.get(j)?.name!!.isNotEmpty() ){
                                                            listBlankState.add(dataCountry!![i-1].statesList?.get(j)?.name.toString())
                                                            data.add(dataCountry!![i-1].statesList!![j])
                                                            }
                                                        }
                                                    }
                                                }
                                                val adpState =  ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, listBlankState)
                                                adpState.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                                                binding.stateInfoGeneral.adapter = adpState

                                                val list: ArrayList<String> = ArrayList()
                                                val listEmptyState: ArrayList<StatesList> = ArrayList()
                                                listEmptyState.addAll(data)


                                                list.add(getString(R.string.title_select_city))
                                                for (i in listEmptyState.indices) {
                                                    val validate = listEmptyState[i]
                                                    list.add(validate.name)
                                                }
                                                val adpCity =  ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, list)
                                                adpCity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                                                binding.cityInfoGeneral.adapter = adpCity



                                                binding.cityInfoGeneral.visibility = View.VISIBLE

                                            }
                                        }else{
                                            // States are listed after the select-state title, so
                                            // state row r is statesList[r - 1]. A non-empty
                                            // stateSelected is found by _id and selected at its
                                            // index + 1.
                                            binding.stateInfoGeneral.visibility = View.VISIBLE
                                            val listState: ArrayList<String> = ArrayList()
                                            listState.add(getString(R.string.title_select_state))
                                            if (dataCountry?.isNotEmpty() == true){
                                                if (dataCountry!![i-1].statesList?.isNotEmpty() == true) {
                                                    for (j in dataCountry!![i - 1].statesList?.indices!!) {
                                                        listState.add(dataCountry!![i - 1].statesList?.get(j)?.name.toString())
                                                    }
                                                }
                                            }
                                            val adpLocal =  ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, listState)
                                            adpLocal.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                                            binding.stateInfoGeneral.adapter = adpLocal
                                            if (stateSelected.isNotEmpty()) {
                                                for (i in dataCountry!![ipos].statesList?.indices!!) {
                                                    if (dataCountry!![ipos].statesList?.get(i)?._id.toString() == stateSelected) {
                                                        binding.stateInfoGeneral.setSelection(i + 1)
                                                        break
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // The document fields start unlocked for any real country row. The
                                // two checks below lock them (button hidden, inputs disabled) when
                                // the row is the stored country and the profile has customCountry
                                // set, or when the country itself is marked customCountry.
                                binding.btnUpdateDocument.visibility = View.VISIBLE
                                binding.contentDocument.setBackgroundResource(R.drawable.background_light_gray_with_border)
                                binding.btnUpdateDocument.isEnabled = true
                                binding.profileNumberDocumentInput.isEnabled = true
                                binding.profileTypeDocumentInput.isEnabled = true

                                if(dataCountry!![ii-1]._id == dataUser.country && dataUser.customCountry){
                                    binding.contentDocument.alpha = 1f
                                    binding.btnUpdateDocument.visibility = View.GONE
                                    binding.contentDocument.setBackgroundResource(R.drawable.background_light_gray_with_border)
                                    binding.btnUpdateDocument.isEnabled = false
                                    binding.profileNumberDocumentInput.isEnabled = false
                                    binding.profileTypeDocumentInput.isEnabled = false
                                }
                                else if(dataCountry!![ii-1].customCountry) {
                                    binding.contentDocument.alpha = 1f
                                    binding.btnUpdateDocument.visibility = View.GONE
                                    binding.contentDocument.setBackgroundResource(R.drawable.background_light_gray_with_border)
                                    binding.btnUpdateDocument.isEnabled = false
                                    binding.profileNumberDocumentInput.isEnabled = false
                                    binding.profileTypeDocumentInput.isEnabled = false
                                }
                            } else {
                                // Row 0, the title: state and city go back to their first rows,
                                // and the document block is dimmed to 0.7 alpha but left editable.
                                binding.cityInfoGeneral.setSelection(0)
                                binding.stateInfoGeneral.setSelection(0)
                                binding.btnUpdateDocument.visibility = View.VISIBLE
                                binding.contentDocument.alpha = 0.7f
                                binding.contentDocument.setBackgroundResource(R.drawable.background_light_gray_with_border)
                                binding.btnUpdateDocument.isEnabled = true
                                binding.profileNumberDocumentInput.isEnabled = true
                                binding.profileTypeDocumentInput.isEnabled = true
                            }
                        }
                    }
                }

                // Clears only the country id; the state, city and code keep their values.
                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                    countrySelected = ""
                }
            }

        // State listener. A row above 0 sets stateSelected to that row's state _id in the selected
        // country, and the state is then looked up by comparing each _id with stateSelected. The
        // match becomes stateItem, and its cities fill the city spinner.
        binding.stateInfoGeneral.onItemSelectedListener =
            object : OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View,
                    i: Int,
                    l: Long,
                ) {

                    if (dataCountry?.isNotEmpty() == true) {
                        if (i > 0) {
                            val c = dataCountry!!.indexOfFirst { it._id.toString() == countrySelected }
                            stateSelected = dataCountry!![c].statesList?.get(i - 1)?._id.toString()
                            for (ii in dataCountry!![c].statesList?.indices!!) {
                                if (dataCountry!![c].statesList?.get(ii)?._id.toString() == stateSelected) {
                                    stateItem = dataCountry!![c].statesList?.get(ii)

                                    val data = ArrayList<StatesList>()
                                    // Cities of the matched state are copied in order, so city row
                                    // r is data[r - 1]. A citySelected found by _id is selected at
                                    // its listItems index + 1.
                                    for (iii in dataCountry!![c].statesList?.get(ii)?.citiesList?.indices!!) {
                                        data.add(dataCountry!![c].statesList?.get(ii)?.citiesList?.get(iii)!!)
                                    }

                                    val list: ArrayList<String> = ArrayList()
                                    val listItems: ArrayList<StatesList> = ArrayList()
                                    listItems.addAll(data)
                                    list.add(getString(R.string.title_select_city))
                                    for (iii in listItems.indices) {
                                        val validate = listItems[iii]
                                        list.add(validate.name)
                                    }

                                    val adp =
                                        ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, list)
                                    adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                                    binding.cityInfoGeneral.adapter = adp
                                    binding.cityInfoGeneral.visibility = View.VISIBLE
                                    if (citySelected != "") {
                                        for (iv in data.indices) {
                                            val validate = data[iv]
                                            if (validate._id.toString() == citySelected) {
                                                binding.cityInfoGeneral.setSelection(
                                                    listItems.indexOf(
                                                        validate
                                                    ) + 1
                                                )
                                                break
                                            }
                                        }
                                    }

                                    // Stops after the first state whose _id matches stateSelected.
                                    break
                                }

                            }
                        } else {
                            // Row 0 clears both selections, and the city spinner loses its adapter
                            // and is hidden, so a city must be chosen again after a state.
                            citySelected = ""
                            binding.cityInfoGeneral.adapter = null
                            binding.cityInfoGeneral.setSelection(0)
                            stateSelected = ""
                            binding.stateInfoGeneral.setSelection(0)
                            binding.cityInfoGeneral.visibility = View.GONE
                        }
                    }
                }

                // Same reset as row 0, except that the city spinner's visibility is left
                // unchanged.
                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                    citySelected = ""
                    binding.cityInfoGeneral.adapter = null
                    binding.cityInfoGeneral.setSelection(0)
                    stateSelected = ""
                    binding.stateInfoGeneral.setSelection(0)
                }
            }

        // Maps row i to stateItem.citiesList[i - 1]._id, copying the list first. Row 0 clears
        // citySelected, and a row past the end of the list leaves it unchanged. With stateItem
        // null the list is empty, so only row 0 has an effect.
        binding.cityInfoGeneral.onItemSelectedListener =
            object : OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View,
                    i: Int,
                    l: Long,
                ) {
                        val data = ArrayList<StatesList>()
                        for (ii in stateItem?.citiesList.orEmpty()) {
                            data.add(ii)
                        }
                        var position: Int
                            if (i > 0) {
                                for (ii in data.indices) {
                                    position = i - 1
                                    if (ii == position) {
                                        citySelected = data[ii]._id.toString()
                                    }
                                }
                            } else {
                                citySelected = ""
                            }
                    }
                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                    citySelected = ""
                }
            }

        // Every code change empties the phone number and its error. Row i > 0 stores dataCountry[i
        // - 1].phoneCode as text, matching the order in which listPhoneCountry was built. With no
        // countries loaded, codePhoneSelected is left as it was.
        binding.codeInfoGeneral.onItemSelectedListener =
            object : OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View,
                    i: Int,
                    l: Long,
                ) {
                    val previousCode = codePhoneSelected
                    var position: Int
                    if(dataCountry?.isNotEmpty() == true) {
                        if (i > 0) {
                            position = i - 1
                            codePhoneSelected = "${dataCountry!![position].phoneCode}"
                        } else {
                            codePhoneSelected = ""
                        }
                    }
                    if (codePhoneSelected != previousCode) {
                        binding.numberPhoneInput.setText("")
                        binding.numberPhoneInput.error = null
                    }
                }
                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                    codePhoneSelected = ""
                    binding.numberPhoneInput.setText("")
                    binding.numberPhoneInput.error = null
                }
            }

        // Stores the displayed text of the current row, even in onNothingSelected, so genderSelect
        // mirrors the spinner.
        binding.profileGender.onItemSelectedListener =
            object : OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>?, view: View, i: Int, l: Long) {
                    genderSelect = binding.profileGender.selectedItem.toString()
                }
                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                    genderSelect = binding.profileGender.selectedItem.toString()
                }
            }


        // Opens the picker on myCalendar's current year, month and day.
        binding.profileBirthdayInput.setOnClickListener {
            DatePickerDialog(requireContext(), dateFromListener,
                myCalendar!![Calendar.YEAR],
                myCalendar[Calendar.MONTH],
                myCalendar[Calendar.DAY_OF_MONTH]).show()
        }

    }

    /**
     * Applies the sheet's own style to the dialog this fragment creates.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    /**
     * Delivers the camera result through easyImage, set by openCamera or built again here after a
     * recreation. A picked image switches to the preview panel, becomes imageDNI (only the first
     * file is kept) and is drawn into imgDocument. Errors are only printed, and a cancel leaves the
     * view unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (!::easyImage.isInitialized) easyImage = openCamera(requireActivity())
        easyImage.handleActivityResult(requestCode, resultCode, data, requireActivity(), object : DefaultCallback() {
            override fun onImagePickerError(error: Throwable, source: MediaSource) {
                error.printStackTrace()
            }

            override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource) {
                viewPhotoTaken()
                imageDNI = imageFiles[0]
                setImageWithCenterCrop(requireContext(), imageFiles[0].file, binding.imgDocument)
            }

            override fun onCanceled(source: MediaSource) {

            }
        })
    }

    /**
     * Applies UtilsUiCorporate.colorButton to the save button and to the stroke and hint of four
     * text layouts; a value of 0 leaves the layout's colors in place.
     */
    private fun viewSetColor() {
        val colorButton = UtilsUiCorporate.colorButton
        if (colorButton != 0) {
            val colorStateList = ColorStateList.valueOf(
                colorButton
            )
            binding.btnSaveInfoGeneral.backgroundColor = colorButton
            binding.profileTypeDocumentLayout.boxStrokeColor = colorButton
            binding.profileTypeDocumentLayout.setHintTextColor(colorStateList)
            binding.profileNumberDocumentLayout.boxStrokeColor = colorButton
            binding.profileNumberDocumentLayout.setHintTextColor(colorStateList)
            binding.numberPhoneLayout.boxStrokeColor = colorButton
            binding.numberPhoneLayout.setHintTextColor(colorStateList)
            binding.profilePostalCodeLayout.boxStrokeColor = colorButton
            binding.profilePostalCodeLayout.setHintTextColor(colorStateList)
        }
    }

    /**
     * Opens the camera at once when CAMERA is granted; otherwise it requests the permission and
     * opens the camera on success. On refusal, a custom permission dialog is created, shown and
     * then passed to basicDialogMaterialV2 with the no-permission texts, and its button dismisses
     * it.
     */
    private fun checkPermissionCamera(){
        // A var because the refusal branch replaces it with the dialog from
        // customPermissionDialog, and the dismiss lambdas capture the variable, so they act on
        // that replacement.
        var permissionDialog = Dialog(requireContext())
        val permissions = listOf(Manifest.permission.CAMERA)
        if (!Permission.checkPermision(context, permissions)) {
            Permission.getPermission(context, permissions, object : PermissionResponse() {
                override fun onSuccess() {
                    super.onSuccess()
                    openCamera()
                }

                override fun onRefuse() {
                    super.onRefuse()

                    permissionDialog =
                        Dialogs.customPermissionDialog(
                            requireActivity(), R.layout.dialog_permission_refuse_dialog,
                            onSuccess = {
                                permissionDialog.dismiss()
                            }
                        )
                    permissionDialog.show()
                    basicDialogMaterialV2(
                        context,
                        permissionDialog,
                        getString(R.string.dialog_title_no_permission),
                        getString(R.string.dialog_btn_ok_no_permission),
                        getString(R.string.dialog_message_no_permission),
                        "",
                        R.drawable.ic_warning_material,
                        R.color.button_warning_dialogv2,
                        false,
                        false,
                        true,
                        {
                            permissionDialog.dismiss()
                        }
                    )
                }
            })
        } else {
            openCamera()
        }
    }

    /**
     * Shows the capture panel and hides the 'sent' panel, the state for a profile with no document
     * sent.
     */
    private fun viewDocumentNotSent(){
        binding.lytPhotoDNI.visibility = View.VISIBLE
        binding.lytPhotoDone.visibility = View.GONE
    }

    /**
     * Hides the capture panel and shows the 'sent' panel, the state for a profile whose document
     * is recorded as sent.
     */
    private fun viewDocumentSent(){
        binding.lytPhotoDNI.visibility = View.GONE
        binding.lytPhotoDone.visibility = View.VISIBLE
    }

    /**
     * Shows the fields this sheet edits, hides the back button and sets the title, detail and
     * save-button texts.
     */
    private fun viewInit(){
        binding.btnBackInfoGeneral.visibility = View.GONE
        binding.profileNameLayout.visibility =  View.VISIBLE
        binding.profileLastnameLayout.visibility =  View.VISIBLE
        binding.rlyGenderInfoGeneral.visibility =  View.VISIBLE
        binding.profileTypeDocumentLayout.visibility =  View.VISIBLE
        binding.profileNumberDocumentLayout.visibility =  View.VISIBLE
        binding.numberPhoneLayout.visibility =  View.VISIBLE
        binding.profileBirthdayLayout.visibility =  View.VISIBLE
        binding.btnSaveInfoGeneral.text = getString(R.string.btn_save_info_general)
        binding.txvTitleInfoGeneral.text = getString(R.string.title_info_general)

        binding.txvDetailInfoGeneral.text = getString(R.string.detail_info_general)
    }

    /**
     * Preview state after a capture: the take-photo image is replaced by the cdId card and
     * cytSendAndDelete appears. That visibility is what the save button reads as a pending photo.
     */
    private fun viewPhotoTaken(){
        binding.imTakePhoto.visibility = View.GONE
        binding.cdId.visibility = View.VISIBLE
        binding.lytPhotoDNI.visibility = View.VISIBLE
        binding.cytSendAndDelete.visibility = View.VISIBLE
        binding.lytPhotoDone.visibility = View.GONE
    }

    /**
     * Creates easyImage through the one-argument utility openCamera and starts capture with this
     * fragment as the result target, so onActivityResult here receives the photo.
     */
    private fun openCamera() {
        easyImage = openCamera(requireActivity())
        easyImage.openCameraForImage(this)
    }

    /**
     * Copies the name, last name and stored ID type and number into the form. The name fields are
     * disabled, so only the ID fields stay editable.
     */
    private fun viewDataInfoUser(dataUser: ProfileTB){
        binding.profileNameInput.setText(dataUser.name)
        binding.profileNameInput.isEnabled = false
        binding.profileLastnameInput.setText(dataUser.lastName)
        binding.profileLastnameInput.isEnabled = false
        binding.profileTypeDocumentInput.setText(dataUser.identificationType)
        binding.profileNumberDocumentInput.setText(dataUser.identification)
    }

    /**
     * After deleting a photo when none was sent, the view returns to the empty capture panel.
     */
    private fun viewCancelPhotoSendEmpty() {
        binding.cdId.visibility  = View.GONE
        binding.cytSendAndDelete.visibility = View.GONE
        binding.imTakePhoto.visibility = View.VISIBLE
        binding.lytPhotoDNI.visibility = View.VISIBLE
    }

    /**
     * After deleting a new photo when one was already sent, the 'sent' panel is restored.
     */
    private fun viewCancelPhotoSendWithExist() {
        binding.lytPhotoDNI.visibility = View.GONE
        binding.cytSendAndDelete.visibility = View.GONE
        binding.lytPhotoDone.visibility = View.VISIBLE
    }

    /**
     * Shows the 'sent' panel and hides both the capture panel and the send and delete controls.
     */
    private fun viewPhotoSentDone() {
        binding.cytSendAndDelete.visibility = View.GONE
        binding.lytPhotoDNI.visibility = View.GONE
        binding.lytPhotoDone.visibility = View.VISIBLE
    }


    /**
     * Removes any loader left by the photo upload, runs the caller's onClose and then drops the
     * binding; the binding getter throws after this.
     */
    override fun onDestroy() {
        super.onDestroy()
        destroyLoading()
        onClose()
        _mBinding = null
    }
}
