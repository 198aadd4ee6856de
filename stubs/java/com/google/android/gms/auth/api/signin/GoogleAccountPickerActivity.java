// Stands in for Google sign-in's account chooser (play-services-auth; it needs the Google Play services app, which
// this host lacks): lists the device's Google accounts and returns the one the user taps, with the profile's display
// name and photo URL as the device keeps them with the account (its AccountManager user data "display_name" and
// "photo_url").
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class GoogleAccountPickerActivity extends Activity {
    static final String EXTRA_EMAIL = "email";
    static final String EXTRA_DISPLAY_NAME = "display_name";
    static final String EXTRA_PHOTO_URL = "photo_url";

    /**
     * The result data for the account the user chose; displayName and photoUrl may be null.
     */
    private static Intent pickedAccount(String email, String displayName, String photoUrl) {
        return new Intent().putExtra(EXTRA_EMAIL, email).putExtra(EXTRA_DISPLAY_NAME, displayName)
                .putExtra(EXTRA_PHOTO_URL, photoUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Choose an account");
        final Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
        if (accounts.length == 0) {
            TextView empty = new TextView(this);
            empty.setPadding(48, 48, 48, 48);
            empty.setText("No Google account on this device");
            setContentView(empty);
            setResult(RESULT_CANCELED);
            return;
        }
        String[] names = new String[accounts.length];
        for (int i = 0; i < accounts.length; i++) names[i] = accounts[i].name;
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            AccountManager manager = AccountManager.get(this);
            setResult(RESULT_OK, pickedAccount(accounts[position].name, manager.getUserData(accounts[position], EXTRA_DISPLAY_NAME),
                    manager.getUserData(accounts[position], EXTRA_PHOTO_URL)));
            finish();
        });
        setContentView(list);
    }
}
