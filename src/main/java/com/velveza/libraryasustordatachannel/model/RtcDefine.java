/*
 * Collects the string constants used by the WebRTC code: the "cmd" label that RtcDataChannel
 * checks to skip reassembly, the STUN and signaling server addresses, signaling message types and
 * ICE candidate types. It also holds the names used to read WebRTC stats reports. The two
 * annotations have no members, and the compiler does not tie any constant to them.
 */
package com.velveza.libraryasustordatachannel.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class RtcDefine {
    public static final RtcDefine INSTANCE = new RtcDefine();
    /**
     * A channel carrying this label passes each message to its listener whole, with no joining
     * across messages.
     */
    public static final String CMD = "cmd";
    public static final String STUN_SERVER = "stun:stun.l.google.com:19302";
    public static final String SIGNAL_SERVER = "wss://signal.relay.example/device/";
    public static final String PREFIX_TUNNEL = "tunnel-";
    /**
     * Peers Signaling
     */
    @Retention(RetentionPolicy.RUNTIME)
    public static @interface SignalingType {}

    public static final String TYPE_OFFER = "offer";
    public static final String TYPE_ANSWER = "answer";
    public static final String TYPE_CANDIDATE = "candidate";
    public static final String TYPE_ERROR = "error";

    @Retention(RetentionPolicy.RUNTIME)
    public static @interface CandidateType {}
    //WebRTC ICE
    public static final String CANDIDATE_TYPE_PRFLX = "prflx";
    public static final String CANDIDATE_TYPE_RELAY = "relay";
    public static final String CANDIDATE_TYPE_SRFLX = "srflx";
    public static final String CANDIDATE_TYPE_HOST = "host";

    /**
     * WebRTC stats names: a transport entry gives the selected candidate pair id, and that pair's
     * local candidate gives the candidate type.
     */
    public static final String KEY_TRANSPORT = "transport";
    public static final String KEY_STATE = "state";
    public static final String KEY_CANDIDATE_PAIR = "candidate-pair";
    public static final String KEY_SUCCEEDED = "succeeded";
    public static final String KEY_SELECTED_CANDIDATE_PAIR_ID = "selectedCandidatePairId";
    public static final String KEY_LOCAL_CANDIDATE = "local-candidate";
    public static final String KEY_LOCAL_CANDIDATE_ID = "localCandidateId";
    public static final String KEY_CANDIDATE_TYPE = "candidateType";

    private RtcDefine() {
    }
}
