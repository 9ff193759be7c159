/*
 * Edits one saved NAS login and acts as the LoginHost for the LoginView it binds to itself. Its
 * host answers are fixed: request code -1, mode -1, an empty default user, and always editable.
 * The entry to edit arrives through static fields of LoginInfoRepository. onCreate copies
 * pendingLoginInfo into the view model and then clears both pending fields, so the caller must set
 * them before starting this screen, and each value is consumed once. The save menu item checks the
 * form, picks the password to store and hands the work to EditServerCoroutine on the io
 * dispatcher.
 */
package com.velveza.libraryasustorlogin.ui.kt;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.velveza.libraryasustorlogin.ui.view.LoginView;

import java.util.WeakHashMap;

import unnamed.ActionBar;
import unnamed.ByteFormatter;
import unnamed.ClickActionListener;
import unnamed.CoroutineBuilders;
import unnamed.CoroutineDispatcher;
import unnamed.CoroutineDispatchers;
import unnamed.DispatcherHolder;
import unnamed.EditServerBinding;
import unnamed.EditServerCoroutine;
import unnamed.EditServerViewModel;
import unnamed.EditServerViewModelSource;
import unnamed.ErrorDialogHelper;
import unnamed.FileItemBinding;
import unnamed.HostUtils;
import unnamed.InsetsListener;
import unnamed.Intrinsics;
import unnamed.LifecycleScope;
import unnamed.LifecycleScopes;
import unnamed.LoginHost;
import unnamed.LoginInfoRepository;
import unnamed.MenuResIds;
import unnamed.ReflectionHelper;
import unnamed.ResourceIds;
import unnamed.StringResIds;
import unnamed.TaskDispatcher;
import unnamed.ViewInsets;
import unnamed.ViewTags;

public final class EditServerActivity extends AppCompatActivity implements LoginHost {
    public static final int NONE = 0;
    public final ErrorDialogHelper _binding = ByteFormatter.lazy(new TaskDispatcher(4, this));
    /**
     * Built in the constructor from the EditServerViewModel class and three
     * EditServerViewModelSource callbacks for this activity; getViewModel reads it through
     * getValue().
     */
    public final FileItemBinding viewModel;

    public EditServerActivity() {
        EditServerViewModelSource factorySource = new EditServerViewModelSource(this, 0);
        viewModel = new FileItemBinding(ReflectionHelper.getOrCreateKotlinClass(EditServerViewModel.class), new EditServerViewModelSource(this, 1), factorySource, new EditServerViewModelSource(this, 2));
    }

    @Override
    public final int getRequestCode() {
        return -1;
    }

    @Override
    public final NasLoginInfoEntity getLoginInfo() {
        NasLoginInfoEntity nasLoginInfoEntity = getViewModel().loginInfo;
        // When no entry was handed over, this returns a new empty entity, so the LoginView never
        // receives null from its host.
        return nasLoginInfoEntity == null ? new NasLoginInfoEntity(null, null, null, null, null, null, null, null, false, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, 268435455, null) : nasLoginInfoEntity;
    }

    @Override
    public final int getMode() {
        return -1;
    }

    @Override
    public final String getDefaultUser() {
        return "";
    }

    @Override
    public final boolean isEditable() {
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getBinding().root);
        // Copied before the LoginView is bound with this activity as host, so the host already
        // reports the entry being edited.
        getViewModel().loginInfo = LoginInfoRepository.pendingLoginInfo;
        // Both shared fields are cleared after being read, so a later start of this or another
        // screen cannot pick up this stale entry.
        LoginInfoRepository.pendingItem = null;
        LoginInfoRepository.pendingLoginInfo = null;
        setSupportActionBar(getBinding().toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.enableHomeButton();
            supportActionBar.setTitle(StringResIds.edit);
        }
        getBinding().toolbar.setNavigationOnClickListener(new ClickActionListener(7, this));
        ScrollView root = getBinding().root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        InsetsListener insetsListener = new InsetsListener(0);
        WeakHashMap weakHashMap = ViewTags.tagMap;
        ViewInsets.setInsetsListener(root, insetsListener);
        LoginView loginView = getBinding().loginView;
        int flags = LoginView.defaultFlags;
        // Passes this activity as the LoginHost, so the view takes its request code, mode, default
        // user, editability and login info from the overrides above.
        loginView.bind(this, null);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(MenuResIds.menu_edit_login_server, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // Only the save item is handled here. Every item, this one included, still goes on to the
        // superclass.
        if (menuItem.getItemId() == ResourceIds.edit_login_server) {
            HostUtils.hideKeyboard(this);
            if (getBinding().loginView.isInputValid()) {
                NasLoginInfoEntity nasLoginInfoEntity = getViewModel().loginInfo;
                // With no entry loaded, tapping save does nothing and shows no message.
                if (nasLoginInfoEntity != null) {
                    // An unchanged placeholder means the stored password is kept
                    String password = Intrinsics.areEqual(getBinding().loginView.getMPassword(), "0123456789") ? nasLoginInfoEntity.getPassword() : getBinding().loginView.getMPassword();
                    LifecycleScope lifecycleScope = LifecycleScopes.getLifecycleScope(this);
                    CoroutineDispatcher defaultDispatcher = DispatcherHolder.defaultDispatcher;
                    // Receives the activity, the chosen password and the original entity, and runs
                    // them on the io dispatcher within this activity's lifecycle.
                    CoroutineBuilders.launch(lifecycleScope, CoroutineDispatchers.io, null, new EditServerCoroutine(this, password, nasLoginInfoEntity, null), 2);
                }
            } else {
                getBinding().loginView.showValidationError();
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onStop() {
        // Hides the soft keyboard before the activity stops, so it does not stay open over the
        // next screen.
        HostUtils.hideKeyboard(this);
        super.onStop();
    }

    public final EditServerBinding getBinding() {
        return (EditServerBinding) this._binding.getValue();
    }

    public final EditServerViewModel getViewModel() {
        return (EditServerViewModel) this.viewModel.getValue();
    }
}
