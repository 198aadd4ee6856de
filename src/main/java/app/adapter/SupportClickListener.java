/*
 * Acts on the contact details shown on the Support screen, picking the action by the option given
 * at construction. Options 0 to 3 each check one phone field and, if it holds text, call
 * Support.dialWithPermission with a code of their own. Option 4 opens a WhatsApp send link for the
 * entered number through a chooser. Any other value opens a geo query for the address in the maps
 * app. An empty field makes the click do nothing.
 */
package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fennotro.settings.Support;

import forms.FormUtils;

public final class SupportClickListener implements android.view.View.OnClickListener {
    public final int option;
    public final Support support;

    public SupportClickListener(Support support, int option) {
        this.option = option;
        this.support = support;
    }

    @Override
    public final void onClick(android.view.View view) {
        Support support = this.support;
        switch (this.option) {
            case 0:
                if (!FormUtils.textEquals(support.customerSupport1, "")) {
                    // The code passed is the only argument that differs between the four phone
                    // cases; each case uses a different one.
                    Support.dialWithPermission(support, 6479);
                    return;
                }
                return;
            case 1:
                if (!FormUtils.textEquals(support.customerSupport2, "")) {
                    Support.dialWithPermission(support, 6578);
                    return;
                }
                return;
            case 2:
                if (!FormUtils.textEquals(support.salesSupport1, "")) {
                    Support.dialWithPermission(support, 3678);
                    return;
                }
                return;
            case 3:
                if (!FormUtils.textEquals(support.salesSupport2, "")) {
                    Support.dialWithPermission(support, 3154);
                    return;
                }
                return;
            case 4:
                if (!FormUtils.textEquals(support.whatsAppSupport, "")) {
                    // The trimmed field text is appended to a fixed prefix, so only leading and
                    // trailing blanks are removed: " 98765 43210 " keeps its inner space.
                    Uri launchUri = Uri.parse("https://api.whatsapp.com/send?phone=91" + support.whatsAppSupport.getText().toString().trim());
                    Intent viewIntent = new Intent("android.intent.action.VIEW", launchUri);
                    // An empty chooser title is passed, and the chooser still lets the user pick
                    // the app that handles the link.
                    support.startActivity(Intent.createChooser(viewIntent, ""));
                    return;
                }
                return;
            default:
                if (!FormUtils.textEquals(support.address, "")) {
                    // The coordinates 0,0 together with q make the URI a search for the trimmed
                    // address text.
                    Uri mapUri = Uri.parse("geo:0,0?q=" + support.address.getText().toString().trim());
                    Intent mapIntent = new Intent("android.intent.action.VIEW", mapUri);
                    // setPackage limits the intent to the named maps package.
                    mapIntent.setPackage("com.google.android.apps.maps");
                    support.startActivity(Intent.createChooser(mapIntent, ""));
                    return;
                }
                return;
        }
    }

}
