/*
 * Manages one peer in a chunk-sharing swarm. It wraps the peer's WebRTC PeerConnection and a
 * single data channel, decodes each incoming protobuf ArgumentsMessage and routes it by type to
 * the ChunksListener, and sends chunks split into slices of at most 15000 bytes. When the channel
 * opens, it pings the peer every 30 seconds through a Timer and answers pings with pongs on the
 * shared executor. On the first pong it advertises the last stored chunk. A channel that closes
 * unexpectedly marks the member lost, and the side chosen by Utils.isMaster recreates it. close()
 * and recreateDataChannel share the instance lock, and close() tears everything down once, guarded
 * by the closed flag.
 */
package com.beldevel.rtcConnection;

import android.util.Log;

import com.beldevel.storage.Storage;
import com.beldevel.swarm.ChunksListener;
import com.beldevel.tools.Metrics;
import com.beldevel.tools.Utils;

import app.messages2.ArgumentsMessage;
import app.messages2.ChunkMessage;
import app.messages2.MessageType;
import app.messages2.PairMessage;
import app.messages2.TextMessage;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.webrtc.DataChannel;
import org.webrtc.PeerConnection;

/**
 * Score rises with pongs and completed chunks and falls with busy replies, giving callers a
 * per-peer ranking through getScore.
 */
public class RTCMember {

    private static final String TAG = "RTCMember";
    /**
     * Shared scheduler supplied by the caller. It runs the 25-second open check, the first ping
     * and every pong, and it is checked for shutdown before each execute.
     */
    private final ScheduledExecutorService executor;
    private ChunksListener chunksListener;
    private PeerObserver peerObserver;
    private PeerConnection peerConnection;
    private DataChannel mainDataChannel;
    private String sparkUUID;
    /**
     * Set by close() and cleared when a channel reaches OPEN. While true, the message, state, ping
     * and pong paths return early.
     */
    private boolean closed;
    /**
     * Created in the constructor, then cancelled and nulled by close() or by a channel CLOSED
     * event. sendPing reschedules itself only while this is non-null, so nulling it ends the ping
     * loop.
     */
    private Timer sendPingTimer;
    /**
     * Accumulates the slices of multi-part chunks, keyed by resource name, until the last part
     * arrives.
     */
    private IncomingContent incomingContent;
    /**
     * Starts true and is cleared by the first pong, so sendUpdate runs at most once per member.
     */
    private boolean firstPong;
    /**
     * Raised by the 25-second timeout or by an unexpected channel close, and cleared when a
     * channel opens.
     */
    private boolean lost;
    private boolean isConnecting;
    /**
     * Holds the creation time until the channel opens; it is then replaced by the elapsed
     * milliseconds for the connect-time trace.
     */
    private long tsLong;

    /**
     * Starts at 1000. changeScore never lets it drop below zero.
     */
    private int score = 1000;

    public void setPeerObserver(PeerObserver peerObserver) {
        this.peerObserver = peerObserver;
    }

    public void setPeerConnection(PeerConnection peerConnection) {
        this.peerConnection = peerConnection;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isConnecting() {
        return isConnecting;
    }

    public PeerConnection getPeerConnection() {
        return peerConnection;
    }


    public String getPeerId() {
        return sparkUUID;
    }

    /**
     * The member starts in the connecting state with a fresh ping timer and slice buffer. The
     * caller must still supply the connection, observer and data channel through the setters.
     */
    public RTCMember(String sparkUUID, ChunksListener chunkListener, final ScheduledExecutorService executor) {
        this.sparkUUID = sparkUUID;
        this.chunksListener = chunkListener;
        this.executor = executor;
        sendPingTimer = new Timer("sendPing");
        incomingContent = new IncomingContent();
        firstPong = true;
        lost = false;
        isConnecting = true;
        tsLong = System.currentTimeMillis();
        final String liveSparkUuid = sparkUUID;
        // Mark the member as lost if the data channel is not open after 25 seconds
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                // This is a one-shot check. If the channel opened within 25 seconds nothing
                // happens, and setLost only raises the flag without tearing anything down.
                if (!isDataChannelOpen()) {
                    String msg = "Connexion not established to " +  liveSparkUuid + " after 25 sec";
                    setLost(true);
                }
            }
        }, 25 * 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * A channel in CONNECTING, CLOSING or CLOSED state, or no channel at all, counts as not open,
     * so every send and receive path drops its message.
     */
    public boolean isDataChannelOpen() {
        return mainDataChannel != null && (mainDataChannel.state().equals(DataChannel.State.OPEN));
    }


    /**
     * Takes the same lock as close() so the two cannot interleave. The old channel's observer is
     * unregistered before dispose, so its final state change does not re-enter this member.
     */
    public void recreateDataChannel() {
        synchronized (this) {
            // Remove old data channel
            if (mainDataChannel != null) {
                String msg = "onStateChange : close old data channel " + sparkUUID;
                mainDataChannel.unregisterObserver();
                mainDataChannel.dispose();
                mainDataChannel = null;
            }
            // Create new data channel
            String msg = "onStateChange : create new data channel " + sparkUUID;
            // All three conditions must hold: a connection exists, the listener still lists this
            // peer, and ICE is exactly COMPLETED. CONNECTED does not qualify. If any condition
            // fails, mainDataChannel stays null.
            if ((peerConnection != null)
                    && (RTCMember.this.chunksListener.getRtcMembers().containsKey(sparkUUID))
                    && peerConnection.iceConnectionState().equals(PeerConnection.IceConnectionState.COMPLETED)){
                DataChannel.Init init = new DataChannel.Init();
                // Routing through setMainDataChannel gives the new channel the same observer, so
                // reaching OPEN restarts pinging and notifies the listener again.
                setMainDataChannel(peerConnection.createDataChannel("V2VEasyBroadcast", init));
            }else{
                String error = " recreateDataChannel : not able te recreate connection" + sparkUUID;
                String state = " recreateDataChannel : peerConnection.iceConnectionState()" +
                        (peerConnection != null ? peerConnection.iceConnectionState().name() : "");
            }
        }
    }


    /**
     * The argument must be non-null because an observer is registered on it immediately. The
     * observer's callbacks read mainDataChannel, so they always see the current channel.
     */
    public void setMainDataChannel(DataChannel mainDataChannel) {

        this.mainDataChannel = mainDataChannel;
        this.mainDataChannel.registerObserver(new DataChannel.Observer() {
            @Override
            public void onBufferedAmountChange(long l) {

            }

            @Override
            public void onMessage(DataChannel.Buffer buffer) {
                if ( closed ) {
                    Log.e( TAG, "onMessage member closed yet " + sparkUUID );
                    return;
                }
                // The array is sized by the buffer's capacity, so the whole received buffer is
                // copied before protobuf parsing.
                byte[] bytes = new byte[buffer.data.capacity()];
                buffer.data.get(bytes);
                // Frames arriving while the channel is not open are dropped. Malformed frames only
                // print a stack trace and are also dropped.
                if (isDataChannelOpen()) {
                    try {
                        ArgumentsMessage peerMessage = ArgumentsMessage.parseFrom(bytes);
                        handleProtoMessage(peerMessage);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                } else {
                    String msg = "onMessage : data channel closed id : " + sparkUUID;
                }
            }

            @Override
            public void onStateChange() {
                if ( closed ) {
                    Log.e( TAG, "onStateChange closed id " + sparkUUID );
                    return;
                }
                String msg = "NEW STATE DATA CHANNEL: " + mainDataChannel.state().name() + " id : " + sparkUUID;
                // On OPEN the connect time is computed, the swarm size grows by one, the flags are
                // cleared, the first ping is queued and the listener is told about the connection.
                if (mainDataChannel.state().equals(DataChannel.State.OPEN)) {
                    tsLong = System.currentTimeMillis() - tsLong;
                    msg = "build connection for " + sparkUUID + " time: " + (float)tsLong/1000;
                    // Each OPEN increments the swarm size and each CLOSED decrements it, so the
                    // metric tracks open channels across all members.
                    Metrics.getInstance().setSwarmSize(Metrics.getInstance().getSwarmSize() + 1);
                    closed = false;
                    lost = false;
                    // A channel recreated after a close pings again: the close dropped the timer.
                    if (sendPingTimer == null) sendPingTimer = new Timer("sendPing");
					if ((executor == null) || executor.isShutdown()) {
						Log.e( TAG, "onStateChange : executor has been shutdown" );
					}
					else {
						// This first ping runs on the executor, and sendPing then reschedules
						// itself every 30 seconds on sendPingTimer.
						executor.execute( new Runnable() {
							@Override
							public void run() {
								String trace = "Runnable : sendPing() to " + sparkUUID;
								// Send first ping
								sendPing();
							}
						} );
					}
					chunksListener.notifyConnection( sparkUUID );
                }
                else if (mainDataChannel.state().equals(DataChannel.State.CLOSED)) {
                    Metrics.getInstance().setSwarmSize(Metrics.getInstance().getSwarmSize() - 1);
                    if ( !closed ) {
						// A close not caused by close() marks the member lost and stops the ping
						// timer. This is why the OPEN branch may have to build a new Timer.
						lost = true;
						msg = "onStateChange : closing then recreate dataChannel if master " + sparkUUID;
						if ( sendPingTimer != null ) {
							msg = "onStateChange : schedule:  sendPingTimer cancel " + sparkUUID;
							sendPingTimer.cancel();
							sendPingTimer = null;
						}
						// Check which one is master
						// If yes, restart datachannel
						if(Utils.isMaster(RTCMember.this.chunksListener.getCurrentPeerId(), sparkUUID)) {
							recreateDataChannel();
						}
					}
				}
			}
		} );
    }

    public int getScore() {
        return score;
    }

    /**
     * Changes above 10000 are ignored. A change that would go negative is skipped, not clamped.
     * For example, with score 5 and value -10 the future score would be -5, so the score stays 5.
     * With score 1000 and value 10 it becomes 1010.
     */
    public void changeScore(int value){
        if (value <= 10000){
            int futureScore = score + value;
            if (futureScore >= 0) {
                score = futureScore;
                String msg = "RTC Member id: " + getPeerId() + " New score: " + getScore();
            }
        }
    }

    /**
     * Forwards the advertised resource to the listener, with this member as the peer that has it.
     */
    private void onHave(ArgumentsMessage peerMessage) {
        String msg = "------ onHave from " + getPeerId() + " ------";
        String ressource = peerMessage.getPair().getResource();
        msg = "------ resource:" + ressource + " ------";
        chunksListener.onHave(ressource, this);
    }


    private void onDownloading(ArgumentsMessage peerMessage) {
        String msg = "------ onDownloading from " + getPeerId() + " ------";
        String ressource = peerMessage.getPair().getResource();
        msg = "------ resource:" + ressource + " ------";
        chunksListener.onDownloading(ressource, this);
    }

    private void onUnKnown(ArgumentsMessage peerMessage) {
        String msg = "Unknown message Type: " + peerMessage.getMessageType();
    }

    /**
     * Slices for a resource already in Storage.store are dropped. Only slices for resources not
     * yet stored reach receivedContent.
     */
    private void onSatisfy(ArgumentsMessage peerMessage) {
        String ressourceName = peerMessage.getSatisfy().getName();
        byte[] content = peerMessage.getSatisfy().getContent().toByteArray();
        if(Storage.store.containsKey(ressourceName) || content == null) {
            String msg = "------ on satisfy resource null or already in storage -------" + ressourceName.split("\\?")[0];
            msg = "On satisfy error from " + getPeerId();
        }
        else {
            String msg = "----satisfy: " + ressourceName + " partnumber " + peerMessage.getSatisfy().getPartNumber() + " parttotal " + peerMessage.getSatisfy().getPartTotal();
            // Receive bytes via memory
            receivedContent(peerMessage);
       }
    }

    /**
     * An UPDATE is reported to the listener exactly like a HAVE.
     */
    private void onUpdate(ArgumentsMessage peerMessage) {
        String ressource = peerMessage.getPair().getResource();
        chunksListener.onHave(ressource, this);
    }

    private void onPing(ArgumentsMessage peerMessage) {
        sendPong();
    }

    /**
     * Each pong adds 1 to the score. Only the first pong also sends the last stored chunk.
     */
    private void onPong(ArgumentsMessage peerMessage) {
        changeScore(1);
        if (firstPong) {
            sendUpdate();
            firstPong = false;
        }
    }

    private void onRequest(ArgumentsMessage peerMessage) {
        String ressource = peerMessage.getPair().getResource();
        String msg = "onRequest :  ressource : " + ressource.split("\\?")[0];
        chunksListener.onRequest(ressource, this);
    }

    /**
     * A busy reply costs 10 points before the listener is told, so busy peers sink in score.
     */
    private void onBusy(ArgumentsMessage peerMessage) {
        String ressource = peerMessage.getResource().getName();
        changeScore(-10);
        String msg = "onBusy ressource : " + ressource.split("\\?")[0];
        chunksListener.onBusy(ressource, this);
    }

    /**
     * Assembly relies on slices arriving in order, because only the part number of the final slice
     * is checked. The channels built here use a default DataChannel.Init, which in WebRTC is
     * ordered.
     */
    private void receivedContent(ArgumentsMessage peerMessage) {
        String ressourceName = peerMessage.getSatisfy().getName();
        int partNumber = peerMessage.getSatisfy().getPartNumber();
        int partTotal = peerMessage.getSatisfy().getPartTotal();

        byte[] content = peerMessage.getSatisfy().getContent().toByteArray();
        incomingContent.addSlice(ressourceName, content);

        // The last part completes the chunk
        if (partNumber + 1 == partTotal) {
            chunksListener.addChunksToStorage( ressourceName, sparkUUID, incomingContent.getContent(ressourceName));
            String msg = "---------------- Number of things in incoming content " + incomingContent.size() +
            "-----------------------------";
            changeScore(10);
            msg = "------ Received from V2V " + ressourceName + " peerid: " + getPeerId() + " ------";
            Log.i("AutoTest", "Received V2V " + ressourceName + " id " + getPeerId());
        }
    }

    /**
     * Send a ping message, then schedule the next one in 30 seconds
     */
    private void sendPing() {
        if ( closed ) {
            Log.e( TAG, "sendPing member closed yet " + sparkUUID );
            return;
        }
        TextMessage.Builder msg = TextMessage.newBuilder();
        msg.setPeerId(sparkUUID);

        ArgumentsMessage.Builder messageBuilder = ArgumentsMessage.newBuilder();
        messageBuilder.setMessageType(MessageType.MessageTypePing);
        messageBuilder.setText(msg.build());
        // If the channel is not open, sendDataChannelMessage drops the ping silently, but the next
        // ping is still scheduled. Rescheduling stops once close() or a channel close nulls the
        // timer.
        sendDataChannelMessage(messageBuilder.build());
        String trace = "schedule:  closeChannelRunnable " + sparkUUID;
        // Schedule the next ping
        if ( sendPingTimer != null )
            sendPingTimer.schedule( new TimerTask() {
                @Override
                public void run() {
                    sendPing();
                }
            }, 30000 );
    }

    /**
     * Send pong message to be not disconnected
     */
    private void sendPong() {
        if ( closed ) {
            Log.e( TAG, "sendPong member closed yet " + sparkUUID );
            return;
        }
		if ( (executor != null) && (!executor.isShutdown()) ) {
			executor.execute( new Runnable() {
				@Override
				public void run() {
					String trace = "sendPong() " + sparkUUID;
					// Prepare message
					TextMessage.Builder msg = TextMessage.newBuilder();
					msg.setPeerId(sparkUUID);
					ArgumentsMessage.Builder messageBuilder = ArgumentsMessage.newBuilder();
					messageBuilder.setMessageType(MessageType.MessageTypePong);
					messageBuilder.setText(msg.build());
					// Send content
					sendDataChannelMessage(messageBuilder.build());
				}
			} );
		}
		else
		{
			Log.e( TAG, "sendPong : executor has been shutdown" );
		}
    }

    /**
     * Inform last chunk downloaded
     */
    private void sendUpdate() {
        // Nothing is announced until at least one chunk is stored. Otherwise the peer receives a
        // HAVE carrying this node's own id and Storage.lastChunk.
        if (Storage.lastChunk == null) {
            return;
        }
        PairMessage.Builder respond = PairMessage.newBuilder();
        respond.setPeerId(chunksListener.getCurrentPeerId());
        respond.setResource(Storage.lastChunk);
        ArgumentsMessage.Builder builder = ArgumentsMessage.newBuilder();
        builder.setMessageType(MessageType.MessageTypeHave);
        builder.setPair(respond.build());
        sendDataChannelMessage(builder.build());
    }

    /**
     * Every handler runs synchronously inside onMessage. Reading the int field sends type values
     * with no matching case to the default branch, which only builds a trace string.
     */
    private void handleProtoMessage(final ArgumentsMessage peerMessage) {

        // Dispatch on the raw message type value
        switch (peerMessage.messageType_) {
            case MessageType.MessageTypeSatisfy_VALUE:
                /* Transferer des données via mémoire */
                onSatisfy(peerMessage);

                break;
            case MessageType.MessageTypeUnknown_VALUE:
                onUnKnown(peerMessage);
                break;
            case MessageType.MessageTypeRequestonHave_VALUE:
                onRequest(peerMessage);
                break;
            case MessageType.MessageTypeHave_VALUE:
                onHave(peerMessage);
                break;

            case MessageType.MessageTypePing_VALUE:
                onPing(peerMessage);

                break;
            case MessageType.MessageTypePong_VALUE:
                onPong(peerMessage);

                break;
            case MessageType.MessageTypeUpdate_VALUE:
                onUpdate(peerMessage);

                break;
            case MessageType.MessageTypeBusy_VALUE:
                onBusy(peerMessage);

                break;
            case MessageType.MessageTypeDownloading_VALUE:
                onDownloading(peerMessage);
                break;
			default:
				String msg = "----- Uncatched peer message from/to sparkiud number = " + getPeerId() + "-----";
				break;
		}
	}

    /**
     * Content below 15000 bytes goes as one part (number 0, total 1), and empty content also
     * becomes one empty part. Exactly 15000 bytes takes the loop but still yields one part of
     * 15000. For 40000 bytes: partTotal = ceil(2.67) = 3 and lastPartSize = 40000 - 2*15000 =
     * 10000. Parts 0 and 1 are 15000 bytes at offsets 0 and 15000, and part 2 is 10000 bytes at
     * offset 30000.
     */
    public void sendChunk(String ressourceName, byte[] content) {
        String msg = "Start sending " + ressourceName + " to " + getPeerId();
        int length = content.length;
        // Small content fits in a single message
        if (length < 15000) {
            ByteString byteContent = ByteString.copyFrom(content);
            ChunkMessage.Builder chunkBuilder = ChunkMessage.newBuilder();
            chunkBuilder.setName(ressourceName);
            chunkBuilder.setContent(byteContent);
            chunkBuilder.setPartTotal(1);
            chunkBuilder.setPartNumber(0);
            ChunkMessage chunk = chunkBuilder.build();
            ArgumentsMessage.Builder builder = ArgumentsMessage.newBuilder();
            builder.setMessageType(MessageType.MessageTypeSatisfy);
            builder.setSatisfy(chunk);
            sendDataChannelMessage(builder.build());
            Metrics.getInstance().increaseChunksSent();
            return;
        }
        // Otherwise split it in slices of 15000 bytes
        int partTotal = (int) Math.ceil(length / 15000.0);
        int lastPartSize = length - (partTotal - 1) * 15000;
        int offset = 0;
        int partNumber = 0;
        while (offset < length) {
            int nextPartNumber = partNumber + 1;
            boolean isLastPart = nextPartNumber == partTotal;
            ByteString byteContent;
            if (isLastPart) {
                byte[] slice = new byte[lastPartSize];
                System.arraycopy(content, offset, slice, 0, lastPartSize);
                byteContent = ByteString.copyFrom(slice);
            } else {
                byte[] slice = new byte[15000];
                System.arraycopy(content, offset, slice, 0, 15000);
                byteContent = ByteString.copyFrom(slice);
            }
            ChunkMessage.Builder chunkBuilder = ChunkMessage.newBuilder();
            chunkBuilder.setName(ressourceName);
            chunkBuilder.setContent(byteContent);
            chunkBuilder.setPartTotal(partTotal);
            chunkBuilder.setPartNumber(partNumber);
            ChunkMessage chunk = chunkBuilder.build();
            ArgumentsMessage.Builder builder = ArgumentsMessage.newBuilder();
            builder.setMessageType(MessageType.MessageTypeSatisfy);
            builder.setSatisfy(chunk);
            sendDataChannelMessage(builder.build());
            // The loop always exits through this return on the last part, so chunksSent is counted
            // once per chunk, not once per slice.
            if (isLastPart) {
                msg = "------ End sending " + ressourceName + " to " + getPeerId() + " via V2V ------";
                Log.i("AutoTest", "Send V2V " + ressourceName + " id " + getPeerId());
                Metrics.getInstance().increaseChunksSent();
                return;
            }
            offset += 15000;
            partNumber = nextPartNumber;
        }
    }

    /**
     * The whole message is serialized into one buffer sent with the binary flag false. Nothing is
     * queued or retried, so any message sent while the channel is not open is lost.
     */
    public void sendDataChannelMessage(final ArgumentsMessage peerMessage) {
        // Satisfy messages are not traced
        if (!peerMessage.getMessageType().equals(MessageType.MessageTypeSatisfy)) {
            String msg = "sendDataChannelMessage message: " + peerMessage.getMessageType().name() + " to " + sparkUUID;
        }
        if (isDataChannelOpen())
        {
            ByteBuffer byteBuffer = ByteBuffer.wrap(peerMessage.toByteArray());
            DataChannel.Buffer buffer = new DataChannel.Buffer(byteBuffer, false);
            mainDataChannel.send(buffer);
        }
        else if (mainDataChannel != null){
              String msg = "data channel " +  mainDataChannel.state() + " message : " + peerMessage.getMessageType() + " peer " + sparkUUID;
        }
        else {
              String msg = "data channel not open: " + peerMessage.getMessageType() + " peer " + sparkUUID;
        }
    }

    /**
     * Dispose peer observer and connection
     */
    public void close() {
        String msg = "close() id " + sparkUUID;

        msg = "schedule:  synchronized rtcMember " + sparkUUID;

        // Teardown order is fixed: set the flag, stop the timer, drop the listener, dispose the
        // channel after unregistering its observer, release the observer's timeout timer, then
        // dispose the connection last.
        synchronized (this) {
            // This block is necessary for blocking multiple calls
            // and multiple releases
            if (closed) {
                msg = "close() closed yet " + sparkUUID;
                return;
            }
            closed = true;
            if (sendPingTimer != null) {
                msg = "schedule:  sendPingTimer cancel " + sparkUUID;
                sendPingTimer.cancel();
                sendPingTimer = null;
            }

            chunksListener = null;

            if (mainDataChannel != null) {
                mainDataChannel.unregisterObserver();
                mainDataChannel.dispose();
                mainDataChannel = null;
                msg = "schedule:  mainDataChannel close " + sparkUUID;
            }

            if (peerObserver != null) {
                peerObserver.releaseTimeoutTimer();
                peerObserver = null;
            }

            if (peerConnection != null) {
                peerConnection.dispose();
                peerConnection = null;
                msg = "schedule : peerConnection close " + sparkUUID;
            }
        }
        msg = "end close() id " + sparkUUID;
    }

    /**
     * Called by the constructor's delayed check as well as externally. It only sets the flag and
     * triggers no teardown or reconnect.
     */
    public void setLost(boolean lost) {
        this.lost = lost;
    }

    public boolean isLost() {
        return lost;
    }
}
