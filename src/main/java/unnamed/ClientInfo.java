/*
 * Value object that pairs an AndroidClientInfo with the fixed ANDROID_FIREBASE client type.
 * Equality, hashing and toString all depend on that wrapped info, since the type part is the same
 * constant for every instance.
 */
package unnamed;

public final class ClientInfo
    extends ClientInfoBase {

  public final AndroidClientInfo androidInfo;

  public ClientInfo(final AndroidClientInfo androidClientInfo) {
    this.androidInfo = androidClientInfo;
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (o instanceof ClientInfoBase) {
      final ClientInfoBase other = (ClientInfoBase) o;
      if (!ClientType.ANDROID_FIREBASE.equals(
          ClientType.ANDROID_FIREBASE)) return false;
      final AndroidClientInfo androidInfo =
          ((ClientInfo) other).androidInfo;
      if (this.androidInfo.equals(androidInfo)) return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the constant type's hash with androidInfo's hash using the 1000003 multiplier, so
    // instances whose androidInfo is equal also hash equally.
    return ((ClientType.ANDROID_FIREBASE.hashCode() ^ 1000003) * 1000003) ^ androidInfo.hashCode();
  }

  public String toString() {
    return "ClientInfo{" +
        "clientType=" +
        ClientType.ANDROID_FIREBASE +
        ", androidClientInfo=" +
        androidInfo +
        "}";
  }
}
