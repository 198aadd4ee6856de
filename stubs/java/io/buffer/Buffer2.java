// A piece of the okio library (its Buffer): bytes held in a circle of io.buffer.Segment runs, head first.
package io.buffer;

public final class Buffer2 {
  public Segment head;
  public long size;

  /** The tail segment, or a new one linked in when the tail is shared or full. */
  private Segment writableSegment(int minimumCapacity) {
    Segment fresh = new Segment(new byte[8192], 0, 0);
    fresh.shared = false;
    if (head == null) {
      fresh.next = fresh;
      fresh.prev = fresh;
      head = fresh;
      return fresh;
    }
    Segment tail = head.prev;
    if (tail.shared || tail.limit + minimumCapacity > tail.data.length) {
      tail = tail.push(fresh);
    }
    return tail;
  }

  public Buffer2 writeByte(int b) {
    Segment tail = writableSegment(1);
    tail.data[tail.limit++] = (byte) b;
    size++;
    return this;
  }

  /** Writes the UTF-8 bytes of string's characters beginIndex up to endIndex. */
  public Buffer2 writeUtf8(int beginIndex, int endIndex, String string) {
    for (byte b : string.substring(beginIndex, endIndex).getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
      writeByte(b);
    }
    return this;
  }

  public byte readByte() {
    if (size == 0) throw new IllegalStateException("size == 0");
    Segment segment = head;
    byte b = segment.data[segment.pos++];
    size--;
    if (segment.pos == segment.limit) {
      if (segment.next == segment) {
        head = null;
      } else {
        segment.prev.next = segment.next;
        segment.next.prev = segment.prev;
        head = segment.next;
      }
    }
    return b;
  }

  /** Takes every byte left in this buffer. */
  public buffer.ByteSequence readByteSequence() {
    byte[] bytes = new byte[(int) size];
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] = readByte();
    }
    return new buffer.ByteSequence(bytes);
  }
}
