/*
 * Serializable container for one operator's form: the service id, the raw parameter list and three
 * option strings, all set once in the constructor.
 */
package app.util;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A service's form for one operator: its parameters (ServiceParameter, in screen order) and the
 * operator's options. type is the service id; promocodeEnabled and amountEditable are "1" for on.
 */
public final class ServiceParameters implements Serializable {
    public final String type;
    /**
     * Untyped list, so each element must be cast to ServiceParameter when read.
     */
    public final ArrayList parameters;
    public final String promocodeEnabled;
    public final String amountEditable;
    public final String planImageUrl;

    public ServiceParameters(String type, ArrayList parameters, String promocodeEnabled, String amountEditable, String planImageUrl) {
        this.type = type;
        this.parameters = parameters;
        this.promocodeEnabled = promocodeEnabled;
        this.amountEditable = amountEditable;
        this.planImageUrl = planImageUrl;
    }
}
