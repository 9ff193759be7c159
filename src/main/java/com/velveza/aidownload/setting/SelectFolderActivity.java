/*
 * Lets the user browse a folder tree fetched through ControllerCGI and confirm one folder, whose
 * path is kept in mCurrentId and shown in the footer. Navigation runs on two parallel stacks.
 * Going down (a "target_folder_sub" broadcast) pushes the current listing and the old parent
 * label, then fetches the child listing. Tapping the parent path pops both to go back up without a
 * new fetch. Confirming either saves the path as a user preference or sends it out in broadcasts.
 * The listing, labels and stacks are written to the instance state and restored instead of
 * fetching again.
 */
package com.velveza.aidownload.setting;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.velveza.aidownload.BaseActivity;
import com.velveza.aidownload.R;
import com.velveza.aidownload.cgis.ControllerCGI;
import com.velveza.aidownload.setting.adapter.SelectFolderAdapter;
import com.velveza.aidownload.setting.item.CurrentFolderItem;
import com.velveza.aidownload.utils.Define;

import java.util.ArrayList;
import java.util.Stack;

public class SelectFolderActivity extends BaseActivity {

    private BroadcastReceiver mReceiver;

    ///Controller
    private ControllerCGI mController;
    private ProgressDialog mLoadingBar;
    /**
     * Slash-separated path of the selected folder; null until the first descent or a restore, and
     * empty or "/" counts as the root.
     */
    private String mCurrentId;
    //UI
    private Toolbar mToolbar;
    private TextView mParentPath;
    private TextView mCurrentPath;
    private Menu mMenu;
    private ListView mListView;
    private SelectFolderAdapter mAdapter;
    private ConstraintLayout mEmptyFolder;
    private LinearLayout mActionTextLayout, mActionLayout;
    private Button mBtnConfirm;
    private TextView mSelectedFolder;

    //Stack
    private Stack<String> mFolder;
    /**
     * Cached listings of each level above the current one, top being the immediate parent; always
     * pushed and popped together with mFolder, which holds the matching parent-path labels.
     */
    private Stack<ArrayList<CurrentFolderItem>> mListStack;

    /**
     * Order matters: setToolbar assigns the path views and initialize creates the stacks and
     * controller before the restore branch uses them, and findView must run before setView because
     * setView uses the list view and confirm button.
     */
    @Override
    protected void onBaseCreateFinished(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_folder);
        ///Toolbar
        setToolbar();
        ///Initialize
        initialize();
        ///findByView
        findView();
        ///Setting view
        setView();
        ///Receiver
        setReceiver();
        ///File systems
        if (savedInstanceState != null && savedInstanceState.getParcelableArrayList("list") != null) {
            // Restores the listing and navigation state saved in onSaveInstanceState instead of
            // fetching it again.
            ControllerCGI.mSearchFolderList = (ArrayList<CurrentFolderItem>) savedInstanceState.getParcelableArrayList("list").get(0);
            mAdapter.setItems(ControllerCGI.mSearchFolderList);
            mCurrentId = savedInstanceState.getString("currentId");
            mFolder.clear();
            // Cleared first because initialize already pushed the root label, which the saved copy
            // contains too; without this the root would appear twice.
            mFolder.addAll(savedInstanceState.getStringArrayList("folder"));
            // Read back with the same call used to store it in onSaveInstanceState; each element
            // is really a list of folder items.
            ArrayList<?> levels = (ArrayList<?>) savedInstanceState.getStringArrayList("listStack");
            // The saved copy lists the stack bottom to top, so pushing in iteration order rebuilds
            // the same stack order.
            for (Object level : levels) {
                mListStack.push((ArrayList<CurrentFolderItem>) level);
            }
            mParentPath.setText(savedInstanceState.getString("parentPath"));
            mCurrentPath.setText(savedInstanceState.getString("currentPath"));
            mSelectedFolder.setText(mCurrentId);
            mAdapter.notifyDataSetChanged();
        } else {
            // The "share_folders" node loads the top-level listing on a fresh start.
            getDatas("share_folders");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Failures are only logged so that destruction continues.
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setToolbar() {
        ///Toolbar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        ///Initialize
        setSupportActionBar(mToolbar);
        ///set Home as UP
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The cancel icon closes the screen without setting a result.
        mToolbar.setNavigationIcon(R.drawable.ic_action_cancel);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ///Title view
        mParentPath = (TextView) findViewById(R.id.actionbar_path_parent);
        mCurrentPath = (TextView) findViewById(R.id.actionbar_path_current);
        mParentPath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes up one level only when a cached parent listing exists.
                if (mListView.getAdapter() != null) {
                    if (mListStack.size() > 0) {
                        mEmptyFolder.setVisibility(View.GONE);
                        // Drops the last path segment, e.g. "/share/docs/pics" becomes
                        // "/share/docs", and "/share" becomes "", which the next check treats as
                        // the root.
                        mCurrentId = mCurrentId.substring(0, mCurrentId.lastIndexOf("/"));
                        if (!mCurrentId.equalsIgnoreCase("") && !mCurrentId.equalsIgnoreCase("/")) {
                            mMenu.findItem(R.id.menu_create_folder).setVisible(true);
                            switchFooterLayout(true);
                        } else {
                            mMenu.findItem(R.id.menu_create_folder).setVisible(false);
                            switchFooterLayout(false);
                        }
                        // Labels shift down one level: the parent label becomes the current one,
                        // and the label popped from mFolder becomes the new parent.
                        mCurrentPath.setText(mParentPath.getText().toString());

                        mParentPath.setText(mFolder.pop());

                        mSelectedFolder.setText(mCurrentId);
                        // Restores the cached parent listing, so no request is made when going up.
                        ControllerCGI.mSearchFolderList = mListStack.pop();
                        ((SelectFolderAdapter) mListView.getAdapter()).setItems(ControllerCGI.mSearchFolderList);
                        ((SelectFolderAdapter) mListView.getAdapter()).notifyDataSetChanged();
                    } else {
                        // Already at the top with nothing to pop, so folder creation and the
                        // footer are hidden.
                        mMenu.findItem(R.id.menu_create_folder).setVisible(false);
                        switchFooterLayout(false);
                    }
                }
            }
        });
    }

    private void setView() {
        ///Adapter

        mAdapter = new SelectFolderAdapter(SelectFolderActivity.this);
        mAdapter.setItems(new ArrayList<CurrentFolderItem>());
        ///ListView
        mListView.setAdapter(mAdapter);

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Launched with the "userDefault" extra set to true, the choice is stored as a
                // preference and nothing is broadcast.
                if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("userDefault")) {
                    mController.setUserPref(mCurrentId);
                } else {

                    intent = new Intent("action_search_result_detail");
                    intent.putExtra("action", "target_folder_change");
                    intent.putExtra("target_folder", mCurrentId);
                    sendBroadcast(intent);

                    // This activity's own receiver listens for this action, so this broadcast is
                    // what returns mCurrentId as the result and closes the screen.
                    intent = new Intent("action_search_result_detail_dialog");
                    intent.putExtra("action", "target_folder_change");
                    sendBroadcast(intent);

                    intent = new Intent("action_setting");
                    intent.putExtra("action", "target_folder_change");
                    intent.putExtra("target_folder", mCurrentId);
                    sendBroadcast(intent);

                }


            }
        });
    }

    private void initialize() {
        mListStack = new Stack<>();
        mFolder = new Stack<>();
        // The root label sits at the bottom so that going up from the first subfolder level shows
        // "/" as the parent.
        mFolder.push("/");
        ///Controller
        mController = new ControllerCGI(this);
        mController.setFolderListChangeListener(new ControllerCGI.OnFolderListChangeListener() {
            @Override
            public void onListChange(ArrayList<CurrentFolderItem> mFileItems) {
                // An empty result shows the empty-folder view but leaves the adapter's previous
                // items in place.
                if (mFileItems.size() == 0) {
                    mEmptyFolder.setVisibility(View.VISIBLE);
                } else {
                    mEmptyFolder.setVisibility(View.GONE);
                    mAdapter.setItems(mFileItems);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void findView() {
        mListView = (ListView) findViewById(R.id.listView);
        mActionTextLayout = (LinearLayout) findViewById(R.id.action_text_layout);
        mActionLayout = (LinearLayout) findViewById(R.id.action_layout);
        mEmptyFolder = (ConstraintLayout) findViewById(R.id.empty_folder);
        mBtnConfirm = (Button) findViewById(R.id.btn_start);
        mSelectedFolder = (TextView) findViewById(R.id.txt_folder);
    }

    private void getDatas(String node) {
        // The list view and loading bar are handed to the controller again before every fetch.
        mController.initialSetting(this, mListView, mLoadingBar);
        mController.getSharedFolder(node);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The listing is wrapped in a one-element list so it fits the bundle list call; the
        // restore path reads it back with get(0).
        ArrayList<ArrayList<CurrentFolderItem>> list = new ArrayList<>();
        list.add(ControllerCGI.mSearchFolderList);
        outState.putStringArrayList("list", (ArrayList<String>) (ArrayList<?>) list);
        outState.putString("currentId", mCurrentId);
        outState.putString("parentPath", mParentPath.getText().toString());
        outState.putString("currentPath", mCurrentPath.getText().toString());
        // The stack is copied bottom to top, so the restore loop can push the entries back in the
        // same order.
        outState.putStringArrayList("folder", new ArrayList<>(mFolder));
        ArrayList<ArrayList<CurrentFolderItem>> levels = new ArrayList<>(mListStack);
        outState.putStringArrayList("listStack", (ArrayList<String>) (ArrayList<?>) levels);
    }

    private void setReceiver() {
        // Only this action is received, and the receiver is not exported, so only broadcasts from
        // this app arrive.
        IntentFilter filter = new IntentFilter("action_search_result_detail_dialog");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getStringExtra("action");
                // Returns the current path as the activity result and closes; sent by this
                // activity's own confirm button.
                if (action.equalsIgnoreCase("target_folder_change")) {
                    Intent box = new Intent();
                    box.putExtra("target_folder", mCurrentId);
                    SelectFolderActivity.this.setResult(RESULT_OK, box);
                    finish();
                }
                // Descends one level: the current listing and parent label are saved, each label
                // moves up a slot, the new current label comes from "target_folder_parent", and
                // the listing for "target_folder" is fetched.
                if (action.equalsIgnoreCase("target_folder_sub")) {
                    mMenu.findItem(R.id.menu_create_folder).setVisible(true);
                    switchFooterLayout(true);
                    mListStack.push(ControllerCGI.mSearchFolderList);
                    mFolder.push(mParentPath.getText().toString());
                    mParentPath.setText(mCurrentPath.getText().toString());
                    mCurrentPath.setText(intent.getStringExtra("target_folder_parent"));
                    mCurrentId = intent.getStringExtra("target_folder");
                    mSelectedFolder.setText(mCurrentId);
                    getDatas(mCurrentId);
                }
            }
        };
        ContextCompat.registerReceiver(this, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater menuInflater = new MenuInflater(this);
        menuInflater.inflate(R.menu.menu_create_folder, menu);
        mMenu = menu;

        // The menu can be built after a restore or a descent, so visibility comes from mCurrentId;
        // null on a fresh start counts as the root.
        boolean inFolder = mCurrentId != null && !mCurrentId.equalsIgnoreCase("") && !mCurrentId.equalsIgnoreCase("/");
        menu.findItem(R.id.menu_create_folder).setVisible(inFolder);
        switchFooterLayout(inFolder);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_create_folder) {
            // Folders cannot be created at the root, so the item does nothing there even if it is
            // shown.
            if (!mCurrentId.equalsIgnoreCase("") && !mCurrentId.equalsIgnoreCase("/")) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(this, CreateFolderActivity.class);
                bundle.putString("currentId", mCurrentId);
                intent.putExtras(bundle);
                startActivityForResult(intent, Define.RESULT_CODE_CREATE_FOLDER, bundle);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving by back asks the search screen to refresh from position 0.
        Intent intent = new Intent("action_search");
        intent.putExtra("action", "refresh");
        intent.putExtra("position", 0);
        sendBroadcast(intent);
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The listing is fetched again only when the create screen returned data, so a cancel that
        // returns none skips the request.
        if (data != null) {
            switch (requestCode) {
                case Define.RESULT_CODE_CREATE_FOLDER:
                    getDatas(mCurrentId);
                    break;
            }
        }
    }

    private void switchFooterLayout(boolean state) {
        // Both footer layouts always get the same visibility: shown when true, gone when false.
        int oneState = state ? View.VISIBLE : View.GONE;
        int twoState = !state ? View.GONE : View.VISIBLE;
        mActionTextLayout.setVisibility(oneState);
        mActionLayout.setVisibility(twoState);
    }
}
