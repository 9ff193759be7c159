/*
 * Screen that asks for a new folder name and, on Apply, sends a createdir request whose dest_path
 * is the "currentId" extra. The Apply menu item and the field's clear icon show only while the
 * field holds text. A TextWatcher toggles both, and onCreateOptionsMenu sets Apply's starting
 * state because the menu can be built after text is already in the field. The typed name survives
 * configuration changes under the "edittext" saved-state key. The request goes through the
 * inherited mControllerCGI.
 */
package com.velveza.aidownload.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.velveza.aidownload.BaseActivity;
import com.velveza.aidownload.R;
import com.velveza.aidownload.utils.UtilLoginShare;
import com.velveza.libraryasustorlogin.utilities.LoginInfoProvider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

public class CreateFolderActivity extends BaseActivity {


    private Toolbar mToolbar;
    private TextInputLayout mTextInputLayoutNewFolder;
    private TextInputEditText mEditNewFolder;
    /**
     * This is the parent path sent as dest_path. It stays null if the intent carried no extras.
     */
    String mCurrentId;
    /**
     * Stays null until onCreateOptionsMenu runs, so the watcher checks it before toggling
     * visibility.
     */
    private MenuItem mMenuApply;

    @Override
    protected void onBaseCreateFinished(Bundle savedInstanceState) {
        // The layout must be set before findView and setView look up the widgets.
        setContentView(R.layout.activity_create_folder);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mCurrentId = bundle.getString("currentId");
        }
        setToolbar();
        findView();
        // setView runs before the restore below, so the restoring setText fires the watcher and
        // shows the clear icon for the restored text.
        setView();

        // Restore the typed folder name after a configuration change.
        if (savedInstanceState != null && savedInstanceState.getString("edittext") != null) {
            mEditNewFolder.setText(savedInstanceState.getString("edittext"));
        }
    }

    private void findView() {
        mTextInputLayoutNewFolder = (TextInputLayout)findViewById(R.id.textLayout_newFolder);
        mEditNewFolder = (TextInputEditText)findViewById(R.id.editText_newFolder);
    }

    private void setToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.create_folder);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setView() {
        mEditNewFolder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field hides Apply and the clear icon. Any other text, even only spaces,
                // shows both.
                if (mEditNewFolder.getText() != null && mEditNewFolder.getText().toString().equalsIgnoreCase("")) {
                    if (mMenuApply != null) {
                        mMenuApply.setVisible(false);
                    }
                    mTextInputLayoutNewFolder.setEndIconVisible(false);
                } else {
                    if (mMenuApply != null) {
                        mMenuApply.setVisible(true);
                    }
                    mTextInputLayoutNewFolder.setEndIconVisible(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Hide end icon until text is entered
        mTextInputLayoutNewFolder.setEndIconVisible(false);
        // Clearing the field fires the watcher, which then hides Apply and this icon.
        mTextInputLayoutNewFolder.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditNewFolder.setText("");
            }
        });
    }

    @Override
    public void onSaveInstanceState( Bundle onSavedInstanceState) {
        super.onSaveInstanceState(onSavedInstanceState);
        // When getText is null, nothing is saved and the field starts empty on restore.
        if (mEditNewFolder.getText() != null) {
            onSavedInstanceState.putString("edittext", mEditNewFolder.getText().toString());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.menu_apply, menu);
        mMenuApply = menu.findItem(R.id.item_root_apply);
        // Apply starts visible only if the field already holds text. The watcher shows it once
        // text is typed.
        mMenuApply.setVisible(!(mEditNewFolder.getText() != null && mEditNewFolder.getText().toString().equalsIgnoreCase("")));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.item_root_apply) {
            // If Apply is tapped while the field is empty, only an OK dialog is shown and no
            // request is built.
            if (mEditNewFolder.getText() != null && mEditNewFolder.getText().toString().equalsIgnoreCase("")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.confirmation)
                        .setMessage(R.string.name_left_blank)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            } else {
                Map<String, String> params = new HashMap<>();
                // The session id comes from the shared login when one is current, and from
                // LoginInfoProvider otherwise.
                String sid = UtilLoginShare.getInstance().getCurrentLoginInfo() != null ? UtilLoginShare.getInstance().getSid() : LoginInfoProvider.getInstance().getSid();
                params.put("act", "createdir");
                params.put("sid", sid);
                params.put("dest_path",mCurrentId);
                // The name goes into dest_folder exactly as typed, without trimming, so leading or
                // trailing spaces are kept.
                params.put("dest_folder",mEditNewFolder.getText().toString());

                // The activity is not finished here after the request is handed off.
                mControllerCGI.createFolder(params);
            }
        }
        // Super is called for every item, Apply included, so the base class still sees each
        // selection.
        return super.onOptionsItemSelected(menuItem);
    }

}
