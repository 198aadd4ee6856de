/*
 * Records which app was chosen: it reads each extra of the received intent as a ComponentName and
 * stores that app's label and icon in static fields of AddMoney. An extra that is not a
 * ComponentName fails the cast, and its error is printed and skipped; if several resolve, the last
 * one wins.
 */
package com.fennotro.data;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.fennotro.add_money.AddMoney;

import java.util.Objects;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getExtras() != null) {
            for (String opt : Objects.requireNonNull(intent.getExtras()).keySet()) {
                try {
                    ComponentName component = (ComponentName) intent.getExtras().get(opt);
                    PackageManager pm = context.getPackageManager();
                    // The lookup by package name throws if the package is not installed, and the
                    // catch below absorbs that.
                    AddMoney.upiAppName = (String) pm.getApplicationLabel(pm.getApplicationInfo(component.getPackageName(), PackageManager.GET_META_DATA));
                    AddMoney.upiAppIcon = pm.getApplicationIcon(pm.getApplicationInfo(component.getPackageName(), PackageManager.GET_META_DATA));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
