/*
 * Supplies the preferences DAO as a no-argument function, fetching it from the database instance
 * on every call.
 */
package elterel.ciom.v2.viewComponents

import elterel.ciom.room.CIOMDatabase
import elterel.ciom.room.PreferencesDao

object PreferencesDaoProvider: () -> PreferencesDao {

    override operator fun invoke(): PreferencesDao {
        return CIOMDatabase.getInstance().preferencesDao()
    }
}
