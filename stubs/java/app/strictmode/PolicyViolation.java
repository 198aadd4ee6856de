// Stands in for the violation thrown by androidx.fragment's strict mode under its shrunk name (library piece
// app.resources.ImageSuccessRunnable kind 2): a androidx.fragment.app.strictmode.Violation.
package app.strictmode;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.Violation;

public class PolicyViolation extends Violation {
    public PolicyViolation(Fragment fragment, String message) {
        super(fragment, message);
    }
}
