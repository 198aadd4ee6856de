// Stands in for a cache type of a shrunk library piece (app.util.ActionHandler kind 5).
package z;

public class o_2 {
}
