/*
 * Turns incoming Firebase Cloud Messaging messages into in-app popups or system notifications, and
 * keeps a short history of them in SharedPreferences. onMessageReceived sends data messages and
 * messages that carry an image to handleDataMessage, which fills the static NotificationData
 * fields; it handles plain notification messages itself. On both paths, if the app is in the
 * foreground and the title matches a known status, one of the broadcast popup methods sends a
 * local "RechargePopup" broadcast, which the receiver that Application registers on resume picks
 * up. Otherwise a high-priority notification is posted on a channel chosen by buildChannelName,
 * and saveNotification then adds the message to the stored history. Messages with an image URL are
 * instead passed to a Runnable posted on the main thread.
 */
package com.fennotro.data;

import compat.ChannelHelper;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ImageFetchRunnable;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fennotro.MainActivity;

import app.util.AppUtils;
import app.util.BitmapNotificationCallback;
import app.recharge.ui.NotificationData;

import in.thedreammoney.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public final static int DEFAULT_NOTIFICATION_ID = 0;
    public final BitmapNotificationCallback messageHandler = new BitmapNotificationCallback(this);

    @Override
    public final void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        // Any data payload, or a notification with an image URL, takes the data path; only a
        // notification with neither continues in this method.
        if (remoteMessage.getData().size() > 0 || (remoteMessage.getNotification() != null && remoteMessage.getNotification().getImageUrl() != null)) {
            handleDataMessage(remoteMessage);
        } else if (remoteMessage.getNotification() != null) {
            try {
                Map<String, String> data = remoteMessage.getData();

                String message = remoteMessage.getNotification().getBody();
                // These default to empty strings, and the popup broadcasts leave out an extra when
                // its value is empty.
                String amount = "", payee_name = "", upi = "", CommissionAmount = "";

                if (data.containsKey("operator") && data.containsKey("number") && data.containsKey("amount")) {
                    String operator = getResources().getString(R.string.operator) + ": " + data.get("operator");
                    String number = getResources().getString(R.string.number) + ": " + data.get("number");
                    String rupee = getResources().getString(R.string.rupee) + " " + data.get("amount");
                    String amountLine = getResources().getString(R.string.amount) + ": " + rupee;
                    message = operator + "\n" + number + "\n" + amountLine;
                } else if (data.containsKey("PayeeName") && data.containsKey("UPIID") && data.containsKey("Amount")) {
                    payee_name = data.get("PayeeName");
                    upi = data.get("UPIID");
                    amount = data.get("Amount");
                    message = remoteMessage.getNotification().getBody();
                }else if (data.containsKey("commission")) {
                    CommissionAmount = data.get("commission");
                    message = remoteMessage.getNotification().getBody();
                }

                // The order matters: "RECHARGE SUCCESS" is also a custom title, so it is tested
                // first to get the cashback popup with its commission. In the background every
                // title falls through to the system notification, and the title must not be null
                // because equals is called on it.
                if (AppUtils.isAppInForeground(this) && remoteMessage.getNotification().getTitle().equals("RECHARGE SUCCESS")) {
                    broadcastCashbackPopup(remoteMessage.getNotification().getTitle(), message, CommissionAmount);
                }else if (AppUtils.isAppInForeground(this) && isCustomTitle(remoteMessage.getNotification().getTitle())) {
                    broadcastPopup(0, remoteMessage.getNotification().getTitle(), message);
                } else if(AppUtils.isAppInForeground(this) && remoteMessage.getNotification().getTitle().equals("PAYMENT ADDED")){ 
                    broadcastPaymentPopup(remoteMessage.getNotification().getTitle(), message, payee_name, upi, amount);
                } else {
                    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                    bigTextStyle.bigText(AppUtils.fromHtml(message));
                    Intent mainActivity = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
                    mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mainActivity.putExtra("IsNotification", true);
                    // Every notification builds the same intent with request code 0, so each one
                    // opens MainActivity with IsNotification set; CLEAR_TOP reuses a MainActivity
                    // already in the task.
                    PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 0, mainActivity, PendingIntent.FLAG_IMMUTABLE);
                    String channelName = buildChannelName(remoteMessage.getNotification().getTitle());

                    // The sound URI is chosen from the title and set both on the builder and on
                    // the channel, because from API 26 the channel's sound is the one that plays.
                    Uri alarmSound = AppUtils.getStatusImageUri(this, remoteMessage.getNotification().getTitle());
                    Bitmap picture = ((BitmapDrawable) getResources().getDrawable(R.drawable.logo)).getBitmap();

                    final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this, channelName)
                            .setSmallIcon(R.drawable.icon)
                            .setContentTitle(remoteMessage.getNotification().getTitle())
                            .setContentText(AppUtils.fromHtml(message))
                            .setAutoCancel(true)
                            .setSound(alarmSound)
                            .setContentIntent(pendingIntent)
                            .setStyle(bigTextStyle)
                            .setLargeIcon(picture)
                            .setWhen(System.currentTimeMillis())
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setColor(getResources().getColor(R.color.color_1))
                            .setDefaults(NotificationCompat.DEFAULT_ALL)
                            .setCategory("msg");

                    final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(MyFirebaseMessagingService.this);

                    // Creating a channel whose ID already exists does not change its sound or
                    // importance, so the settings below only take effect the first time each
                    // channel ID is created.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        ChannelHelper.prepare();
                        NotificationChannel mChannel = new NotificationChannel(channelName, getResources().getString(R.string.app_name), android.app.NotificationManager.IMPORTANCE_HIGH);
                        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .build();

                        mChannel.setDescription(getResources().getString(R.string.app_name) + " Notifications");
                        mChannel.enableLights(true);
                        mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                        mChannel.enableVibration(true);
                        mChannel.setLightColor(android.graphics.Color.RED);
                        mChannel.setShowBadge(true);
                        mChannel.setSound(alarmSound, audioAttributes);
                        mChannel.setLockscreenVisibility(android.app.Notification.VISIBILITY_PUBLIC);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            notificationManager.createNotificationChannel(mChannel);
                        }
                    }
                    // Casting the milliseconds to int cuts off the high bits; the value is only a
                    // notification ID, so notifications posted in different milliseconds do not
                    // replace one another.
                    int random = (int) System.currentTimeMillis();
                    notificationManager.notify(random, notificationBuilder.build());

                }
                // The message is stored in the history whether it was shown as a popup or as a
                // notification; the image URL is always empty on this path.
                saveNotification(remoteMessage.getNotification().getTitle(), message, remoteMessage.getSentTime(), "");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Matches the title exactly and with case against a fixed set of status titles; in the
     * foreground these titles get the generic popup. A null title throws.
     */
    public static Boolean isCustomTitle(String title) {
        if (title.equals("RECHARGE SUCCESS") || title.equals("RECHARGE FAILED") || title.equals("SOMETHING WENT WRONG") || title.equals("SERVICE NOT AVAILABLE") ||
                title.equals("SYSTEM DOWN") || title.equals("SERVICE DOWN") || title.equals("OPERATOR DEACTIVE") || title.equals("CIRCLE DEACTIVE") ||
                title.equals("TRY LATER") || title.equals("INVALID AMOUNT") || title.equals("LOW BALANCE") || title.equals("CONTACT ADMIN") || title.equals("PAYMENT FAILED")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fills the static NotificationData fields for this message, then either shows it as
     * onMessageReceived does or, if an image URL is present, posts ImageFetchRunnable on the main
     * thread.
     */
    public final void handleDataMessage(RemoteMessage message) {

        Map<String, String> data = message.getData();

        if (data != null) {
            // All four optional fields are reset for each message, so values from an earlier
            // message cannot show up in this one's popup.
            NotificationData.commission = "";
            NotificationData.payeeName = "";
            NotificationData.upiId = "";
            NotificationData.amount = "";
            // A non-empty "title" in the data wins over the notification title; with neither, the
            // title is "", so the equals calls below do not throw.
            if (data.get("title") != null && !data.get("title").equals("")) {
                NotificationData.title = data.get("title");
            } else {
                NotificationData.title = message.getNotification() != null && message.getNotification().getTitle() != null ? message.getNotification().getTitle() : "";
            }

            // The key sets are checked in this order and the first match builds the body. For
            // example, operator X, number 5 and amount 10 give three lines: "<operator label>: X",
            // "<number label>: 5" and "<amount label>: <rupee label> 10".
            if (data.containsKey("operator") && data.containsKey("number") && data.containsKey("amount")) {

                String operator = getResources().getString(R.string.operator) + ": " + data.get("operator");
                String number = getResources().getString(R.string.number) + ": " + data.get("number");
                String rupee = getResources().getString(R.string.rupee) + " " + data.get("amount");
                String amount = getResources().getString(R.string.amount) + ": " + rupee;
                NotificationData.body = operator + "\n" + number + "\n" + amount ;

            } else if (data.containsKey("PayeeName") && data.containsKey("UPIID") && data.containsKey("Amount")) {

                // Commission and payee fields are cleared above and set only when their keys are
                // present.
                NotificationData.payeeName = data.get("PayeeName");
                NotificationData.upiId = data.get("UPIID");
                NotificationData.amount = data.get("Amount");

                if (data.get("body") != null && !data.get("body").equals("")) {
                    NotificationData.body = data.get("body");
                } else {
                    NotificationData.body = "";
                }
            }else if (data.containsKey("commission")) {

                NotificationData.commission = data.get("commission");

                if (data.get("body") != null && !data.get("body").equals("")) {
                    NotificationData.body = data.get("body");
                } else {
                    NotificationData.body = "";
                }
            } else {
                if (data.get("body") != null) {
                    if (data.get("body").equals("")) {
                        NotificationData.body = "";
                    } else {
                        NotificationData.body = data.get("body");
                    }
                }
                else {
                    NotificationData.body = "";
                }
            }

            // Any branch that leaves the body empty falls back to the notification body, if there
            // is one.
            if (NotificationData.body.equals("") && message.getNotification() != null && message.getNotification().getBody() != null) {
                NotificationData.body = message.getNotification().getBody();
            }

            // A missing "img" becomes "", so the trim test below can run safely on every message.
            if (data.get("img") != null) {
                NotificationData.imageUrl = data.get("img");
            } else {
                NotificationData.imageUrl = "";
            }
            NotificationData.sentTime = message.getSentTime();

            // A URL made only of spaces counts as no image.
            if (NotificationData.imageUrl.trim().length() == 0 || NotificationData.imageUrl.isEmpty()) {
                String title = NotificationData.title;
                String body = NotificationData.body;
                // The stored timestamp is the time FCM sent the message, while setWhen below uses
                // the time it arrived.
                Long timestamp = NotificationData.sentTime;
                try {
                    // Chooses in the same order as onMessageReceived: the cashback popup, then the
                    // generic status popup, then the payment popup, and otherwise a system
                    // notification.
                    if (AppUtils.isAppInForeground(this) && title.equals("RECHARGE SUCCESS")) {
                        broadcastCashbackPopup(title, body, NotificationData.commission);
                    }else if (AppUtils.isAppInForeground(this) && isCustomTitle(title)) {
                        broadcastPopup(0, title, body);
                    } else if(AppUtils.isAppInForeground(this) && title.equals("PAYMENT ADDED")) {
                        broadcastPaymentPopup(title, body, NotificationData.payeeName, NotificationData.upiId, NotificationData.amount);
                    }else {
                        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                        bigTextStyle.bigText(AppUtils.fromHtml(body));
                        Intent mainActivity = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
                        mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mainActivity.putExtra("IsNotification", true);
                        PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 0, mainActivity, PendingIntent.FLAG_IMMUTABLE);
                        String channelName = buildChannelName(title);

                        Uri alarmSound = AppUtils.getStatusImageUri(this, title);
                        Bitmap picture = ((BitmapDrawable) getResources().getDrawable(R.drawable.logo)).getBitmap();

                        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this, channelName)
                                .setSmallIcon(R.drawable.icon)
                                .setContentTitle(title)
                                .setContentText(AppUtils.fromHtml(body))
                                .setAutoCancel(true)
                                .setSound(alarmSound)
                                .setContentIntent(pendingIntent)
                                .setStyle(bigTextStyle)
                                .setLargeIcon(picture)
                                .setWhen(System.currentTimeMillis())
                                .setPriority(NotificationCompat.PRIORITY_MAX)
                                .setColor(getResources().getColor(R.color.color_1))
                                .setDefaults(NotificationCompat.DEFAULT_ALL)
                                .setCategory("msg");

                        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(MyFirebaseMessagingService.this);

                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            ChannelHelper.prepare();
                            NotificationChannel mChannel = new NotificationChannel(channelName, getResources().getString(R.string.app_name), android.app.NotificationManager.IMPORTANCE_HIGH);
                            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                    .build();

                            mChannel.setDescription(getResources().getString(R.string.app_name) + " Notifications");
                            mChannel.enableLights(true);
                            mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                            mChannel.enableVibration(true);
                            mChannel.setLightColor(android.graphics.Color.RED);
                            mChannel.setShowBadge(true);
                            mChannel.setSound(alarmSound, audioAttributes);
                            mChannel.setLockscreenVisibility(android.app.Notification.VISIBILITY_PUBLIC);
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                notificationManager.createNotificationChannel(mChannel);
                            }
                        }
                        int random = (int) System.currentTimeMillis();
                        notificationManager.notify(random, notificationBuilder.build());

                    }
                    // Saved after it is shown, with an empty image URL.
                    saveNotification(title, body, timestamp, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Post a Runnable that will be run on the main thread
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new ImageFetchRunnable(this, 22));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onNewToken(@NonNull String s) {

    }

    /**
     * Appends one record to a JSON array stored as a string under "notif" in "notif_pref". Each
     * record's id is one more than the last stored id. Example: with ids 1 to 10 stored, id 1 is
     * removed, the last id is 10, and the new record gets 11, leaving ids 2 to 11.
     */
    public final void saveNotification(String title, String body, long timestamp, String img_url) {
        try {
            int id = 0;
            SharedPreferences notif_preferences = getSharedPreferences("notif_pref", MODE_PRIVATE);
            JSONArray msg = new JSONArray();
            JSONObject notification;

            if (notif_preferences.contains("notif")) {

                String p = notif_preferences.getString("notif", "");
                msg = new JSONArray(p);

                // Keep at most the last 10 stored notifications
                if (msg.length() >= 10) {
                    msg.remove(0);
                }

                // The id comes from the last entry, not from the array length, so ids keep rising
                // after trimming; if the stored array is empty, getJSONObject(-1) throws and
                // nothing is saved.
                id = msg.getJSONObject(msg.length() - 1).getInt("id");
                id++;

                notification = new JSONObject();
            } else {
                id = 1;
                notification = new JSONObject();
            }

            notification.put("id", id);
            notification.put("notif_title", title);
            notification.put("notif_body", body);
            Date date = new Date(timestamp);
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
            String dt = formatter.format(date);
            notification.put("notif_date", dt);
            notification.put("is_read", false);
            notification.put("image_url", img_url);
            // Every new record starts unread, with is_cashback_shown false.
            notification.put("is_cashback_shown", false);

            msg.put(notification);

            String s = msg.toString();
            SharedPreferences.Editor editor = notif_preferences.edit();
            editor.putString("notif", s);
            // commit writes at once, so the record is saved before the CASHBACK popup below is
            // sent.
            editor.commit();

            // Only "CASHBACK" titles send a popup from here, and it carries the stored id, while
            // the other popups send id 0.
            if (title.equals("CASHBACK")) {
                broadcastPopup(id, title, body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps three recharge titles to numbered channel IDs; any other title shares channel "1" with
     * RECHARGE SUCCESS. For example, "RECHARGE FAILED" gives the app name followed by " 3". A null
     * title throws.
     */
    public final String buildChannelName(String title) {
        String channelName;
        if (title.equals("RECHARGE SUCCESS")) {
            channelName = getResources().getString(R.string.app_name) + " 1";
        } else if (title.equals("RECHARGE PENDING")) {
            channelName = getResources().getString(R.string.app_name) + " 2";
        } else if (title.equals("RECHARGE FAILED")) {
            channelName = getResources().getString(R.string.app_name) + " 3";
        } else {
            channelName = getResources().getString(R.string.app_name) + " 1";
        }
        return channelName;
    }

    public final void broadcastPopup(int id, String title, String message) {
        // The action must match the IntentFilter that Application registers on resume; if no
        // activity is resumed, no receiver is registered and the broadcast goes nowhere.
        Intent intent = new Intent("RechargePopup");
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("id", id);
        LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intent);
    }

    public final void broadcastCashbackPopup(String title, String message, String commissionValue) {
        Intent intent = new Intent("RechargePopup");
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("id", 0);
        // The cashback extra is added only when the commission is not empty, so a receiver can
        // tell "no commission" by the extra being absent.
        if (!commissionValue.equals("")) {
            intent.putExtra("cashback", commissionValue);
        }

        LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intent);
    }

    public final void broadcastPaymentPopup(String title, String message, String payeeName, String upi, String amount) {
        Intent intent = new Intent("RechargePopup");
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("id", 0);
        // The three payment extras are added together or not at all.
        if (!payeeName.equals("") && !upi.equals("") && !amount.equals("")) {
            intent.putExtra("payee_name", payeeName);
            intent.putExtra("upi_id", upi);
            intent.putExtra("amount", amount);
        }

        LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intent);
    }
}
