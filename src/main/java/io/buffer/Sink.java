package io.buffer;

import java.io.Closeable;
import java.io.Flushable;

import okio.Timeout;

/**
 * Receives a stream of bytes.
 */
public interface Sink extends Closeable, Flushable {
  /**
   * Takes byteCount bytes from source and writes them to this sink.
   */
  void write(Buffer2 source, long byteCount);

  @Override void flush();
  @Override void close();

  /** Returns the timeout for this sink. */
  Timeout timeout();
}
