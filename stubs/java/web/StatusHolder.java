// Stands in for an HTTP library's URL holder under a shrunk name (app.callbacks.CallbackDispatcher mode 13): its scheme, an enum
// carried as its ordinal plus one (1 https, 2 http).
package web;

public class StatusHolder {
    public int scheme;
}
