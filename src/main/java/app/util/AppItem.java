/*
 * An immutable record of one UPI option: all seven strings are final and set only by the
 * constructor, and Serializable lets it be stored in an Intent or Bundle.
 */
package app.util;

import java.io.Serializable;

/**
 * A UPI app the server offers for adding money, with the company account it pays into: the app's
 * name, icon file and package, and the payee's VPA, name and bank.
 */
public final class AppItem implements Serializable {
    public final String name;
    public final String icon;
    public final String packageName;
    public final String payeeVpa;
    public final String bankId;
    public final String bankName;
    public final String payeeName;

    /**
     * Argument order matters here: all seven are Strings, so a swapped pair compiles and goes
     * unnoticed.
     */
    public AppItem(String name, String icon, String packageName, String payeeVpa, String bankId, String bankName, String payeeName) {
        this.name = name;
        this.icon = icon;
        this.packageName = packageName;
        this.payeeVpa = payeeVpa;
        this.bankId = bankId;
        this.bankName = bankName;
        this.payeeName = payeeName;
    }
}
