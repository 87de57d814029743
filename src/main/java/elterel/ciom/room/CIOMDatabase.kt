/*
 * The app's Room database (file "ciom.db"): missions, their wizard items, video transforms and the
 * key/value preferences. One instance per process, opened on first use with the application
 * context. Screens read it on the main thread, so main-thread queries are allowed.
 */
package elterel.ciom.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import elterel.ciom.CiomApplication
import elterel.ciom.entities.Mission
import elterel.ciom.entities.MissionTypeConverter
import elterel.ciom.entities.Preferences
import elterel.ciom.entities.VideoTransforConverter
import elterel.ciom.entities.VideoTransform
import elterel.ciom.entities.WizardItem
import elterel.ciom.room.converter.DateConverter
import elterel.ciom.room.converter.JsonObjectConverter
import elterel.ciom.room.converter.ListConverter

@Database(entities = [Mission::class, WizardItem::class, VideoTransform::class, Preferences::class], version = 1)
@TypeConverters(MissionTypeConverter::class, DateConverter::class, JsonObjectConverter::class,
    VideoTransforConverter::class, ListConverter::class)
abstract class CIOMDatabase : RoomDatabase() {

    abstract fun missionDao(): MissionDao
    abstract fun preferencesDao(): PreferencesDao

    companion object {
        @get:JvmName("instance")
        val instance: CIOMDatabase by lazy {
            Room.databaseBuilder(CiomApplication.context, CIOMDatabase::class.java, "ciom.db")
                .allowMainThreadQueries()
                .build()
        }

        fun getInstance(): CIOMDatabase = instance
    }
}
