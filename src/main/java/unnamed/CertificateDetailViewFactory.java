/*
 * Supplies one of two objects for CertificateDetailActivity, picked by kind. Kind 0 inflates
 * activity_certificate_detail and wraps its RecyclerView and MaterialToolbar in an
 * ActivityCertificateDetailBinding. Any other kind fetches CertificateDetailViewModel from a
 * provider built from the activity's store and factory. Each get() call repeats this work, so kind
 * 0 inflates a fresh view every time.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.libraryasustorlogin.ui.kt.CertificateDetailActivity;
import com.google.android.material.appbar.MaterialToolbar;

public final class CertificateDetailViewFactory implements ValueSupplier {
    /**
     * Selects the branch in get(): 0 builds the view binding, and every other value returns the
     * view model.
     */
    public final int kind;
    public final CertificateDetailActivity activity;
    public CertificateDetailViewFactory(CertificateDetailActivity certificateDetailActivity, int kind) {
        super();
        this.kind = kind;
        this.activity = certificateDetailActivity;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        CertificateDetailActivity certificateDetailActivity = this.activity;
        switch(kind) {
            case 0: {
                int marker = CertificateDetailActivity.INIT_MARKER;
                View view = certificateDetailActivity.getLayoutInflater().inflate(LoginLayout.activity_certificate_detail, null, false);
                // missingId is updated before each lookup so the exception at the end names the
                // first absent view; for example, if the recycler view is found but the toolbar is
                // not, the message names LoginId.toolbar.
                int missingId = LoginId.recycler_view;
                RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, missingId);
                if(recyclerView != null) {
                    missingId = LoginId.toolbar;
                    MaterialToolbar materialToolbar = (MaterialToolbar)ViewBindings.findChildViewById(view, missingId);
                    if(materialToolbar != null) {
                        // The inflated root is cast to ConstraintLayout, so the layout's root must
                        // be one.
                        ActivityCertificateDetailBinding binding = new ActivityCertificateDetailBinding(((ConstraintLayout)view), recyclerView, materialToolbar);
                        return binding;
                    }
                }
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
            }
            default: {
                int marker = CertificateDetailActivity.INIT_MARKER;
                ModelStore store = certificateDetailActivity.g();
                ModelFactory factory = certificateDetailActivity.n();
                ModelProvider provider = ContentHashHelper.createProvider(factory, "factory", store, factory, certificateDetailActivity.f());
                KotlinClassRef classRef = ClassRefs.classOf(CertificateDetailViewModel.class);
                String name = classRef.qualifiedName();
                // qualifiedName() gives null for local and anonymous classes, which cannot serve
                // as a provider key.
                if(name == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                // The key joins the default-key prefix and the class name, so repeated lookups in
                // the same store return the same instance.
                return (CertificateDetailViewModel)provider.get(classRef, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + name);
            }
        }
    }
}
