/*
 * Shows certificate details as a vertical list in a RecyclerView. The view binding, view model and
 * list adapter live in wrapper fields and are fetched through getValue() when used. onCreate sets
 * the layout, insets listeners and toolbar back action, then attaches the adapter. It then starts
 * two coroutines: CertificateDetailCollector on the main dispatcher in the activity's lifecycle
 * scope, and CertificateDetailLoader on the io dispatcher in the view model's scope.
 */
package com.velveza.libraryasustorlogin.ui.kt;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import java.util.WeakHashMap;

import unnamed.ByteFormatter;
import unnamed.CertificateDetailBinding;
import unnamed.CertificateDetailCollector;
import unnamed.CertificateDetailLoader;
import unnamed.CertificateDetailViewFactory;
import unnamed.CertificateDetailViewModel;
import unnamed.CertificateListAdapter;
import unnamed.ClickActionListener;
import unnamed.CoroutineBuilders;
import unnamed.CoroutineDispatcher;
import unnamed.CoroutineDispatchers;
import unnamed.DispatcherHolder;
import unnamed.ErrorDialogHelper;
import unnamed.InsetsListener;
import unnamed.Intrinsics;
import unnamed.LazyProvider;
import unnamed.LifecycleScope;
import unnamed.LifecycleScopes;
import unnamed.MainDispatcherLoader;
import unnamed.ViewInsets;
import unnamed.ViewTags;

public final class CertificateDetailActivity extends AppCompatActivity {
    public static final int NONE = 0;
    /**
     * Each of the three wrappers is built from a factory. The binding and view model factories
     * receive this activity and are told apart by their second argument.
     */
    public final ErrorDialogHelper _binding = ByteFormatter.lazy(new CertificateDetailViewFactory(this, 0));
    public final ErrorDialogHelper viewModel = ByteFormatter.lazy(new CertificateDetailViewFactory(this, 1));
    public final ErrorDialogHelper adapter = ByteFormatter.lazy(new LazyProvider(8));

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Each getValue() call on the binding wrapper returns the binding whose root is set as the
        // content view here, so later view lookups read from that same layout.
        setContentView(((CertificateDetailBinding) this._binding.getValue()).root);
        MaterialToolbar toolbar = ((CertificateDetailBinding) this._binding.getValue()).toolbar;
        InsetsListener insetsListener = new InsetsListener(1);
        WeakHashMap weakHashMap = ViewTags.tagMap;
        ViewInsets.setInsetsListener(toolbar, insetsListener);
        // The toolbar and the list get different insets listeners (1 and 2), so each view adjusts
        // for window insets in its own way.
        ViewInsets.setInsetsListener(((CertificateDetailBinding) this._binding.getValue()).recyclerView, new InsetsListener(2));
        ((CertificateDetailBinding) this._binding.getValue()).toolbar.setNavigationOnClickListener(new ClickActionListener(3, this));
        RecyclerView recyclerView = ((CertificateDetailBinding) this._binding.getValue()).recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is attached before either coroutine starts, so the list already has its
        // adapter when loading begins.
        recyclerView.setAdapter((CertificateListAdapter) this.adapter.getValue());
        LifecycleScope lifecycleScope = LifecycleScopes.getLifecycleScope(this);
        CoroutineDispatcher defaultDispatcher = DispatcherHolder.defaultDispatcher;
        // Tied to the activity's lifecycle scope, so this coroutine ends with the activity, and it
        // runs its work on the main dispatcher.
        CoroutineBuilders.launch(lifecycleScope, MainDispatcherLoader.mainDispatcher, null, new CertificateDetailCollector(this, null), 2);
        CertificateDetailViewModel certificateDetailViewModel = (CertificateDetailViewModel) this.viewModel.getValue();
        certificateDetailViewModel.getClass();
        // Runs in the view model's scope on the io dispatcher, so loading is tied to the view
        // model rather than to this activity instance.
        CoroutineBuilders.launch(Intrinsics.getViewModelScope(certificateDetailViewModel), CoroutineDispatchers.io, null, new CertificateDetailLoader(certificateDetailViewModel, null), 2);
    }
}
