/*
 * Keeps a process-wide registry keyed by peer id, holding each peer's PeerConnection, its
 * listener, its last recorded connection state and its RtcDataChannel wrappers in four static
 * HashMaps. RtcDataChannel.open() looks up the PeerConnection here, so mappedPeerConnection must
 * run before a channel is opened. Nothing here synchronizes access. closePeer clears the
 * connection, listener and state entries but leaves the channel list in place.
 */
package com.velveza.libraryasustordatachannel.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.webrtc.PeerConnection;

public final class RtcRepository {
    public static final RtcRepository INSTANCE = new RtcRepository();
    private static final HashMap<String, PeerConnection> mPeerMap;
    @NotNull
    private static final HashMap<String, RtcPeerConnection.PeerListener> mPeerListenerMap;
    /**
     * Several wrappers can share one peer id, and a lookup by label returns the first match.
     */
    private static final HashMap<String, ArrayList<RtcDataChannel>> mChannelMap;
    @NotNull
    private static final HashMap<String, PeerConnection.PeerConnectionState> mPeerStateMap;

    private RtcRepository() {
    }

    /**
     * Creates the list with the peer's first channel; duplicates are not checked, so the same
     * wrapper can be added twice.
     */
    public final boolean insertDataChannel(@NotNull String rtcPeerId, @NotNull RtcDataChannel channel) {
        ArrayList<RtcDataChannel> list = mChannelMap.get(rtcPeerId);
        if (list != null) {
            return list.add(channel);
        }

        mChannelMap.put(rtcPeerId, new ArrayList<>(Arrays.asList(channel)));
        return true;
    }

    public final boolean removeDataChannel(@NotNull String rtcPeerId, @NotNull RtcDataChannel channel) {
        ArrayList<RtcDataChannel> list = mChannelMap.get(rtcPeerId);
        if (list != null) {
            // Removes one occurrence by equals, which RtcDataChannel does not override, so this is
            // an identity match; an emptied list stays in the map.
            return list.remove(channel);
        }
        return false;
    }

    @Nullable
    public final RtcDataChannel getChannel(@NotNull String rtcPeerId, @NotNull String label) {
        ArrayList<RtcDataChannel> list = mChannelMap.get(rtcPeerId);
        if (list != null) {
            for (var channel : list) {
                // The first channel in insertion order whose label is equal wins.
                if (Objects.equals(channel.getLabel(), label)) return channel;
            }
        }
        return null;
    }

    @Nullable
    public final PeerConnection getPeerConnection(@NotNull String rtcPeerId) {
        return mPeerMap.get(rtcPeerId);
    }

    public final void removePeerConnection(@NotNull String rtcPeerId) {
        // Only forgets the mapping; unlike closePeer, it neither closes the connection nor clears
        // the listener and state entries.
        mPeerMap.remove(rtcPeerId);
    }

    public final void mappedPeerListener(@NotNull String rtcPeerId, @NotNull RtcPeerConnection.PeerListener listener) {
        mPeerListenerMap.put(rtcPeerId, listener);
    }

    @Nullable
    public final RtcPeerConnection.PeerListener getPeerListener(@NotNull String rtcPeerId) {
        return mPeerListenerMap.get(rtcPeerId);
    }

    public final void removePeerListener(@NotNull String rtcPeerId) {
        mPeerListenerMap.remove(rtcPeerId);
    }

    public final void mappedPeerConnection(@NotNull String rtcPeerId, @NotNull PeerConnection peer) {
        mPeerMap.put(rtcPeerId, peer);
    }

    @Nullable
    public final PeerConnection.PeerConnectionState getPeerState(@NotNull String rtcPeerId) {
        return mPeerStateMap.get(rtcPeerId);
    }

    public final void setPeerState(@NotNull String rtcPeerId, @NotNull PeerConnection.PeerConnectionState state) {
        mPeerStateMap.put(rtcPeerId, state);
    }

    public final void closePeer(@NotNull String rtcPeerId) {
        // The listener is removed before close(), so any lookup of it while close() runs gets
        // null; this peer's channel list is not touched.
        mPeerListenerMap.remove(rtcPeerId);
        var peerConnection = mPeerMap.get(rtcPeerId);
        if (peerConnection != null) {
            peerConnection.close();
        }
        mPeerMap.remove(rtcPeerId);
        mPeerStateMap.remove(rtcPeerId);
    }

    static {
        // Runs during class initialization after INSTANCE is built; the empty constructor touches
        // no map, so that order causes no null access.
        mPeerMap = new HashMap<>();
        mPeerListenerMap = new HashMap<>();
        mChannelMap = new HashMap<>();
        mPeerStateMap = new HashMap<>();
    }
}
