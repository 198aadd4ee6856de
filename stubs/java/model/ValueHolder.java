// Stands in for a value holder of a shrunk library piece (app.work.ActivityHolder variant 5).
package model;

public class ValueHolder {
    public Object value;
}
