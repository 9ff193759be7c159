/*
 * Holds one saved login as a Room row and lets it travel between screens as a Parcelable. The
 * Parcel constructor and writeToParcel copy the same fields in the same order, including the
 * session-only ones that Room ignores. hostId and account together form the row's key.
 */
package com.velveza.libraryasustorlogin.login.database;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;

/**
 * A saved login: the server's address and account (password stored AES-encoded through
 * ParsingTool), and what the NAS told about itself at the last login. sid, ipUrl, verifyCode and
 * showFlag belong to the running session and are not stored.
 */
@Entity(tableName = "table_loginInfo", primaryKeys = {"hostId", "account"})
public class LoginInfoEntity implements Parcelable {
    private String host;
    // Part of the primary key with hostId. It starts as "" because Room needs a key column that is
    // never null.
    @NonNull
    private String account = "";
    // Written by LoginDao.updateUserKeyIn together with description, port and isUseHttps.
    private String password;
    private String port;
    private String description;
    // Stored as a boolean column, and sent through the Parcel as one byte.
    private boolean isUseHttps;
    private String identifyMessage;
    // WowModel puts this after WakeupService.TOKEN and a space to authorise its wake request.
    private String identifyPassport;
    // LoginDao.updatePassport can change this column on its own, without rewriting the rest of the
    // row.
    private String passport;
    private String cloudId;
    private String ddns;
    // The other half of the primary key, so it also starts as "" and not as null.
    @NonNull
    private String hostId = "";
    private String portHttp;
    private String portHttps;
    private String macArray;
    private String ipArray;
    private String wanIp;
    private String serverName;
    // These role and capability fields keep the NAS's answers as text, so any yes or no meaning is
    // left to the code that reads them.
    private String isAdministrators;
    private String isAdminGroup;
    private String osbit;
    private String canHotPlug;
    private String canSuspend;
    private String hasLastState;
    private String hasLcm;
    private String hasMyArchive;
    private String hasOtBackup;
    private String model;
    // WowModel sends this in its wake request, next to hostId.
    private String serial;
    private String version;
    private String platform;
    private String lanPort;
    private String sataPort;
    private String sataBay;
    private String isFromLocal;
    private String isLocal;
    private String chassis;
    // OrbwebWowModel signs in with wowUserName and wowPwd, then wakes each entry that
    // ParsingTool.convertStringToArray gets from wowDevices.
    private String wowUserName;
    private String wowPwd;
    private String wowDevices;
    private String enableWow;
    // LoginDao sorts by this column as text to find the newest login.
    private String modifyTime;
    @Ignore
    private String sid;
    @Ignore
    private String ipUrl;
    @Ignore
    private String verifyCode;
    // An int that is 0 until it is set. It is not stored, but it is sent through the Parcel.
    @Ignore
    private int showFlag;
    /** Chosen for deletion in the server manager. */
    @Ignore
    private boolean isSelect;

    // Room and callers build entities through this constructor and the setters. The Parcel
    // constructor serves Parcelable only.
    public LoginInfoEntity() {
    }

    // Reads fields in exactly the order writeToParcel writes them, because a Parcel has no field
    // names. Any change to one list must be made to the other. isSelect is read in neither, so an
    // entity rebuilt from a Parcel is never selected.
    protected LoginInfoEntity(Parcel in) {
        host = in.readString();
        account = in.readString();
        password = in.readString();
        port = in.readString();
        description = in.readString();
        // Any non-zero byte reads as true, and writeToParcel writes 1 or 0.
        isUseHttps = in.readByte() != 0;
        identifyMessage = in.readString();
        identifyPassport = in.readString();
        passport = in.readString();
        cloudId = in.readString();
        ddns = in.readString();
        hostId = in.readString();
        portHttp = in.readString();
        portHttps = in.readString();
        macArray = in.readString();
        ipArray = in.readString();
        wanIp = in.readString();
        serverName = in.readString();
        isAdministrators = in.readString();
        isAdminGroup = in.readString();
        osbit = in.readString();
        canHotPlug = in.readString();
        canSuspend = in.readString();
        hasLastState = in.readString();
        hasLcm = in.readString();
        hasMyArchive = in.readString();
        hasOtBackup = in.readString();
        model = in.readString();
        serial = in.readString();
        version = in.readString();
        platform = in.readString();
        lanPort = in.readString();
        sataPort = in.readString();
        sataBay = in.readString();
        isFromLocal = in.readString();
        isLocal = in.readString();
        chassis = in.readString();
        wowUserName = in.readString();
        wowPwd = in.readString();
        wowDevices = in.readString();
        enableWow = in.readString();
        modifyTime = in.readString();
        // sid, ipUrl and verifyCode come back from the Parcel even though Room does not store
        // them, so a session moved to another screen keeps them.
        sid = in.readString();
        ipUrl = in.readString();
        verifyCode = in.readString();
        // showFlag is the last value written, so it must be the last value read.
        showFlag = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(host);
        dest.writeString(account);
        dest.writeString(password);
        dest.writeString(port);
        dest.writeString(description);
        // The boolean is encoded as a byte: 1 for true, 0 for false.
        dest.writeByte((byte) (isUseHttps ? 1 : 0));
        dest.writeString(identifyMessage);
        dest.writeString(identifyPassport);
        dest.writeString(passport);
        dest.writeString(cloudId);
        dest.writeString(ddns);
        dest.writeString(hostId);
        dest.writeString(portHttp);
        dest.writeString(portHttps);
        dest.writeString(macArray);
        dest.writeString(ipArray);
        dest.writeString(wanIp);
        dest.writeString(serverName);
        dest.writeString(isAdministrators);
        dest.writeString(isAdminGroup);
        dest.writeString(osbit);
        dest.writeString(canHotPlug);
        dest.writeString(canSuspend);
        dest.writeString(hasLastState);
        dest.writeString(hasLcm);
        dest.writeString(hasMyArchive);
        dest.writeString(hasOtBackup);
        dest.writeString(model);
        dest.writeString(serial);
        dest.writeString(version);
        dest.writeString(platform);
        dest.writeString(lanPort);
        dest.writeString(sataPort);
        dest.writeString(sataBay);
        dest.writeString(isFromLocal);
        dest.writeString(isLocal);
        dest.writeString(chassis);
        dest.writeString(wowUserName);
        dest.writeString(wowPwd);
        dest.writeString(wowDevices);
        dest.writeString(enableWow);
        dest.writeString(modifyTime);
        // Session values that Room ignores are still written, so they survive moving between
        // screens.
        dest.writeString(sid);
        dest.writeString(ipUrl);
        dest.writeString(verifyCode);
        dest.writeInt(showFlag);
    }

    @Override
    public int describeContents() {
        // 0 means the Parcel carries no file descriptors.
        return 0;
    }

    // Parcel and Intent extras use this to rebuild entities, through the Parcel constructor.
    public static final Creator<LoginInfoEntity> CREATOR = new Creator<LoginInfoEntity>() {
        @Override
        public LoginInfoEntity createFromParcel(Parcel in) {
            return new LoginInfoEntity(in);
        }

        @Override
        public LoginInfoEntity[] newArray(int size) {
            // The array holds only nulls until the platform fills it.
            return new LoginInfoEntity[size];
        }
    };

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    // Never null while the setters are given non-null values, because it is half of the row's key.
    @NonNull
    public String getAccount() {
        return account;
    }

    // A new account, with the same hostId, points at a different row. insertLoginInfo would then
    // add a row and leave the old one in place.
    public void setAccount(@NonNull String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isUseHttps() {
        return isUseHttps;
    }

    public void setUseHttps(boolean useHttps) {
        isUseHttps = useHttps;
    }

    public String getIdentifyMessage() {
        return identifyMessage;
    }

    public void setIdentifyMessage(String identifyMessage) {
        this.identifyMessage = identifyMessage;
    }

    public String getIdentifyPassport() {
        return identifyPassport;
    }

    public void setIdentifyPassport(String identifyPassport) {
        this.identifyPassport = identifyPassport;
    }

    // Read from the row, but may lag behind a newer value written by LoginDao.updatePassport until
    // the row is queried again.
    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public String getDdns() {
        return ddns;
    }

    public void setDdns(String ddns) {
        this.ddns = ddns;
    }

    @NonNull
    public String getHostId() {
        return hostId;
    }

    // Same rule as setAccount: a changed hostId makes this a different row.
    public void setHostId(@NonNull String hostId) {
        this.hostId = hostId;
    }

    public String getPortHttp() {
        return portHttp;
    }

    public void setPortHttp(String portHttp) {
        this.portHttp = portHttp;
    }

    public String getPortHttps() {
        return portHttps;
    }

    public void setPortHttps(String portHttps) {
        this.portHttps = portHttps;
    }

    public String getMacArray() {
        return macArray;
    }

    public void setMacArray(String macArray) {
        this.macArray = macArray;
    }

    public String getIpArray() {
        return ipArray;
    }

    public void setIpArray(String ipArray) {
        this.ipArray = ipArray;
    }

    public String getWanIp() {
        return wanIp;
    }

    public void setWanIp(String wanIp) {
        this.wanIp = wanIp;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getIsAdministrators() {
        return isAdministrators;
    }

    public void setIsAdministrators(String isAdministrators) {
        this.isAdministrators = isAdministrators;
    }

    public String getIsAdminGroup() {
        return isAdminGroup;
    }

    public void setIsAdminGroup(String isAdminGroup) {
        this.isAdminGroup = isAdminGroup;
    }

    public String getOsbit() {
        return osbit;
    }

    public void setOsbit(String osbit) {
        this.osbit = osbit;
    }

    public String getCanHotPlug() {
        return canHotPlug;
    }

    public void setCanHotPlug(String canHotPlug) {
        this.canHotPlug = canHotPlug;
    }

    public String getCanSuspend() {
        return canSuspend;
    }

    public void setCanSuspend(String canSuspend) {
        this.canSuspend = canSuspend;
    }

    public String getHasLastState() {
        return hasLastState;
    }

    public void setHasLastState(String hasLastState) {
        this.hasLastState = hasLastState;
    }

    public String getHasLcm() {
        return hasLcm;
    }

    public void setHasLcm(String hasLcm) {
        this.hasLcm = hasLcm;
    }

    public String getHasMyArchive() {
        return hasMyArchive;
    }

    public void setHasMyArchive(String hasMyArchive) {
        this.hasMyArchive = hasMyArchive;
    }

    public String getHasOtBackup() {
        return hasOtBackup;
    }

    public void setHasOtBackup(String hasOtBackup) {
        this.hasOtBackup = hasOtBackup;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    // Sent to the wake service by WowModel.
    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getLanPort() {
        return lanPort;
    }

    public void setLanPort(String lanPort) {
        this.lanPort = lanPort;
    }

    public String getSataPort() {
        return sataPort;
    }

    public void setSataPort(String sataPort) {
        this.sataPort = sataPort;
    }

    public String getSataBay() {
        return sataBay;
    }

    public void setSataBay(String sataBay) {
        this.sataBay = sataBay;
    }

    public String getIsFromLocal() {
        return isFromLocal;
    }

    public void setIsFromLocal(String isFromLocal) {
        this.isFromLocal = isFromLocal;
    }

    public String getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(String isLocal) {
        this.isLocal = isLocal;
    }

    public String getChassis() {
        return chassis;
    }

    public void setChassis(String chassis) {
        this.chassis = chassis;
    }

    public String getWowUserName() {
        return wowUserName;
    }

    public void setWowUserName(String wowUserName) {
        this.wowUserName = wowUserName;
    }

    // Used with getWowUserName to sign in before each device is woken.
    public String getWowPwd() {
        return wowPwd;
    }

    public void setWowPwd(String wowPwd) {
        this.wowPwd = wowPwd;
    }

    // ParsingTool.convertStringToArray splits this into the device entries, and each entry gets
    // its own wake request.
    public String getWowDevices() {
        return wowDevices;
    }

    public void setWowDevices(String wowDevices) {
        this.wowDevices = wowDevices;
    }

    public String getEnableWow() {
        return enableWow;
    }

    public void setEnableWow(String enableWow) {
        this.enableWow = enableWow;
    }

    // A string, so LoginDao's ORDER BY compares it by characters.
    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    // Not stored, so a login loaded from the database has a null sid until one is set.
    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getIpUrl() {
        return ipUrl;
    }

    public void setIpUrl(String ipUrl) {
        this.ipUrl = ipUrl;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }

    // ServerListAdapter sets the row's check box from this value each time the row is shown.
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
