/*
 * Inflates activity_server_manager with no parent and looks up its toolbar and list by id.
 */
package com.velveza.libraryasustorlogin.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.libraryasustorlogin.R;

/**
 * The views of activity_server_manager, as view binding names them.
 */
public final class ActivityServerManagerBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;

    private ActivityServerManagerBinding(LinearLayout root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.toolbar);
        this.recyclerView = root.findViewById(R.id.recyclerView);
    }

    public static ActivityServerManagerBinding inflate(LayoutInflater inflater) {
        // The cast requires the layout's root to be a LinearLayout. With no parent the root is not
        // attached, so the caller must add it, for example with setContentView.
        return new ActivityServerManagerBinding((LinearLayout) inflater.inflate(R.layout.activity_server_manager, null, false));
    }
}
