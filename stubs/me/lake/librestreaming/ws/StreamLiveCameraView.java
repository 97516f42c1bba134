// Stand-in for librestreaming's camera view. The camera, encoder and filters are a device and a
// renderer, only kept here; the push opens a real TCP connection to the stream URL.
package me.lake.librestreaming.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import me.lake.librestreaming.core.listener.RESConnectionListener;
import me.lake.librestreaming.filter.hardvideofilter.BaseHardVideoFilter;

public class StreamLiveCameraView extends View {
    private static final int RTMP_PORT = 1935;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<RESConnectionListener> listeners = new ArrayList<>();
    private StreamAVOption avOption;
    private BaseHardVideoFilter videoFilter;
    private boolean frontCamera;
    private Socket socket;
    private boolean destroyed;

    public StreamLiveCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context, StreamAVOption avOption) {
        this.avOption = avOption;
    }

    public void addStreamStateListener(RESConnectionListener listener) {
        listeners.add(listener);
    }

    public void setHardVideoFilter(BaseHardVideoFilter videoFilter) {
        this.videoFilter = videoFilter;
    }

    public void swapCamera() {
        frontCamera = !frontCamera;
    }

    /**
     * Connects to the URL's host and port (1935 when it names none) off the main thread, and
     * reports the result, then a drop by the server, to the listeners on the main thread.
     */
    public void startStreaming(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Socket connection = new Socket();
                try {
                    URI uri = URI.create(url);
                    connection.connect(new InetSocketAddress(uri.getHost(),
                            uri.getPort() == -1 ? RTMP_PORT : uri.getPort()));
                } catch (IOException | RuntimeException e) {
                    report(true, -1);
                    return;
                }
                if (!keep(connection)) {
                    return;
                }
                report(true, 0);
                try {
                    while (connection.getInputStream().read() != -1) {
                        // Nothing the server sends is needed; reading only notices a drop.
                    }
                } catch (IOException ignored) {
                    // A reset connection is a drop too.
                }
                report(false, -1);
            }
        }, "stream-push").start();
    }

    private synchronized boolean keep(Socket connection) {
        if (destroyed) {
            close(connection);
            return false;
        }
        socket = connection;
        return true;
    }

    private void report(final boolean open, final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (StreamLiveCameraView.this) {
                    if (destroyed) {
                        return;
                    }
                }
                for (RESConnectionListener listener : listeners) {
                    if (open) {
                        listener.onOpenConnectionResult(code);
                    } else {
                        listener.onWriteError(code);
                    }
                }
            }
        });
    }

    /** Closes the connection and reports it closed. Called on the main thread. */
    public void destroy() {
        Socket connection;
        synchronized (this) {
            destroyed = true;
            connection = socket;
        }
        if (connection != null) {
            close(connection);
            for (RESConnectionListener listener : listeners) {
                listener.onCloseConnectionResult(0);
            }
        }
    }

    private static void close(Socket connection) {
        try {
            connection.close();
        } catch (IOException ignored) {
            // Closing is all that is left to do.
        }
    }
}
