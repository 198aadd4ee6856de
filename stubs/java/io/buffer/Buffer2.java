// A piece of the okio library (its Buffer): bytes held in a circle of io.buffer.Segment runs, head first. The io.buffer
// pieces link and read its segments themselves, which okio's Buffer keeps package-private.
package io.buffer;

public final class Buffer2 {
  public Segment head;
  public long size;
}
