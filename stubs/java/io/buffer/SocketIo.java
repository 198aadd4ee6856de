// A piece of the okio library (Okio.source(Socket) / Okio.sink(Socket)), as grpc-okhttp's transport start in
// app.dispatch.DispatchTask calls it: a source that reads the socket into io.buffer.Buffer2 segments, and a sink that
// writes a buffer's segments to the socket. okio's own Okio gives okio types, not the piece's io.buffer Source2 and Sink.
package io.buffer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.Socket;

import okio.Timeout;

public final class SocketIo {
  private SocketIo() {
  }

  public static Source2 source(Socket socket) {
    // Never enforced here; Okio.source(Socket) uses an AsyncTimeout that closes the socket once
    // its deadline passes.
    Timeout timeout = new Timeout();
    return new Source2() {
      @Override public long read(Buffer2 sink, long byteCount) {
        try {
          byte[] data = new byte[(int) Math.min(byteCount, 8192)];
          int read = socket.getInputStream().read(data);
          if (read == -1) return -1;
          Segment segment = new Segment(data, 0, read);
          if (sink.head == null) {
            segment.next = segment;
            segment.prev = segment;
            sink.head = segment;
          } else {
            sink.head.prev.push(segment);
          }
          sink.size += read;
          return read;
        } catch (IOException e) {
          // okio lets the IOException through; this stub wraps it as an UncheckedIOException.
          throw new UncheckedIOException(e);
        }
      }

      @Override public Timeout timeout() {
        return timeout;
      }

      @Override public void close() throws IOException {
        socket.close();
      }
    };
  }

  public static Sink sink(Socket socket) {
    Timeout timeout = new Timeout();
    return new Sink() {
      @Override public void write(Buffer2 source, long byteCount) {
        try {
          // okio's sink first checks byteCount against source.size with checkOffsetAndCount; this
          // stub does not.
          while (byteCount > 0) {
            Segment head = source.head;
            int count = (int) Math.min(byteCount, head.limit - head.pos);
            socket.getOutputStream().write(head.data, head.pos, count);
            head.pos += count;
            byteCount -= count;
            source.size -= count;
            if (head.pos == head.limit) {
              if (head.next == head) {
                source.head = null;
              } else {
                head.prev.next = head.next;
                head.next.prev = head.prev;
                source.head = head.next;
              }
            }
          }
        } catch (IOException e) {
          throw new UncheckedIOException(e);
        }
      }

      @Override public void flush() {
        try {
          socket.getOutputStream().flush();
        } catch (IOException e) {
          throw new UncheckedIOException(e);
        }
      }

      @Override public void close() {
        try {
          socket.close();
        } catch (IOException e) {
          throw new UncheckedIOException(e);
        }
      }

      @Override public Timeout timeout() {
        return timeout;
      }
    };
  }
}
