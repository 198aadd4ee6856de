// Stands in for a listener subscription of a shrunk library piece (app.callbacks.MultiCallback kind 18).
package events;

public class Subscription {
}
