/*
 * Checks two parts of the signed-in retailer's account under Robolectric. Push messages delivered
 * to the messaging service must become system notifications and rows in the notifications list,
 * and edits on the profile screen must reach the stored customer record. Messages are injected by
 * starting the service with an intent whose extras carry the message keys. The private helpers
 * deliver and row keep that plumbing out of the test body. Setup signs in before every test and
 * clears recorded toasts, so the profile test's toast check sees only the toast that test raised.
 */
package com.fennotro.profile;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fennotro.JobTestSupport;
import com.fennotro.NotificationsActivity;
import com.fennotro.data.MyFirebaseMessagingService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import in.thedreammoney.R;

import static com.fennotro.JobTestSupport.store;
import static com.fennotro.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The seeded retailer's account: push messages in the notifications list, and the profile's details updated. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Before
    public void setUp() throws Exception {
        JobTestSupport.setUp();
        JobTestSupport.signIn("9000000003", "Retail@123");
        // Clears toasts from sign-in or earlier tests, so getTextOfLatestToast can only return one
        // shown after this point.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        JobTestSupport.tearDown();
    }

    @Test
    public void pushMessagesShowInNotifications() {
        // the messaging stand-in delivers a message as the extras of the service's start intent, keyed as FCM's are:
        // a recharge's result as data, whose operator, number and amount make its text
        Context app = RuntimeEnvironment.getApplication();
        // With only data keys and no notification keys, the service builds the text itself from
        // the operator, number and amount extras.
        deliver(new Intent(app, MyFirebaseMessagingService.class).putExtra("title", "RECHARGE SUCCESS").putExtra("operator", "Airtel")
                .putExtra("number", "9812345678").putExtra("amount", "199.00").putExtra("google.sent_time", String.valueOf(System.currentTimeMillis())));
        // Index 0 is this first message, since nothing else has been posted in this test yet.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // its lines, shown as HTML, whose line breaks are spaces
        String result = "Operator: Airtel Number: 9812345678 Amount: ₹ 199.00";
        // Title and text are joined with a bar, so a single assertion checks both and shows both
        // on failure.
        assertEquals("RECHARGE SUCCESS|" + result, shown.extras.getCharSequence(Notification.EXTRA_TITLE) + "|"
                + shown.extras.getCharSequence(Notification.EXTRA_TEXT));
        // an offer as a notification message
        deliver(new Intent(app, MyFirebaseMessagingService.class).putExtra("gcm.notification.title", "OFFER")
                .putExtra("gcm.notification.body", "2% cashback with SAVE2").putExtra("google.sent_time", String.valueOf(System.currentTimeMillis())));

        // the home screen's bell opens the list with no extras, newest first
        NotificationsActivity list = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        // Both delivered messages were kept, so the list holds exactly two rows.
        assertEquals(2, list.listView.getAdapter().getCount());
        // Newest first: the offer was delivered second, so it sits at position 0 and the recharge
        // result at position 1.
        assertEquals("OFFER|2% cashback with SAVE2", row(list, 0));
        assertEquals("RECHARGE SUCCESS|" + result, row(list, 1));
    }

    private static void deliver(Intent message) {
        // create followed by startCommand (flags 0, start id 1) runs the service's start path on
        // the given intent, as the system would when the service is started.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    private static String row(NotificationsActivity list, int position) {
        // The row is built straight from the adapter with no recycled view, so this works without
        // the list having been laid out.
        View row = list.listView.getAdapter().getView(position, null, list.listView);
        return ((TextView) row.findViewById(R.id.tvNotificationTitle)).getText() + "|" + ((TextView) row.findViewById(R.id.tvNotificationBody)).getText();
    }

    @Test
    public void retailerUpdatesProfile() throws Exception {
        // the profile tab opens the screen with no extras
        Profile profile = Robolectric.buildActivity(Profile.class).setup().get();
        // The fields are filled by a load that completes later. Reading them before dataLoaded is
        // set would see empty text.
        waitFor(() -> profile.dataLoaded);
        // The birth date is displayed day/month/year. The store keeps the same date as
        // year-month-day, checked below.
        assertEquals("RAVI|05/03/1990|422001", profile.firstNameInput.getText() + "|" + profile.birthDateInput.getText()
                + "|" + profile.pinCodeInput.getText());
        profile.addressInput.setText("12 Station Road");
        profile.businessNameInput.setText("Ravi Telecom");
        profile.aadharNumberInput.setText("123412341234");
        profile.panNumberInput.setText("abcde1234f");
        profile.updateButton.performClick();

        // The screen finishes itself after a successful update, so the toast and the store are
        // read only after the update has gone through.
        waitFor(profile::isFinishing);
        assertEquals(profile.getString(R.string.profile_updated_successfully), ShadowToast.getTextOfLatestToast());
        JSONObject me = store().customer("3");
        // Worked: the edited inputs come back upper-cased ("abcde1234f" becomes "ABCDE1234F"). The
        // displayed 05/03/1990 is stored as 1990-03-05. The last name was not edited and keeps its
        // seeded value.
        assertEquals("12 STATION ROAD|RAVI TELECOM|123412341234|ABCDE1234F|1990-03-05|SHINDE", me.getString("address") + "|" + me.getString("business_name")
                + "|" + me.getString("aadhaar_number") + "|" + me.getString("pan_number") + "|" + me.getString("date_of_birth") + "|" + me.getString("last_name"));
    }
}
