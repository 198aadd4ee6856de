/*
 * Serializable description of one form field: everything is fixed at construction except value,
 * which starts empty and is filled in as the user's input is collected.
 */
package app.util;

import java.io.Serializable;

/**
 * One input of a service's form as the server describes it. type is the value kind ("number",
 * "text", "date", "select"); inputType names the picker that fills it ("0" typed, "1" circle,
 * "2" billing unit, "3" VIP number, "4" set-top box, "5" DTH package, "6" OTT plan); listValues is
 * the JSON text of a list [{value, name}] to choose from. value holds what the user entered, as the
 * form collected it.
 */
public final class ServiceParameter implements Serializable {
    public final String name;
    public final String label;
    public final String type;
    public final String inputType;
    public final String dateFormat;
    public final String listValues;
    /**
     * Length bounds for the entered value, kept as given; nothing in this class checks them.
     */
    public final int minLength;
    public final int maxLength;
    public final String operatorCheck;
    /**
     * The only mutable field; it starts as an empty string instead of null, so it can be compared
     * or sent without a null check.
     */
    public String value = "";

    public ServiceParameter(String name, String label, String type, String inputType, String dateFormat, String listValues,
                            int minLength, int maxLength, String operatorCheck) {
        this.name = name;
        this.label = label;
        this.type = type;
        this.inputType = inputType;
        this.dateFormat = dateFormat;
        this.listValues = listValues;
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.operatorCheck = operatorCheck;
    }
}
