// Stands in for androidx.core's FontRequest under a shrunk name (library piece app.util.AppUtils2): it holds one.
package fonts;

import androidx.core.provider.FontRequest;

import java.util.List;

public final class FontQuery {
    public final FontRequest request;

    public FontQuery(String providerAuthority, String providerPackage, String query, List<List<byte[]>> certificates) {
        request = new FontRequest(providerAuthority, providerPackage, query, certificates);
    }
}
