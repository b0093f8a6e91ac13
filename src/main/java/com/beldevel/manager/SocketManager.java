/*
 * Holds one OkHttp web socket to the manager server on behalf of a Manager. connect builds the TLS
 * client and the request and opens the socket. The listener sets isConnected and calls
 * websocketOpened on open, parses every incoming frame as a ProtocolMessage and routes it to the
 * Manager, and closes the socket on closing or failure. On failure it also calls socketError, so
 * the Manager reconnects with a new SocketManager. send and closeConnection are synchronized over
 * isConnected and the socket reference.
 */
package com.beldevel.manager;

import android.content.Context;
import android.util.Log;

import app.messages.MessageType;
import app.messages.ProtocolMessage;

import app.net.logging.LoggingInterceptor;
import com.beldevel.tools.Metrics;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okio.ByteString;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Manager web socket. Simplify web socket management.
 */
public class SocketManager {

    private static final String TAG = SocketManager.class.getSimpleName();
    private static final int NORMAL_CLOSURE_STATUS = 1000;
    private Manager manager;
    private WebSocket webSocket;
    /**
     * Set on open and cleared on close or failure; send writes only while it is true.
     */
    private boolean isConnected;

    public SocketManager(Manager manager) {
        this.manager = manager;
        webSocket = null;
        isConnected = false;
    }

    /**
     * Handle incoming web socket messages.
     *
     * @param bytes byte[]
     */
    private void handleMessage(byte[] bytes) {
        // A parse failure drops the frame silently. Registered, peer-list and pairing-request
        // messages go to the Manager, and PairingInProgress and unknown types are ignored.
        ProtocolMessage protocolMessage;
        try {
            protocolMessage = ProtocolMessage.parseFrom(bytes);
        } catch (Exception e) {

            return;
        }
        switch (protocolMessage.messageType_) {
            case MessageType.MessageTypeRegistered_VALUE:


                // Marks the manager connection in Metrics before the Manager handles the
                // registration.
                Metrics.getInstance().setConnectedToManager(true);

                String registerId = protocolMessage.getRegistered().registerId;
                manager.onRegistered(registerId);
                break;
            case MessageType.MessageTypeHereAreSomePeers_VALUE:
                manager.onNewPeers(protocolMessage);
                break;
            case MessageType.MessageTypePairingRequest_VALUE:
                manager.onPairingRequest(protocolMessage);
                break;
            case MessageType.MessageTypePairingInProgress_VALUE:
                // nothing to do for this message type
                break;
            default:
                String m = "Unknown message type: " + protocolMessage.toString();
                break;
        }
    }

    /**
     * Sends Unregister with reason 0 only while a socket exists, then closes it with the normal
     * code 1000 and drops the reference. Calling it again only clears isConnected.
     */
    public synchronized void closeConnection() {
        if (webSocket != null) {
            manager.unregister(0);
            webSocket.close(NORMAL_CLOSURE_STATUS, null);
            webSocket = null;
        }
        isConnected = false;
    }

    /**
     * If installing the security provider or setting up TLS fails, the error is logged and the
     * method returns with no socket and no call to socketError, so no reconnect follows.
     */
    public void connect(String url, Context context) {
        try {
            // Updates the platform's security provider through Google Play services. It throws if
            // Play services are missing or need repair.
            ProviderInstaller.installIfNeeded(context);
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, null, new SecureRandom());
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(url)
                    .header("Origin", "http://android.sample-cdn.example")
                    .header("Sec-WebSocket-Protocol", "sample-cdn.example_2.0")
                    .header("Sec-WebSocket-Version", "13")
                    .header("ServerName", "manager4.sample-cdn.example")
                    .build();

            // Specification TLS'
            ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .allEnabledTlsVersions()
                    .allEnabledCipherSuites()
                    .build();

            // Uses modern TLS with every enabled version and cipher suite, and a three-second read
            // timeout.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectionSpecs(Collections.singletonList(spec))
                    .addInterceptor(new LoggingInterceptor(TAG))
                    .readTimeout(3, TimeUnit.SECONDS)
                    .build();

            webSocket = client.newWebSocket(request, new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, okhttp3.Response response) {

                    // Set before websocketOpened, because the Register message sent from there
                    // reaches send, which drops frames while isConnected is false.
                    isConnected = true;
                    manager.websocketOpened();
                }

                @Override
                public void onMessage(WebSocket webSocket, ByteString bytes) {
                    handleMessage(bytes.toByteArray());
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    // Text frames are turned into bytes with the platform's default charset and
                    // parsed like binary ones.
                    handleMessage(text.getBytes());
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {

                    Metrics.getInstance().setConnectedToManager(false);
                    // The server started closing, so the socket is closed from this side too,
                    // without a reconnect.
                    closeConnection();
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, okhttp3.Response response) {
                    Log.e(TAG, "---------- Error connection websocket ---------- ");
                    Log.e(TAG, "Get error " + t.getClass().getSimpleName() + " : " + t.getMessage());
                    Log.e(TAG, "cause: " + t.getCause());
                    Metrics.getInstance().setConnectedToManager(false);
                    isConnected = false;
                    // Closes first, which sends Unregister if registered. socketError then
                    // replaces this SocketManager and reconnects after the retry delay.
                    closeConnection();
                    manager.socketError();
                }
            });

            // Shuts the dispatcher's executor down after the socket call has started. Under
            // ExecutorService rules, tasks already submitted still run, but this client takes no
            // new calls.
            client.dispatcher().executorService().shutdown();
        } catch (NoSuchAlgorithmException | GooglePlayServicesNotAvailableException | KeyManagementException |
                 GooglePlayServicesRepairableException e) {
            Log.e(TAG, "Error connecting to socket: " + e.getMessage() + " " + e.getCause());
            e.printStackTrace();
        }
    }

    public synchronized void send(ByteString bytes) {
        // Writes only while the socket is open. Otherwise the frame is dropped. Synchronized with
        // closeConnection, so the socket is not cleared between the check and the write.
        if (isConnected)
            webSocket.send(bytes);
    }
}
