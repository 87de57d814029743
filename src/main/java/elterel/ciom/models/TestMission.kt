/*
 * Pairs an optional Mission with an optional list of WizardItem entries, both defaulting to null.
 */
package elterel.ciom.models

import elterel.ciom.entities.Mission
import elterel.ciom.entities.WizardItem

data class TestMission (
        val mission:  Mission?= null,
        val items: List<WizardItem>?= null

)
