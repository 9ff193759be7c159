/*
 * Lets a bitmap transformation run on drawable resources. The drawable is turned into a bitmap
 * through the context's bitmap pool, the delegate transforms that bitmap, and a changed result is
 * wrapped back for return. The disk cache key, equality and hash all come from the delegate alone,
 * so two wrappers with equal delegates count as equal whatever their failIfNull values.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.security.MessageDigest;

public final class DrawableTransformation implements ImageTransformation {

  public final ImageTransformation delegate;
  public final boolean failIfNull;

  public DrawableTransformation(ImageTransformation transformation,
                                boolean failIfNull) {
    delegate = transformation;
    this.failIfNull = failIfNull;
  }

  @Override
  public ReadOnlyBufferResult transform(
      Context context, ReadOnlyBufferResult resource, int outWidth, int outHeight) {
    BitmapCache bitmapPool = com.bumptech.glide.a.a(context).g;

    Drawable drawable = (Drawable) resource.get();
    BitmapHolder bitmapResource =
        ColorUtils.convertToBitmap(bitmapPool, drawable, outWidth, outHeight);

    // When conversion gives no bitmap, failIfNull decides between throwing and handing back the
    // input resource unchanged.
    if (bitmapResource == null) {
      if (failIfNull) throw new IllegalArgumentException(
          "Unable to convert " + drawable + " to a Bitmap");
      return resource;
    }

    ReadOnlyBufferResult result = delegate.transform(context, bitmapResource, outWidth, outHeight);
    // A result that differs from the converted bitmap is wrapped in a new BitmapHolder with the
    // context's resources; an equal result means the delegate changed nothing.
    if (!result.equals(bitmapResource)) {
      return new BitmapHolder(context.getResources(), result);
    }
    // In the unchanged case the intermediate bitmap is recycled and the original drawable resource
    // is returned instead.
    result.recycle();
    return resource;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    delegate.updateDiskCacheKey(messageDigest);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof DrawableTransformation) {
      DrawableTransformation other = (DrawableTransformation) o;
      return delegate.equals(other.delegate);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return delegate.hashCode();
  }
}
