/*
 * Loads the notification history saved as a JSON array under "notif" in "notif_pref" and shows it
 * newest first with RecordListAdapter. It then writes the array back with every entry's is_read
 * set to true. A missing key leaves the list empty, so the empty_view layout is shown.
 */
package com.fennotro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.util.NotificationItem;
import app.util.RecordListAdapter;

import in.thedreammoney.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsActivity extends AppCompatActivity {
    public ListView listView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        // Set Back Button
        getSupportActionBar().setTitle(R.string.notifications);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = findViewById(R.id.lvNotifications);

        RelativeLayout empty_view = findViewById(R.id.empty_view);
        listView.setEmptyView(empty_view);

        ArrayList<NotificationItem> notifications = new ArrayList<>();

        String notificationArray;
        SharedPreferences sharedPreferences = NotificationsActivity.this.getSharedPreferences("notif_pref", MODE_PRIVATE);
        if (sharedPreferences.contains("notif")) {
            notificationArray = sharedPreferences.getString("notif", "");

            try {
                JSONArray notif_jA = new JSONArray(notificationArray);

                // Walks the array backwards so the last saved entry appears first; with three
                // entries, indices 2, 1 and 0 are read.
                for (int i = notif_jA.length() - 1; i >= 0; i--) {
                    JSONObject nObj = notif_jA.getJSONObject(i);

                    String notif_title = nObj.getString("notif_title");
                    String notif_body = nObj.getString("notif_body");
                    String notif_date = nObj.getString("notif_date");
                    // Every key must exist: one missing key throws JSONException, which stops the
                    // whole load, so no adapter is set and nothing is marked read.
                    boolean is_read = nObj.getBoolean("is_read");
                    String image_url = nObj.getString("image_url");
                    boolean is_cashback_shown = nObj.getBoolean("is_cashback_shown");
                    String dateStr = "";
                    try {
                        // Turns a parsed "dd/MM/yyyy hh:mm:ss aa" time into "dd MMM yyyy hh:mm
                        // aa", dropping seconds and showing a short month name. Both formats use
                        // the default locale, and a parse failure leaves the date empty while the
                        // item is still added.
                        SimpleDateFormat curSDF = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
                        Date dt = curSDF.parse(notif_date);

                        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy hh:mm aa");
                        dateStr = sdf.format(dt);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    notifications.add(new NotificationItem(dateStr, notif_title, notif_body, image_url));
                }

                RecordListAdapter adapter = new RecordListAdapter(this, R.layout.notification_view, notifications, 0);
                listView.setAdapter(adapter);

                // Marking Notification isread to true
                JSONArray js = new JSONArray();
                for (int i = 0; i < notif_jA.length(); i++) {
                    JSONObject nObj = notif_jA.getJSONObject(i);
                    nObj.put("is_read", true);
                    js.put(nObj);
                }

                notificationArray = js.toString();

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("notif", notificationArray);
                // commit writes synchronously, so the saved flags are up to date before the
                // activity goes on.
                editor.commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up works like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
