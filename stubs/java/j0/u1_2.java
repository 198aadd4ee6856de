// Stands in for androidx.core's WindowInsetsCompat.BuilderImpl20 (package-private there) under its shrunk name
// (app.util.ActionHandler kind 8).
package j0;

public class u1_2 {
}
