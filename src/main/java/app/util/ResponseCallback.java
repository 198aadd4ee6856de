/*
 * Single callback that takes one page of rows as a raw ArrayList.
 */
package app.util;

import java.util.ArrayList;

/**
 * Receives one page of parsed rows from a request.
 */
public interface ResponseCallback {
    void bindReport(ArrayList items);
}
