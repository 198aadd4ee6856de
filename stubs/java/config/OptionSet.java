// Stands in for the options of an unidentified library client (app.work.ApiRequestTask kind 7): a fixed number of
// option slots.
package config;

public final class OptionSet {
    public final Object[] options;

    public OptionSet(int count) {
        options = new Object[count];
    }
}
