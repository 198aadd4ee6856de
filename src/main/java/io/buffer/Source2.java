package io.buffer;

import java.io.Closeable;

import okio.Timeout;

/**
 * Supplies a stream of bytes.
 */
public interface Source2 extends Closeable {
  /**
   * Moves bytes from this source into sink, up to byteCount.
   */
  long read(Buffer2 sink, long byteCount);

  /** Returns the timeout for this source. */
  Timeout timeout();
}
