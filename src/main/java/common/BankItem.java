/*
 * Holds a bank's id and display name and checks a picker's chosen id against the name shown in its
 * text field.
 */
package common;

import java.util.ArrayList;

/**
 * A bank in a picker list; the list shows its name.
 */
public final class BankItem {
    public final String id;
    public final String name;

    public BankItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * True when the picked id belongs to a bank of the list whose name is the text in the field, so
     * a name edited after the pick does not pass.
     */
    public static boolean isValidSelection(String id, String text, ArrayList<BankItem> banks) {
        // Both parts must match exactly and case-sensitively; an empty list or a null id gives
        // false.
        for (BankItem bank : banks) {
            if (bank.id.equals(id) && bank.name.equals(text)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return name;
    }
}
