/*
 * Handles the result of loading a notification image. Once the bitmap is ready, onBitmapLoaded
 * reads the pending message from the static NotificationData fields. If the app is in the
 * foreground and the title matches one of three cases, it asks the messaging service to show an
 * in-app popup; otherwise it posts a system notification with the bitmap as its big picture. On
 * any path that does not throw, the message is then saved through the service. Load start and load
 * failure do nothing, so a failed image load neither notifies nor saves.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.recharge.ui.NotificationData;

import com.fennotro.MainActivity;
import com.fennotro.data.MyFirebaseMessagingService;

import compat.ChannelHelper;

import images.BitmapCallback;

import in.thedreammoney.R;


public final class BitmapNotificationCallback implements BitmapCallback {
	/**
	 * Used as the Context for resources, intents and the notification manager, and as the target
	 * of the popup and save calls.
	 */
	public final MyFirebaseMessagingService service;

	public BitmapNotificationCallback(MyFirebaseMessagingService service) {
		this.service = service;
	}

	@Override
	public final void onLoadFailed() {

	}

	@Override
	public final void onLoadStarted() {

	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap) {
		// Any exception below is printed and swallowed, which also skips saveNotification;
		// examples are a null title in the foreground, or a logo drawable that is not a
		// BitmapDrawable.
		try {
			// The checks run in this order and the first match wins, so a title accepted by
			// isCustomTitle never reaches the PAYMENT ADDED check.
			if (AppUtils.isAppInForeground(service) && (NotificationData.title).equals("RECHARGE SUCCESS")) {
				service.broadcastCashbackPopup(NotificationData.title, NotificationData.body, NotificationData.commission);
			} else if (AppUtils.isAppInForeground(service) && (MyFirebaseMessagingService.isCustomTitle(NotificationData.title))) {
				service.broadcastPopup(0, NotificationData.title, NotificationData.body);
			} else if (AppUtils.isAppInForeground(service) && (NotificationData.title).equals("PAYMENT ADDED")) {
				service.broadcastPaymentPopup(NotificationData.title, NotificationData.body, NotificationData.payeeName, NotificationData.upiId, NotificationData.amount);
			} else {
				// The logo is the large icon shown while the big picture is expanded; the loaded
				// bitmap is the collapsed large icon set further down.
				Bitmap logo = ((BitmapDrawable) service.getResources().getDrawable(R.drawable.logo)).getBitmap();
				NotificationCompat.BigPictureStyle notificationStyle = new NotificationCompat.BigPictureStyle();
				notificationStyle.bigPicture(bitmap);
				notificationStyle.bigLargeIcon(logo);

				// The same URI is the channel sound on Android 8.0 and later, and the builder
				// sound on older releases that have no channels.
				Uri soundUri = AppUtils.getStatusImageUri(service, NotificationData.title);

				Intent intent = new Intent(service, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("IsNotification", true);
				// Request code 0 with no update flag means every post matches one PendingIntent;
				// its extras never vary, so tapping any of these notifications opens MainActivity
				// with IsNotification true.
				PendingIntent contentIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_IMMUTABLE);

				NotificationManagerCompat notificationManager = NotificationManagerCompat.from(service);
				// The channel id comes from the title, so messages with different titles can use
				// different channels, each with its own sound.
				String channelId = service.buildChannelName(NotificationData.title);
				int sdkInt = Build.VERSION.SDK_INT;
				// API 26 is Android 8.0, the first release with notification channels.
				if (sdkInt >= 26) {
					ChannelHelper.prepare();
					// Creating a channel whose id already exists only updates its name and
					// description, so the sound, vibration and lights below apply only when the id
					// is first created.
					NotificationChannel channel = new NotificationChannel(channelId, service.getResources().getString(R.string.app_name), android.app.NotificationManager.IMPORTANCE_HIGH);
					// Content type 4 and usage 5 are the AudioAttributes sonification and
					// notification constants.
					AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(4).setUsage(5).build();
					channel.setDescription(service.getResources().getString(R.string.app_name) + " Notifications");
					channel.enableLights(true);
					// Off and on times in milliseconds: start at once, vibrate 1 s, pause 0.5 s,
					// vibrate 1 s.
					channel.setVibrationPattern(new long[]{0L, 1000L, 500L, 1000L});
					channel.enableVibration(true);
					channel.setLightColor(android.graphics.Color.RED);
					channel.setShowBadge(true);
					channel.setSound(soundUri, audioAttributes);
					channel.setLockscreenVisibility(android.app.Notification.VISIBILITY_PUBLIC);
					if (sdkInt >= 26) {
						notificationManager.createNotificationChannel(channel);
					}
				}

				NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(service, channelId);
				notificationBuilder.setSmallIcon(R.drawable.icon);
				notificationBuilder.setContentTitle((NotificationData.title));
				notificationBuilder.setAutoCancel(true);
				notificationBuilder.setSound(soundUri);
				notificationBuilder.setContentText(AppUtils.fromHtml((NotificationData.body)));
				notificationBuilder.setContentIntent(contentIntent);
				notificationBuilder.setStyle(notificationStyle);
				notificationBuilder.setLargeIcon(bitmap);
				notificationBuilder.setWhen(System.currentTimeMillis());
				// Priority 2 is PRIORITY_MAX, defaults -1 is DEFAULT_ALL and category msg is
				// CATEGORY_MESSAGE; priority only takes effect below Android 8.0, where channel
				// importance does not exist.
				notificationBuilder.setPriority(2);
				notificationBuilder.setColor(service.getResources().getColor(R.color.color_1));
				notificationBuilder.setDefaults(-1);
				notificationBuilder.setCategory("msg");
				// The id is the current time cast to int, which keeps its low 32 bits, so posts
				// made in different milliseconds get different ids and stack rather than replace
				// one another.
				notificationManager.notify((int)(System.currentTimeMillis()), notificationBuilder.build());
			}
			// Runs after all four branches, so foreground popups are saved as well.
			service.saveNotification(NotificationData.title, NotificationData.body, NotificationData.sentTime, NotificationData.imageUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
