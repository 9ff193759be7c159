/*
 * Runs one background job on the Android login stores, chosen by the integer action fixed at
 * construction, with the untyped fields target, payload and extra cast differently in each branch
 * of run. Actions 1 to 6 and 9 copy chosen columns of one LoginInfoEntity through
 * LoginDbHelper.updateLoginInfo, 8 rebuilds the entity's show flag and writes it to every host in
 * the host list, and 10 removes a list of entities from every host. After its work, each of those
 * actions posts a StepRunnable with its own code to the main looper. Action 7 merges other hosts'
 * logins into the local list once, tracked by a SharedPreferences flag, then clears show-flag
 * slots whose package lacks the login and reconciles the local databases with this package's
 * shared list. Action 0 runs a producer and posts its result through a Handler, and every other
 * value acknowledges a cloud message and counts down a latch.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.google.android.gms.cloudmessaging.CloudMessage;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Each instance is a single job. Its action must match the types held in its fields, because run
 * casts them without checks and a mismatch throws ClassCastException on the executing thread.
 */
public final class LoginSyncTask implements Runnable {
    /**
     * Selects the branch in run. The no-argument constructor sets 0 and the merge constructor sets
     * 7; the general constructor takes any value, and anything outside 0 to 10 reaches the
     * cloud-message branch.
     */
    public final int action;
    /**
     * Holds a Context for every action except 0, where it holds the ResultProducer whose call()
     * supplies the result.
     */
    public Object target;
    /**
     * Holds the single LoginInfoEntity for actions 1 to 6, 8 and 9, the entity list for 10, the
     * CloudMessage for the default branch, the ResultConsumer for 0 and the MergeCallback for 7.
     */
    public Object payload;
    /**
     * Holds the Handler for action 0, the CountDownLatch for the default branch and the
     * MessagePayloadParser for 7; other actions never read it.
     */
    public Object extra;

    /**
     * Fixes action 7. run never reads the parser or callback itself; it hands this whole object to
     * the FinishRunnable it creates for the merge.
     */
    public LoginSyncTask(MessagePayloadParser messagePayloadParser, Context context, MergeCallback mergeCallback) {
        this.action = 7;
        this.extra = messagePayloadParser;
        this.target = context;
        this.payload = mergeCallback;
    }

    /**
     * The action comes last and the two objects fill payload and extra in that order, so callers
     * must pass them in the order the chosen branch casts them.
     */
    public LoginSyncTask(Context context, Object obj, Object obj2, int i) {
        this.action = i;
        this.target = context;
        this.payload = obj;
        this.extra = obj2;
    }

    /**
     * Leaves target, payload and extra null, so they must be assigned before run. Case 0
     * dereferences extra as a Handler, and a null there throws outside the try block.
     */
    public LoginSyncTask() {
        this.action = 0;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                Object obj2 = null;
                try {
                    // Any exception from the producer is swallowed and the consumer receives null,
                    // so a null result cannot be told apart from a failure.
                    obj2 = ((ResultProducer) this.target).call();
                } catch (Exception e) {
                }
                // The consumer is wrapped in a ResultRunnable and posted to the Handler's thread,
                // so it runs there and not on the thread that ran call().
                ResultConsumer consumer = (ResultConsumer) this.payload;
                ((Handler) this.extra).post(new ResultRunnable(12, consumer, obj2, false));
                return;
            case 1:
                Object lock1 = LoginDbHelper.lock;
                Context context = (Context) this.target;
                LoginInfoEntity loginInfoEntity = (LoginInfoEntity) this.payload;
                // A null context or entity skips the write but still posts the step below, so the
                // main-thread follow-up runs whether or not anything was stored.
                if (context != null && loginInfoEntity != null) {
                    // Only the two port columns go into the values, so every other column of the
                    // matched row keeps its stored value; updateLoginInfo uses the entity to pick
                    // the row.
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("portHttp", loginInfoEntity.getPortHttp());
                    contentValues.put("portHttps", loginInfoEntity.getPortHttps());
                    LoginDbHelper.updateLoginInfo(context, loginInfoEntity, contentValues);
                }
                // Code 16 tells the StepRunnable which job finished; actions 2 to 6 post 17 to 21
                // in the same way, and actions 8, 9 and 10 post 24, 25 and 26.
                new Handler(Looper.getMainLooper()).post(new StepRunnable(16, this));
                return;
            case 2:
                Object lock2 = LoginDbHelper.lock;
                Context context2 = (Context) this.target;
                LoginInfoEntity loginInfoEntity2 = (LoginInfoEntity) this.payload;
                if (context2 != null && loginInfoEntity2 != null) {
                    ContentValues contentValues2 = new ContentValues();
                    // Writes the three wow columns together, so a caller changing only one of them
                    // must still pass the current values of the other two.
                    contentValues2.put("wowUserName", loginInfoEntity2.getWowUserName());
                    contentValues2.put("wowPwd", loginInfoEntity2.getWowPwd());
                    contentValues2.put("wowDevices", loginInfoEntity2.getWowDevices());
                    LoginDbHelper.updateLoginInfo(context2, loginInfoEntity2, contentValues2);
                }
                new Handler(Looper.getMainLooper()).post(new StepRunnable(17, this));
                return;
            case 3:
                Object lock3 = LoginDbHelper.lock;
                Context context3 = (Context) this.target;
                LoginInfoEntity loginInfoEntity3 = (LoginInfoEntity) this.payload;
                if (context3 != null && loginInfoEntity3 != null) {
                    ContentValues contentValues3 = new ContentValues();
                    // Updates just the wanIp column of the matching row.
                    contentValues3.put("wanIp", loginInfoEntity3.getWanIp());
                    LoginDbHelper.updateLoginInfo(context3, loginInfoEntity3, contentValues3);
                }
                new Handler(Looper.getMainLooper()).post(new StepRunnable(18, this));
                return;
            case 4:
                Object lock4 = LoginDbHelper.lock;
                Context context4 = (Context) this.target;
                LoginInfoEntity loginInfoEntity4 = (LoginInfoEntity) this.payload;
                if (context4 != null && loginInfoEntity4 != null) {
                    ContentValues contentValues4 = new ContentValues();
                    // Updates just the ddns column of the matching row.
                    contentValues4.put("ddns", loginInfoEntity4.getDdns());
                    LoginDbHelper.updateLoginInfo(context4, loginInfoEntity4, contentValues4);
                }
                new Handler(Looper.getMainLooper()).post(new StepRunnable(19, this));
                return;
            case 5:
                Object lock5 = LoginDbHelper.lock;
                Context context5 = (Context) this.target;
                LoginInfoEntity loginInfoEntity5 = (LoginInfoEntity) this.payload;
                if (context5 != null && loginInfoEntity5 != null) {
                    ContentValues contentValues5 = new ContentValues();
                    // Updates just the cloudId column of the matching row.
                    contentValues5.put("cloudId", loginInfoEntity5.getCloudId());
                    LoginDbHelper.updateLoginInfo(context5, loginInfoEntity5, contentValues5);
                }
                new Handler(Looper.getMainLooper()).post(new StepRunnable(20, this));
                return;
            case 6:
                Object lock6 = LoginDbHelper.lock;
                Context context6 = (Context) this.target;
                LoginInfoEntity loginInfoEntity6 = (LoginInfoEntity) this.payload;
                if (context6 != null && loginInfoEntity6 != null) {
                    ContentValues contentValues6 = new ContentValues();
                    contentValues6.put("password", loginInfoEntity6.getPassword());
                    contentValues6.put("description", loginInfoEntity6.getDescription());
                    contentValues6.put("port", loginInfoEntity6.getPort());
                    // Boolean.valueOf picks the ContentValues Boolean overload, so the column gets
                    // a boolean value rather than a string.
                    contentValues6.put("isUseHttps", Boolean.valueOf(loginInfoEntity6.isUseHttps()));
                    LoginDbHelper.updateLoginInfo(context6, loginInfoEntity6, contentValues6);
                }
                new Handler(Looper.getMainLooper()).post(new StepRunnable(21, this));
                return;
            case 7:
                // Merges logins shared by the other installed apps into this app once, then reconciles both stores.
                Object mergeLock = MergeLock.lock;
                Context context7 = (Context) this.target;
                // Created before any check so that each of the three exits of this branch ends
                // with finish() on the same object.
                FinishRunnable finishRunnable = new FinishRunnable(3, this);
                if (context7 == null) {
                    finishRunnable.finish();
                    return;
                }
                // Each entry is used below as a package name for loadEntities, findEntity and
                // readPackageFlag; an empty or null list ends the job before any preference is
                // read or written.
                ArrayList<String> hosts = HostListProvider.getHosts(context7);
                if (hosts == null || hosts.size() == 0) {
                    finishRunnable.finish();
                    return;
                }
                // Mode 0 is Context.MODE_PRIVATE. The flag lives in a separate preferences file so
                // the one-time merge state survives between runs.
                SharedPreferences sharedPreferences = context7.getSharedPreferences("PREF_NAME_MERGED_SETTING", 0);
                // The flag is written only after the whole merge block, so if the process dies
                // before apply() the merge repeats on the next run.
                if (!sharedPreferences.getBoolean("PREF_KEY_MERGED", false)) {
                    if (hosts.size() != 0) {
                        // The DAO result is cast to ArrayList because the code below appends to it
                        // and indexes into it.
                        ArrayList arrayList = (ArrayList) LoginDatabase.getInstance(context7).loginDao().getAll();
                        if (arrayList == null) {
                            arrayList = new ArrayList();
                        }
                        if (arrayList.size() > 0) {
                            // Every local entry's flag is replaced by the normalized all-zero flag
                            // for this package before other hosts' flags are merged in, so old
                            // local flags do not carry over.
                            String normalizeFlags = ShowFlagUtils.normalizeFlags(context7.getPackageName(), "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0");
                            for (int i = 0; i < arrayList.size(); i++) {
                                ((LoginInfoEntity) arrayList.get(i)).setShowFlag(normalizeFlags);
                            }
                        }
                        // Entries from each host are matched to local entries with contains and
                        // indexOf, so matching relies on LoginInfoEntity.equals; entries appended
                        // from earlier hosts are matched as well.
                        for (int i2 = 0; i2 < hosts.size(); i2++) {
                            ArrayList<LoginInfoEntity> loadEntities = RequestBodyFactory.loadEntities(context7, hosts.get(i2));
                            if (loadEntities != null && loadEntities.size() != 0) {
                                for (int i3 = 0; i3 < loadEntities.size(); i3++) {
                                    LoginInfoEntity loginInfoEntity7 = loadEntities.get(i3);
                                    if (arrayList.contains(loginInfoEntity7)) {
                                        LoginInfoEntity loginInfoEntity8 = (LoginInfoEntity) arrayList.get(arrayList.indexOf(loginInfoEntity7));
                                        String showFlag = loginInfoEntity7.getShowFlag();
                                        String showFlag2 = loginInfoEntity8.getShowFlag();
                                        // Slots are merged pairwise: equal values stay, and
                                        // differing values become "2" if either side is "2",
                                        // otherwise "1". For example, incoming "0,1,2" and local
                                        // "1,1,0" give slot 0 as "1", slot 1 as "1" and slot 2 as
                                        // "2", so the result is "1,1,2".
                                        if (showFlag != null && showFlag.length() != 0 && showFlag2 != null && showFlag2.length() != 0) {
                                            String[] split = FlagListUtils.split(showFlag, ",");
                                            String[] split2 = FlagListUtils.split(showFlag2, ",");
                                            // A fresh split of the longer flag receives the merged
                                            // slots, so split and split2 stay unchanged while
                                            // compared. Slots beyond the shorter length keep the
                                            // longer flag's values.
                                            String[] split3 = split.length < split2.length ? FlagListUtils.split(showFlag2, ",") : FlagListUtils.split(showFlag, ",");
                                            int length = split.length < split2.length ? split.length : split2.length;
                                            for (int i4 = 0; i4 < length; i4++) {
                                                String str = split[i4];
                                                String str2 = split2[i4];
                                                if (!str.equals(str2)) {
                                                    if (!str.equals("2") && !str2.equals("2")) {
                                                        split3[i4] = "1";
                                                    } else {
                                                        split3[i4] = "2";
                                                    }
                                                }
                                            }
                                            showFlag = FlagListUtils.join(",", split3);
                                        } else {
                                            // If either flag is null or empty, the merged flag
                                            // falls back to sixteen zero slots instead of keeping
                                            // the other side.
                                            showFlag = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
                                        }
                                        loginInfoEntity8.setShowFlag(showFlag);
                                        // The local entry takes the incoming password,
                                        // description, ports and HTTPS setting. When several hosts
                                        // hold the same login, the last host in the list decides
                                        // these fields.
                                        loginInfoEntity8.setPassword(loginInfoEntity7.getPassword());
                                        loginInfoEntity8.setDescription(loginInfoEntity7.getDescription());
                                        loginInfoEntity8.setPort(loginInfoEntity7.getPort());
                                        loginInfoEntity8.setPortHttp(loginInfoEntity7.getPortHttp());
                                        loginInfoEntity8.setPortHttps(loginInfoEntity7.getPortHttps());
                                        loginInfoEntity8.setUseHttps(loginInfoEntity7.isUseHttps());
                                    } else {
                                        // An entry not known locally is appended as is, with its
                                        // own flag, and is written back to the hosts below like
                                        // every other entry.
                                        arrayList.add(loginInfoEntity7);
                                    }
                                }
                            }
                        }
                        if (arrayList.size() > 0) {
                            Object lock7 = LoginDbHelper.lock;
                            if (arrayList.size() != 0) {
                                // The host list is read again, and every merged entry is written
                                // to each host in it.
                                ArrayList<String> hosts2 = HostListProvider.getHosts(context7);
                                if (hosts2 != null && hosts2.size() > 0) {
                                    for (int i5 = 0; i5 < arrayList.size(); i5++) {
                                        LoginInfoEntity loginInfoEntity9 = (LoginInfoEntity) arrayList.get(i5);
                                        String packageName = context7.getPackageName();
                                        // The flag is rebuilt from the entity for this package and
                                        // then normalized. toValues is computed once per entity,
                                        // and the same values go to every host.
                                        String showFlag3 = ShowFlagUtils.buildShowFlag(context7, packageName, loginInfoEntity9);
                                        loginInfoEntity9.setShowFlag(ShowFlagUtils.normalizeFlags(context7.getPackageName(), showFlag3));
                                        ContentValues values = ShowFlagUtils.toValues(loginInfoEntity9);
                                        for (int i6 = 0; i6 < hosts2.size(); i6++) {
                                            LoginDbHelper.updateHostLoginInfo(context7, hosts2.get(i6), loginInfoEntity9, values);
                                        }
                                    }
                                }
                            }
                            arrayList.size();
                        }
                    }
                    // Set even when the local list and every host were empty, so the merge runs at
                    // most once per install unless the preference is cleared.
                    sharedPreferences.edit().putBoolean("PREF_KEY_MERGED", true).apply();
                }
                String str3 = null;
                if (hosts.size() != 0) {
                    // Second pass over this package's own shared entries: each flag slot marked
                    // "1" is checked against the package that slot stands for.
                    ArrayList<LoginInfoEntity> loadEntities2 = RequestBodyFactory.loadEntities(context7, context7.getPackageName());
                    if (loadEntities2 != null && loadEntities2.size() > 0) {
                        Object lock8 = LoginDbHelper.lock;
                        if (loadEntities2.size() != 0) {
                            for (int i7 = 0; i7 < loadEntities2.size(); i7++) {
                                LoginInfoEntity loginInfoEntity10 = loadEntities2.get(i7);
                                loginInfoEntity10.getHostId();
                                loginInfoEntity10.getAccount();
                                String showFlag4 = loginInfoEntity10.getShowFlag();
                                if (showFlag4 != null && showFlag4.length() != 0) {
                                    String[] split4 = FlagListUtils.split(showFlag4, ",");
                                    // Slots 0 to 7 map by position to fixed package names and any
                                    // later slot maps to null. For example, "0,0,0,0,0,0,0,0,0,1"
                                    // has its "1" in slot 9, which maps to null, so that slot is
                                    // reset to "0".
                                    for (int i8 = 0; i8 < split4.length; i8++) {
                                        if (split4[i8].equals("1")) {
                                            String str4 = i8 != 0 ? i8 != 1 ? i8 != 2 ? i8 != 3 ? i8 != 4 ? i8 != 5 ? i8 != 6 ? i8 != 7 ? null : "com.velveza.aisecure.plus" : "com.velveza.aimusics" : "com.velveza.aidownload" : "com.velveza.airemote" : "com.velveza.aivideo" : "com.velveza.aifoto.plus" : "as.arc.aicontrol" : "com.velveza.aidata.plus";
                                            // A null mapping clears the slot only in the local
                                            // string. It reaches the hosts only if a later slot
                                            // triggers a save, because split4 keeps every earlier
                                            // change.
                                            if (str4 == null) {
                                                split4[i8] = "0";
                                                showFlag4 = FlagListUtils.join(",", split4);
                                            } else if (RequestBodyFactory.findEntity(context7, str4, loginInfoEntity10) == null) {
                                                split4[i8] = "0";
                                                showFlag4 = FlagListUtils.join(",", split4);
                                                loginInfoEntity10.setShowFlag(showFlag4);
                                                ArrayList<String> hosts3 = HostListProvider.getHosts(context7);
                                                if (hosts3 != null && hosts3.size() > 0) {
                                                    Object lock9 = LoginDbHelper.lock;
                                                    LoginDbHelper.saveToHosts(context7, hosts3, loginInfoEntity10);
                                                }
                                            }
                                        }
                                    }
                                    // Once no slot reads "1" in the updated flag, no package shows
                                    // the login, so it is removed from every host, including this
                                    // package's own entry.
                                    if (!showFlag4.contains("1")) {
                                        Object lock10 = LoginDbHelper.lock;
                                        ArrayList<String> hosts4 = HostListProvider.getHosts(context7);
                                        if (hosts4 != null && hosts4.size() > 0) {
                                            for (int i9 = 0; i9 < hosts4.size(); i9++) {
                                                RequestBodyFactory.removeEntity(context7, hosts4.get(i9), loginInfoEntity10);
                                                loginInfoEntity10.getHostId();
                                                loginInfoEntity10.getAccount();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                Object lock11 = LoginDbHelper.lock;
                String packageName2 = context7.getPackageName();
                // This package's own flag is preferred. Otherwise the first non-empty flag among
                // the other hosts is used, in host-list order.
                String readPackageFlag = RequestBodyFactory.readPackageFlag(context7, packageName2);
                if (readPackageFlag != null && readPackageFlag.length() > 0) {
                    str3 = readPackageFlag;
                } else {
                    ArrayList<String> hosts5 = HostListProvider.getHosts(context7);
                    if (hosts5 != null && hosts5.size() != 0) {
                        // Drops this package from the copy so its flag, already found empty, is
                        // not read again.
                        hosts5.remove(packageName2);
                        for (int i10 = 0; i10 < hosts5.size(); i10++) {
                            String otherPackageFlag = RequestBodyFactory.readPackageFlag(context7, hosts5.get(i10));
                            if (otherPackageFlag != null && otherPackageFlag.length() > 0) {
                                str3 = otherPackageFlag;
                                break;
                            }
                        }
                    }
                }
                // parseBoolean is true only for "true", ignoring case; a null or any other value
                // skips reconciliation and goes straight to finish.
                if (Boolean.parseBoolean(str3)) {
                    ArrayList<LoginInfoEntity> loadEntities3 = RequestBodyFactory.loadEntities(context7, context7.getPackageName());
                    if (loadEntities3 != null) {
                        // The lists split into three sets: arrayList2 holds entries saved locally
                        // but not shared (deleted), arrayList4 holds entries shared but not saved
                        // (inserted), and arrayList3 holds entries in both (refreshed). For
                        // example, saved {A,B} and shared {B,C} give delete {A}, insert {C} and
                        // refresh {B}.
                        ArrayList savedEntities = (ArrayList) LoginDatabase.getInstance(context7).loginDao().getAll();
                        // All three are copies, so removeAll never changes savedEntities or
                        // loadEntities3, which the other differences still need.
                        ArrayList arrayList2 = new ArrayList(savedEntities);
                        ArrayList arrayList3 = new ArrayList(loadEntities3);
                        ArrayList arrayList4 = new ArrayList(loadEntities3);
                        arrayList2.removeAll(loadEntities3);
                        arrayList4.removeAll(savedEntities);
                        arrayList3.removeAll(arrayList2);
                        arrayList3.removeAll(arrayList4);
                        if (arrayList2.size() > 0) {
                            for (int i11 = 0; i11 < arrayList2.size(); i11++) {
                                LoginInfoEntity loginInfoEntity11 = (LoginInfoEntity) arrayList2.get(i11);
                                loginInfoEntity11.getHostId();
                                loginInfoEntity11.getAccount();
                                LoginDao dao = LoginDatabase.getInstance(context7).loginDao();
                                // Each stale login is deleted by account and hostId from both the
                                // login DAO's database and the repository's database; the trailing
                                // integer picks a different delete routine for each store.
                                ReceiverDeleteFilter receiverDeleteFilter = new ReceiverDeleteFilter(loginInfoEntity11.getAccount(), loginInfoEntity11.getHostId(), 0);
                                DisplayUtils.runOnExecutor(dao.database, false, true, receiverDeleteFilter);
                                NasRepository repository = LibraryFactory.getInstance(context7).getRepository();
                                ReceiverDeleteFilter receiverDeleteFilter2 = new ReceiverDeleteFilter(loginInfoEntity11.getAccount(), loginInfoEntity11.getHostId(), 7);
                                DisplayUtils.runOnExecutor(repository.database, false, true, receiverDeleteFilter2);
                                // The credential store is initialized with this context before the
                                // stored credential for the host and account is removed.
                                CredentialStore.instance.initialize(context7);
                                CredentialStore.remove(loginInfoEntity11.getHostId(), loginInfoEntity11.getAccount());
                            }
                        }
                        if (arrayList4.size() > 0) {
                            arrayList4.size();
                            LoginDao dao2 = LoginDatabase.getInstance(context7).loginDao();
                            // The whole insert list goes to the DAO as one job on its database
                            // executor, before the repository copies are built.
                            DisplayUtils.runOnExecutor(dao2.database, false, true, new DaoRunnable(8, dao2, arrayList4));
                            ArrayList arrayList5 = new ArrayList();
                            for (int i12 = 0; i12 < arrayList4.size(); i12++) {
                                LoginInfoEntity loginInfoEntity12 = (LoginInfoEntity) arrayList4.get(i12);
                                // The repository entity gets only the fields copied below; fields
                                // such as model, version and the admin flags are not carried over.
                                NasLoginInfoEntity nasLoginInfoEntity = new NasLoginInfoEntity();
                                nasLoginInfoEntity.setHost(loginInfoEntity12.getHost());
                                nasLoginInfoEntity.setAccount(loginInfoEntity12.getAccount());
                                nasLoginInfoEntity.setPassword(loginInfoEntity12.getPassword());
                                nasLoginInfoEntity.setPort(loginInfoEntity12.getPort());
                                nasLoginInfoEntity.setPortHttp(loginInfoEntity12.getPortHttp());
                                nasLoginInfoEntity.setPortHttps(loginInfoEntity12.getPortHttps());
                                nasLoginInfoEntity.setUseHttps(loginInfoEntity12.isUseHttps());
                                nasLoginInfoEntity.setDescription(loginInfoEntity12.getDescription());
                                nasLoginInfoEntity.setWanIp(loginInfoEntity12.getWanIp());
                                nasLoginInfoEntity.setDdns(loginInfoEntity12.getDdns());
                                nasLoginInfoEntity.setCloudId(loginInfoEntity12.getCloudId());
                                nasLoginInfoEntity.setHostId(loginInfoEntity12.getHostId());
                                nasLoginInfoEntity.setIpArray(loginInfoEntity12.getIpArray());
                                nasLoginInfoEntity.setMacArray(loginInfoEntity12.getMacArray());
                                nasLoginInfoEntity.setSerial(loginInfoEntity12.getSerial());
                                nasLoginInfoEntity.setServerName(loginInfoEntity12.getServerName());
                                nasLoginInfoEntity.setIdentifyMessage(loginInfoEntity12.getIdentifyMessage());
                                nasLoginInfoEntity.setIdentifyPassport(loginInfoEntity12.getIdentifyPassport());
                                nasLoginInfoEntity.setEnableWow(loginInfoEntity12.getEnableWow());
                                nasLoginInfoEntity.setWowDevices(loginInfoEntity12.getWowDevices());
                                nasLoginInfoEntity.setWowUserName(loginInfoEntity12.getWowUserName());
                                nasLoginInfoEntity.setWowPwd(loginInfoEntity12.getWowPwd());
                                arrayList5.add(nasLoginInfoEntity);
                            }
                            NasRepository repository2 = LibraryFactory.getInstance(context7).getRepository();
                            DisplayUtils.runOnExecutor(repository2.database, false, true, new DaoRunnable(11, repository2, arrayList5));
                            Object lock12 = LoginDbHelper.lock;
                            if (arrayList4.size() != 0) {
                                ArrayList<String> hosts6 = HostListProvider.getHosts(context7);
                                if (hosts6 != null && hosts6.size() > 0) {
                                    for (int i13 = 0; i13 < arrayList4.size(); i13++) {
                                        LoginInfoEntity loginInfoEntity13 = (LoginInfoEntity) arrayList4.get(i13);
                                        String str;
                                        // A null entry falls back to sixteen zero slots; every
                                        // other entry gets its flag rebuilt for this package
                                        // before being saved to all hosts.
                                        if (loginInfoEntity13 == null) {
                                            str = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
                                        } else {
                                            String packageName3 = context7.getPackageName();
                                            str = ShowFlagUtils.buildShowFlag(context7, packageName3, loginInfoEntity13);
                                        }
                                        loginInfoEntity13.setShowFlag(ShowFlagUtils.normalizeFlags(context7.getPackageName(), str));
                                        LoginDbHelper.saveToHosts(context7, hosts6, loginInfoEntity13);
                                    }
                                }
                            }
                        }
                        if (arrayList3.size() > 0) {
                            for (int i14 = 0; i14 < arrayList3.size(); i14++) {
                                LoginInfoEntity loginInfoEntity14 = (LoginInfoEntity) arrayList3.get(i14);
                                loginInfoEntity14.getHostId();
                                loginInfoEntity14.getAccount();
                                // The passport is blanked on the shared entry. Every field then
                                // goes to the login DAO, while the repository gets the smaller set
                                // its save runnable takes.
                                loginInfoEntity14.setPassport("");
                                LoginDao dao3 = LoginDatabase.getInstance(context7).loginDao();
                                LoginSaveRunnable loginSaveRunnable = new LoginSaveRunnable(loginInfoEntity14.getHost(), loginInfoEntity14.getAccount(), loginInfoEntity14.getPassword(), loginInfoEntity14.getHostId(), loginInfoEntity14.getPort(), loginInfoEntity14.getDescription(), loginInfoEntity14.isUseHttps(), loginInfoEntity14.getIsAdministrators(), loginInfoEntity14.getIsAdminGroup(), loginInfoEntity14.getEnableWow(), loginInfoEntity14.getVersion(), loginInfoEntity14.getSerial(), loginInfoEntity14.getModel(), loginInfoEntity14.getPlatform(), loginInfoEntity14.getServerName(), loginInfoEntity14.getIpArray(), loginInfoEntity14.getMacArray(), loginInfoEntity14.getOsBit(), loginInfoEntity14.getChassis(), loginInfoEntity14.getHasLcm(), loginInfoEntity14.getHasLastState(), loginInfoEntity14.getHasMyArchive(), loginInfoEntity14.getHasOtBackup(), loginInfoEntity14.getCanHotPlug(), loginInfoEntity14.getCanSuspend(), loginInfoEntity14.getSataPort(), loginInfoEntity14.getSataBay(), loginInfoEntity14.getLanPort(), loginInfoEntity14.getIsFromLocal(), loginInfoEntity14.getIdentifyMessage(), loginInfoEntity14.getIdentifyPassport(), loginInfoEntity14.getIsLocal(), loginInfoEntity14.getWowUserName(), loginInfoEntity14.getWowPwd(), loginInfoEntity14.getWowDevices(), loginInfoEntity14.getDdns(), loginInfoEntity14.getWanIp(), loginInfoEntity14.getCloudId(), loginInfoEntity14.getPortHttp(), loginInfoEntity14.getPortHttps());
                                DisplayUtils.runOnExecutor(dao3.database, false, true, loginSaveRunnable);
                                NasRepository repository3 = LibraryFactory.getInstance(context7).getRepository();
                                NasLoginSaveRunnable nasLoginSaveRunnable = new NasLoginSaveRunnable(loginInfoEntity14.getHost(), loginInfoEntity14.getAccount(), loginInfoEntity14.getPassword(), loginInfoEntity14.getHostId(), loginInfoEntity14.getPort(), loginInfoEntity14.getDescription(), loginInfoEntity14.isUseHttps(), loginInfoEntity14.getEnableWow(), loginInfoEntity14.getSerial(), loginInfoEntity14.getServerName(), loginInfoEntity14.getIpArray(), loginInfoEntity14.getMacArray(), loginInfoEntity14.getWowUserName(), loginInfoEntity14.getWowPwd(), loginInfoEntity14.getWowDevices(), loginInfoEntity14.getDdns(), loginInfoEntity14.getWanIp(), loginInfoEntity14.getCloudId(), loginInfoEntity14.getPortHttp(), loginInfoEntity14.getPortHttps());
                                DisplayUtils.runOnExecutor(repository3.database, false, true, nasLoginSaveRunnable);
                            }
                            arrayList3.size();
                        }
                    }
                }
                // The normal exit; reconciliation or its skip both end here with the same finish
                // call as the early exits.
                finishRunnable.finish();
                return;
            case 8:
                Object lock13 = LoginDbHelper.lock;
                Context context8 = (Context) this.target;
                LoginInfoEntity loginInfoEntity15 = (LoginInfoEntity) this.payload;
                if (context8 != null && loginInfoEntity15 != null) {
                    // An empty host list leaves the entity's flag unchanged, but the step below is
                    // still posted.
                    ArrayList<String> hosts7 = HostListProvider.getHosts(context8);
                    if (hosts7 != null && hosts7.size() > 0) {
                        // The flag is rebuilt for this package and normalized before the values
                        // are built, so every host receives the same flag.
                        String showFlag5 = ShowFlagUtils.buildShowFlag(context8, context8.getPackageName(), loginInfoEntity15);
                        loginInfoEntity15.setShowFlag(ShowFlagUtils.normalizeFlags(context8.getPackageName(), showFlag5));
                        ContentValues values2 = ShowFlagUtils.toValues(loginInfoEntity15);
                        for (int i15 = 0; i15 < hosts7.size(); i15++) {
                            LoginDbHelper.updateHostLoginInfo(context8, hosts7.get(i15), loginInfoEntity15, values2);
                        }
                    }
                }
                new Handler(Looper.getMainLooper()).post(new StepRunnable(24, this));
                return;
            case 9:
                Object lock14 = LoginDbHelper.lock;
                Context context9 = (Context) this.target;
                LoginInfoEntity loginInfoEntity16 = (LoginInfoEntity) this.payload;
                if (context9 != null && loginInfoEntity16 != null) {
                    // Writes the identity, connection and hardware columns in one update. The HTTP
                    // and HTTPS ports, wow credentials, ddns, wanIp and cloudId are left to
                    // actions 1 to 5.
                    ContentValues contentValues7 = new ContentValues();
                    contentValues7.put("host", loginInfoEntity16.getHost());
                    contentValues7.put("account", loginInfoEntity16.getAccount());
                    contentValues7.put("password", loginInfoEntity16.getPassword());
                    contentValues7.put("hostId", loginInfoEntity16.getHostId());
                    contentValues7.put("port", loginInfoEntity16.getPort());
                    contentValues7.put("description", loginInfoEntity16.getDescription());
                    contentValues7.put("isUseHttps", Boolean.valueOf(loginInfoEntity16.isUseHttps()));
                    contentValues7.put("identifyMessage", loginInfoEntity16.getIdentifyMessage());
                    contentValues7.put("identifyPassport", loginInfoEntity16.getIdentifyPassport());
                    contentValues7.put("isAdministrators", loginInfoEntity16.getIsAdministrators());
                    contentValues7.put("isAdminGroup", loginInfoEntity16.getIsAdminGroup());
                    contentValues7.put("enableWow", loginInfoEntity16.getEnableWow());
                    contentValues7.put("version", loginInfoEntity16.getVersion());
                    contentValues7.put("serial", loginInfoEntity16.getSerial());
                    contentValues7.put("model", loginInfoEntity16.getModel());
                    contentValues7.put("platform", loginInfoEntity16.getPlatform());
                    contentValues7.put("serverName", loginInfoEntity16.getServerName());
                    contentValues7.put("ipArray", loginInfoEntity16.getIpArray());
                    contentValues7.put("macArray", loginInfoEntity16.getMacArray());
                    contentValues7.put("osbit", loginInfoEntity16.getOsBit());
                    contentValues7.put("chassis", loginInfoEntity16.getChassis());
                    contentValues7.put("hasLcm", loginInfoEntity16.getHasLcm());
                    contentValues7.put("hasLastState", loginInfoEntity16.getHasLastState());
                    contentValues7.put("hasMyArchive", loginInfoEntity16.getHasMyArchive());
                    contentValues7.put("hasOtBackup", loginInfoEntity16.getHasOtBackup());
                    contentValues7.put("canHotPlug", loginInfoEntity16.getCanHotPlug());
                    contentValues7.put("canSuspend", loginInfoEntity16.getCanSuspend());
                    contentValues7.put("sataPort", loginInfoEntity16.getSataPort());
                    contentValues7.put("sataBay", loginInfoEntity16.getSataBay());
                    contentValues7.put("lanPort", loginInfoEntity16.getLanPort());
                    contentValues7.put("isFromLocal", loginInfoEntity16.getIsFromLocal());
                    LoginDbHelper.updateLoginInfo(context9, loginInfoEntity16, contentValues7);
                }
                new Handler(Looper.getMainLooper()).post(new StepRunnable(25, this));
                return;
            case 10:
                Object lock15 = LoginDbHelper.lock;
                Context context10 = (Context) this.target;
                ArrayList<LoginInfoEntity> arrayList6 = (ArrayList) this.payload;
                // Payload must be a non-null list; an empty list or a null context skips removal
                // but still posts code 26.
                if (context10 != null && arrayList6.size() != 0) {
                    ArrayList<String> hosts8 = HostListProvider.getHosts(context10);
                    if (hosts8 != null && hosts8.size() > 0) {
                        for (int i16 = 0; i16 < arrayList6.size(); i16++) {
                            LoginInfoEntity loginInfoEntity17 = arrayList6.get(i16);
                            for (int i17 = 0; i17 < hosts8.size(); i17++) {
                                // Each entity is removed from every host in the list, so with h
                                // hosts and n entities there are h times n removals.
                                RequestBodyFactory.removeEntity(context10, hosts8.get(i17), loginInfoEntity17);
                                loginInfoEntity17.getHostId();
                                loginInfoEntity17.getAccount();
                            }
                        }
                    }
                }
                new Handler(Looper.getMainLooper()).post(new StepRunnable(26, this));
                return;
            default:
                CloudMessage cloudMessage = (CloudMessage) this.payload;
                Intent intent = cloudMessage.g;
                // The id is read from "google.message_id", with "message_id" as the fallback key.
                String stringExtra = intent.getStringExtra("google.message_id");
                if (stringExtra == null) {
                    stringExtra = intent.getStringExtra("message_id");
                }
                MessageTask task;
                // Without an id, an already completed task stands in, so the latch is still
                // counted down and a waiting caller is not blocked.
                if (TextUtils.isEmpty(stringExtra)) {
                    task = TaskFactory.completedTask(null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("google.message_id", stringExtra);
                    Intent intent2 = cloudMessage.g;
                    Integer num = null;
                    // hasExtra tells an absent product id from a stored 0, so the key is added to
                    // the bundle only when the message carried it.
                    if (intent2.hasExtra("google.product_id")) {
                        num = Integer.valueOf(intent2.getIntExtra("google.product_id", 0));
                    }
                    if (num != null) {
                        bundle.putInt("google.product_id", num.intValue());
                    }
                    Context context11 = (Context) this.target;
                    bundle.putBoolean("supports_message_handled", true);
                    CloudMessageQueue messageQueue = CloudMessageQueue.getInstance(context11);
                    int i18;
                    // The id is read and incremented under the queue's monitor, so concurrent
                    // acknowledgements never share an id.
                    synchronized (messageQueue) {
                        i18 = messageQueue.nextId;
                        messageQueue.nextId++;
                    }
                    task = messageQueue.enqueue(new MessageRequest(i18, 2, bundle, 0));
                }
                // The latch is counted down when the task completes, whether it was queued or
                // already complete, and the callback runs on ExecutorHolder.direct.
                CountDownLatch countDownLatch = (CountDownLatch) this.extra;
                task.onComplete(ExecutorHolder.direct, new CountDownCallback(11, countDownLatch));
                return;
        }
    }
}
