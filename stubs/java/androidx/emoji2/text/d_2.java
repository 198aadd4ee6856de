// Stands in for emoji2's DefaultEmojiCompatConfig helper for API 28 on under its shrunk name (library piece
// app.util.AppUtils2): signatures come from the package's signing info.
package androidx.emoji2.text;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class d_2 extends androidx.lifecycle.n0_2 {
    @Override
    public Signature[] Z(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getApkContentsSigners();
    }
}
