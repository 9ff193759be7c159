package com.velveza.libraryasustorlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aidownload.AiDownloadServerListActivity;
import com.velveza.aidownload.Ui;
import com.velveza.libraryasustorlogin.autoScan.AutoScanHelper;
import com.velveza.libraryasustorlogin.autoScan.AutoScanInfo;
import com.velveza.libraryasustorlogin.login.LoginManager;
import com.velveza.libraryasustorlogin.login.database.LoginDao;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.login.wol.model.WowModel;
import com.velveza.libraryasustorlogin.ui.ServerManagerActivity;
import com.velveza.libraryasustorlogin.ui.manage.EditServerActivity;
import com.velveza.libraryasustorlogin.utilities.ParsingTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNsdManager;

import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.NasStandIn;

/**
 * The server list, the server manager and the edit screen, started as the login screen starts
 * them, with a login saved by signing in to the NAS stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerListTest {
    /**
     * The application context shared by LoginManager, the NSD service and the login database.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * Started again for each test; its port and host id end up in the saved login.
     */
    private NasStandIn mNas;

    @Before
    public void setUp() throws Exception {
        // Reset before anything starts, so no database or scan helper left by an earlier test is
        // reused.
        resetSingletons();
        mNas = NasStandIn.start(0, "admin:pw");
        LoginInfoEntity entity = new LoginInfoEntity();
        entity.setHost("127.0.0.1");
        entity.setPort(String.valueOf(mNas.port()));
        entity.setAccount("admin");
        entity.setPassword("pw");
        // Holds the LoginInfoEntity on success or the Integer error code on failure; it stays null
        // until either callback runs, which is what await waits on.
        AtomicReference<Object> result = new AtomicReference<>();
        new LoginManager().startLogin(mContext, entity, true, new LoginManager.LoginStatusListener() {
            @Override
            public void onSuccess(LoginInfoEntity loginInfoEntity) {
                result.set(loginInfoEntity);
            }

            @Override
            public void onFailed(int errorCode, LoginInfoEntity loginInfoEntity) {
                result.set(errorCode);
            }

            @Override
            public void onStatusChange(int status) {
            }
        });
        // Waits up to ten seconds for either callback.
        await(() -> result.get() != null);
        // When sign-in fails, the message carries the error code that onFailed stored.
        assertTrue("login failed: " + result.get(), result.get() instanceof LoginInfoEntity);
    }

    @After
    public void tearDown() throws Exception {
        // The wake test sets these properties; clearing them keeps a later test from sending to
        // that test's closed socket.
        System.clearProperty("velveza.wol.address");
        System.clearProperty("velveza.wol.port");
        System.clearProperty(WowModel.PROPERTY_BASE_URL);
        mNas.stop();
        // Closing the database before resetSingletons drops the instance, so the next test opens
        // its own.
        LoginDatabase.getInstance(mContext).close();
        resetSingletons();
    }

    @Test
    public void listShowsSavedAndLanServersAndReturnsTheChosenOne() throws Exception {
        // Announced before the list opens, so the list finds this NAS through the AutoScanHelper
        // singleton at 192.168.1.20.
        discoverLanNas("NAS-LAN", new byte[]{(byte) 192, (byte) 168, 1, 20});

        Activity list = Robolectric.buildActivity(AiDownloadServerListActivity.class).setup().get();
        RecyclerView servers = list.findViewById(R.id.recyclerView_serverList);
        row(servers, "StandIn-NAS").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        LoginInfoEntity server = shadowOf(list).getResultIntent().getParcelableExtra("server");
        assertEquals(mNas.hostId(), server.getHostId());

        // A second, new list screen; the LAN entry comes from the scan helper, which still holds
        // the NAS that discoverLanNas announced.
        list = Robolectric.buildActivity(AiDownloadServerListActivity.class).setup().get();
        row(list.findViewById(R.id.recyclerView_serverList), "NAS-LAN").performClick();
        // The "nasInfo" extra is built from the resolved NSD record: the host from its address and
        // the host id from its "hostid" attribute.
        AutoScanInfo nasInfo = shadowOf(list).getResultIntent().getParcelableExtra("nasInfo");
        assertEquals("192.168.1.20", nasInfo.getHost());
        assertEquals("001122334455", nasInfo.getHostId());
    }

    @Test
    public void editingASavedServerSavesIt() {
        ServerManagerActivity manager = Robolectric.buildActivity(ServerManagerActivity.class).setup().get();
        row(manager.findViewById(R.id.recyclerView), "StandIn-NAS").performClick();
        // The manager starts the editor for a result; that same intent builds the editor, so it
        // gets the extras naming the login to edit.
        Intent edit = shadowOf(manager).getNextStartedActivityForResult().intent;
        assertEquals(EditServerActivity.class.getName(), edit.getComponent().getClassName());

        EditServerActivity editor = Robolectric.buildActivity(EditServerActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.editText_description)).setText("Office NAS");
        ((EditText) editor.findViewById(R.id.editText_port)).setText("8001");
        // The save item stores the edited login and finishes the editor.
        shadowOf(editor).clickMenuItem(R.id.edit_login_server);
        assertTrue(editor.isFinishing());

        LoginInfoEntity saved = dao().getLoginInfo(mNas.hostId(), "admin");
        assertEquals("Office NAS", saved.getDescription());
        assertEquals("8001", saved.getPort());
        // The password is kept encrypted, and decoding it must give back "pw".
        assertEquals("pw", ParsingTool.decodePasswordByAES(mContext, saved.getPassword()));
        // Hands the editor's result to the manager as the system would, so the manager shows the
        // new description.
        shadowOf(manager).receiveResult(edit, Activity.RESULT_OK, null);
        assertNotNull(row(manager.findViewById(R.id.recyclerView), "Office NAS"));
    }

    @Test
    public void managerDeletesASavedServer() {
        ServerManagerActivity manager = Robolectric.buildActivity(ServerManagerActivity.class).setup().get();
        Toolbar toolbar = manager.findViewById(R.id.toolbar);
        // Runs pending main-thread work before the toolbar menu is used.
        idle();
        // In select mode, tapping a row selects it, and the toolbar title then shows the count of
        // selected rows, here "1".
        toolbar.getMenu().performIdentifierAction(R.id.select, 0);
        row(manager.findViewById(R.id.recyclerView), "StandIn-NAS").performClick();
        assertEquals("1", toolbar.getTitle().toString());
        toolbar.getMenu().performIdentifierAction(R.id.delete, 0);
        // Deleting ends select mode, so the test waits for that before it reads the database.
        await(() -> !manager.getAdapter().selectMode);

        // The saved login is gone from the database.
        assertNull(dao().getLoginInfo(mNas.hostId(), "admin"));
        Activity list = Robolectric.buildActivity(AiDownloadServerListActivity.class).setup().get();
        idle();
        // A newly opened list no longer shows the deleted server.
        assertFalse(Ui.texts(list.findViewById(R.id.recyclerView_serverList)).contains("StandIn-NAS"));
    }

    @Test
    public void wakeButtonSendsTheSavedMacSixteenTimes() throws Exception {
        // A UDP socket on loopback with port 0 (a free port); the ten-second timeout makes receive
        // fail instead of hanging.
        try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            socket.setSoTimeout(10000);
            System.setProperty("velveza.wol.address", "127.0.0.1");
            System.setProperty("velveza.wol.port", String.valueOf(socket.getLocalPort()));
            System.setProperty(WowModel.PROPERTY_BASE_URL, mNas.url());

            Activity list = Robolectric.buildActivity(AiDownloadServerListActivity.class).setup().get();
            row(list.findViewById(R.id.recyclerView_serverList), "StandIn-NAS").findViewById(R.id.imageView_wakeup).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Lets the main-thread work that follows the confirm button run before the test waits
            // on the socket.
            idle();

            DatagramPacket packet = new DatagramPacket(new byte[256], 256);
            socket.receive(packet);
            byte[] data = packet.getData();
            // A wake packet is six 0xff bytes followed by the six-byte MAC sixteen times: 6 + 16 ×
            // 6 = 102 bytes.
            assertEquals(102, packet.getLength());
            String mac = mNas.hostId(); // the stand-in's MAC without its colons
            for (int i = 0; i < 102; i++) {
                // From byte 6 on, the MAC repeats every six bytes. For example, i = 6 gives (0 %
                // 6) × 2 = 0, which reads hex digits 0–1; i = 11 reads digits 10–11; and i = 12
                // wraps back to digits 0–1.
                int expected = i < 6 ? 0xff : Integer.parseInt(mac.substring((i - 6) % 6 * 2, (i - 6) % 6 * 2 + 2), 16);
                assertEquals("byte " + i, expected, data[i] & 0xff);
            }
        }
    }

    /** A NAS announced on the LAN, found and resolved through the NSD service as the login screen starts it. */
    private void discoverLanNas(String name, byte[] address) throws Exception {
        // Starting discovery makes the helper register a discovery listener on the shadow NSD
        // manager, which the next lines call as the platform would.
        NsdManager nsdManager = (NsdManager) mContext.getSystemService(Context.NSD_SERVICE);
        AutoScanHelper.getInstance().startDiscoverNas(nsdManager, AutoScanHelper.SERVICE_TYPE);
        ShadowNsdManager nsd = Shadow.extract(nsdManager);
        NsdServiceInfo found = new NsdServiceInfo();
        found.setServiceName(name);
        found.setServiceType(AutoScanHelper.SERVICE_TYPE);
        // Reports the service as found to the first discovery listener for that type.
        nsd.getDiscoveryListeners(AutoScanHelper.SERVICE_TYPE).get(0).onServiceFound(found);
        NsdServiceInfo resolved = new NsdServiceInfo();
        resolved.setServiceName(name);
        resolved.setServiceType("._VELVEZA_ADM._tcp");
        resolved.setHost(InetAddress.getByAddress(address));
        resolved.setPort(8000);
        // This attribute becomes the host id of the LAN entry's AutoScanInfo.
        resolved.setAttribute("hostid", "001122334455");
        // The helper registers a resolve listener for the found service, and the resolved record
        // is handed to it.
        nsd.getResolveListeners(found).get(0).onServiceResolved(resolved);
    }

    /** The shown row of the list that holds the text. */
    private View row(RecyclerView list, String text) {
        // Idling lets the RecyclerView lay out its rows; only laid-out children are searched, so a
        // row that is not shown is not found.
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Ui.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // fail throws, so the null return is never reached.
        fail(text + " not in " + Ui.texts(list));
        return null;
    }

    private LoginDao dao() {
        return LoginDatabase.getInstance(mContext).LoginDao();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition) {
        // The deadline is ten seconds of wall-clock time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Each round runs main-thread callbacks that background work posted, then sleeps so
            // those threads can go on.
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked because BooleanSupplier polling cannot
                // declare it.
                throw new IllegalStateException(e);
            }
        }
    }

    private static void resetSingletons() throws Exception {
        // Both singletons are private static fields, so they are reached by reflection and set to
        // null.
        for (Field field : new Field[]{LoginDatabase.class.getDeclaredField("sInstance"),
                AutoScanHelper.class.getDeclaredField("mInstance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
