/*
 * Builds a FileOrUriLoader for one data class by asking the supplied multi-factory for a File
 * loader and a Uri loader of that class, and passes both to it with the stored context.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class FileOrUriLoaderFactory implements LoaderFactory {
    public final Class dataClass;
    public final Context context;

    public FileOrUriLoaderFactory(Context context, Class dataClass) {
        super();
        this.context = context;
        this.dataClass = dataClass;
    }

    @Override
    public final SourceLoader build(FragmentTaskBinding multiFactory) {
        return new FileOrUriLoader(this.context, multiFactory.buildLoader(File.class, this.dataClass), multiFactory.buildLoader(Uri.class, this.dataClass), this.dataClass);
    }
}
