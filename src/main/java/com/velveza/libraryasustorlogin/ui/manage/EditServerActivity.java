/*
 * Edits a saved server login passed in the intent's "server" extra: host and account are shown
 * read-only, while password, port, description and the HTTPS switch can change. setView fills the
 * fields from the entity, decrypting the stored password, and gives each required field a watcher
 * that flags it when empty and, for password and port, rewrites the input. The save menu item
 * checks that all four required fields are non-empty, stores the encrypted password and other
 * values back into the entity, updates the login table and the share helper, and finishes with
 * RESULT_OK only when a row was changed.
 */
package com.velveza.libraryasustorlogin.ui.manage;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.velveza.libraryasustorlogin.R;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.share.ShareDatabaseHelper;
import com.velveza.libraryasustorlogin.utilities.ParsingTool;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class EditServerActivity extends AppCompatActivity {
    private LoginInfoEntity mLoginInfo;
    /**
     * Decrypted password as loaded; saveEdit compares the typed password against it to decide
     * whether to clear the stored passport.
     */
    private String oldPassword;

    protected TextInputEditText mEditTextAccount, mEditTextPassword, mEditTextPort, mEditTextHost, mEditTextDescription;
    protected TextInputLayout mTextInputLayoutHost, mTextInputLayoutAccount, mTextInputLayoutPort, mTextInputLayoutPassword;
    protected SwitchCompat mSwitchHttps;

    private Toolbar mToolbar;

    /**
     * Starts true, so the first tap on the advanced row takes the hide branch and collapses the
     * detail section with a down arrow.
     */
    private boolean isAdvancedShow=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_server);
        findView();
        setToolbar();
        setView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_login_server, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.edit_login_server) {
            saveEdit();
        }
        return super.onOptionsItemSelected(item);
    }

    private void findView(){
        mToolbar = findViewById(R.id.custom_toolbar);
        mEditTextAccount = findViewById(R.id.editText_account);
        mEditTextPassword = findViewById(R.id.editText_password);
        mEditTextPort = findViewById(R.id.editText_port);
        mEditTextHost = findViewById(R.id.editText_host);
        mEditTextDescription = findViewById(R.id.editText_description);
        mSwitchHttps = findViewById(R.id.switch_https);
        mTextInputLayoutHost = findViewById(R.id.textLayout_host);
        mTextInputLayoutAccount = findViewById(R.id.textLayout_account);
        mTextInputLayoutPassword = findViewById(R.id.textLayout_password);
        mTextInputLayoutPort = findViewById(R.id.textLayout_port);

        //Advanced
        findViewById(R.id.advanced_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the flag and switches both the detail visibility and the arrow
                // icon to match.
                if(!isAdvancedShow) {
                    isAdvancedShow=true;
                    findViewById(R.id.advanced_detail_layout).setVisibility(View.VISIBLE);
                    ((ImageView)findViewById(R.id.arrow_advanced)).setImageResource(R.drawable.ic_content_arrow_u);
                }else{
                    isAdvancedShow=false;
                    findViewById(R.id.advanced_detail_layout).setVisibility(View.GONE);
                    ((ImageView)findViewById(R.id.arrow_advanced)).setImageResource(R.drawable.ic_content_arrow_d);
                }
            }
        });
    }

    private void setToolbar(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // From Lollipop the layout extends behind the status bar.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.edit);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setView() {
        // Host and account cannot be edited because saveEdit's database updates are keyed on the
        // host id and account.
        mEditTextAccount.setEnabled(false);
        mEditTextHost.setEnabled(false);
        mSwitchHttps.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(mEditTextPort.getText() == null){
                    return;
                }
                String port = mEditTextPort.getText().toString();

                // The port follows the switch only when no server was passed: "8000" becomes
                // "8001" when checked and back when unchecked, while "8080" is left as is. With a
                // server loaded, toggling HTTPS never touches the port, so the setChecked call
                // below leaves the saved port alone.
                if(mLoginInfo == null){
                    if(port.equalsIgnoreCase("8000") || port.equalsIgnoreCase("8001")){
                        mEditTextPort.setText(isChecked ? "8001" : "8000");
                    }
                }

            }
        });

        // The watchers are attached before the fields are filled, so the setText calls below run
        // them too; each filled field clears its error, and the prefilled password matches the
        // decoded length, so it is not reset.
        mEditTextHost.addTextChangedListener(getTextWatcher(mTextInputLayoutHost));
        mEditTextPassword.addTextChangedListener(getTextWatcher(mTextInputLayoutPassword));
        mEditTextAccount.addTextChangedListener(getTextWatcher(mTextInputLayoutAccount));
        mEditTextPort.addTextChangedListener(getTextWatcher(mTextInputLayoutPort));

        mLoginInfo = getIntent().getParcelableExtra("server");
        if(mLoginInfo != null){
            mEditTextHost.setText(mLoginInfo.getHost());
            mEditTextAccount.setText(mLoginInfo.getAccount());

            // Decoded once here and kept in oldPassword; the password watcher decodes the entity
            // password again to compare lengths.
            oldPassword = ParsingTool.decodePasswordByAES(getApplicationContext(), mLoginInfo.getPassword());

            setPasswordText(oldPassword);
            mEditTextDescription.setText(mLoginInfo.getDescription());
            mEditTextPort.setText(mLoginInfo.getPort());
            mSwitchHttps.setChecked(mLoginInfo.isUseHttps());
        }
    }

    private void setPasswordText(String password){
        setPasswordText(password, false);
    }

    private void setPasswordText(String password, boolean isUserTyping){
        // The show/hide toggle is offered only for an empty field or for text the user is typing;
        // a prefilled saved password gets no end icon.
        if(password.length() == 0 || isUserTyping){
            mTextInputLayoutPassword.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        }
        else{
            mTextInputLayoutPassword.setEndIconMode(TextInputLayout.END_ICON_NONE);
        }
        mEditTextPassword.setText(password);
    }

    private void saveEdit(){
        if (isAllEditTextNotEmpty()){
            if(mLoginInfo == null){
                // Without a loaded server there is no entity to update, so saving does nothing.
                return;
            }

            String newPassword = mEditTextPassword.getText().toString();
            // A changed password clears the passport stored for this host id and account by
            // writing an empty string.
            if(!newPassword.equals(oldPassword)){
                LoginDatabase.getInstance(getApplicationContext()).LoginDao().updatePassport(mLoginInfo.getHostId(), mLoginInfo.getAccount(), "");
            }
            String encodePassword = ParsingTool.encodePasswordByAES(getApplicationContext(), newPassword);
            mLoginInfo.setPassword(encodePassword);
            mLoginInfo.setDescription(mEditTextDescription.getText().toString());
            mLoginInfo.setPort(mEditTextPort.getText().toString());
            mLoginInfo.setUseHttps(mSwitchHttps.isChecked());

            // The update returns the number of changed rows; only a positive count pushes the
            // entity to the share helper and closes with RESULT_OK, while zero keeps the screen
            // open with no message.
            if (LoginDatabase.getInstance(this).LoginDao().updateUserKeyIn(mLoginInfo.getHostId(), mLoginInfo.getAccount(), mLoginInfo.getPassword(), mLoginInfo.getDescription(), mLoginInfo.getPort(), mLoginInfo.isUseHttps()) > 0){
                ShareDatabaseHelper.getInstance().updateEditInfo(getApplicationContext(), mLoginInfo);
                setResult(RESULT_OK);
                finish();
            }

        }
        else{
            // Marks each empty required field with an error and clears errors from filled ones.
            checkEditTextValue();
        }
    }

    private boolean isAllEditTextNotEmpty(){
        // Description is optional and is not checked.
        return mEditTextAccount.length() != 0 && mEditTextHost.length() != 0 && mEditTextPassword.length() != 0 && mEditTextPort.length() != 0;
    }

    private void checkEditTextValue(){
        if(mEditTextHost.length() == 0){
            mTextInputLayoutHost.setError(getString((R.string.this_field_cannot_be_empty)));
        }
        else{
            mTextInputLayoutHost.setError(null);
        }
        if(mEditTextPassword.length() == 0){
            mTextInputLayoutPassword.setError(getString((R.string.this_field_cannot_be_empty)));
        }
        else{
            mTextInputLayoutPassword.setError(null);
        }
        if(mEditTextAccount.length() == 0){
            mTextInputLayoutAccount.setError(getString((R.string.this_field_cannot_be_empty)));
        }
        else{
            mTextInputLayoutAccount.setError(null);
        }
        if(mEditTextPort.length() == 0){
            mTextInputLayoutPort.setError(getString((R.string.this_field_cannot_be_empty)));
        }
        else{
            mTextInputLayoutPort.setError(null);
        }
    }

    private TextWatcher getTextWatcher(TextInputLayout textInputLayout){
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() == 0){
                    textInputLayout.setError(getString(R.string.this_field_cannot_be_empty));
                }
                else{
                    textInputLayout.setError(null);

                    // Trace with saved password "abc": prefilling sets "abc" (length 3, equal to
                    // the decoded length, so nothing happens). Typing "d" gives length 4, so the
                    // entity password is emptied, the field cleared, and since before is 0 (an
                    // insertion) the field restarts as "d" with the toggle and the cursor at the
                    // end. Deleting a character instead has before 1, leaving the field empty. The
                    // nested setText calls re-enter this watcher, but the emptied entity password
                    // stops them from repeating the reset.
                    if(textInputLayout == mTextInputLayoutPassword){
                        // Editing a saved password discards it and restarts from the newly typed character
                        if(mLoginInfo != null && mLoginInfo.getPassword() != null && mLoginInfo.getPassword().length() != 0){
                            if(s.length() != ParsingTool.decodePasswordByAES(getApplicationContext(), mLoginInfo.getPassword()).length()){
                                mLoginInfo.setPassword("");
                                setPasswordText("");
                                if(before <= 0) {
                                    setPasswordText(String.valueOf(s.charAt(start)), true);
                                    if (mEditTextPassword.getText() != null) {
                                        mEditTextPassword.setSelection(mEditTextPassword.getText().toString().length());
                                    }

                                }
                            }
                        }
                    }
                    else if(textInputLayout == mTextInputLayoutPort){
                        // Inputs shorter than five characters are accepted as typed, since they
                        // can never exceed 65535.
                        if(s.length() < 5){
                            return;
                        }
                        String input = s.toString();
                        int port = 0;
                        try{
                            // A value that does not parse leaves port at 0, which passes both
                            // checks and keeps the input.
                            port = Integer.parseInt(input);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                        // A negative five-character value such as "-1234" clears the field.
                        if(port < 0){
                            mEditTextPort.setText("");
                        }
                        else if(port > 65535){
                            input = String.valueOf(65535);
                            mEditTextPort.setText(input);
                            mEditTextPort.setSelection(input.length());
                        }
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }


}
