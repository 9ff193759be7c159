/*
 * Applies a bitmap transformation to a drawable resource. The drawable's current frame bitmap is
 * wrapped together with Glide's bitmap pool, and the wrapped transformation is run on it. The
 * transformation and its output bitmap are then stored in the drawable's state. The same resource
 * object is returned, changed in place rather than replaced. Cache key, equality and hash code all
 * delegate to the wrapped transformation.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

/**
 * Runs the wrapped transformation on the drawable's current bitmap and stores the result, together with the
 * transformation, in the drawable's state.
 */
public final class PooledBitmapTransformation implements v34 {

    public final v34 wrappedTransformation;

    public PooledBitmapTransformation(v34 wrappedTransformation) {
        LoginInfoRepository.checkNotNull(wrappedTransformation, "Argument must not be null");
        this.wrappedTransformation = wrappedTransformation;
    }

    @Override
    public ReadOnlyBufferResult a(Context context, ReadOnlyBufferResult readOnlyBufferResult, int width, int height) {
        n31 fresh = (n31) readOnlyBufferResult.get();
        aq bitmapPool = com.bumptech.glide.a.a(context).g;
        Bitmap originalBitmap = ((DrawableState) fresh.g.b).bitmap;
        PooledBitmap mutableBitmap = new PooledBitmap(bitmapPool, originalBitmap);
        v34 bitmapTransformation = this.wrappedTransformation;
        ReadOnlyBufferResult newResult = bitmapTransformation.a(context, mutableBitmap, width, height);
        // The pooled wrapper is recycled only when the transformation returned a different result;
        // if the wrapper itself came back, its bitmap is still needed below.
        if (!mutableBitmap.equals(newResult)) {
            mutableBitmap.recycle();
        }

        Bitmap resultBitmap = (Bitmap) newResult.get();
        DrawableState state = (DrawableState) fresh.g.b;
        state.setFrameTransformation(bitmapTransformation, resultBitmap);
        return readOnlyBufferResult;
    }

    @Override
    public void b(MessageDigest messageDigest) {
        // Only the wrapped transformation feeds the digest, so this wrapper shares its cache key.
        this.wrappedTransformation.b(messageDigest);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof PooledBitmapTransformation) {
            PooledBitmapTransformation that = (PooledBitmapTransformation) other;
            return this.wrappedTransformation.equals(that.wrappedTransformation);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.wrappedTransformation.hashCode();
    }
}
