/*
 * Ties a goal and mission to a detail; setup takes another detail only when goalId matches.
 */
package elterel.ciom.entities

data class VideoTransform(
	val goalId:String,
	var missionId:String,
	var detail:VideoTransformDetail
) {

	fun setup(other:VideoTransform){
		if(goalId == other.goalId){
			detail = other.detail
		}
	}

}
