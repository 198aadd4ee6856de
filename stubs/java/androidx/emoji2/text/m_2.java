// Stands in for emoji2's FontRequestEmojiCompatConfig under its shrunk name (library piece app.util.AppUtils2): it is one.
package androidx.emoji2.text;

import android.content.Context;

import androidx.core.provider.FontRequest;

public class m_2 extends FontRequestEmojiCompatConfig {
    public m_2(Context context, FontRequest query) {
        super(context, query);
    }
}
