// Stands in for androidx.core's WindowInsetsCompat.BuilderImpl29 (package-private there) under its shrunk name (app.util.ActionHandler kind 8).
package j0;

public class v1_2 extends u1_2 {
}
