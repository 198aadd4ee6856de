// Stands in for constraintlayout's SolverVariable under a shrunk name (app.work.RechargeSummaryRequest variant 2).
package solver;

public class Variable {
}
