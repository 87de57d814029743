/*
 * Registers Android notification channels lazily. getChannelId creates the shared instance on its
 * first call. On Android O and newer, it creates the named channel once per process and returns
 * the same string as the channel ID. Each channel it creates uses the name as both ID and label,
 * with default importance, no sound and blue lights.
 */
package cc.spds;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class NotificationChannelsManager {

	@Retention(RetentionPolicy.SOURCE)
	public @interface Type {
		String VIDEO = "CHANNEL_RECORDING_VIDEO";
		String AUDIO = "CHANNEL_RECORDING_AUDIO";
		String VIDEO_ERROR = "CHANNEL_ERROR_RECORDING_VIDEO";
		String AUDIO_ERROR = "CHANNEL_ERROR_RECORDING_AUDIO";
	}

	private List<String> mChannels;
	private static NotificationChannelsManager sInstance;

	private NotificationChannelsManager() {
		mChannels = new ArrayList<>(2);
	}

	public static String getChannelId(Context ctx, @Type String channel) {
		if (sInstance == null) {
			sInstance = new NotificationChannelsManager();
		}

		// Below Android O, the ID is returned without creating anything. The list only stops
		// repeat creation within this process.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !sInstance.mChannels.contains(channel)) {
			sInstance.createChannel(ctx, channel);
		}

		return channel;
	}

	private void createChannel(Context ctx, String channelName) {
		NotificationManager manager = ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE));
		NotificationChannel channel           = new NotificationChannel(channelName, channelName, NotificationManager.IMPORTANCE_DEFAULT);

		// A null sound makes notifications on this channel silent.
		channel.setSound(null, null);
		channel.enableLights(true);
		channel.setLightColor(Color.BLUE);

		if (manager != null) manager.createNotificationChannel(channel);

		mChannels.add(channelName);
	}
}
