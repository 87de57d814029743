/*
 * A screen that shows one mission. MainActivity's dev-help access reads the id of the mission on
 * screen through it.
 */
package elterel.ciom.navigation;

public interface MissionAwareScreen {
    String getCurrentMissionId();
}
