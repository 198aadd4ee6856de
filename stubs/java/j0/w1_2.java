// Stands in for androidx.core's WindowInsetsCompat.BuilderImpl30 (package-private there) under its shrunk name (app.util.ActionHandler kind 8).
package j0;

public class w1_2 extends v1_2 {
}
