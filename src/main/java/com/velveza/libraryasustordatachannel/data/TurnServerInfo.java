/*
 * Carries a TURN server's host name, user name, password and port, bound by Gson to the JSON keys
 * hostname, username, password and port; it offers only getters.
 */
package com.velveza.libraryasustordatachannel.data;

import com.google.gson.annotations.SerializedName;

public final class TurnServerInfo {
    @SerializedName("hostname")
    private String hostName;
    @SerializedName("username")
    private String userName;
    @SerializedName("password")
    private String password;
    @SerializedName("port")
    private final int port;

    public TurnServerInfo() {
        // 3478 is the port the constructor gives, while the three strings stay null until
        // something sets them.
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
