/*
 * Wraps a WebRTC data channel created on the peer connection that RtcRepository holds for
 * rtcPeerId, and routes incoming bytes to listeners chosen by a session id in the first two bytes
 * of each packet. open() creates the channel and attaches an observer, and close() releases it. On
 * the "cmd" label each received message goes whole to one listener. On any other label, bytes are
 * joined across messages into 8-byte-header packets, and an incomplete tail waits in
 * mQueuedBuffer. isOpened limits listeners to one onChannelOpen or onChannelClosed per state
 * change.
 */
package com.velveza.libraryasustordatachannel.model;

import android.util.Log;

import com.velveza.libraryasustordatachannel.observer.RtcDataChannelObserver;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.webrtc.DataChannel;

import unnamed.SessionId;

public final class RtcDataChannel {
    private static final String TAG = "RtcDataChannel";
    @NotNull
    private final String label;
    @NotNull
    private final String rtcPeerId;
    @NotNull
    private HashMap<SessionId, ChannelListener> mChannelListenerMap;
    private DataChannel mChannel;
    @Nullable
    private ByteBuffer mQueuedBuffer;
    /**
     * Set by an OPEN notification and cleared by CLOSED or by close(); close() clears it without
     * telling listeners.
     */
    private boolean isOpened;

    /**
     * Header layout read here: bytes 0-1 are the session id and bytes 2-3 the unsigned payload
     * length, both big-endian (the ByteBuffer default); this class never reads bytes 4-7.
     */
    public static final int HEADER_SIZE = 8;

    public RtcDataChannel(@NotNull String label, @NotNull String rtcPeerId) {
        this.label = label;
        this.rtcPeerId = rtcPeerId;
        mChannelListenerMap = new HashMap<>();
    }

    public interface ChannelListener {
        void onChannelOpen(@NotNull String id);

        void onChannelClosed(@NotNull String id);

        void onMessage(@NotNull byte[] rawBytes);

        short getId();
    }

    /**
     * Unknown session ids are dropped. Any exception, including one thrown by onMessage, is
     * printed and swallowed, so the packets that follow in the same buffer are still delivered.
     */
    private void notifyListener(@NotNull byte[] rawBytes) {
        try {
            var listener = mChannelListenerMap.get(new SessionId(parseSessionId(rawBytes)));
            if (listener != null) listener.onMessage(rawBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Splits the stream into header-prefixed packets; an incomplete tail is kept for the next message.
    private void consumeDataBuffer(@NotNull ByteBuffer dataBuffer) {
        int remaining = dataBuffer.remaining();
        if (remaining >= HEADER_SIZE) {
            byte[] header = new byte[HEADER_SIZE];
            dataBuffer.get(header);
            int dataSize = parseSessionDataSize(header);
            // A zero length means a header-only packet, and the 8 header bytes are delivered
            // alone.
            if (dataSize == 0) {
                notifyListener(header);
            } else {
                // Example: 20 bytes remain and dataSize is 16, so 24 are needed. The header is
                // rewound and all 20 bytes are queued to be joined with the next message.
                if (remaining < (dataSize + HEADER_SIZE)) {
                    dataBuffer.position(dataBuffer.position() - HEADER_SIZE);
                    mQueuedBuffer = ByteBuffer.allocate(dataBuffer.remaining()).
                            put(dataBuffer);
                    return;
                } else {
                    // Rewinding lets the delivered array include its own header, so listeners see
                    // id and length at offsets 0-3; dataSize 16 yields a 24-byte array.
                    dataBuffer.position(dataBuffer.position() - HEADER_SIZE);
                    byte[] buffer = new byte[dataSize + HEADER_SIZE];
                    dataBuffer.get(buffer);
                    notifyListener(buffer);
                }
            }
            // Recurses on what remains; each call consumes at least one header, so the depth grows
            // with the number of packets in one message.
            consumeDataBuffer(dataBuffer);
        } else if (remaining != 0) {
            // Fewer than 8 bytes cannot be parsed yet, so they wait; an empty remainder leaves the
            // queue null.
            mQueuedBuffer = ByteBuffer.allocate(dataBuffer.remaining()).
                    put(dataBuffer);
        }
    }

    /**
     * Only an array of exactly 8 bytes is parsed, and any other length gives 0. Bytes 0x01 0x00
     * give 256, and 0xFF 0xFF give 65535 rather than -1 because the short is widened as unsigned.
     */
    private int parseSessionDataSize(@NotNull byte[] dataBuffer) {
        short result = 0;
        if (dataBuffer.length == HEADER_SIZE) {
            byte[] sizeArray = Arrays.copyOfRange(dataBuffer, 2, 4);
            ByteBuffer byteBuffer = ByteBuffer.wrap(sizeArray);
            result = byteBuffer.getShort();
        }
        return Short.toUnsignedInt(result);
    }

    /**
     * Arrays shorter than 8 bytes map to id 0. The id stays signed, so 0xFF 0xFF gives -1, which
     * is the short a listener must be registered under.
     */
    private short parseSessionId(@NotNull byte[] dataBuffer) {
        short id = 0;
        if (dataBuffer.length >= HEADER_SIZE) {
            byte[] idArray = Arrays.copyOfRange(dataBuffer, 0, 2);
            ByteBuffer byteBuffer = ByteBuffer.wrap(idArray);
            id = byteBuffer.getShort();
        }
        return id;
    }

    @NotNull
    public final String getLabel() {
        return label;
    }


    /**
     * Closes and releases the channel, whether or not an OPEN was seen. The observer is detached
     * before closing, so its state handler does not report this close.
     */
    public void close() {
        if (mChannel != null) {
            mChannel.unregisterObserver();
            mChannel.close();
            mChannel.dispose();
            // Nulling makes later sendMsgToChannel calls do nothing and lets open() build a fresh
            // channel.
            mChannel = null;
        }
        isOpened = false;
    }

    @Nullable
    public final DataChannel open() {
        var initDataChannel = new DataChannel.Init();

        DataChannel dataChannel = null;
        // If no peer connection is registered for rtcPeerId, no channel is created and mChannel
        // becomes null.
        var peerConnection = RtcRepository.INSTANCE.getPeerConnection(rtcPeerId);
        if (peerConnection != null) {
            dataChannel = peerConnection.createDataChannel(label, initDataChannel);
        }
        // Assigned before the observer is attached, because onStateChange reads mChannel rather
        // than the channel it was registered on.
        mChannel = dataChannel;

        if (dataChannel != null) {
            dataChannel.registerObserver(new RtcDataChannelObserver() {

                @Override
                public void onMessage(@Nullable DataChannel.Buffer buffer) {
                    super.onMessage(buffer);
                    if (buffer == null) {
                        return;
                    }

                    var channel = RtcDataChannel.this;
                    // Rewinds so the whole payload is read wherever the buffer's position was
                    // left.
                    buffer.data.position(0);

                    // The command channel treats every message as one complete packet with no
                    // reassembly; its session id still comes from the first two bytes.
                    if (Objects.equals(channel.getLabel(), RtcDefine.CMD)) {
                        byte[] byteArray = new byte[buffer.data.remaining()];
                        buffer.data.get(byteArray);
                        channel.notifyListener(byteArray);
                        return;
                    }

                    ByteBuffer newBuffer;
                    var queuedBuffer = channel.mQueuedBuffer;
                    // Queued bytes go first so a split packet is rebuilt in order; 5 queued bytes
                    // plus 19 new ones give a 24-byte buffer.
                    if (queuedBuffer != null) {
                        queuedBuffer.position(0);
                        newBuffer = ByteBuffer.allocate(
                                buffer.data.remaining() + queuedBuffer.remaining());
                        newBuffer.put(queuedBuffer);
                    } else {
                        newBuffer = ByteBuffer.allocate(buffer.data.remaining());
                    }

                    newBuffer.put(buffer.data);
                    newBuffer.position(0);
                    // Cleared here because consumeDataBuffer sets it again only when a tail
                    // remains.
                    channel.mQueuedBuffer = null;

                    channel.consumeDataBuffer(newBuffer);
                }

                @Override
                public void onStateChange() {

                    // id becomes the string "null" once mChannel is gone, for example after
                    // close().
                    var id = String.valueOf(mChannel != null ? mChannel.id() : null);
                    Log.w(TAG, "Channel State : " + (mChannel != null ? mChannel.state() : null) +
                            " with ID : " + id + ", label : " + (mChannel != null ? mChannel.label() : null)
                    );

                    var state = mChannel != null ? mChannel.state() : null;
                    if (state != null) {
                        switch (state) {
                            case OPEN -> {
                                if (!isOpened) {
                                    isOpened = true;
                                    for (var listener : mChannelListenerMap.values()) {
                                        listener.onChannelOpen(id);
                                    }
                                }
                            }
                            case CLOSED -> {
                                if (isOpened) {
                                    isOpened = false;
                                    for (var listener : mChannelListenerMap.values()) {
                                        listener.onChannelClosed(id);
                                    }
                                }
                            }
                            default -> {

                            }
                        }
                    }
                }
            });
        }

        if (mChannel != null) {
            // Covers a channel that is already OPEN at this point; isOpened stops listeners
            // hearing a second open if onStateChange also sees OPEN.
            if (mChannel.state() == DataChannel.State.OPEN) {
                if (!isOpened) {
                    Log.w(TAG, "Channel State : " + mChannel.state() +
                            " with ID : " + mChannel.id() + ", label : " + mChannel.label()
                    );
                    isOpened = true;
                    for (var listener : mChannelListenerMap.values()) {
                        listener.onChannelOpen(String.valueOf(mChannel.id()));
                    }
                }
            }
        }
        if (mChannel == null) {
            // Reached only when no channel was created; each listener is told it closed, with the
            // id "null".
            for (var listener : mChannelListenerMap.values()) {
                listener.onChannelClosed(String.valueOf(mChannel != null ? mChannel.id() : null));
            }
        }

        return mChannel;
    }

    /**
     * Register before open(), since a listener added after the open notification never receives
     * it.
     */
    public final void registerChannelListener(short id, @NotNull ChannelListener listener) {
        mChannelListenerMap.put(new SessionId(id), listener);
    }

    /**
     * Sends the bytes as one binary message; without a channel the call does nothing and reports
     * nothing.
     */
    public final void sendMsgToChannel(@NotNull byte[] byteArray) {
        var channel = mChannel;
        if (channel != null) {
            var buffer = new DataChannel.Buffer(ByteBuffer.wrap(byteArray), true);
            channel.send(buffer);
        }
    }

    public final void unRegisterChannelListener(short id) {
        mChannelListenerMap.remove(new SessionId(id));
    }


    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();
}
