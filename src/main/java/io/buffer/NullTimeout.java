package io.buffer;

import java.util.concurrent.TimeUnit;

import okio.Timeout;

/** A timeout that does nothing: it doesn't time out and cannot be deadlined. */
public final class NullTimeout extends Timeout {
  @Override public Timeout timeout(long timeout, TimeUnit unit) {
    return this;
  }

  @Override public Timeout deadlineNanoTime(long deadlineNanoTime) {
    return this;
  }

  /**
   * Never throws, so no timeout or deadline set here takes effect.
   */
  @Override public void throwIfReached() {
  }
}
