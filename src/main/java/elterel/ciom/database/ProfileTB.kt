/*
 * Keeps the user's profile as rows of a Realm table and gives static helpers to create, patch,
 * read and delete them. A row is created either from a Retrofit response body, mapped field by
 * field, or from a JSON string. Later edits find the row by its id and overwrite chosen columns
 * inside a write transaction. Reads return the first row in no set order, so callers that expect a
 * single profile rely on clearTable running before a new profile is saved.
 */
package elterel.ciom.database

import elterel.ciom.entities.Profile
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.utils.JsonUtils
import io.realm.Realm
import io.realm.RealmObject
import retrofit2.Response

/**
 * Realm model in which every column has a default value, so Realm can build it with the
 * no-argument constructor. The class and its properties are open, which Realm's Kotlin support
 * requires. Only level, rating, approvedMissions and documentSent may hold null.
 */
open class ProfileTB(
    open var id: String = "",
    open var name: String = "",
    open var lastName: String = "",
    open var email: String = "",
    open var identification: String = "",
    open var identificationType: String = "",
    open var birthday: String = "",
    open var bank: String = "",
    open var bankAccount: String = "",
    open var accountType: String = "",
    open var zipCode: String = "",
    open var country: String = "",
    open var state: String = "",
    open var city: String = "",
    open var gender: String = "",
    open var vehicleIdentification: String = "",
    open var level: String? = "",
    open var rating: Float? = 0f,
    open var approvedMissions: Int? = 0,
    open var avatar: String = "",
    open var codeArea: String = "",
    open var phone: String = "",
    open var documentSent: Boolean? = false,
    open var identificationImages: String = "") : RealmObject() {
    /**
     * Every helper takes the Realm from the caller, which keeps ownership of opening and closing
     * it.
     */
    companion object {

        /**
         * Always creates a new row and never updates an existing one, so two calls leave two rows.
         * Nullable values from the body are turned into text with toString(), so a missing value
         * is stored as the text "null", not as an empty string.
         */
        fun saveData(realm: Realm, profileData: Response<Profile>) {
            realm.executeTransaction {

                it.createObject(ProfileTB::class.java).apply {
                    id = profileData.body()!!._id.toString()
                    name = profileData.body()!!.firstname.toString()
                    lastName = profileData.body()!!.lastname.toString()
                    birthday = profileData.body()!!.birthday.toString()
                    bank = profileData.body()!!.bank.toString()
                    zipCode = profileData.body()!!.zipcode.toString()
                    country = profileData.body()!!.country.toString()
                    state = profileData.body()!!.state.toString()
                    city = profileData.body()!!.city.toString()
                    gender = profileData.body()!!.genre.toString()
                    // Safe calls here mean a null body or avatar is stored as the text "null".
                    avatar = profileData?.body()?.avatar.toString()
                    // A null rating becomes 0f.
                    rating = profileData?.body()?.rating?.toFloat() ?: 0f
                    level = profileData.body()!!.level
                    bankAccount = profileData.body()!!.bankaccount.toString()
                    accountType = profileData.body()!!.accounttype.toString()
                    // A missing missions count becomes 0.
                    approvedMissions = profileData?.body()?.missionsCount?.toInt() ?: 0
                    vehicleIdentification = profileData.body()!!.vehicleLicencePlate.toString()
                    // Only the first phone is kept. With an empty list, codeArea and phone keep
                    // their empty defaults.
                    if (profileData.body()!!.phones.size > 0) {
                        codeArea = profileData.body()!!.phones[0].areaCode
                        phone = profileData.body()!!.phones[0].number
                    }
                    // The email does not come from the response. It is read from stored
                    // preferences under the key "email", synchronously, while the transaction is
                    // open.
                    email = CIOMDatabase.instance.preferencesDao().getEmail("user").toString()
                    // Both identification columns are set only when the nested identification
                    // object is present; otherwise they stay empty.
                    if (profileData.body()!!.identification != null) {
                        identification = profileData.body()!!.identification!!.value.toString()
                        identificationType =
                                profileData.body()!!.identification!!.type.toString()

                    }
                    documentSent = profileData.body()!!.documentSent

                    // Only the first image's url is stored, and a null url is saved as an empty
                    // string.
                    if (profileData.body()!!.identificationImages != null &&
                            profileData.body()!!.identificationImages!!.size > 0) {
                        val url1 = profileData.body()!!.identificationImages?.get(0)?.url ?: ""
                        identificationImages = url1
                    }
                }
            }
        }

        /**
         * When no row has this id, findFirst returns null and the safe calls skip every
         * assignment, so the transaction commits without changes.
         */
        fun udpateProfileDocument(realm: Realm, id: String, documentSent: Boolean, identificationImages: String) {
            realm.executeTransaction {

                realm.where(ProfileTB::class.java)
                        .equalTo("id", id)
                        .findFirst().apply {
                            this?.documentSent = documentSent
                            this?.identificationImages = identificationImages
                        }
            }
        }

        /**
         * Overwrites identity, location and phone columns but leaves identificationType untouched.
         * The country code parameter is stored in codeArea.
         */
        fun updateProfileData(realm: Realm,
                              id: String,
                              identification: String,
                              birthday: String,
                              zipCode: String,
                              country: String,
                              state: String,
                              codeCountry: String,
                              phone: String,
                              city: String,
                              gender: String,
                              vehicleIdentification: String) {
            realm.executeTransaction {

                realm.where(ProfileTB::class.java)
                    .equalTo("id", id)
                    .findFirst().apply {
                        this?.birthday = birthday
                        this?.zipCode = zipCode
                        this?.country = country
                        this?.state = state
                        this?.codeArea = codeCountry
                        this?.phone = phone
                        this?.city = city
                        this?.gender = gender
                        this?.identification = identification
                        this?.vehicleIdentification = vehicleIdentification
                    }
            }
        }

        /**
         * Unlike updateProfileData, this sets identificationType from tyIdentification and leaves
         * vehicleIdentification as it was.
         */
        fun updateProfileDataV2(realm: Realm,
                              id: String,
                              tyIdentification: String,
                              identification: String,
                              birthday: String,
                              zipCode: String,
                              country: String,
                              state: String,
                              codeCountry: String,
                              phone: String,
                              city: String,
                              gender: String) {
            realm.executeTransaction {
                realm.where(ProfileTB::class.java)
                    .equalTo("id", id)
                    .findFirst().apply {
                        this?.birthday = birthday
                        this?.zipCode = zipCode
                        this?.country = country
                        this?.state = state
                        this?.codeArea = codeCountry
                        this?.phone = phone
                        this?.city = city
                        this?.gender = gender
                        this?.identification = identification
                        this?.identificationType = tyIdentification
                    }
            }
        }

        /**
         * Writes only the location and phone columns; all other columns keep their values.
         */
        fun updateProfileDataByTest(realm: Realm,
                                    id: String,
                                    country: String,
                                    state: String,
                                    city: String,
                                    codePhone: String,
                                    numberPhone: String) {
            realm.executeTransaction {

                realm.where(ProfileTB::class.java)
                        .equalTo("id", id)
                        .findFirst().apply {
                            this?.country = country
                            this?.state = state
                            this?.city = city
                            this?.state = state
                            this?.codeArea = codePhone
                            this?.phone = numberPhone
                            this?.city = city
                        }
            }
        }

        /**
         * Changes only the three bank columns. As in the other update helpers, an unknown id
         * changes nothing.
         */
        fun updateBankData(realm: Realm,
                           id: String,
                           bank: String,
                           account: String,
                           accountType: String) {
            realm.executeTransaction {

                realm.where(ProfileTB::class.java)
                        .equalTo("id", id)
                        .findFirst().apply {
                            this?.bankAccount = account
                            this?.accountType = accountType
                            this?.bank = bank
                        }
            }
        }

        /**
         * Replaces only the avatar value of the row with this id.
         */
        fun updateProfileImage(realm: Realm, id: String, avatar: String) {
            realm.executeTransaction {

                realm.where(ProfileTB::class.java)
                        .equalTo("id", id)
                        .findFirst().apply {
                            this?.avatar = avatar
                        }
            }
        }

        /**
         * Realm matches JSON keys to this class's property names. Keys must therefore be names
         * such as lastName, not the response's firstname or lastname, to fill those columns. Like
         * saveData, this adds a row and does not replace one.
         */
        fun saveDataJson(realm: Realm, jsonObject: String) {
            realm.executeTransaction {
                it.createObjectFromJson(ProfileTB::class.java, JsonUtils.parseJson(jsonObject))
            }
        }

        /**
         * Returns null when the table is empty. The object returned is a live Realm-managed
         * object, so it must not be read after the caller closes the Realm.
         */
        fun getArraListData(realm: Realm): ProfileTB? {

            return realm.where(ProfileTB::class.java).findFirst()
        }

        fun clearTable(realm: Realm) {
            // The query runs before the transaction opens. All matching rows are then deleted
            // inside a single transaction, which leaves the table empty for the next save.
            realm.where(ProfileTB::class.java).findAll().let { results ->
                realm.executeTransaction {

                    results.deleteAllFromRealm()
                }
            }
        }
    }
}
