// A piece of the okio library (its buffered source, RealBufferedSource, package-private there) as grpc-okhttp's
// transport start in app.dispatch.DispatchTask builds it: reads go to the source it wraps.
package io.buffer;

import okio.Timeout;

public final class BufferedSource implements Source2 {
  public final Source2 source;

  public BufferedSource(Source2 source) {
    this.source = source;
  }

  @Override public long read(Buffer2 sink, long byteCount) {
    // Unlike okio's RealBufferedSource, there is no buffering of its own and no check for a closed
    // source or a negative count.
    return source.read(sink, byteCount);
  }

  @Override public Timeout timeout() {
    return source.timeout();
  }

  @Override public void close() {
    try {
      source.close();
    } catch (java.io.IOException e) {
      throw new java.io.UncheckedIOException(e);
    }
  }
}
