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

import androidx.core.graphics.drawable.IconCompat;

import app.recharge.ui.NotificationData;

import com.fennotro.MainActivity;
import com.fennotro.data.MyFirebaseMessagingService;

import compat.ChannelHelper;

import images.BitmapCallback;

import in.thedreammoney.R;

import notifications.NotificationBuilder;
import notifications.NotificationManagerHelper;
import notifications.PictureStyle;

/**
 * Called when the notification image finishes loading; it either shows an in-app popup or posts a
 * system notification.
 */
public final class BitmapNotificationCallback implements BitmapCallback {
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
		try {
			// While the app is in the foreground, three title checks route to in-app popups in
			// this order; anything else becomes a system notification.
			if (AppUtils.isAppInForeground(service) && (NotificationData.title).equals("RECHARGE SUCCESS")) {
				service.broadcastCashbackPopup(NotificationData.title, NotificationData.message, NotificationData.detail4);
			} else if (AppUtils.isAppInForeground(service) && (MyFirebaseMessagingService.isCustomTitle(NotificationData.title))) {
				service.broadcastPopup(0, NotificationData.title, NotificationData.message);
			} else if (AppUtils.isAppInForeground(service) && (NotificationData.title).equals("PAYMENT ADDED")) {
				service.broadcastPaymentPopup(NotificationData.title, NotificationData.message, NotificationData.detail1, NotificationData.detail2, NotificationData.detail3);
			} else {
				Bitmap logo = ((BitmapDrawable) service.getResources().getDrawable(R.drawable.logo)).getBitmap();
				PictureStyle notificationStyle = new PictureStyle();
				notificationStyle.picture = bitmap;
				IconCompat logoIcon;
				// Without a logo bitmap the expanded large icon is set to null, but it is still
				// marked as set.
				if (logo == null) {
					logoIcon = null;
				} else {
					logoIcon = new IconCompat(1);
					logoIcon.b = logo;
				}
				notificationStyle.bigLargeIcon = logoIcon;
				notificationStyle.bigLargeIconSet = true;

				Uri soundUri = AppUtils.getStatusImageUri(service, NotificationData.title);

				Intent intent = new Intent(service, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("IsNotification", true);
				// Request code 0 with FLAG_IMMUTABLE, so later notifications reuse the same intent
				// slot.
				PendingIntent contentIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_IMMUTABLE);

				NotificationManagerHelper notificationManager = new NotificationManagerHelper(service);
				String channelId = service.buildChannelName(NotificationData.title);
				int sdkInt = Build.VERSION.SDK_INT;
				// Notification channels exist only from API 26; older versions use the builder's
				// sound and defaults.
				if (sdkInt >= 26) {
					ChannelHelper.init();
					NotificationChannel channel = com.google.android.play.core.assetpacks.a_2.d(channelId, service.getResources().getString(R.string.app_name));
					AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(4).setUsage(5).build();
					channel.setDescription(service.getResources().getString(R.string.app_name) + " Notifications");
					com.google.android.play.core.assetpacks.a_2.r(channel);
					// Vibration pattern: wait 0 ms, vibrate 1000 ms, pause 500 ms, vibrate 1000
					// ms.
					channel.setVibrationPattern(new long[]{0L, 1000L, 500L, 1000L});
					com.google.android.play.core.assetpacks.a_2.A(channel);
					com.google.android.play.core.assetpacks.a_2.B(channel);
					com.google.android.play.core.assetpacks.a_2.C(channel);
					channel.setSound(soundUri, audioAttributes);
					com.google.android.play.core.assetpacks.a_2.D(channel);
					if (sdkInt >= 26) {
						notificationManager.manager.createNotificationChannel(channel);
					}
				}

				NotificationBuilder notificationBuilder = new NotificationBuilder(service, channelId);
				Notification notification = notificationBuilder.notification;
				notification.icon = R.drawable.icon;
				notificationBuilder.contentTitle = NotificationBuilder.limitText((NotificationData.title));
				notificationBuilder.setAutoCancel(true);
				notificationBuilder.setSound(soundUri);
				notificationBuilder.contentText = NotificationBuilder.limitText(AppUtils.fromHtml((NotificationData.message)));
				notificationBuilder.contentIntent = contentIntent;
				notificationBuilder.setStyle(notificationStyle);
				notificationBuilder.setLargeIcon(bitmap);
				notification.when = System.currentTimeMillis();
				notificationBuilder.priority = 2;
				notificationBuilder.color = service.getResources().getColor(R.color.color_1);
				notificationBuilder.setDefaults(-1);
				notificationBuilder.category = "msg";
				// Using the current time as the id keeps notifications from replacing each other,
				// except for two posted within the same millisecond.
				notificationManager.notify((int)(System.currentTimeMillis()), notificationBuilder.build());
			}
			// The notification is saved on every path, popup or system notification, unless an
			// earlier step throws.
			service.saveNotification(NotificationData.title, NotificationData.message, NotificationData.timestamp, NotificationData.type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
