/*
 * Stores patent image records (id, uid, url, mimetype) in Realm through companion helpers that
 * insert a row, change one row's url by id, read all rows, or delete every row; each write runs
 * inside its own transaction.
 */
package elterel.ciom.database

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults

/**
 * Description: To save everthing of patent image to data base
 */

open class PatentTB(
    var id: String = "",
    var uid: String = "",
    var url:String = "",
    var mimetype:String = "image/png"): RealmObject(){

    companion object {
        fun saveData(realm: Realm, id: String, uid: String, url:String, mimetype:String) {
            realm.executeTransaction {
                val data = it.createObject(PatentTB::class.java)
                data.id = id
                data.uid = uid
                data.url = url
                data.mimetype = mimetype
            }
        }
        fun updatePatentImage(realm: Realm, id: String, url:String) {
            realm.executeTransaction {
                // Only the first row whose id matches gets the new url; when none matches, the
                // transaction commits with no change.
                val result: PatentTB? = it.where(PatentTB::class.java).equalTo("id",id).findFirst()
                result?.let{
                    it.id = id
                    it.url = url
                }
            }
        }

        fun getArraListData(realm: Realm) : RealmResults<PatentTB> {
            return realm.where(PatentTB::class.java).findAll()
        }

        fun clearTable(realm: Realm) {
            val result: RealmResults<PatentTB> = realm.where(PatentTB::class.java).findAll()
            // The query runs before the transaction, but the delete has to sit inside one because
            // Realm rejects writes outside a transaction.
            realm.executeTransaction {
                result.deleteAllFromRealm()
            }
        }
    }
}
