/*
 * Shows a NAS login form (host, account, password, port, description, HTTPS switch) with a
 * collapsible advanced section, and turns it into a login request. bind wires listeners and header
 * content from a LoginHost, then fills the form through bindEntity when the host already carries
 * login info. bindEntity loads the stored password from CredentialStore and writes every field
 * while the field watchers are detached. A login click validates the fields and copies them into
 * the entity, creating a blank one if none was bound. It then saves the password and hands the
 * entity to the LoginContainerActivity's view model before starting the login. The entity and
 * password fields carry state between bindEntity and the click handler.
 */
package com.velveza.libraryasustorlogin.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velveza.aidownload.login.LoginContainerActivity;
import com.velveza.aidownload.setting.LoginSettingActivity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ActivityLauncher;
import unnamed.CredentialStore;
import unnamed.DrawableIds;
import unnamed.FieldWatcher;
import unnamed.HostUtils;
import unnamed.LazyHelper;
import unnamed.LazyValue;
import unnamed.LoginCallback;
import unnamed.LoginHost;
import unnamed.LoginViewBinding;
import unnamed.LoginViewModel;
import unnamed.SharedClickListener;
import unnamed.StringHelpersKt;
import unnamed.StringResIds;

public final class LoginView extends FrameLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
   /**
    * The layout is inflated on first access and attached to this view, so the first call to any
    * getter below builds the view tree.
    */
   public final LazyValue binding$delegate = LazyHelper.lazy(() -> LoginViewBinding.inflate(LayoutInflater.from(LoginView.this.getContext()), LoginView.this, true));
   /**
    * Set in bind; onClick casts it to LoginContainerActivity for settings and login.
    */
   public LoginCallback callback;
   public AppCompatActivity hostActivity;
   /**
    * Filled by bindEntity, or created blank on the first login click when nothing was bound.
    */
   public NasLoginInfoEntity entity;
   /**
    * The four watchers are built in bind but attached only by bindEntity, so a host without login
    * info leaves the fields unwatched.
    */
   public FieldWatcher hostWatcher;
   public FieldWatcher accountWatcher;
   public FieldWatcher passwordWatcher;
   public FieldWatcher portWatcher;
   /**
    * Holds the password from CredentialStore until the user types a different value over the
    * placeholder, and is what the login click stores.
    */
   public String password;
   public static final int DEFAULT_INDEX = 0;

   /**
    * Gives other classes the same lazily inflated binding this view uses.
    */
   public static final LoginViewBinding access$getMViewBinding(LoginView view) {
      return view.getMViewBinding();
   }

   private final LoginViewBinding getMViewBinding() {
      return (LoginViewBinding)this.binding$delegate.getValue();
   }

   /**
    * Trimmed, unlike description, password and port, which are returned exactly as typed.
    */
   private final String getMAccount() {
      return String.valueOf(this.getMViewBinding().accountEdit.getText()).trim();
   }

   private final String getMHost() {
      String host = String.valueOf(this.getMViewBinding().hostEdit.getText()).trim();
      // A bracketed host (e.g. an IPv6 literal) is returned without its brackets when the inner part is valid
      if (StringHelpersKt.startsWith(host, "[", false) && StringHelpersKt.endsWith(host, "]", false)) {
         String inner = host.substring(1, host.length() - 1);
         if (HostUtils.isValid(inner)) {
            return inner;
         }
      }
      // Without brackets, or when HostUtils.isValid rejects the inner text, the trimmed text is
      // returned unchanged, brackets included.
      return host;
   }

   public final String getMDescription() {
      return String.valueOf(this.getMViewBinding().descriptionEdit.getText());
   }

   public final String getMPassword() {
      return String.valueOf(this.getMViewBinding().passwordEdit.getText());
   }

   public final String getMPort() {
      return String.valueOf(this.getMViewBinding().portEdit.getText());
   }

   public final boolean getMUseHttps() {
      return this.getMViewBinding().httpsSwitch.isChecked();
   }

   /**
    * The host must also be an AppCompatActivity, since it is cast to one here; the same
    * isExistingLogin test drives the header, the login button and field locking.
    */
   public final void bind(LoginHost host, LoginContainerActivity callback) {
      this.hostActivity = (AppCompatActivity)host;
      this.callback = callback;
      View headerLayout = (ConstraintLayout)this.getMViewBinding().header.headerLayout;
      AppCompatActivity activity = this.hostActivity;
      // 0 and 8 are View.VISIBLE and View.GONE, so the header shows only for a new login.
      headerLayout.setVisibility(activity != null && !host.isExistingLogin() ? 0 : 8);
      ((ImageView)this.getMViewBinding().header.settingsButton).setOnClickListener(this);
      this.getMViewBinding().hostLayout.setEndIconOnClickListener(new SharedClickListener(14, this));
      this.getMViewBinding().advancedToggle.setOnClickListener(this);
      this.getMViewBinding().httpsSwitch.setOnCheckedChangeListener(this);
      View loginButton = this.getMViewBinding().loginButton;
      activity = this.hostActivity;
      loginButton.setVisibility(activity != null && !host.isExistingLogin() ? 0 : 8);
      this.getMViewBinding().loginButton.setOnClickListener(this);
      TextInputLayout layout = this.getMViewBinding().hostLayout;
      this.hostWatcher = new FieldWatcher(layout, this);
      layout = this.getMViewBinding().accountLayout;
      this.accountWatcher = new FieldWatcher(layout, this);
      layout = this.getMViewBinding().passwordLayout;
      this.passwordWatcher = new FieldWatcher(layout, this);
      layout = this.getMViewBinding().portLayout;
      this.portWatcher = new FieldWatcher(layout, this);
      // For an existing login, host and account cannot be edited, and the host field's end icon is
      // removed.
      if (this.hostActivity != null && host.isExistingLogin()) {
         this.getMViewBinding().hostEdit.setEnabled(false);
         this.getMViewBinding().accountEdit.setEnabled(false);
         this.getMViewBinding().hostLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
      }

      activity = this.hostActivity;
      // Header text, icon and background are set only in the same case in which the header is
      // visible.
      if (activity != null && !host.isExistingLogin()) {
         ((TextView)this.getMViewBinding().header.headerTitle).setText(host.getTitle());
         ((ImageView)this.getMViewBinding().header.headerIcon).setImageResource(host.getIconRes());
         ((ConstraintLayout)this.getMViewBinding().header.headerLayout).setBackgroundResource(host.getBackgroundRes());
      }

      // With no stored login info the form keeps its empty layout state and the watchers stay
      // detached.
      NasLoginInfoEntity loginInfo = host.getLoginInfo();
      if (loginInfo != null) {
         this.bindEntity(loginInfo);
      }

   }

   /**
    * Each of the four required fields gets the empty-field error or has it cleared; the
    * description is never checked.
    */
   public final void showFieldErrors() {
      if (this.getMViewBinding().hostEdit.length() == 0) {
         this.getMViewBinding().hostLayout.setError(this.getContext().getString(StringResIds.this_field_cannot_be_empty));
      } else {
         this.getMViewBinding().hostLayout.setError(null);
      }

      if (this.getMViewBinding().passwordEdit.length() == 0) {
         this.getMViewBinding().passwordLayout.setError(this.getContext().getString(StringResIds.this_field_cannot_be_empty));
      } else {
         this.getMViewBinding().passwordLayout.setError(null);
      }

      if (this.getMViewBinding().accountEdit.length() == 0) {
         this.getMViewBinding().accountLayout.setError(this.getContext().getString(StringResIds.this_field_cannot_be_empty));
      } else {
         this.getMViewBinding().accountLayout.setError(null);
      }

      if (this.getMViewBinding().portEdit.length() == 0) {
         this.getMViewBinding().portLayout.setError(this.getContext().getString(StringResIds.this_field_cannot_be_empty));
      } else {
         this.getMViewBinding().portLayout.setError(null);
      }

   }

   /**
    * Returns true only when account, host, password and port are all non-empty, and may also
    * expand the advanced section as a side effect.
    */
   public final boolean isInputValid() {
      boolean isValid;
      if (this.getMViewBinding().accountEdit.length() != 0 && this.getMViewBinding().hostEdit.length() != 0 && this.getMViewBinding().passwordEdit.length() != 0 && this.getMViewBinding().portEdit.length() != 0) {
         isValid = true;
      } else {
         isValid = false;
      }

      // When the port is empty and the detail layout is hidden, a click is performed on
      // advancedLayout to open that section.
      if (this.getMViewBinding().portEdit.length() == 0) {
         View advancedDetailLayout = this.getMViewBinding().advancedDetailLayout;
         if (advancedDetailLayout.getVisibility() != View.VISIBLE) {
            this.getMViewBinding().advancedLayout.performClick();
         }
      }

      return isValid;
   }

   /**
    * The end icon is hidden for a non-empty, unexpired value, else it is the password toggle. A
    * null password is shown as empty text.
    */
   public final void updatePasswordField(String password, boolean isExpired) {
      if (password != null && password.length() != 0 && !isExpired) {
         this.getMViewBinding().passwordLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
      } else {
         this.getMViewBinding().passwordLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
      }

      if (password != null) {
         this.getMViewBinding().passwordEdit.setText(password);
         return;
      }

      this.getMViewBinding().passwordEdit.setText("");
   }

   /**
    * Same expand step as in isInputValid, without the port check.
    */
   public final void showAdvancedDetails() {
      View advancedDetailLayout = this.getMViewBinding().advancedDetailLayout;
      if (advancedDetailLayout.getVisibility() != View.VISIBLE) {
         this.getMViewBinding().advancedLayout.performClick();
      }

   }

   /**
    * Clears old errors, reloads the password, fills every field, then re-attaches the watchers.
    */
   public final void bindEntity(NasLoginInfoEntity entity) {
      this.getMViewBinding().hostLayout.setError(null);
      this.getMViewBinding().accountLayout.setError(null);
      this.getMViewBinding().passwordLayout.setError(null);
      this.getMViewBinding().portLayout.setError(null);
      TextView editText = this.getMViewBinding().hostEdit;
      // Watchers are removed before the setText calls below, so the values written here do not
      // reach them.
      editText.removeTextChangedListener(this.hostWatcher);
      editText = this.getMViewBinding().accountEdit;
      editText.removeTextChangedListener(this.accountWatcher);
      editText = this.getMViewBinding().passwordEdit;
      editText.removeTextChangedListener(this.passwordWatcher);
      editText = this.getMViewBinding().portEdit;
      editText.removeTextChangedListener(this.portWatcher);
      this.entity = entity;
      Context context = this.getContext();
      CredentialStore.INSTANCE.init(context);
      // The password comes from CredentialStore under hostId and account and overwrites whatever
      // the entity held.
      entity.setPassword(CredentialStore.loadPassword(entity.getHostId(), entity.getAccount()));
      this.password = entity.getPassword();
      this.getMViewBinding().hostEdit.setText(entity.getHost());
      this.getMViewBinding().accountEdit.setText(entity.getAccount());
      String storedPassword = this.password;
      // "0123456789" is a placeholder shown instead of the stored password
      if (storedPassword != null && storedPassword.length() == 0) {
         this.updatePasswordField("", false);
      } else {
         this.updatePasswordField("0123456789", false);
      }

      this.getMViewBinding().descriptionEdit.setText(entity.getDescription());
      this.getMViewBinding().httpsSwitch.setChecked(entity.isUseHttps());
      String port = entity.getPort();
      // A stored port is kept; otherwise the default follows the HTTPS flag, e.g. an empty port
      // with HTTPS on gives "8001", and with it off gives "8000".
      if (port != null && port.length() != 0) {
         this.getMViewBinding().portEdit.setText(entity.getPort());
      } else if (entity.isUseHttps()) {
         this.getMViewBinding().portEdit.setText("8001");
      } else {
         this.getMViewBinding().portEdit.setText("8000");
      }

      // Re-attached after all fields are filled, so later user edits are watched again.
      editText = this.getMViewBinding().hostEdit;
      editText.addTextChangedListener(this.hostWatcher);
      editText = this.getMViewBinding().accountEdit;
      editText.addTextChangedListener(this.accountWatcher);
      editText = this.getMViewBinding().passwordEdit;
      editText.addTextChangedListener(this.passwordWatcher);
      editText = this.getMViewBinding().portEdit;
      editText.addTextChangedListener(this.portWatcher);
   }

   @Override
   public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      if (buttonView.equals(this.getMViewBinding().httpsSwitch)) {
         String.valueOf(this.getMViewBinding().portEdit.getText());
      }

   }

   @Override
   public final void onClick(View v) {
      // Settings opens LoginSettingActivity through the activity's settingLauncher; nothing
      // happens when the callback or launcher is null.
      if (Objects.equals(v, (ImageView)this.getMViewBinding().header.settingsButton)) {
         LoginCallback loginCallback = this.callback;
         if (loginCallback != null) {
            LoginContainerActivity activity = (LoginContainerActivity)loginCallback;
            ActivityLauncher launcher = activity.settingLauncher;
            if (launcher != null) {
               launcher.launch(new Intent(activity, LoginSettingActivity.class), null);
            }
         }
      } else {
         if (Objects.equals(v, this.getMViewBinding().loginButton)) {
            if (this.entity == null) {
               // A blank entity lets a first-time login go through the same copy-and-start path as
               // an existing one.
               this.entity = new NasLoginInfoEntity(null, null, null, null, null, null, null, null, false, null, null,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, false, 268435455, null);
            }

            if (this.isInputValid()) {
               String host = this.getMHost();
               NasLoginInfoEntity it = this.entity;
               if (it != null) {
                  if (!Objects.equals(it.getHost(), host) && host != null && !host.isEmpty()) {
                     boolean isCloudId = false;
                     if (!host.contains(":")) {
                        // Flag 2 is Pattern.CASE_INSENSITIVE; the pattern needs at least two
                        // characters and a word character at each end, so "a" and "-nas" fail.
                        Pattern pattern = Pattern.compile("^[\\w]{1,}[\\w\\-]*[\\w]$", 2);
                        Matcher matcher = pattern.matcher(host);
                        isCloudId = matcher.matches();
                     }

                     if (isCloudId) {
                        it.setCloudId(host);
                     }
                  }

                  // If the field still shows the placeholder, the password loaded in bindEntity is
                  // kept; any other text, including an empty one, replaces it.
                  if (!String.valueOf(this.getMViewBinding().passwordEdit.getText()).equals("0123456789")) {
                     this.password = String.valueOf(this.getMViewBinding().passwordEdit.getText());
                  }

                  it.setHost(this.getMHost());
                  it.setAccount(this.getMAccount());
                  it.setPassword(this.password);
                  it.setDescription(this.getMDescription());
                  it.setUseHttps(this.getMUseHttps());
                  it.setPort(this.getMPort());
                  // The password is persisted only when the entity has a non-empty hostId, and
                  // cachedPassword receives the previously stored value before it is overwritten.
                  if (it.getHostId().length() > 0) {
                     Context context = this.getContext();
                     CredentialStore.INSTANCE.init(context);
                     CredentialStore.cachedPassword = CredentialStore.loadPassword(it.getHostId(), it.getAccount());
                     CredentialStore.savePassword(it.getHostId(), it.getAccount(), this.password);
                  }

                  // The keyboard is dismissed, the view model receives the entity, and only then
                  // is the login started with it.
                  if (this.callback != null) {
                     LoginContainerActivity activity = (LoginContainerActivity)this.callback;
                     HostUtils.dismissKeyboard(activity);
                     LoginViewModel viewModel = activity.getViewModel();
                     viewModel.entity = it;
                     activity.startLogin(it);
                  }
               }
            } else {
               // Invalid input starts no login; each empty required field is marked instead.
               this.showFieldErrors();
            }
         } else if (Objects.equals(v, this.getMViewBinding().advancedToggle)) {
            View advancedDetailLayout = this.getMViewBinding().advancedDetailLayout;
            // Toggles the detail layout between VISIBLE and GONE; the arrow icon below follows the
            // new state.
            advancedDetailLayout.setVisibility(this.getMViewBinding().advancedDetailLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            boolean isDetailVisible;
            if (this.getMViewBinding().advancedDetailLayout.getVisibility() == View.VISIBLE) {
               isDetailVisible = true;
            } else {
               isDetailVisible = false;
            }

            if (isDetailVisible) {
               this.getMViewBinding().advancedToggle.setImageResource(DrawableIds.ic_login_arrow_u);
            } else {
               this.getMViewBinding().advancedToggle.setImageResource(DrawableIds.ic_login_arrow_d);
            }
         }
      }

   }

   /**
    * Only the superclass is set up here; the binding inflates lazily on first use.
    */
   public LoginView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
