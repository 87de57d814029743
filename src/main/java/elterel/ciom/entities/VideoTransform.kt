/*
 * Ties a goal and mission to a detail; setup takes another detail only when goalId matches.
 */
package elterel.ciom.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "video_transform")
data class VideoTransform(
	@PrimaryKey @ColumnInfo(name = "id") val goalId:String,
	@ColumnInfo(name = "missionid") var missionId:String,
	var detail:VideoTransformDetail
) {

	fun setup(other:VideoTransform){
		if(goalId == other.goalId){
			detail = other.detail
		}
	}

}
