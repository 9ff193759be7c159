/*
 * An activity that, in onCreate, passes two handler-and-contract pairs (variants 0 and 1) to q and
 * keeps only the first result as permissionLauncher. requestPermissions stores the caller's
 * callback and then launches that launcher with the permission array. Because of this, onCreate
 * must have run before requestPermissions is called.
 */
package com.velveza.library;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.ActivityLauncher;
import unnamed.ActivityResultHandler;
import unnamed.ContinuationCallback;
import unnamed.PermissionRequestContract;
import unnamed.pe1;

public class PermissionHelperActivity extends AppCompatActivity {

    /**
     * Overwritten on every requestPermissions call, so when two requests overlap only the later
     * callback is kept.
     */
    public ContinuationCallback permissionCallback;
    public ActivityLauncher permissionLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PermissionRequestContract requestContract = new PermissionRequestContract(0);
        this.permissionLauncher = this.q(
                new ActivityResultHandler(this, 0),
                requestContract);

        PermissionRequestContract managerResultContract = new PermissionRequestContract(1);

        this.q(
                new ActivityResultHandler(this, 1),
                managerResultContract
        );
    }

    public final void requestPermissions(String[] permissions,  ContinuationCallback callback) {
        this.permissionCallback = callback;
        ActivityLauncher l = this.permissionLauncher;

        if (l != null) {
            l.launch(permissions, null);
            return;
        }

        // This runs only when the launcher was never set; it calls pe1.j0 with the field name and
        // then throws a NullPointerException.
        pe1.j0("mPermissionResultLauncher");
        throw null;
    }

    public static final int INITIAL_STATE = 0;
}
