// Stands in for the shrunk build's helpers on an enum value that it carries as an int (its ordinal plus one,
// 0 for null): the library roles of app.work.IdAndState (WorkManager's WorkSpec.IdAndState) and
// app.callbacks.CallbackDispatcher (a URL scheme's default port).
package enums;

public final class EnumMapper {
    private EnumMapper() {
    }

    public static int ordinal(int value) {
        return value - 1;
    }

    public static int hash(int value) {
        return value;
    }
}
