// Stands in for the input of an unidentified library piece (app.work.RechargeSummaryRequest variant 8).
package input;

public interface InputSource {
}
