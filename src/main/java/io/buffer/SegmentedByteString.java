/*
 * Presents the first byteCount bytes of a Buffer2's segment chain as one read-only ByteString
 * without copying: the constructor keeps each segment's data array and records where its bytes
 * sit. Reads map a logical position to a segment by binary search over cumulative ends. Text, hex
 * and case conversions first flatten everything into a plain ByteString. Equality and hashing walk
 * the segments directly, and writeTo appends new segments over the same arrays to another buffer.
 */
package io.buffer;

import java.util.Arrays;

/** An immutable byte string whose bytes are held in the segments taken over from a buffer. */
public final class SegmentedByteString extends ByteString {
  public final transient byte[][] segments;
  // First half: end offset of each segment; second half: start position inside each segment's data.
  public final transient int[] segmentEnds;

  public SegmentedByteString(Buffer2 buffer, int byteCount) {
    super(null);
    BufferUtil.checkOffsetAndCount(buffer.size, 0, byteCount);

    int offset = 0;
    int segmentCount = 0;
    // The first pass only counts how many segments are needed to cover byteCount; an empty segment
    // in that range is treated as a broken chain and raises AssertionError.
    for (Segment s = buffer.head; offset < byteCount; s = s.next) {
      if (s.limit == s.pos) {
        throw new AssertionError("s.limit == s.pos");
      }
      offset += s.limit - s.pos;
      segmentCount++;
    }

    this.segments = new byte[segmentCount][];
    this.segmentEnds = new int[segmentCount * 2];
    Segment s = buffer.head;
    int i = 0, segmentOffset = 0;
    for (; segmentOffset < byteCount; s = s.next) {
      segments[i] = s.data;
      segmentOffset += s.limit - s.pos;
      // The last segment may hold more bytes than needed, so its end is clamped. For segments of 5
      // and 8 bytes starting at positions 0 and 3, with byteCount 10, segmentEnds becomes {5, 10,
      // 0, 3}.
      if (segmentOffset > byteCount) {
        segmentOffset = byteCount;
      }
      segmentEnds[i] = segmentOffset;
      segmentEnds[i + segments.length] = s.pos;
      // Marking the segment shared records that this byte string now also references its data
      // array.
      s.shared = true;
      i++;
    }
  }

  /**
   * Each of these conversions copies all the bytes into a flat ByteString on every call.
   */
  @Override public String utf8() { return toByteString().utf8(); }
  @Override public String base64() { return toByteString().base64(); }
  @Override public String hex() { return toByteString().hex(); }
  @Override public ByteString toLowerCase() { return toByteString().toLowerCase(); }
  @Override public ByteString toUpperCase() { return toByteString().toUpperCase(); }
  @Override public String toString() { return toByteString().toString(); }

  @Override public byte getByte(int pos) {
    BufferUtil.checkOffsetAndCount(segmentEnds[segments.length - 1], pos, 1);
    // Continuing the example, pos 7 falls in segment 1, whose bytes start at logical offset 5 and
    // array position 3, so the byte read is data[7 - 5 + 3] = data[5].
    int segment = segmentIndex(pos);
    int segmentOffset = (segment == 0) ? 0 : segmentEnds[segment - 1];
    int segmentPos = segmentEnds[segment + segments.length];
    return segments[segment][pos - segmentOffset + segmentPos];
  }

  @Override public int size() {
    return segmentEnds[segments.length - 1];
  }

  @Override public byte[] toByteArray() {
    byte[] result = new byte[segmentEnds[segments.length - 1]];

    for (int s = 0, segmentOffset = 0, end; s < segments.length; segmentOffset = end, s++) {
      int segmentPos = segmentEnds[s + segments.length];
      end = segmentEnds[s];
      System.arraycopy(segments[s], segmentPos, result, segmentOffset, end - segmentOffset);
    }

    return result;
  }

  @Override public void writeTo(Buffer2 buffer) {
    int segmentOffset = 0;
    for (int s = 0; s < segments.length; s++) {
      int pos = segmentEnds[s + segments.length];
      int limit = segmentEnds[s];
      // Each new segment covers the same array from that segment's start position for its byte
      // count, so no bytes are copied.
      Segment seg = new Segment(segments[s], pos, pos + limit - segmentOffset);
      if (buffer.head == null) {
        buffer.head = seg.prev = seg.next = seg;
      } else {
        buffer.head.prev.push(seg);
      }
      segmentOffset = limit;
    }
    buffer.size += segmentOffset;
  }

  public int segmentIndex(int pos) {
    // Searching for pos + 1 sends a position equal to a segment's end to the next segment. With
    // ends {5, 10}, pos 4 finds 5 at index 0, while pos 5 gets insertion point 1 through ~i.
    int i = Arrays.binarySearch(segmentEnds, 0, segments.length, pos + 1);
    return (i >= 0) ? i : ~i;
  }

  /** Compares the contents segment by segment without flattening them into one array. */
  @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (o instanceof ByteString) {
      ByteString that = (ByteString) o;
      return that.size() == size() && prefixEquals(that, size());
    }
    return false;
  }

  /** Hashes the contents segment by segment and caches the result. */
  @Override public int hashCode() {
    int result = hash;
    // A cached 0 means the hash has not been computed yet, so contents that hash to 0 are rehashed
    // on every call.
    if (result != 0) return result;

    result = 1;
    for (int s = 0, segmentOffset = 0, end; s < segments.length; segmentOffset = end, s++) {
      byte[] segment = segments[s];
      int segmentPos = segmentEnds[s + segments.length];
      end = segmentEnds[s];
      for (int i = segmentPos, limit = end - segmentOffset + segmentPos; i < limit; i++) {
        // Applies the 31-based formula to all bytes in order, so the result does not depend on how
        // the bytes are split across segments.
        result = 31 * result + segment[i];
      }
    }
    hash = result;
    return result;
  }

  @Override public final boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
    // Out-of-range offsets or counts return false instead of throwing.
    if (offset < 0 || offset > size() - byteCount
        || otherOffset < 0 || otherOffset > other.length - byteCount) {
      return false;
    }

    for (int s = segmentIndex(offset); byteCount > 0; s++) {
      int segmentOffset = (s == 0) ? 0 : segmentEnds[s - 1];
      int segmentPos = segmentEnds[s + segments.length];
      int segmentSize = segmentEnds[s] - segmentOffset;
      // Each step takes the smaller of the remaining count and the rest of the current segment, so
      // a range that starts mid-segment is compared from that point onward.
      int take = Math.min(byteCount, segmentSize - (offset - segmentOffset));
      byte[] segment = segments[s];
      int start = offset - segmentOffset + segmentPos;
      for (int i = 0; i < take; i++) {
        if (segment[i + start] != other[i + otherOffset]) {
          return false;
        }
      }
      offset += take;
      otherOffset += take;
      byteCount -= take;
    }

    return true;
  }

  @Override public final boolean prefixEquals(ByteString other, int byteCount) {
    if (size() - byteCount < 0) {
      return false;
    }

    for (int s = segmentIndex(0), otherOffset = 0, segmentOffset = 0; byteCount > 0; s++) {
      int segmentPos = segmentEnds[s + segments.length];
      int end = (s == 0) ? 0 : segmentEnds[s - 1];
      int take = Math.min(byteCount, segmentEnds[s] - end - (segmentOffset - end));
      // Each slice is checked by asking the other string to match it, which works whether the
      // other string is flat or segmented.
      if (!other.rangeEquals(otherOffset, segments[s],
          segmentOffset - end + segmentPos, take)) {
        return false;
      }

      otherOffset += take;
      segmentOffset += take;
      byteCount -= take;
    }

    return true;
  }

  public ByteString toByteString() {
    return new ByteString(toByteArray());
  }
}
