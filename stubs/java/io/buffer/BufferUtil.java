// A piece of the okio library (its Util, package-private there): the range check of the io.buffer types.
package io.buffer;

public final class BufferUtil {
  public static void checkOffsetAndCount(long size, long offset, long byteCount) {
    if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
      throw new ArrayIndexOutOfBoundsException(
          String.format("size=%s offset=%s byteCount=%s", size, offset, byteCount));
    }
  }

  private BufferUtil() {
  }
}
