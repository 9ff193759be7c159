/*
 * Callback that receives a loaded bitmap for a request, or a reset.
 */
package unnamed;

import android.graphics.Bitmap;

public interface ImageLoadCallback {
    void onBitmapReady(ImageRequest imageRequest, Bitmap bitmap);

    void onReset();
}
