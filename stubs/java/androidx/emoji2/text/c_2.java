// Stands in for emoji2's DefaultEmojiCompatConfig helper (before API 28) under its shrunk name (library piece
// app.util.AppUtils2): the signature lookup of androidx.lifecycle.n0_2.
package androidx.emoji2.text;

public class c_2 extends androidx.lifecycle.n0_2 {
}
