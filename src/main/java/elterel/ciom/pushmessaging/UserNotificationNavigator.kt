/*
 * Marks an activity that UserNotificationUtils.navigate may open screens, sheets and activities
 * from; CIOMActivity, and so MainActivity, is one.
 */
package elterel.ciom.pushmessaging

interface UserNotificationNavigator
