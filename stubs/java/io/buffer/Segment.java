// A piece of the okio library (its Segment): one run of bytes of an io.buffer.Buffer2, linked to the next and the
// previous run in a circle. A segment made from an array it was handed shares that array. okio's Segment is
// package-private.
package io.buffer;

public final class Segment {
  public final byte[] data;
  public int pos;
  public int limit;
  public boolean shared;
  public Segment next;
  public Segment prev;

  public Segment(byte[] data, int pos, int limit) {
    this.data = data;
    this.pos = pos;
    this.limit = limit;
    // Always marked shared; okio's Segment takes its shared and owner flags from the caller.
    this.shared = true;
  }

  /** Links segment in after this one and returns it. */
  public Segment push(Segment segment) {
    segment.prev = this;
    segment.next = next;
    next.prev = segment;
    next = segment;
    return segment;
  }
}
