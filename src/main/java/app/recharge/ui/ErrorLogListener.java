/*
 * Task failure callback that prints the exception's stack trace and takes no other action.
 */
package app.recharge.ui;

import com.google.android.gms.tasks.OnFailureListener;
import com.fennotro.home.Service;

public final class ErrorLogListener implements OnFailureListener {
    public final Service service;

    @Override
    public final void onFailure(Exception exception) {
        exception.printStackTrace();
    }

    public ErrorLogListener(Service service) {
        this.service = service;
    }
}
