/*
 * Runs one step of a gRPC client call on the context given to its constructor, and the constructor
 * it came from decides which step. The kind field picks the step: delivering headers or decoded
 * messages to the owner's listener inside a tracing span, or closing a call listener with a
 * status. Header and message tasks share the owner's failureStatus. The first exception from the
 * listener or the decoder records a CANCELLED status and cancels the stream, and later tasks for
 * that owner then skip delivery and only close the input streams still pending.
 */
package app.transport.task;

import java.io.InputStream;
import java.util.logging.Logger;

import app.concurrent.ContextTask;
import io.grpc.Metadata;
import io.grpc.Status;
import app.trace.TraceDefaults;
import app.trace.TraceTag;
import app.trace.Tracer;

public final class StreamTask extends ContextTask {

    /**
     * 0 means compressor lookup failed, 1 means headers, 2 means messages, and 3 and 4 mean close
     * with a status; run and readStreams switch on this value.
     */
    public final int kind;
    public final Object payload;
    public final Object owner;
    public final Object executor;

    /**
     * For a message task the executor is the shared no-op trace link and the payload is the
     * producer that readStreams drains.
     */
    public StreamTask(TaskOwner taskOwner, StreamProducer stream) {
        super(taskOwner.callback.context, 1);
        androidx.lifecycle.NoOpListener link = TraceDefaults.LINK;
        this.kind = 2;
        this.owner = taskOwner;
        this.executor = link;
        this.payload = stream;
    }

    public StreamTask(TaskOwner taskOwner, Metadata metadata) {
        super(taskOwner.callback.context, 1);
        androidx.lifecycle.NoOpListener link = TraceDefaults.LINK;
        this.kind = 1;
        this.owner = taskOwner;
        this.executor = link;
        this.payload = metadata;
    }

    /**
     * Called only from run for kinds 1 and 2. Any other kind would fall into the message branch
     * and fail the cast to StreamProducer.
     */
    @Override
    public final void readStreams() {

        Status failure;
        TaskOwner taskOwner;
        InputStream msgStream;

        int tmpKind = this.kind;
        Object transportState = this.payload;

        switch (tmpKind) {

            // headers
            case 1:
                taskOwner = (TaskOwner) this.owner;
                // Once an earlier task has recorded a failure, later headers are dropped rather
                // than delivered.
                if (taskOwner.failureStatus != null) return;
                try {
                    ((TaskOwner) this.owner).listener.onHeaders((Metadata) transportState);
                    return;
                } catch (Throwable th) {
                    // The listener's exception is kept as the cause. Cancelling the stream with
                    // the same status stops further delivery for this call.
                    failure = Status.CANCELLED.withCause(th).withDescription("Failed to read headers");
                    taskOwner.failureStatus = failure;
                    taskOwner.callback.stream.cancel(failure);
                    return;
                }



            // messages
            default:
                taskOwner = (TaskOwner) this.owner;
                if (taskOwner.failureStatus == null) {
                    try {

                        // Each InputStream is decoded and handed to onMessage, then closed. The
                        // loop ends when the producer returns null.
                        while ((msgStream = ((StreamProducer) transportState).next()) != null) {
                            try {
                                ((TaskOwner) this.owner).listener.onMessage(((TaskOwner) this.owner)
                                        .callback
                                        .messageDecoder
                                        .decode(msgStream));

                            } catch (Throwable th) {
                                // Closes the message that failed before rethrowing, so the outer
                                // handler only has to close the ones not yet taken from the
                                // producer.
                                StreamUtils.closeQuietly(msgStream);
                                throw th;
                            }

                            msgStream.close();
                        }

                        return;
                    } catch (Throwable th) {
                        StreamProducer failedSource = (StreamProducer) transportState;
                        Logger failedLogger = StreamUtils.logger;
                        // Drains and closes every message still queued so that none is left open
                        // once the call is cancelled.
                        while ((msgStream = failedSource.next()) != null) {

                            StreamUtils.closeQuietly(msgStream);
                        }
                        failure = Status.CANCELLED.withCause(th).withDescription("Failed to read message.");
                        taskOwner.failureStatus = failure;
                        taskOwner.callback.stream.cancel(failure);

                        return;
                    }
                }



                // a failure was already recorded: only close the pending messages
                StreamProducer pendingSource = (StreamProducer) transportState;
                // Reached when failureStatus was already set before this task ran.
                Logger pendingLogger = StreamUtils.logger;
                while ((msgStream = pendingSource.next()) != null) {
                    StreamUtils.closeQuietly(msgStream);
                }

                return;
        }

    }

    @Override
    public final void run() {
        int tempKind = this.kind;
        Object bottom = this.payload;
        switch (tempKind) {
            case 0: {
                // The payload for kind 0 is the compressor name that could not be found. It goes
                // into the INTERNAL status passed to onClose along with empty trailers.
                Status status = Status.INTERNAL.withDescription(String.format("Unable to find compressor by name %s", (String) this.payload));
                ((io.grpc.ClientCall.Listener) this.executor).onClose(status, new Metadata());
                return;
            }



            case 1: {
                TaskOwner headersOwner = (TaskOwner) this.owner;
                MultiCallback startCallback = headersOwner.callback;
                MultiCallback endCallback = headersOwner.callback;
                TraceTag startTag = startCallback.tag;

                Tracer.begin();
                Tracer.attach();

                try {
                    readStreams();

                } finally {
                    TraceTag endTag = endCallback.tag;
                    Tracer.end();
                }
                return;
            }


            case 2: {
                TaskOwner messagesOwner = (TaskOwner) this.owner;
                MultiCallback startCallback = messagesOwner.callback;
                MultiCallback endCallback = messagesOwner.callback;
                TraceTag startTag = startCallback.tag;

                Tracer.begin();
                Tracer.attach();

                try {
                    readStreams();

                } finally {
                    TraceTag endTag = endCallback.tag;
                    Tracer.end();
                }
                return;
            }


            // Kinds 3 and 4 behave the same way and pass the status payload with empty Metadata.
            case 3:
                ((io.grpc.ClientCall.Listener) this.executor).onClose((Status) bottom, new Metadata());
                return;


            default:
                ((io.grpc.ClientCall.Listener) this.executor).onClose((Status) bottom, new Metadata());
        }
    }

    /**
     * Kind 0 stores the call listener as its executor, so run can close it directly.
     */
    public StreamTask(MultiCallback taskOwner, io.grpc.ClientCall.Listener call, String msg) {
        super(taskOwner.context, 1);
        this.kind = 0;
        this.owner = taskOwner;
        this.executor = call;
        this.payload = msg;
    }

    /**
     * Kinds 3 and 4 differ only in what owns them and which context they run on. Both deliver the
     * given status to the listener.
     */
    public StreamTask(CallConfig cfg, io.grpc.ClientCall.Listener call, Status status) {
        super(cfg.context, 1);
        this.kind = 3;
        this.owner = cfg;
        this.executor = call;
        this.payload = status;
    }

    public StreamTask(PendingCall pendingCall, io.grpc.ClientCall.Listener call, Status status) {
        super(pendingCall.context, 1);
        this.kind = 4;
        this.owner = pendingCall;
        this.executor = call;
        this.payload = status;
    }
}
