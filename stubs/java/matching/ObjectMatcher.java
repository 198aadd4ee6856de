// Stands in for a shrunk library predicate (an equality matcher), as app.util.MultiCallback implements it.
package matching;

public interface ObjectMatcher {
    boolean matchesTarget(Object candidate);
}
