package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aidownload.R;
import com.velveza.aidownload.nasstatus.BaseNasStatusActivity;
import com.velveza.aidownload.nasstatus.NasRebootActivity;
import com.velveza.aidownload.nasstatus.NasRemoveVolumeActivity;
import com.velveza.aidownload.setting.BandwidthSettingActivity;
import com.velveza.aidownload.setting.ConnectionSettingActivity;
import com.velveza.aidownload.setting.GeneralSettingActivity;
import com.velveza.aidownload.setting.OpenSourceLicensesActivity;
import com.velveza.aidownload.setting.help.PrivacyActivity;
import com.velveza.libraryasustordatachannel.data.ConnectionData;
import com.velveza.libraryasustordatachannel.data.TurnServerInfo;
import com.velveza.libraryasustorlogin.login.bean.P2PObject;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase_Impl;
import com.velveza.libraryasustorlogin.ui.kt.EditServerActivity;
import com.velveza.libraryasustorlogin.ui.kt.ServerListActivity;
import com.velveza.libraryasustorlogin.ui.view.LoginView;
import com.velveza.libraryasustorpasscodelock.ui.LockedSettingActivity;
import com.velveza.ui.GdprActivity;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class TaskDispatcher implements ValueSupplier {

    public final int kind;
    public final Object payload;

    public TaskDispatcher(int discriminator, Object payload) {
        this.kind = discriminator;
        this.payload = payload;
    }

    @Override
    public final Object execute() {
        try {
            int discriminator = this.kind;
            Object payload = this.payload;

            switch (discriminator) {
                case 0:
                    return DialogUtils.asList((Object[]) payload);
                case 1: {
                    BandwidthSettingActivity activity = (BandwidthSettingActivity) payload;
                    int initialValue = BandwidthSettingActivity.initialValue;
                    activity.finish();
                    return UnitValue.INSTANCE;
                }
                case 2:
                    return ((ObfuscatedHolder) payload).open(":memory:");
                case 3: {
                    ConnectionSettingActivity activity = (ConnectionSettingActivity) payload;
                    int initialValue = ConnectionSettingActivity.initialValue;
                    activity.finish();
                    return UnitValue.INSTANCE;
                }
                case 4: {
                    EditServerActivity activity = (EditServerActivity) payload;
                    int initialValue = EditServerActivity.initialValue;
                    View view = activity.getLayoutInflater().inflate(LoginLayout.activity_edit_server, null, false);
                    int id = ResourceIds.custom_toolbar;
                    Toolbar custom_toolbar = (Toolbar) ViewLookup.findChildViewById(view, id);
                    if (custom_toolbar != null) {
                        id = ResourceIds.login_view;
                        LoginView login_view = (LoginView) ViewLookup.findChildViewById(view, id);
                        if (login_view != null) {
                            return new ActivityEditServerBinding((ScrollView) view, custom_toolbar, login_view);
                        }
                    }

                    String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
                    throw new NullPointerException(message);
                }
                case 5: {
                    OpenHelperConfig config = (OpenHelperConfig) payload;
                    Context context = config.context;
                    String name = config.name;
                    MultiHolder multiTarget = new MultiHolder('\u0000', 17);
                    multiTarget.target = null;
                    DatabaseCallback databaseErrorHandler = config.callback;
                    SQLiteOpenHelper helper = new FrameworkOpenHelper(context, name, multiTarget, databaseErrorHandler);
                    helper.setWriteAheadLoggingEnabled(config.useWriteAheadLogging);
                    return helper;
                }
                case 6: {
                    GdprActivity activity = (GdprActivity) payload;
                    int initialValue = GdprActivity.initialValue;
                    View view = activity.getLayoutInflater().inflate(GdprLayout.activity_gdpr, null, false);
                    int id = GdprIds.button;
                    TextView button = (TextView) ViewLookup.findChildViewById(view, id);
                    if (button != null) {
                        Guideline guideline = (Guideline) ViewLookup.findChildViewById(view, GdprIds.guideline);
                        id = GdprIds.image;
                        if ((ImageView) ViewLookup.findChildViewById(view, id) != null) {
                            id = GdprIds.learn_more;
                            TextView learnMore = (TextView) ViewLookup.findChildViewById(view, id);
                            if (learnMore != null) {
                                ConstraintLayout messageLayout = (ConstraintLayout) ViewLookup.findChildViewById(view, GdprIds.message_layout);
                                id = GdprIds.scroll;
                                if ((ScrollView) ViewLookup.findChildViewById(view, id) != null) {
                                    id = GdprIds.text_content;
                                    TextView textContent = (TextView) ViewLookup.findChildViewById(view, id);
                                    if (textContent != null) {
                                        id = GdprIds.title;
                                        TextView title = (TextView) ViewLookup.findChildViewById(view, id);
                                        if (title != null) {
                                            ConstraintLayout root = (ConstraintLayout) view;
                                            return new ActivityGdprBinding(root, button, learnMore, textContent, title);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
                    throw new NullPointerException(message);
                }
                case 7: {
                    GeneralSettingActivity activity = (GeneralSettingActivity) payload;
                    int initialValue = GeneralSettingActivity.initialValue;
                    activity.finish();
                    return UnitValue.INSTANCE;
                }
                case 8: {
                    ValueSupplier supplier = (ValueSupplier) payload;
                    List list;
                    try {
                        list = (List) supplier.execute();
                    } catch (Exception e) {
                        // the supplier may throw this checked exception without declaring it
                        if (!(e instanceof SSLPeerUnverifiedException)) {
                            throw e;
                        }
                        list = EmptyItems.INSTANCE;
                    }
                    return list;
                }
                case 9:
                    return (List) payload;
                case 10: {
                    Http2Session session = (Http2Session) payload;
                    try {
                        session.writer.writePing(2, 0, false);
                    } catch (IOException e) {
                        StreamErrorCode code = StreamErrorCode.PROTOCOL_ERROR;
                        session.close(code, code, e);
                    }
                    return UnitValue.INSTANCE;
                }
                case 11: {
                    P2pConnectionSource source = (P2pConnectionSource) payload;
                    String cloudId = source.server.getCloudId();
                    String uid = cloudId == null ? "" : cloudId;

                    P2PObject p2pObject = source.p2pObject;
                    P2PObject.Infos infos;
                    String p2pSid;
                    if (p2pObject == null || (infos = p2pObject.getInfos()) == null || (p2pSid = infos.getP2p_sid()) == null) {
                        p2pSid = "";
                    }

                    String androidId = Settings.Secure.getString(source.context.getContentResolver(), "android_id");
                    KtIntrinsics.checkNotNullValue(androidId, "getAndroidID(...)");

                    StringBuilder builder = new StringBuilder();
                    P2PObject sidObject = source.p2pObject;
                    P2PObject.Infos sidInfos;
                    String rawSid;
                    if (sidObject != null && (sidInfos = sidObject.getInfos()) != null) {
                        rawSid = sidInfos.getP2p_sid();
                    } else {
                        rawSid = null;
                    }
                    String sessionHash = String.valueOf(builder.append(rawSid).append('_').append(source.clientTag).toString().hashCode());

                    P2PObject signalingObject = source.p2pObject;
                    P2PObject.VelvezaRtcInfos signalingInfos;
                    String signalingUrl;
                    if (signalingObject == null || (signalingInfos = signalingObject.getVelvezaRtcInfos()) == null
                            || (signalingUrl = signalingInfos.getSignalingUrl()) == null) {
                        signalingUrl = "wss://signal.relay.example/device/";
                    }

                    P2PObject stunObject = source.p2pObject;
                    P2PObject.VelvezaRtcInfos stunInfos;
                    List stunUrls;
                    if (stunObject == null || (stunInfos = stunObject.getVelvezaRtcInfos()) == null
                            || (stunUrls = stunInfos.getStunUrls()) == null) {
                        stunUrls = KtIntrinsics.singletonList("stun:stun.l.google.com:19302");
                    }

                    P2PObject turnObject = source.p2pObject;
                    P2PObject.VelvezaRtcInfos turnInfos;
                    List<TurnServerInfo> turnServerList;
                    if (turnObject != null && (turnInfos = turnObject.getVelvezaRtcInfos()) != null) {
                        turnServerList = turnInfos.getTurnServerList();
                    } else {
                        turnServerList = null;
                    }

                    return new ConnectionData(uid, p2pSid, androidId, sessionHash, signalingUrl, stunUrls, turnServerList, false, 128, null);
                }
                case 12: {
                    LockedSettingActivity activity = (LockedSettingActivity) payload;
                    int defaultState = LockedSettingActivity.DEFAULT_STATE;
                    View view = activity.getLayoutInflater().inflate(PasscodeLayout.activity_locked_setting, null, false);
                    int layout_biometric = PasscodeIds.layout_biometric;
                    ConstraintLayout biometricLayout = (ConstraintLayout) ViewLookup.findChildViewById(view, layout_biometric);
                    if (biometricLayout != null) {
                        layout_biometric = PasscodeIds.layout_change_passcode;
                        ConstraintLayout changePasscodeLayout = (ConstraintLayout) ViewLookup.findChildViewById(view, layout_biometric);
                        if (changePasscodeLayout != null) {
                            layout_biometric = PasscodeIds.layout_enable_passcode;
                            ConstraintLayout enablePasscodeLayout = (ConstraintLayout) ViewLookup.findChildViewById(view, layout_biometric);
                            if (enablePasscodeLayout != null) {
                                layout_biometric = PasscodeIds.layout_latency;
                                ConstraintLayout latencyLayout = (ConstraintLayout) ViewLookup.findChildViewById(view, layout_biometric);
                                if (latencyLayout != null) {
                                    layout_biometric = PasscodeIds.layout_lock_notification;
                                    ConstraintLayout lockNotificationLayout = (ConstraintLayout) ViewLookup.findChildViewById(view, layout_biometric);
                                    if (lockNotificationLayout != null) {
                                        layout_biometric = PasscodeIds.sep_biometric;
                                        if (ViewLookup.findChildViewById(view, layout_biometric) != null) {
                                            layout_biometric = PasscodeIds.sep_change_passcode;
                                            if (ViewLookup.findChildViewById(view, layout_biometric) != null) {
                                                layout_biometric = PasscodeIds.sep_latency;
                                                if (ViewLookup.findChildViewById(view, layout_biometric) != null) {
                                                    layout_biometric = PasscodeIds.sep_lock_notification;
                                                    if (ViewLookup.findChildViewById(view, layout_biometric) != null) {
                                                        layout_biometric = PasscodeIds.space_top;
                                                        if ((Space) ViewLookup.findChildViewById(view, layout_biometric) != null) {
                                                            layout_biometric = PasscodeIds.switch_biometric;
                                                            SwitchMaterial switchBiometric = (SwitchMaterial) ViewLookup.findChildViewById(view, layout_biometric);
                                                            if (switchBiometric != null) {
                                                                layout_biometric = PasscodeIds.switch_enable_passcode;
                                                                SwitchMaterial switchEnablePasscode = (SwitchMaterial) ViewLookup.findChildViewById(view, layout_biometric);
                                                                if (switchEnablePasscode != null) {
                                                                    layout_biometric = PasscodeIds.text_auth_latency;
                                                                    if ((TextView) ViewLookup.findChildViewById(view, layout_biometric) != null) {
                                                                        layout_biometric = PasscodeIds.text_auth_latency_hint;
                                                                        if ((TextView) ViewLookup.findChildViewById(view, layout_biometric) != null) {
                                                                            layout_biometric = PasscodeIds.text_auth_latency_value;
                                                                            TextView authLatencyValue = (TextView) ViewLookup.findChildViewById(view, layout_biometric);
                                                                            if (authLatencyValue != null) {
                                                                                layout_biometric = PasscodeIds.text_biometric;
                                                                                if ((TextView) ViewLookup.findChildViewById(view, layout_biometric) != null) {
                                                                                    layout_biometric = PasscodeIds.text_biometric_description;
                                                                                    if ((TextView) ViewLookup.findChildViewById(view, layout_biometric) != null) {
                                                                                        layout_biometric = PasscodeIds.text_change_passcode;
                                                                                        if ((TextView) ViewLookup.findChildViewById(view, layout_biometric) != null) {
                                                                                            layout_biometric = PasscodeIds.text_enable_passcode;
                                                                                            if ((TextView) ViewLookup.findChildViewById(view, layout_biometric) != null) {
                                                                                                layout_biometric = PasscodeIds.text_lock_notification;
                                                                                                if ((TextView) ViewLookup.findChildViewById(view, layout_biometric) != null) {
                                                                                                    layout_biometric = PasscodeIds.text_lock_notification_rule;
                                                                                                    TextView lockNotificationRule = (TextView) ViewLookup.findChildViewById(view, layout_biometric);
                                                                                                    if (lockNotificationRule != null) {
                                                                                                        layout_biometric = PasscodeIds.toolbar;
                                                                                                        MaterialToolbar toolbar = (MaterialToolbar) ViewLookup.findChildViewById(view, layout_biometric);
                                                                                                        if (toolbar != null) {
                                                                                                            ConstraintLayout root = (ConstraintLayout) view;
                                                                                                            return new ActivityLockedSettingBinding(root, biometricLayout, changePasscodeLayout,
                                                                                                                    enablePasscodeLayout, latencyLayout, lockNotificationLayout, switchBiometric,
                                                                                                                    switchEnablePasscode, authLatencyValue, lockNotificationRule, toolbar);
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(layout_biometric));
                    throw new NullPointerException(message);
                }
                case 13: {
                    LoginDatabase_Impl database = (LoginDatabase_Impl) payload;
                    return new LoginDaoImpl(database);
                }
                case 14: {
                    LoginView loginView = (LoginView) payload;
                    int initialValue = LoginView.initialValue;
                    View root = LayoutInflater.from(loginView.getContext()).inflate(LoginLayout.login_view, loginView, false);
                    loginView.addView(root);
                    int advanced_detail_layout = ResourceIds.advanced_detail_layout;
                    LinearLayout advancedDetailLayout = (LinearLayout) ViewLookup.findChildViewById(root, advanced_detail_layout);
                    missingView: {
                        if (advancedDetailLayout != null) {
                            advanced_detail_layout = ResourceIds.advanced_layout;
                            ConstraintLayout advancedLayout = (ConstraintLayout) ViewLookup.findChildViewById(root, advanced_detail_layout);
                            if (advancedLayout != null) {
                                advanced_detail_layout = ResourceIds.arrow_advanced;
                                ImageView arrowAdvanced = (ImageView) ViewLookup.findChildViewById(root, advanced_detail_layout);
                                if (arrowAdvanced != null) {
                                    advanced_detail_layout = ResourceIds.btn_login;
                                    Button btnLogin = (Button) ViewLookup.findChildViewById(root, advanced_detail_layout);
                                    if (btnLogin != null) {
                                        advanced_detail_layout = ResourceIds.editText_account;
                                        TextInputEditText editTextAccount = (TextInputEditText) ViewLookup.findChildViewById(root, advanced_detail_layout);
                                        if (editTextAccount != null) {
                                            advanced_detail_layout = ResourceIds.editText_description;
                                            TextInputEditText editTextDescription = (TextInputEditText) ViewLookup.findChildViewById(root, advanced_detail_layout);
                                            if (editTextDescription != null) {
                                                advanced_detail_layout = ResourceIds.editText_host;
                                                TextInputEditText editTextHost = (TextInputEditText) ViewLookup.findChildViewById(root, advanced_detail_layout);
                                                if (editTextHost != null) {
                                                    advanced_detail_layout = ResourceIds.editText_password;
                                                    TextInputEditText editTextPassword = (TextInputEditText) ViewLookup.findChildViewById(root, advanced_detail_layout);
                                                    if (editTextPassword != null) {
                                                        advanced_detail_layout = ResourceIds.editText_port;
                                                        TextInputEditText editTextPort = (TextInputEditText) ViewLookup.findChildViewById(root, advanced_detail_layout);
                                                        if (editTextPort != null) {
                                                            advanced_detail_layout = ResourceIds.guideline_50;
                                                            if ((Guideline) ViewLookup.findChildViewById(root, advanced_detail_layout) != null) {
                                                                advanced_detail_layout = ResourceIds.login_toolbar;
                                                                View loginToolbar = ViewLookup.findChildViewById(root, advanced_detail_layout);
                                                                if (loginToolbar != null) {
                                                                    int toolbar_logo = ResourceIds.toolbar_logo;
                                                                    ImageView toolbarLogo = (ImageView) ViewLookup.findChildViewById(loginToolbar, toolbar_logo);
                                                                    if (toolbarLogo != null) {
                                                                        toolbar_logo = ResourceIds.toolbar_settings;
                                                                        ImageView toolbarSettings = (ImageView) ViewLookup.findChildViewById(loginToolbar, toolbar_logo);
                                                                        if (toolbarSettings != null) {
                                                                            toolbar_logo = ResourceIds.toolbar_title;
                                                                            TextView toolbarTitle = (TextView) ViewLookup.findChildViewById(loginToolbar, toolbar_logo);
                                                                            if (toolbarTitle != null) {
                                                                                FragmentTaskBinding toolbarBinding = new FragmentTaskBinding((ConstraintLayout) loginToolbar,
                                                                                        toolbarLogo, toolbarSettings, toolbarTitle);
                                                                                advanced_detail_layout = ResourceIds.switch_https;
                                                                                SwitchCompat switchHttps = (SwitchCompat) ViewLookup.findChildViewById(root, advanced_detail_layout);
                                                                                if (switchHttps != null) {
                                                                                    advanced_detail_layout = ResourceIds.textLayout_account;
                                                                                    TextInputLayout textLayoutAccount = (TextInputLayout) ViewLookup.findChildViewById(root, advanced_detail_layout);
                                                                                    if (textLayoutAccount != null) {
                                                                                        advanced_detail_layout = ResourceIds.textLayout_host;
                                                                                        TextInputLayout textLayoutHost = (TextInputLayout) ViewLookup.findChildViewById(root, advanced_detail_layout);
                                                                                        if (textLayoutHost != null) {
                                                                                            advanced_detail_layout = ResourceIds.textLayout_password;
                                                                                            TextInputLayout textLayoutPassword = (TextInputLayout) ViewLookup.findChildViewById(root, advanced_detail_layout);
                                                                                            if (textLayoutPassword != null) {
                                                                                                advanced_detail_layout = ResourceIds.textLayout_port;
                                                                                                TextInputLayout textLayoutPort = (TextInputLayout) ViewLookup.findChildViewById(root, advanced_detail_layout);
                                                                                                if (textLayoutPort != null) {
                                                                                                    ScrollView scrollRoot = (ScrollView) root;
                                                                                                    return new LoginViewBinding(advancedDetailLayout, advancedLayout, arrowAdvanced,
                                                                                                            btnLogin, editTextAccount, editTextDescription, editTextHost,
                                                                                                            editTextPassword, editTextPort, toolbarBinding, switchHttps,
                                                                                                            textLayoutAccount, textLayoutHost, textLayoutPassword, textLayoutPort);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                                break missingView;
                                                                            }
                                                                        }
                                                                    }

                                                                    String message = "Missing required view with ID: "
                                                                            .concat(loginToolbar.getResources().getResourceName(toolbar_logo));
                                                                    throw new NullPointerException(message);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(advanced_detail_layout));
                    throw new NullPointerException(message);
                }
                case 15: {
                    BaseNasStatusActivity activity = (NasRebootActivity) payload;
                    int initialValue = NasRebootActivity.initialValue;
                    activity.updateStatus(true);
                    return UnitValue.INSTANCE;
                }
                case 16: {
                    BaseNasStatusActivity activity = (NasRemoveVolumeActivity) payload;
                    int initialValue = BaseNasStatusActivity.initialValue;
                    activity.updateStatus(true);
                    return UnitValue.INSTANCE;
                }
                case 17: {
                    OpenSourceLicensesActivity activity = (OpenSourceLicensesActivity) payload;
                    int initialValue = OpenSourceLicensesActivity.initialValue;
                    activity.o().c();
                    return UnitValue.INSTANCE;
                }
                case 18: {
                    BaseClassSerializer serializer = (BaseClassSerializer) payload;
                    BuiltDescriptor descriptor = KtHelpers.buildDescriptor("kotlinx.serialization.Polymorphic", DescriptorKind.OPEN,
                            new ElementDescriptor[0], new CallbackDispatcher(16, serializer));
                    ClassRef baseClass = serializer.baseClass;
                    return new ContextAwareDescriptor(descriptor, baseClass);
                }
                case 19: {
                    PrivacyActivity activity = (PrivacyActivity) payload;
                    int initialValue = PrivacyActivity.initialValue;
                    View view = activity.getLayoutInflater().inflate(R.layout.activity_privacy, null, false);
                    int id = R.id.progressbar;
                    ProgressBar progressbar = (ProgressBar) ViewLookup.findChildViewById(view, R.id.progressbar);
                    if (progressbar != null) {
                        id = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) ViewLookup.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            id = R.id.webview;
                            WebView webview = (WebView) ViewLookup.findChildViewById(view, R.id.webview);
                            if (webview != null) {
                                RelativeLayout root = (RelativeLayout) view;
                                return new ActivityPrivacyBinding(root, progressbar, toolbar, webview);
                            }
                        }
                    }

                    String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
                    throw new NullPointerException(message);
                }
                case 20:
                    ByteTables.release((TableEntry) payload);
                    return UnitValue.INSTANCE;
                case 21: {
                    CancellableJob job = ((CancellableOwner) payload).job;
                    KtIntrinsics.checkNotNull(job);
                    job.cancel();
                    return UnitValue.INSTANCE;
                }
                case 22: {
                    ResourceFs resourceFs = (ResourceFs) payload;
                    ClassLoader classLoader = resourceFs.classLoader;
                    FileSystemBase fileSystem = resourceFs.systemFileSystem;

                    Enumeration<URL> resources = classLoader.getResources("");
                    KtIntrinsics.checkNotNullValue(resources, "getResources(...)");
                    ArrayList<URL> urls = Collections.list(resources);
                    KtIntrinsics.checkNotNullValue(urls, "list(...)");
                    ArrayList<SuccessPayload> fileRoots = new ArrayList<>();
                    int urlCount = urls.size();
                    int urlIndex = 0;
                    while (urlIndex < urlCount) {
                        URL url = urls.get(urlIndex);
                        urlIndex++;
                        KtIntrinsics.checkNotNull(url);
                        SuccessPayload fileRoot;
                        if (!KtIntrinsics.areEqual(url.getProtocol(), "file")) {
                            fileRoot = null;
                        } else {
                            String separator = ClassFileName.SEPARATOR;
                            URI uri = url.toURI();
                            ClassFileName path = PathFactory.fromFile(new File(uri));
                            fileRoot = new SuccessPayload(fileSystem, path);
                        }
                        if (fileRoot != null) {
                            fileRoots.add(fileRoot);
                        }
                    }

                    Enumeration<URL> manifests = classLoader.getResources("META-INF/MANIFEST.MF");
                    KtIntrinsics.checkNotNullValue(manifests, "getResources(...)");
                    ArrayList<URL> manifestUrls = Collections.list(manifests);
                    KtIntrinsics.checkNotNullValue(manifestUrls, "list(...)");
                    ArrayList<SuccessPayload> jarRoots = new ArrayList<>();
                    int manifestCount = manifestUrls.size();
                    int manifestIndex = 0;
                    while (manifestIndex < manifestCount) {
                        URL url = manifestUrls.get(manifestIndex);
                        manifestIndex++;
                        KtIntrinsics.checkNotNull(url);
                        String location = url.toString();
                        KtIntrinsics.checkNotNullValue(location, "toString(...)");
                        SuccessPayload jarRoot = null;
                        if (StringStarts.startsWith(location, "jar:file:", false)) {
                            int bangIndex = StringSearch.lastIndexOf(location, "!", 6);
                            if (bangIndex != -1) {
                                String separator = ClassFileName.SEPARATOR;
                                String jarUri = location.substring(4, bangIndex);
                                KtIntrinsics.checkNotNullValue(jarUri, "substring(...)");
                                URI uri = URI.create(jarUri);
                                ClassFileName zipPath = PathFactory.fromFile(new File(uri));
                                RandomAccessHandle handle = fileSystem.openReadOnly(zipPath);
                                ZipArchiveFs zipFs;
                                try {
                                    // scan backwards for the end of central directory record
                                    long scanOffset = handle.size() - 22;
                                    if (scanOffset < 0L) {
                                        throw new IOException("not a zip: size=" + handle.size());
                                    }
                                    long stopOffset = Math.max(scanOffset - 65536L, 0L);
                                    BufferedReaderSource source;
                                    while (true) {
                                        source = SourceBuffers.buffer(handle.source(scanOffset));
                                        boolean found;
                                        try {
                                            found = source.readIntLe() == 101010256;
                                        } catch (Throwable e) {
                                            source.close();
                                            throw e;
                                        }
                                        if (found) {
                                            break;
                                        }
                                        source.close();
                                        scanOffset -= 1L;
                                        if (scanOffset < stopOffset) {
                                            throw new IOException("not a zip: end of central directory signature not found");
                                        }
                                    }

                                    EndOfCentralDirectory record;
                                    int commentByteCount;
                                    try {
                                        int diskNumber = source.readShortLe() & 0xffff;
                                        int diskWithCentralDirectory = source.readShortLe() & 0xffff;
                                        long entryCount = source.readShortLe() & 0xffff;
                                        long totalEntryCount = source.readShortLe() & 0xffff;
                                        if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDirectory != 0) {
                                            throw new IOException("unsupported zip: spanned");
                                        }
                                        source.skip(4L);
                                        long centralDirectoryOffset = source.readIntLe() & 0xffffffffL;
                                        commentByteCount = source.readShortLe() & 0xffff;
                                        record = new EndOfCentralDirectory(entryCount, commentByteCount, centralDirectoryOffset);
                                        source.readUtf8(commentByteCount);
                                    } catch (Throwable e) {
                                        source.close();
                                        throw e;
                                    }
                                    source.close();

                                    // a zip64 locator, when present, overrides the record read above
                                    long zip64LocatorOffset = scanOffset - 20;
                                    if (zip64LocatorOffset > 0L) {
                                        BufferedReaderSource locator = SourceBuffers.buffer(handle.source(zip64LocatorOffset));
                                        try {
                                            if (locator.readIntLe() == 117853008) {
                                                int diskWithZip64Record = locator.readIntLe();
                                                long zip64RecordOffset = locator.readLongLe();
                                                if (locator.readIntLe() != 1 || diskWithZip64Record != 0) {
                                                    throw new IOException("unsupported zip: spanned");
                                                }
                                                BufferedReaderSource zip64Source = SourceBuffers.buffer(handle.source(zip64RecordOffset));
                                                try {
                                                    int signature = zip64Source.readIntLe();
                                                    if (signature != 101075792) {
                                                        throw new IOException("bad zip: expected " + ZipReader.toHex(101075792)
                                                                + " but was " + ZipReader.toHex(signature));
                                                    }
                                                    zip64Source.skip(12L);
                                                    int diskNumber = zip64Source.readIntLe();
                                                    int diskWithCentralDirectory = zip64Source.readIntLe();
                                                    long entryCount = zip64Source.readLongLe();
                                                    if (entryCount != zip64Source.readLongLe() || diskNumber != 0 || diskWithCentralDirectory != 0) {
                                                        throw new IOException("unsupported zip: spanned");
                                                    }
                                                    zip64Source.skip(8L);
                                                    long centralDirectoryOffset = zip64Source.readLongLe();
                                                    record = new EndOfCentralDirectory(entryCount, commentByteCount, centralDirectoryOffset);
                                                } catch (Throwable e) {
                                                    try {
                                                        zip64Source.close();
                                                    } catch (Throwable suppressed) {
                                                        KtHelpers.addSuppressed(e, suppressed);
                                                    }
                                                    throw e;
                                                }
                                                zip64Source.close();
                                            }
                                        } catch (Throwable e) {
                                            try {
                                                locator.close();
                                            } catch (Throwable suppressed) {
                                                KtHelpers.addSuppressed(e, suppressed);
                                            }
                                            throw e;
                                        }
                                        locator.close();
                                    }

                                    ArrayList entries = new ArrayList<>();
                                    BufferedReaderSource centralDirectory = SourceBuffers.buffer(handle.source(record.centralDirectoryOffset));
                                    try {
                                        long entryCount = record.entryCount;
                                        for (long entryIndex = 0L; entryIndex < entryCount; entryIndex += 1L) {
                                            ZipEntryRecord entry = ZipReader.readEntry(centralDirectory);
                                            if (entry.offset >= record.centralDirectoryOffset) {
                                                throw new IOException("bad zip: local file header offset >= central directory offset");
                                            }
                                            ClassFileName rootPath = ResourceFs.ROOT;
                                            if (PathFilter.accepts(entry.path)) {
                                                entries.add(entry);
                                            }
                                        }
                                    } catch (Throwable e) {
                                        try {
                                            centralDirectory.close();
                                        } catch (Throwable suppressed) {
                                            KtHelpers.addSuppressed(e, suppressed);
                                        }
                                        throw e;
                                    }
                                    centralDirectory.close();

                                    LinkedHashMap index = ZipReader.buildIndex(entries);
                                    zipFs = new ZipArchiveFs(zipPath, fileSystem, index);
                                } catch (Throwable e) {
                                    if (handle != null) {
                                        try {
                                            handle.close();
                                        } catch (Throwable suppressed) {
                                            KtHelpers.addSuppressed(e, suppressed);
                                        }
                                    }
                                    throw e;
                                }
                                try {
                                    handle.close();
                                } catch (Throwable ignored) {
                                    // a failed close after a complete read is ignored
                                }
                                ClassFileName root = ResourceFs.ROOT;
                                jarRoot = new SuccessPayload(zipFs, root);
                            }
                        }
                        if (jarRoot != null) {
                            jarRoots.add(jarRoot);
                        }
                    }
                    return CollectionOps.plus(fileRoots, jarRoots);
                }
                case 23: {
                    ContextViewModel viewModel = (RssFeedViewModel) payload;
                    String[] periods = new String[]{
                            "3 " + viewModel.getAppContext().getString(R.string.hours),
                            "6 " + viewModel.getAppContext().getString(R.string.hours),
                            "12 " + viewModel.getAppContext().getString(R.string.hours),
                            "1 " + viewModel.getAppContext().getString(R.string.day),
                            "3 " + viewModel.getAppContext().getString(R.string.days),
                            "1 " + viewModel.getAppContext().getString(R.string.week),
                            "2 " + viewModel.getAppContext().getString(R.string.weeks),
                            "3 " + viewModel.getAppContext().getString(R.string.weeks),
                            "1 " + viewModel.getAppContext().getString(R.string.month)};
                    return KtIntrinsics.listOfArray(periods);
                }
                case 24:
                    return KtIntrinsics.resolve((SourceHolder) payload);
                case 25: {
                    LifecycleHost host = (ObservingComponent) payload;
                    host.lifecycle().addObserver(new LifecycleCallback(0, host));
                    return UnitValue.INSTANCE;
                }
                case 26:
                    return (ViewParent) payload;
                case 27: {
                    BuiltDescriptor descriptor = (BuiltDescriptor) payload;
                    return DiffCallbackFactory.hashCodeOf(descriptor, descriptor.typeParameterDescriptors);
                }
                case 28: {
                    ServerListActivity activity = (ServerListActivity) payload;
                    int initialValue = ServerListActivity.initialValue;
                    View view = activity.getLayoutInflater().inflate(LoginLayout.activity_login_list, null, false);
                    int custom_toolbar = ResourceIds.custom_toolbar;
                    Toolbar toolbar = (Toolbar) ViewLookup.findChildViewById(view, custom_toolbar);
                    if (toolbar != null) {
                        custom_toolbar = ResourceIds.recyclerView_serverList;
                        RecyclerView serverList = (RecyclerView) ViewLookup.findChildViewById(view, custom_toolbar);
                        if (serverList != null) {
                            LinearLayout root = (LinearLayout) view;
                            return new ActivityLoginListBinding(root, toolbar, serverList);
                        }
                    }

                    String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(custom_toolbar));
                    throw new NullPointerException(message);
                }
                default: {
                    FilePagingSource pagingSource = (FilePagingSource) payload;
                    int pageCount = (int) (float) Math.ceil((float) pagingSource.pageSize / pagingSource.limit);
                    return pageCount == 0 ? 1 : pageCount;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
