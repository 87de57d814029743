/*
 * Collects a payout account through three chained spinners: country, account type and payment
 * method. onCreate loads the stored profile and requests the countries. Choosing a country fills
 * the type spinner from that country's paymentMethodTypes. Choosing a type requests payment
 * methods for the country id and type value, and choosing a method builds text inputs and option
 * spinners from the method's field list inside lytCustomFields. The save button runs
 * validateFields over those inputs and posts the collected values with the method id once the
 * "field" result comes back empty, so builder, validator and saver all depend on the same shared
 * lists, which each spinner step partly clears before rebuilding.
 */
package elterel.ciom.activitys

import android.app.Dialog
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import elterel.ciom.CiomApplication
import elterel.ciom.R
import elterel.ciom.analytics.AnalyticsCIOM
import elterel.ciom.api.ApiRequest
import elterel.ciom.database.ProfileTB
import elterel.ciom.database.RealmHelper
import elterel.ciom.databinding.ActivityBankInfoBinding
import elterel.ciom.entities.CountryBank
import elterel.ciom.entities.DataSaveAccountBank
import elterel.ciom.entities.FieldData
import elterel.ciom.entities.MessageError
import elterel.ciom.entities.QueryCountry
import elterel.ciom.entities.QueryFilterCountry
import elterel.ciom.entities.QueryFilterMethodPay
import elterel.ciom.interfaces.DialogCallback
import elterel.ciom.models.Field
import elterel.ciom.models.MethodPay
import elterel.ciom.utils.Dialogs
import elterel.ciom.utils.UtilsUiCorporate
import elterel.ciom.utils.checkEmail

import com.selvebex.myapplication.interfaces.ApiCallback

/**
 * Serves as the listener for the three fixed spinners; the option spinners built per field get
 * their own anonymous listeners instead.
 */
class ProfileBankInfo : AppCompatActivity(), AdapterView.OnItemSelectedListener {

    companion object {
        /**
         * Passed to analytics every time the screen resumes.
         */
        const val SCREEN_NAME = "payment_account_form"
        const val SCREEN_CLASS = "ProfileBankInfo.kt"
    }

    /**
     * Reassigned on each failed save; the dialog callback dismisses it through this field, so it
     * must be assigned before the callback can run.
     */
    lateinit var dAlert: AlertDialog
    var lytCustomFields : LinearLayout? = null
    var lytParams: LinearLayout.LayoutParams? = null
    private lateinit var binding: ActivityBankInfoBinding

    /**
     * Created once in onCreate and reused for the success message; the save path dereferences it
     * with !!, so it relies on onCreate having run.
     */
    var personalizeDialog: Dialog? = null
        get() = field
        set(value) {
            field = value
        }

    /**
     * Profile row read from Realm; a non-empty country on it preselects and locks the country
     * spinner.
     */
    private var userData: ProfileTB? = null
    /**
     * The _id of the chosen country, sent with the payment-method query.
     */
    var countryIdSelected: String? = null
    /**
     * Display name of the chosen method, turned back into an id by getpaymentMethodId at save
     * time.
     */
    var methodPaySelected: String? = null
    /**
     * Display name of the chosen type, turned into the query value through typeValue.
     */
    var typeMethodPaySelected: String? = null

    /**
     * Set by validateFields: true when a required input is empty, false when a length, range or
     * email rule fails; it picks the message suffix.
     */
    var typeValidation: Boolean = false

    var dataCountry : List<CountryBank>? = null
    var dataMethodPay : List<MethodPay>? = null
    /**
     * Maps a type's display name to the value sent in the payment-method query; setDataType adds
     * to it and nothing here clears it.
     */
    var typeValue: HashMap<String, String> = HashMap()

    /**
     * Reused across calls; validateFields always writes "field" before returning, so
     * getValue("field") in the save listener finds the key.
     */
    var validation: HashMap<String, String> = HashMap()
    val dataToSave = ArrayList<FieldData>()

    /**
     * Field models of every built input, searched by key to find the required flag and placeholder
     * of an empty input.
     */
    val listFieldsPaint: MutableList<Field> = ArrayList()
    /**
     * Text inputs in build order; each carries the field key as contentDescription, the title as
     * hint and "true" or "false" as its required tag.
     */
    private var listEditext: MutableList<EditText> = ArrayList()

    /**
     * Array field key to chosen option name, or "" when the prompt row is picked.
     */
    var arraySelected : HashMap<String, String> = HashMap()
    var arrayTitle : HashMap<String, String> = HashMap()
    /**
     * Array field keys in build order; used as the keys into arrayTitle and arraySelected when
     * saving.
     */
    var arrayTypeTitle: MutableList<String> = ArrayList()

    /**
     * Key and title per array field, appended together with arrayTypeTitle so the two keep
     * matching indexes.
     */
    var arrayTypeData : ArrayList<ArrayData> = ArrayList()
    /**
     * Length and range rules for text and number inputs, matched to inputs by field key.
     */
    var validationFiels : ArrayList<ArrayValidationField> = ArrayList()


    /**
     * With a profile, sets the toolbar and attaches the save listener; without one, shows a toast
     * and finishes, and setDataCountry returns early for the same case because onCreate still
     * requests countries afterwards.
     */
    private fun setDataUser(){
        userData = ProfileTB.getArraListData(RealmHelper.getRealm())
        if (userData != null){
            binding.toolbar.txtTitleHeader?.text = getString(R.string.title_register_account_retiremnt)
            binding.toolbar.back?.setOnClickListener { finish() }
            saveProfileListener()
        }else{
            Toast.makeText(this, R.string.title_endpoint_failed, Toast.LENGTH_LONG).show()
            finish()
        }
    }

    /**
     * Branches on the "field" result: "noFields" when nothing was built, a placeholder or title
     * when a rule fails, empty when everything passes.
     */
    private fun saveProfileListener(){
        binding.btnSave.setOnClickListener{
            val validate = validateFields()
            when {
                validate.getValue("field") == "noFields" -> {
                    Toast.makeText(CiomApplication.getContext(), R.string.dialog_field_required, Toast.LENGTH_LONG).show()
                }
                validate.getValue("field").isNotEmpty() -> {
                    // For example, an empty required input with placeholder "Account" shows
                    // "Account " followed by the title_date_required string; a failed rule uses
                    // title_date_validated instead.
                    if (typeValidation){
                        dAlert =  Dialogs.basicDialog(this, 999999, "${validate["field"]} ${getString(R.string.title_date_required)}",
                            object : DialogCallback() {
                                override fun onClick() {
                                    dAlert.dismiss()
                                }
                            })
                        dAlert.show()
                    }else{
                        dAlert =  Dialogs.basicDialog(this, 999999, "${validate["field"]} ${getString(R.string.title_date_validated)}",
                            object : DialogCallback() {
                                override fun onClick() {
                                    dAlert.dismiss()
                                }
                            })
                        dAlert.show()
                    }

                }
                // Only an empty result reaches the network call.
                validate.getValue("field").isEmpty() -> saveAccountBank()
            }
        }
    }

    /**
     * Rebuilds dataToSave from scratch: one FieldData per text input (key, hint, typed text), then
     * one per array field (key, title, selected option), then wraps them with the method id.
     */
    private fun saveAccountBank(){

        dataToSave.clear()
        for (i in listEditext.indices){
            dataToSave.add(FieldData(listEditext[i].contentDescription.toString(), listEditext[i].hint.toString(),  listEditext[i].text.toString()))
        }

        // Array fields are appended after all text inputs, in the order setCustomizeField built
        // them.
        if (arrayTypeTitle.size > 0 ){
            for (i in arrayTypeTitle.indices){
                dataToSave.add(FieldData(arrayTypeTitle[i], arrayTitle.getValue(arrayTypeTitle[i]),  arraySelected.getValue(arrayTypeTitle[i])))
            }
        }
        val mData = DataSaveAccountBank(getpaymentMethodId(), dataToSave)

        ApiRequest.saveAccountRetirement(mData, object : ApiCallback(){
            override fun onSuccess(data: String) {
                super.onSuccess(data)
                // The form reset and the dialog touch views, so they run on the UI thread; the
                // reset leaves the shared lists empty, so an immediate second tap reports
                // "noFields".
                runOnUiThread {
                    clearFieldUI()
                    Dialogs.basicDialogMaterial(personalizeDialog!!, getString(R.string.title_account_register_account_bank), getString(R.string.title_account_bank_save_continue),
                        object : DialogCallback() {
                            override fun onSuccess() {
                                personalizeDialog?.dismiss()
                            }
                        })

                }
            }

            override fun onError() {
                super.onError()
                // Error and forbidden replies only show a toast and leave the form filled in.
                Toast.makeText(CiomApplication.getContext(), R.string.dialog_btn_error_save_account_retirement, Toast.LENGTH_LONG).show()
            }

            override fun onForbidden(data: MessageError) {
                super.onForbidden(data)
                Toast.makeText(CiomApplication.getContext(), data.message, Toast.LENGTH_LONG).show()
            }

        })
    }

    /**
     * Linear scan by name, so with duplicate names the last match wins, and no match returns "".
     * For example, methods [{id 3, "Transfer"}, {id 7, "Wallet"}] with "Wallet" selected give "7".
     */
    private fun getpaymentMethodId():String{
        var paymentId = ""
        for (i in dataMethodPay!!.indices) {
            if(dataMethodPay!![i].name == methodPaySelected){
                paymentId = "${dataMethodPay!![i].id}"
            }
        }
        return paymentId
    }

    /**
     * Checks inputs in build order and returns at the first failure, then checks the array fields.
     * An empty input tagged "true" is reported with its Field's placeholder when a matching Field
     * is marked required.
     */
    private fun validateFields():HashMap<String, String>{

        if (listEditext.size == 0 && arrayTypeTitle.size == 0){
            validation["field"] = "noFields"
            return validation
        }else{

            for (i in listEditext.indices){

                if (listEditext[i].tag.toString() == "true"){

                    if (listEditext[i].text.isEmpty()){

                        for (j in listFieldsPaint.indices){

                            if ((listFieldsPaint[j].field == listEditext[i].contentDescription) && listFieldsPaint[j].required){
                                validation["field"] = listFieldsPaint[j].defaultPlaceholder
                                typeValidation = true
                                return validation
                            }
                        }
                        // An empty required input with no matching required Field skips the rule
                        // checks below.
                        continue
                    }
                }

                // Number rules run in order: minimum length, then minValue, then maxValue. For
                // example, with minlength 10, the entry "12345" fails the first check and reports
                // the placeholder.
                for (l in validationFiels.indices){

                    if ((listEditext[i].contentDescription.toString() == validationFiels[l].field) &&  validationFiels[l].type == "number"){

                        if (listEditext[i].length() < "${validationFiels[l].minlength}".toInt()){
                            validation["field"] = validationFiels[l].defaultPlaceholder
                            typeValidation = false
                            return validation
                        }

                        if (listEditext[i].text.isEmpty()) continue

                        if (listEditext[i].text.toString().toLong() < "${validationFiels[l].minValue}".toLong()){
                            validation["field"] = validationFiels[l].defaultPlaceholder
                            typeValidation = false
                            return validation
                        }

                        if (listEditext[i].text.toString().toLong() > validationFiels[l].maxValue!!){
                            validation["field"] = validationFiels[l].defaultPlaceholder
                            typeValidation = false
                            return validation
                        }
                    }

                    else{

                        // String rules check the minimum length, and an input keyed "email" must
                        // also pass checkEmail.
                        if ((listEditext[i].contentDescription.toString() == validationFiels[l].field) && validationFiels[l].type == "string"){

                            if (listEditext[i].length() < "${validationFiels[l].minlength}".toInt()){
                                validation["field"] = validationFiels[l].defaultPlaceholder
                                typeValidation = false
                                return validation
                            }

                            if ((listEditext[i].contentDescription == "email") && !checkEmail(listEditext[i].text.toString())){
                                validation["field"] = validationFiels[l].defaultPlaceholder
                                typeValidation = false
                                return validation
                            }
                        }
                    }
                }
            }

            //type array
            for (i in arrayTypeData.indices){
                // An array field fails only after its spinner has reported a choice and that
                // choice is the prompt row (""); it reads arraySelected by arrayTypeTitle[i],
                // which holds the same key as arrayTypeData[i].name.
                if (arraySelected.containsKey(arrayTypeData[i].name)){
                    if(arraySelected.getValue(arrayTypeTitle[i]).isEmpty()){
                        validation["field"] = arrayTypeData[i].title
                        typeValidation = true
                        return validation
                    }
                }
            }
        }
        // An empty value tells the save listener that every check passed.
        validation["field"] = ""
        return validation
    }

    /**
     * Runs after a successful save. It removes the built inputs, detaches the type and method
     * adapters and rebinds the countries, so the user starts again from an empty form.
     */
    private fun clearFieldUI(){
        lytCustomFields?.removeAllViews()
        binding.spnCountry.setSelection(0)
        binding.spnCountry.adapter = null
        binding.spnMethoPay.adapter = null
        binding.spnType.adapter = null
        listEditext.clear()
        arrayTypeTitle.clear()
        arrayTypeData.clear()
        dataCountry?.let { setDataCountry(it as ArrayList<CountryBank>) }
    }

    /**
     * Steps run in this order because each one needs the one before it. The binding is inflated
     * before anything reads it. The field container is set before any selection can build into it.
     * Listeners are attached before adapters, so a country preselected in setDataCountry can reach
     * onItemSelected. The profile is loaded before countries are requested.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBankInfoBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        UtilsUiCorporate.setColorProfile(binding.toolbar.toolbarProfile, binding.btnSave)

        personalizeDialog = Dialog(this)

        lytCustomFields =  findViewById<View>(R.id.lytCustomFields) as LinearLayout
        lytParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        binding.spnCountry.onItemSelectedListener = this
        binding.spnMethoPay.onItemSelectedListener = this
        binding.spnType.onItemSelectedListener = this

        setDataUser()
        getCountryData()

    }

    private fun getCountryData() {

        // Asks for countries with QueryCountry(true); the results fill the spinner and are kept in
        // dataCountry for the name lookup in onItemSelected.
        val query  = QueryFilterCountry(QueryCountry(true))

        ApiRequest.getCountries(query, object : ApiCallback() {
            override fun onSuccess(aData: ArrayList<*>) {
                super.onSuccess(aData)
                dataCountry = aData as List<CountryBank>
                runOnUiThread {
                    // Bound on the UI thread because the callback may arrive on another thread.
                    setDataCountry(dataCountry as ArrayList<CountryBank>)
                }
            }

            override fun onError() {
                super.onError()
                Toast.makeText(CiomApplication.getContext(), R.string.dialog_spn_error_get_countries, Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * Row 0 is a prompt, so country i sits at position i + 1. For example, countries [A with _id
     * "x", B with _id "y"] and profile country "y" select position 2 and disable the spinner.
     */
    private fun setDataCountry( dataCountry: ArrayList<CountryBank>) {

        if (userData == null) return
        val countryList = ArrayList<String>()
        countryList.add(resources.getString(R.string.title_country))

        for (i in dataCountry.indices) {
            countryList.add("${dataCountry[i].name}")
        }

        val adapter = ArrayAdapter(this,
            android.R.layout.simple_spinner_item, countryList)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spnCountry.adapter = adapter

        if (userData!!.country != ""){
            for (i in dataCountry.indices) {
                if(dataCountry[i]._id == userData!!.country){
                    countryIdSelected = dataCountry[i]._id
                    binding.spnCountry.setSelection(i + 1 )/** para evitar que porsela primer valor */
                    binding.spnCountry.isEnabled = false
                    break
                }
            }
        }
    }

    /**
     * Fills typeValue and the type spinner from the chosen country, with a prompt at row 0; any
     * names already in typeValue are overwritten.
     */
    private fun setDataType(countrySelect: CountryBank) {

        val typeList = ArrayList<String>()
        typeList.add(resources.getString(R.string.title_type_account_retiretment))

        for (i in countrySelect.paymentMethodTypes!!.indices) {
            typeValue["${countrySelect.paymentMethodTypes!![i].name}"] = "${countrySelect.paymentMethodTypes!![i].value}"
            typeList.add("${countrySelect.paymentMethodTypes!![i].name}")
        }

        val adapter = ArrayAdapter(this,
            android.R.layout.simple_spinner_item, typeList)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spnType.adapter = adapter
    }

    /**
     * Sends the country id together with the value mapped from the chosen type name, then binds
     * the returned methods on the UI thread.
     */
    private fun getDataMethodPay_2() {

        val query = QueryFilterMethodPay("$countryIdSelected", "${typeValue["$typeMethodPaySelected"]}")

        ApiRequest.getPaymentMethods(query, object : ApiCallback() {
            override fun onSuccess(aData: ArrayList<*>) {
                super.onSuccess(aData)
                // Kept so the method spinner, the field builder and getpaymentMethodId can all
                // look up the same list by name.
                dataMethodPay =  aData as List<MethodPay>
                runOnUiThread {
                    setMethodPay(dataMethodPay as ArrayList<MethodPay>)
                }
            }

            override fun onError() {
                super.onError()
                Toast.makeText(CiomApplication.getContext(), R.string.dialog_spn_error_get_method_pay, Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * Row 0 is a prompt, so method i sits at position i + 1; onItemSelected ignores row 0.
     */
    private fun setMethodPay( data: List<MethodPay>) {
        val countryList = ArrayList<String>()
        countryList.add(resources.getString(R.string.title_method_pay))

        for (i in data.indices) {
            countryList.add("${data[i].name}")
        }

        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, countryList)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spnMethoPay.adapter = adapter

    }

    /**
     * Finds the chosen method by name, taking the last match and index 0 if none matches. Each
     * field then becomes a view by type: "string" and "number" give an EditText, and "array" gives
     * a bold title plus a Spinner. Each one is registered in the shared lists that the validator
     * and saver read.
     */
    private fun setCustomizeField(nameMethoPay:String) {
        lytCustomFields!!.removeAllViews()

        var indexSelected = 0
        for (i in dataMethodPay!!.indices){
            if("${dataMethodPay!![i].name}" == nameMethoPay ){
                indexSelected = i
            }
        }
        val listFields : List<Field>  = dataMethodPay!![indexSelected].fields!!
        for(i in listFields.indices) {

            if (listFields[i].type == "string"){

                listFieldsPaint.add(listFields[i])
                val editTextNumber = EditText(this)
                editTextNumber.contentDescription = listFields[i].field
                // Stored as the text "true" or "false", which validateFields compares against
                // "true".
                editTextNumber.tag = "${listFields[i].required}"

                // maxValue is dereferenced with !!, so every string and number field needs one.
                validationFiels.add(ArrayValidationField( listFields[i].field,  listFields[i].defaultPlaceholder, listFields[i].maxValue!!.toLong(),   listFields[i].minLength,
                        listFields[i].minValue, listFields[i].type))

                listEditext.add(editTextNumber)
                editTextNumber.layoutParams = lytParams
                editTextNumber.hint = listFields[i].defaultTitle
                editTextNumber.background.setColorFilter(this.resources.getColor( R.color.gray), PorterDuff.Mode.SRC_ATOP)
                // Caps typed length at maxLength, so the validator only checks the minimum length.
                editTextNumber.filters =  arrayOf<InputFilter>( InputFilter.LengthFilter(listFields[i].maxLength!!) )

                val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                lp.setMargins(10, 15, 10, 30)
                editTextNumber.layoutParams = lp

                lytCustomFields!!.addView(editTextNumber)
            }

            if (listFields[i].type == "number"){
                listFieldsPaint.add(listFields[i])
                val editTextNumber = EditText(this)
                // Numeric input type only limits the keyboard; the range checks in validateFields
                // still parse the text.
                editTextNumber.inputType = InputType.TYPE_CLASS_NUMBER
                editTextNumber.contentDescription = listFields[i].field
                editTextNumber.tag = "${listFields[i].required}"

                validationFiels.add(ArrayValidationField( listFields[i].field,  listFields[i].defaultPlaceholder, listFields[i].maxValue!!.toLong(),   listFields[i].minLength,
                    listFields[i].minValue, listFields[i].type)
                )

                listEditext.add(editTextNumber)
                editTextNumber.layoutParams = lytParams
                editTextNumber.hint = listFields[i].defaultTitle
                editTextNumber.background.setColorFilter(this.resources.getColor( R.color.gray), PorterDuff.Mode.SRC_ATOP)
                editTextNumber.filters =  arrayOf<InputFilter>( InputFilter.LengthFilter(listFields[i].maxLength!!) )

                val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                lp.setMargins(10, 30, 10, 30)
                editTextNumber.layoutParams = lp

                lytCustomFields!!.addView(editTextNumber)
            }


            if (listFields[i].type == "array"){

                listFieldsPaint.add(listFields[i])
                //Tittle
                val textView = TextView(this)
                textView.text = listFields[i].title
                // The title is stored under the field key for the save labels, and the key and
                // title go into arrayTypeTitle and arrayTypeData together to keep their indexes
                // aligned.
                arrayTitle[listFields[i].field] = textView.text.toString()
                arrayTypeTitle.add(listFields[i].field)
                arrayTypeData.add(ArrayData(listFields[i].field, textView.text.toString()))

                val lpTittle = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                textView.typeface = Typeface.DEFAULT_BOLD
                lpTittle.setMargins(10, 30, 10, 30)
                textView.layoutParams = lpTittle

                lytCustomFields!!.addView(textView)
                //edithText
                val spinnerTipo = RelativeLayout(this)
                spinnerTipo.setBackgroundResource(R.drawable.background_spinner)
                val spinnerArray = ArrayList<String?>()
                // Row 0 is a prompt, so real options start at position 1.
                spinnerArray.add(getString(R.string.title_select_register_account_bank))
                for (l in listFields[i].values!!.indices) {
                    spinnerArray.add(listFields[i].values!![l].name)
                }

                val spinner = Spinner(this)
                val adapter: ArrayAdapter<String?> = ArrayAdapter<String?>(this, android.R.layout.simple_spinner_dropdown_item, spinnerArray)
                spinner.adapter = adapter
                val lpSpinner = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                lpSpinner.setMargins(10, 10, 10, 20)
                spinner.layoutParams = lpSpinner
                spinnerTipo.addView(spinner)
                lytCustomFields!!.addView(spinnerTipo)


                // Captures i and indexSelected and reads the key from dataMethodPay when it fires;
                // choosing the prompt row records "", which validateFields then reports as
                // missing.
                spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>, view: View?,
                                                position: Int, id: Long) {

                        if (position > 0 ){
                            val selectSpinner =  parent.getItemAtPosition(position).toString()
                            arraySelected[dataMethodPay!![indexSelected].fields!![i].field] = selectSpinner
                        }else{
                            arraySelected[dataMethodPay!![indexSelected].fields!![i].field] =  ""
                        }
                    }
                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                }
            }
        }

    }

    /**
     * Position 0 is always a prompt row and is ignored. A country resets everything below it,
     * finds the country by name and fills the types. A type stores its name, resets the methods
     * and requests new ones. A method stores its name and builds its fields.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        if(position > 0){

            val selectItem = parent!!.getItemAtPosition(position).toString()

            if (parent.id == R.id.spnCountry){
                lytCustomFields!!.removeAllViews()
                clearAllData()

                for (i in dataCountry!!.indices) {
                    if(selectItem == dataCountry!![i].name){
                        countryIdSelected = dataCountry!![i]._id
                        setDataType(dataCountry!![i])
                    }
                }
            }

            if (parent.id == R.id.spnType){
                typeMethodPaySelected = selectItem
                lytCustomFields!!.removeAllViews()
                clearFromType()
                getDataMethodPay_2()
            }

            if (parent.id == R.id.spnMethoPay){
                lytCustomFields!!.removeAllViews()
                // The reset runs before the builder because the builder only appends to the shared
                // lists.
                clearFromMethoPay()
                methodPaySelected = selectItem
                setCustomizeField(selectItem)
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just on the first launch.
        AnalyticsCIOM.setTrackFirebaseCustom(SCREEN_NAME, SCREEN_CLASS)
    }

    /**
     * Resets all state below the country; detaching the type and method adapters makes the user
     * pick both again.
     */
    private fun clearAllData(){
        arrayTypeTitle.clear()
        listEditext.clear()
        arrayTypeData.clear()
        listFieldsPaint.clear()
        dataToSave.clear()
        binding.spnType.adapter = null
        binding.spnMethoPay.adapter = null
    }

    private fun clearFromType(){
        binding.spnMethoPay.adapter = null
        // Cleared so nothing reads the methods of the previous type before the new request
        // returns.
        dataMethodPay = null
        clearFromMethoPay()
    }

    /**
     * Clears only the per-method lists that setCustomizeField appends to.
     */
    private fun clearFromMethoPay(){
        listEditext.clear()
        listFieldsPaint.clear()
        validationFiels.clear()
        arrayTypeTitle.clear()
        arrayTypeData.clear()
    }
}
