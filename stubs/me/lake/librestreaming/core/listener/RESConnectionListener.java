// Stand-in for librestreaming's connection listener: the library is not served here.
package me.lake.librestreaming.core.listener;

/** Told of the push connection's state, on the main thread. */
public interface RESConnectionListener {
    /** 0 when the connection opened, non-zero when it did not. */
    void onOpenConnectionResult(int result);

    void onWriteError(int error);

    void onCloseConnectionResult(int result);
}
