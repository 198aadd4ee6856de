/*
 * Filters a picker screen's list as the user types. Each text change builds a new list of the rows
 * whose chosen fields contain the query and hands it to the screen's show method, so the full list
 * is scanned again on every keystroke. The int picks which screen type host is cast to and which
 * fields are searched, so host must match kind or the cast throws.
 */
package app.recharge.ui;

import android.widget.SearchView;

import app.util.ChoiceItem;
import app.util.SerializableBitmapItem;
import app.util.StateItem;
import app.util.StringQuad;

import com.fennotro.home.SelectBillingUnit;
import com.fennotro.home.SelectCircle;
import com.fennotro.home.SelectDTHBoxPackage;
import com.fennotro.home.SelectOperator;
import com.fennotro.home.SelectSetTopBox;
import com.fennotro.home.SelectState;
import com.fennotro.home.SelectVIPNumber;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The search field of the pickers: shows the rows of the host's list whose text contains the query
 * (ignoring case). kind: 0 billing units, 1 circles, 2 DTH packages, 3 operators, 4 set-top boxes,
 * 5 states, 6 VIP numbers. The host's own list stays whole.
 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final Object host;
    public final int kind;

    public SearchQueryListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Returning false leaves a submit to the SearchView's default handling; the filtering has
        // already happened while typing.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // Trimming and lower-casing with Locale.ROOT makes "  JIO " match "Jio Prepaid". An empty
        // query is contained in every string, so it brings back every row with a non-null searched
        // field.
        String query = newText.trim().toLowerCase(Locale.ROOT);
        switch (kind) {
            case 0: {
                SelectBillingUnit screen = (SelectBillingUnit) host;
                ArrayList found = new ArrayList();
                for (Object o : screen.billingUnits) {
                    BillingUnit unit = (BillingUnit) o;
                    if (matches(query, unit.title, unit.subtitle)) found.add(unit);
                }
                screen.showBillingUnits(found);
                break;
            }
            case 1: {
                SelectCircle screen = (SelectCircle) host;
                ArrayList found = new ArrayList();
                for (Object o : screen.circles) {
                    if (matches(query, ((ChoiceItem) o).label)) found.add(o);
                }
                screen.showCircles(found);
                break;
            }
            case 2: {
                SelectDTHBoxPackage screen = (SelectDTHBoxPackage) host;
                ArrayList found = new ArrayList();
                for (Object o : screen.packages) {
                    StringQuad item = (StringQuad) o;
                    // A package matches on either of its first two strings, like the two-field
                    // cases around it.
                    if (matches(query, item.primary, item.secondary)) found.add(o);
                }
                screen.showPackages(found);
                break;
            }
            case 3: {
                SelectOperator screen = (SelectOperator) host;
                ArrayList found = new ArrayList();
                // Without an operator list yet, the method leaves without calling showOperators,
                // and the current display stays as it is.
                if (screen.operators == null) break;
                for (Object o : screen.operators) {
                    if (matches(query, ((SerializableBitmapItem) o).name)) found.add(o);
                }
                screen.showOperators(found);
                break;
            }
            case 4: {
                SelectSetTopBox screen = (SelectSetTopBox) host;
                ArrayList found = new ArrayList();
                for (Object o : screen.setTopBoxes) {
                    NameDescriptionItem item = (NameDescriptionItem) o;
                    if (matches(query, item.name, item.description)) found.add(o);
                }
                screen.showSetTopBoxes(found);
                break;
            }
            case 5: {
                SelectState screen = (SelectState) host;
                ArrayList found = new ArrayList();
                for (Object o : screen.states) {
                    if (matches(query, ((StateItem) o).name)) found.add(o);
                }
                screen.showStates(found);
                break;
            }
            // Every kind other than 0 to 5, not only 6, lands here and casts host to
            // SelectVIPNumber.
            default: {
                SelectVIPNumber screen = (SelectVIPNumber) host;
                ArrayList found = new ArrayList();
                for (Object o : screen.vipNumbers) {
                    if (matches(query, ((DiscountPlan) o).number)) found.add(o);
                }
                screen.showVipNumbers(found);
                break;
            }
        }
        // true tells the SearchView that the change was handled here.
        return true;
    }

    /**
     * Returns at the first text that contains the query and skips null texts. A row whose searched
     * fields are all null therefore never matches, not even an empty query.
     */
    private static boolean matches(String query, String... texts) {
        for (String text : texts) {
            if (text != null && text.toLowerCase(Locale.ROOT).contains(query)) {
                return true;
            }
        }
        return false;
    }
}
