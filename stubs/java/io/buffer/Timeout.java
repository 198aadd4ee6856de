// A piece of the okio library (its Timeout): how long an io.buffer source or sink may wait, and the deadline after
// which throwIfReached fails. io.buffer.NullTimeout is the one that never fails.
package io.buffer;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public class Timeout {
  private long timeoutNanos;
  private long deadlineNanoTime;
  private boolean hasDeadline;

  public Timeout timeout(long timeout, TimeUnit unit) {
    if (timeout < 0) throw new IllegalArgumentException("timeout < 0: " + timeout);
    this.timeoutNanos = unit.toNanos(timeout);
    return this;
  }

  public Timeout deadline(long deadlineNanoTime) {
    this.hasDeadline = true;
    this.deadlineNanoTime = deadlineNanoTime;
    return this;
  }

  public long timeoutNanos() {
    return timeoutNanos;
  }

  public void throwIfReached() throws InterruptedIOException {
    if (Thread.interrupted()) {
      Thread.currentThread().interrupt();
      throw new InterruptedIOException("interrupted");
    }
    if (hasDeadline && deadlineNanoTime - System.nanoTime() <= 0) {
      throw new InterruptedIOException("deadline reached");
    }
  }
}
