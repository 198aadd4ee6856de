/*
 * Runs one of many small deferred actions, chosen by the opcode fixed at construction, on three
 * untyped slots (target, payload, extra) whose meaning changes with the opcode. A caller builds
 * the task with the objects an action needs and hands it to a thread, handler or executor; run
 * casts the slots and performs that action. Some actions chain: opcode 2 computes a value and
 * posts a new opcode-1 task through a Handler, and opcode 11 schedules a completion that wraps
 * this task. Any opcode without its own case opens a socket for a gRPC transport connection
 * through connectSocket.
 */
package app.dispatch;

import android.graphics.PointF;
import android.graphics.Typeface;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.m_2;
import androidx.fragment.app.n_2;
import androidx.fragment.app.SpecialEffectsController;

import io.buffer.BufferedSource;
import io.buffer.SocketIo;
import io.buffer.Source2;

import androidx.core.util.Consumer;

import channel.ChannelHolder;
import channel.PickerHolder;
import channel.Transport;
import channel.UriUtils;

import com.google.android.gms.tasks.Task;
import com.otaliastudios.cameraview.CameraView;

import engine.CameraController;
import engine.CameraEngine;
import engine.CompletionRunnable;
import engine.SimpleTextWatcher;

import event.Bus;
import androidx.work.impl.StartStopToken;
import event.Listener;

import frame.ErrorCode;
import frame.FrameHandler;
import frame.ReadStream;

import com.google.common.util.concurrent.ListenableFuture;

import images.BitmapCallback;
import images.ImageLoader;

import markers.OverlayLayout;

import io.grpc.Attributes;
import io.grpc.ChannelLogger;
import io.grpc.ConnectivityState;
import io.grpc.Grpc;
import io.grpc.InternalChannelz;
import io.grpc.LoadBalancer;
import io.grpc.SecurityLevel;
import io.grpc.Status;
import io.grpc.StatusException;
import io.grpc.SynchronizationContext;
import net.Request;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;

import androidx.core.content.res.ResourcesCompat;

import security.HashUtils;

import app.state.EngineState;
import state.PendingTask;
import state.TaskRunner;

import task.Job;
import com.android.volley.Response;

import com.otaliastudios.cameraview.internal.WorkerHandler;

import transport.Buffer;
import transport.Connection;
import transport.SocketHandler;
import transport.SslSockets;

import ui.CameraSession;
import ui.ViewListener;

import app.util.ActionHandler;

import app.work.ActivityContextHolder;
import app.work.WorkGenerationalId;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class DispatchTask implements Runnable
{

    /**
     * Each slot's type depends on the opcode: for example, target is a Handler for opcode 2, a
     * CameraEngine for 9 and a Connection for the socket path. A wrong pairing fails with
     * ClassCastException inside run.
     */
    public final Object target;
    public final Object payload;
    public final Object extra;
    public final int opcode;

    public DispatchTask (Object target, Object payload, Object extra, int opcode)
    {
        this.opcode = opcode;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public void run ()
    {
        switch (opcode)
        {
            case 0:
                // The font callback is read from the ActionHandler's delegate field; when the
                // delegate is null, delivery is skipped and the Typeface in extra is dropped.
                final ResourcesCompat.FontCallback fontCallback = (( ResourcesCompat.FontCallback ) (( ActionHandler ) payload).delegate);
                if (fontCallback != null)
                    fontCallback.onFontRetrieved(( Typeface ) extra);
                return;
            case 1:
                (( Consumer ) payload).accept(extra);
                return;
            case 2:
                // Any exception from the Callable is caught and ignored, leaving obj null, so the
                // Consumer is still called but receives null.
                Object obj = null;
                try
                {
                    obj = (( Callable ) payload).call();
                } catch (Exception e)
                {
                }
                // The result comes back on the Handler's thread as an opcode-1 task: target is
                // this task, payload the Consumer and extra the result, which opcode 1 passes to
                // accept.
                final Consumer done = (( Consumer ) extra);
                ((Handler) target).post(new DispatchTask(this, done, obj, 1));
                return;
            case 3:
                // The Operation is removed only when present, so running this again with the same
                // Operation does nothing and n_2.j is called once per removal.
                if ((( List ) payload).contains((( SpecialEffectsController.Operation ) extra)))
                {
                    (( List ) payload).remove((( SpecialEffectsController.Operation ) extra));
                    n_2.j(( SpecialEffectsController.Operation ) extra);
                }

                return;
            case 4:
                (( m_2 ) payload).a();
                if (FragmentManager.isLoggingEnabled(2))
                    Log.v("FragmentManager", "Transition for operation " + (( SpecialEffectsController.Operation ) extra) + "has completed");
                return;
            case 5:
                // flag starts true, so an interrupted or failed future still reports true to the
                // listener; only a future that completes with false can report false.
                boolean flag = true;

                try
                {
                    flag = (( Boolean ) (( ListenableFuture ) target).get()).booleanValue();
                } catch (InterruptedException e1) { } catch (ExecutionException e2) { }

                (( Listener ) payload).onFinished((( WorkGenerationalId ) extra), flag);
                return;

            case 6:
                (( Bus ) payload).processor.startWork((( StartStopToken ) extra),
                        (( ActivityContextHolder ) target));
                return;

            case 7:
                final Job request = (( Job ) payload);
                // A request canceled before delivery is finished with this tag, and neither its
                // response handlers nor the runnable in target run.
                if (request.isCanceled())
                {
                    request.finish("canceled-at-delivery");
                    return;
                }
                final Response response = (( Response ) extra);
                final Runnable runnable = (( Runnable ) target);
                // A non-null error takes precedence: the error is delivered and the result is not.
                if (response.error == null)
                    request.deliverResponse(response.result);
                else
                    request.deliverError(response.error);
                // An intermediate response only adds a marker and leaves the request open for a
                // later final response; a final response finishes the request with "done".
                if (response.intermediate)
                {
                    request.addMarker("intermediate-response");
                } else
                {
                    request.finish("done");
                }
                // The optional runnable in target runs last, after the request has been finished
                // or marked.
                if (runnable != null)
                {
                    runnable.run();
                }
                return;

            case 8:
                final ActivityContextHolder holder = (( ActivityContextHolder ) target);
                final OverlayLayout overlayLayout = OverlayLayout.of(( CameraView ) holder.cameraView);
                final PointF point = (( PointF ) payload);
                final PointF points[] = new PointF[] {
                        point
                };
                // The view at index 1 of the overlay's views is used as the focus marker; when it
                // is absent, positioning is skipped and the listener loop below still runs.
                View focusMarker = (View) overlayLayout.views.get(1);
                if (focusMarker != null)
                {
                    focusMarker.clearAnimation();
                    PointF pointf = points[0];
                    float f = pointf.x;
                    // Centers the marker on the point. For x = 200 and a marker 61 pixels wide,
                    // the result is 200 - 30 = 170, because width / 2 uses integer division before
                    // the float subtraction.
                    int i = (int) (f - (float) (focusMarker.getWidth() / 2));
                    pointf = points[0];
                    f = pointf.y;
                    int j = (int) (f - (float) (focusMarker.getHeight() / 2));
                    int k = i;
                    focusMarker.setTranslationX(k);
                    k = j;
                    focusMarker.setTranslationY(k);
                }
                (( CameraView ) holder.cameraView)
                        .getClass();
                ViewListener viewlistener;
                for (Iterator iterator = (( CopyOnWriteArrayList<ViewListener> ) ViewListener.listenersOf(( CameraView ) holder.cameraView))
                        .iterator(); iterator.hasNext(); viewlistener
                        .getClass())
                    viewlistener = (( ViewListener ) iterator.next());

                return;
            case 9:

                final CaptureRequest.Builder builder = (( CameraEngine ) target).repeatingBuilder;
                final Flash flash = (( Flash ) payload);

                // applyFlash updates the repeating builder for the requested flash and returns
                // whether the repeating request must be reissued.
                boolean shouldRepeat = (( CameraEngine ) target).applyFlash(builder, flash);

                // In preview the request is always reissued, whatever applyFlash returned; outside
                // preview the task ends early when applyFlash reports no change.
                if ((( CameraEngine ) target).state.current == EngineState.PREVIEW)
                {
                    // While previewing, capture once with the flash off before switching to the new mode.
                    (( CameraEngine ) target).flash = Flash.OFF;
                    (( CameraEngine ) target).applyFlash(((CameraEngine) target).repeatingBuilder, flash);
                    try
                    {
                        (( CameraEngine ) target).session
                                .capture((( CameraEngine ) target).repeatingBuilder
                                        .build(), null, null);
                    } catch (CameraAccessException e)
                    {
                        // A camera access failure during the one-off capture is rethrown, wrapped
                        // by CameraEngine.wrap. In that case the engine's flash field stays OFF
                        // and the repeating request is not reapplied.
                        throw CameraEngine.wrap(e);
                    }

                    (( CameraEngine ) target).flash = (( Flash ) extra);
                    (( CameraEngine ) target)
                            .applyFlash((( CameraEngine ) target).repeatingBuilder,
                                    flash);

                    shouldRepeat = true;
                } else if (!shouldRepeat)
                {
                    return;
                }

                if (shouldRepeat)
                    (( CameraEngine ) target).applyRepeating();

                return;


            case 10:

                // payload holds the requested facing; extra holds the facing to keep if the
                // request cannot be met.
                Facing lastFacing = (( Facing ) extra);
                // When the controller supports the requested facing it restarts; otherwise nothing
                // restarts and the earlier facing is stored as pendingFacing.
                if ((( CameraController ) target).supports((( Facing ) payload)))
                {
                    (( CameraController ) target).restart();
                } else
                {
                    (( CameraController ) target).pendingFacing = lastFacing;
                }
                return;

            case 11:

                try
                {
                    TaskRunner.logger.i(
                            (( PendingTask ) payload).name.toUpperCase(), "- Executing.");
                    // The action must return a Play services Task. Any exception from call, from
                    // the cast or from scheduling is handled by the catch below.
                    final Task task = (( Task ) (( PendingTask ) payload).action.call());
                    final WorkerHandler dispatcher = (( WorkerHandler ) extra);
                    // One completion handler, wrapping this task under code 22, serves both the
                    // already-finished path and the listener path.
                    final ActionHandler completion = new ActionHandler(this, 22);

                    // A Task that is already complete is handled at once. On the dispatcher's own
                    // thread the completion runs inline; from any other thread it is posted to the
                    // dispatcher's handler, so this path runs the completion on the dispatcher's
                    // thread.
                    if (task.isComplete())
                    {
                        final CompletionRunnable completionRunnable = new CompletionRunnable(completion, task, 2);
                        if (Thread.currentThread() == dispatcher.getThread())
                            completionRunnable.run();
                        else
                            dispatcher.getHandler().post(completionRunnable);
                    } else
                    {
                        // A Task that is not yet complete gets the completion as a listener on the
                        // dispatcher's executor.
                        task.addOnCompleteListener(dispatcher.getExecutor(), completion);
                    }
                } catch (Exception e)
                {
                    TaskRunner.logger.i(
                            (( PendingTask ) payload).name.toUpperCase(), "- Finished with ERROR.", e);
                    // The error is passed to the owner's SimpleTextWatcher reporter only when the
                    // task's reportErrors flag is set; the completion source is failed in every
                    // case.
                    if ((( PendingTask ) payload).reportErrors)
                        SimpleTextWatcher.report(( SimpleTextWatcher ) (( ActionHandler ) (( TaskRunner ) target).owner).delegate, e, false);

                    (( PendingTask ) payload).completion.trySetException(e);

                    // finishTask is called while holding the runner's lock, which orders it with
                    // other code that holds the same lock.
                    synchronized ((( TaskRunner ) target).lock)
                    {
                        TaskRunner.finishTask((( TaskRunner ) target), (( PendingTask ) payload));
                    }
                }
                return;

            case 12:

                // Loads the image named by the string in payload and hands the result to the
                // BitmapCallback in extra.
                ImageLoader
                        .instance().load
                        ((( String ) payload))
                        .applyTo((( BitmapCallback ) extra));

                return;
            // Runs the Runnable in payload through the synchronization context, which executes the
            // tasks given to it one at a time, in order.
            case 13:

                (( SynchronizationContext ) target)
                        .execute((( Runnable ) payload));
                return;
            case 14:
                (( Transport ) target)
                        .connector.start((( io.grpc.ClientCall.Listener ) payload), (( Request ) extra));
                return;
            case 15:

                (( ChannelHolder ) target).requestManager
                        .C((( Request ) extra), (( Status ) payload));

                return;
            case 16:

                PickerHolder entry = (( PickerHolder ) target);
                // Only the entry that is still the owner's current one may install a picker;
                // updates from an entry that has been replaced are dropped.
                if (entry == entry.owner.current)
                {
                    entry.owner.picker = (( LoadBalancer.SubchannelPicker ) payload);
                    entry.owner.pickerWrapper
                            .applyPicker((( LoadBalancer.SubchannelPicker ) payload));
                    ConnectivityState state = (( ConnectivityState ) extra);
                    // On SHUTDOWN the new picker is still installed, but it is neither logged nor
                    // reported to the state listener.
                    if (state == ConnectivityState.SHUTDOWN)
                        return;
                    entry.owner.channelLogger.log(ChannelLogger.ChannelLogLevel.INFO,
                            "Entering {0} state with picker: {1}", state, (( LoadBalancer.SubchannelPicker ) payload));
                    entry.owner.stateListener.update((( ConnectivityState ) extra));

                }

                return;

            default:
                // Every opcode without its own case, whether 17 and above or negative, opens the
                // connection.
                connectSocket();
                return;
        }
    }

    @Override
    public String toString ()
    {
        switch (opcode)
        {
            default:
                return super.toString();

            case 13:
                // Describes the task by the Runnable in extra plus a suffix; every other opcode
                // uses Object's default text.
                return (( Runnable ) extra).toString() + "(scheduled in SynchronizationContext)";
        }
    }

    // Same task with the payload given first; the last argument only selects this overload.
    public DispatchTask (Object payload, Object extra, Object target, int opcode, int argumentOrder)
    {
        this.opcode = opcode;
        this.payload = payload;
        this.extra = extra;
        this.target = target;
    }

    /**
     * Waits on the latch in payload, then opens a direct or proxied socket for the Connection in
     * target and upgrades it to TLS when an SSL factory is set. It then wires the socket into the
     * SocketHandler in extra and records address and security attributes on the connection.
     */
    private void connectSocket ()
    {
        try
        {
            (( CountDownLatch ) payload).await();
        } catch (InterruptedException interruptedexception)
        {
            // An interrupt ends the wait early; the interrupt flag is restored and connecting goes
            // ahead anyway.
            Thread.currentThread().interrupt();
        }

        final Buffer buffer = new Buffer();
        // The reader starts over an empty Buffer, so that if connecting fails the finally block
        // still has a source to wrap, one with no data.
        BufferedSource capturepixel = new BufferedSource(buffer);

        SSLSession sslSession = null;

        try
        {

            Socket rawSocket;

            if (((Connection) this.target).proxy == null)
            {
                rawSocket = ((Connection) this.target).socketFactory.createSocket(((Connection) this.target).address.getAddress(),
                        ((Connection) this.target).address.getPort());
            } else
            {
                // Only InetSocketAddress proxies are supported. Any other type ends in goAway with
                // INTERNAL_ERROR through the StatusException handler.
                if (!(((Connection) this.target).proxy.address instanceof InetSocketAddress))
                {
                    Status status = Status.INTERNAL.withDescription("Unsupported SocketAddress implementation " + ((Connection) this.target).proxy.address.getClass());
                    throw new StatusException(status);
                }
                rawSocket = Connection.connectThroughProxy((Connection)this.target,
                        ((Connection) this.target).proxy.type,
                        (InetSocketAddress) ((Connection) this.target).proxy.address,
                        ((Connection) this.target).proxy.username, ((Connection) this.target).proxy.password);

            }

            if (((Connection) this.target).sslSocketFactory != null)
            {
                SSLSocket sslSocket;
                SSLSocketFactory factory = ((Connection) this.target).sslSocketFactory;
                HostnameVerifier verifier = ((Connection) this.target).hostnameVerifier;
                // The TLS host is the host part of the hostname parsed as a URI, or the raw
                // hostname when there is none; the port comes from getAuthority.
                URI targetUri = UriUtils.parse(((Connection) this.target).hostname);
                String targetHost = targetUri.getHost() != null ? targetUri.getHost() : ((Connection) this.target).hostname;
                int targetPort = ((Connection) this.target).getAuthority();

                sslSocket = SslSockets.upgrade(factory, verifier, rawSocket, targetHost, targetPort,
                        ((Connection) this.target).connectionSpec);

                // The session is kept for the attributes and for choosing the security level
                // below; it stays null for plain sockets.
                sslSession = sslSocket.getSession();
                rawSocket = sslSocket;

            }

            // Disables Nagle's algorithm so small frames are sent at once instead of waiting to be
            // batched.
            rawSocket.setTcpNoDelay(true);
            Source2 source = SocketIo.source(rawSocket);
            // Only at this point does the reader source switch from the empty buffer to the
            // socket's input.
            capturepixel = new BufferedSource(source);
            ((SocketHandler) extra).connect(SocketIo.sink(rawSocket), rawSocket);
            Attributes.Builder builder = ((Connection) this.target).attributes.toBuilder();
            builder.set(Grpc.TRANSPORT_ATTR_REMOTE_ADDR, rawSocket.getRemoteSocketAddress());
            builder.set(Grpc.TRANSPORT_ATTR_LOCAL_ADDR, rawSocket.getLocalSocketAddress());
            builder.set(Grpc.TRANSPORT_ATTR_SSL_SESSION, sslSession);
            // A TLS session gives PRIVACY_AND_INTEGRITY; a plain socket gives NONE.
            builder.set(HashUtils.SECURITY_LEVEL, sslSession == null ? SecurityLevel.NONE : SecurityLevel.PRIVACY_AND_INTEGRITY);
            ((Connection) this.target).attributes = builder.build();


        } catch (StatusException tce)
        {
            ((Connection) this.target).goAway(0,
                    ErrorCode.INTERNAL_ERROR, tce.getStatus());
            return;
        } catch (Exception e)
        {
            ((Connection) this.target)
                    .handleFailure(e);
            // Any other failure, including socket, proxy and TLS errors, is passed to
            // handleFailure.
            return;
        } finally
        {

            ((FrameHandler) ((Connection) this.target).frameHandler)
                    .getClass();
            // The finally block runs on success and after either catch returns, so the connection
            // always gets a reader; after a failure that reader reads the empty buffer.
            ReadStream readStream = new ReadStream(capturepixel);
            (( Connection ) this.target).reader = new CameraSession((( Connection ) this.target), readStream);
        }


        synchronized (((Connection) this.target).lock)
        {
            if (sslSession != null)
            {
                new InternalChannelz.Security(new InternalChannelz.Tls(sslSession));
            }
        }
    }
}
