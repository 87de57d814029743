/*
 * Each read of realm opens the default Realm again and keeps only the latest in mRealm, which
 * close() closes once set.
 */
package elterel.ciom.database

import io.realm.Realm

//call realm object to connecting database

class RealmHelper {
    companion object{
        lateinit var mRealm: Realm
        @get:JvmName("realm")
        val realm: Realm
            get() {
                val instance = Realm.getDefaultInstance()
                if (::mRealm.isInitialized && mRealm === instance) {
                    mRealm.close()
                }
                mRealm = instance
                return mRealm
            }

        fun getRealm() = realm

        fun close() {
            if (::mRealm.isInitialized) {
                mRealm.close()
            }
        }
    }
}
