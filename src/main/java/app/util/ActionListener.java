package app.util;

/**
 * Marks a screen that receives a parsed bank list (ParsedApiRequest kind 4) as well as plain
 * replies.
 */
public interface ActionListener {
}
