/*
 * Mission payload with evidence flags; every field is nullable and may be absent.
 */
package elterel.ciom.models

data class MissionData(
        val id: String?,
        val payload: MissionPayload?,
        val GPSRequired: Boolean?,
        val multimediaEvidence: Boolean?,
        val releatedMediaMandatory: Boolean?
)
