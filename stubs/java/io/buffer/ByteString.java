// A piece of the okio library (its ByteString): an immutable run of bytes with its text forms. io.buffer's
// SegmentedByteString is the kind that keeps a buffer's segments instead of one array; it calls a constructor that
// okio keeps package-private, so okio's own class can't be its parent.
package io.buffer;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

public class ByteString {
  private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

  final byte[] data;
  /** The cached hash code; zero until computed. */
  public transient int hash;

  public ByteString(byte[] data) {
    this.data = data;
  }

  public String utf8() {
    return new String(data, StandardCharsets.UTF_8);
  }

  public String base64() {
    return Base64.getEncoder().encodeToString(data);
  }

  public String hex() {
    char[] result = new char[data.length * 2];
    int c = 0;
    for (byte b : data) {
      result[c++] = HEX_DIGITS[(b >> 4) & 0xf];
      result[c++] = HEX_DIGITS[b & 0xf];
    }
    return new String(result);
  }

  public ByteString toLowerCase() {
    byte[] lower = data.clone();
    for (int i = 0; i < lower.length; i++) {
      if (lower[i] >= 'A' && lower[i] <= 'Z') lower[i] += 'a' - 'A';
    }
    return Arrays.equals(lower, data) ? this : new ByteString(lower);
  }

  public ByteString toUpperCase() {
    byte[] upper = data.clone();
    for (int i = 0; i < upper.length; i++) {
      if (upper[i] >= 'a' && upper[i] <= 'z') upper[i] -= 'a' - 'A';
    }
    return Arrays.equals(upper, data) ? this : new ByteString(upper);
  }

  public byte getByte(int pos) {
    return data[pos];
  }

  public int size() {
    return data.length;
  }

  public byte[] toByteArray() {
    return data.clone();
  }

  /** Appends these bytes to buffer, as one segment that shares this string's array. */
  public void writeTo(Buffer2 buffer) {
    if (data.length == 0) return;
    // okio's own ByteString copies these bytes into the buffer's segments instead of linking in a
    // segment that holds data.
    Segment segment = new Segment(data, 0, data.length);
    if (buffer.head == null) {
      buffer.head = segment.prev = segment.next = segment;
    } else {
      buffer.head.prev.push(segment);
    }
    buffer.size += data.length;
  }

  /** True when byteCount bytes of this string from offset equal those of other from otherOffset. */
  public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
    if (offset < 0 || offset > data.length - byteCount
        || otherOffset < 0 || otherOffset > other.length - byteCount) {
      return false;
    }
    for (int i = 0; i < byteCount; i++) {
      if (data[offset + i] != other[otherOffset + i]) return false;
    }
    return true;
  }

  /** True when the first byteCount bytes of this string and of other are the same. */
  public boolean prefixEquals(ByteString other, int byteCount) {
    return other.rangeEquals(0, data, 0, byteCount);
  }

  @Override public boolean equals(Object o) {
    if (o == this) return true;
    return o instanceof ByteString && ((ByteString) o).size() == data.length
        && ((ByteString) o).rangeEquals(0, data, 0, data.length);
  }

  @Override public int hashCode() {
    int result = hash;
    return result != 0 ? result : (hash = Arrays.hashCode(data));
  }

  @Override public String toString() {
    // okio prints short UTF-8 text as [text=...], other short bytes as [hex=...], and cuts long
    // strings after 64 bytes; this stub always gives the size and the full hex, such as [size=2
    // hex=4869] for the bytes of Hi.
    return data.length == 0 ? "[size=0]" : "[size=" + data.length + " hex=" + hex() + "]";
  }
}
