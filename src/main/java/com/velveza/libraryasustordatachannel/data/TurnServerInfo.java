package com.velveza.libraryasustordatachannel.data;

import unnamed.SerializedNameAnnotation;

public final class TurnServerInfo {
    @SerializedNameAnnotation("hostname")
    private String hostName;
    @SerializedNameAnnotation("username")
    private String userName;
    @SerializedNameAnnotation("password")
    private String password;
    @SerializedNameAnnotation("port")
    private final int port;

    /**
     * 3478 is the standard STUN/TURN port. This constructor is the only code here that sets the
     * final field.
     */
    public TurnServerInfo() {
        port = 3478;
    }

    public String getHostName() {
        return hostName;
    }

    public String getPassword() {
        return password;
    }

    public int getPort() {
        return port;
    }

    public String getUserName() {
        return userName;
    }
}
