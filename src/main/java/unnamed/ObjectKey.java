package unnamed;

import java.security.MessageDigest;

/**
 * A {@link CacheKey} that wraps an arbitrary object and relies on its {@code toString},
 * {@code equals} and {@code hashCode}.
 */
public final class ObjectKey implements CacheKey {
  public final Object object;

  public ObjectKey(Object object) {
    // Rejecting null here keeps equals, hashCode, toString and the disk key free of null checks.
    LoginInfoRepository.checkNotNull(object, "Argument must not be null");
    this.object = object;
  }

  @Override
  public final void updateDiskCacheKey(MessageDigest messageDigest) {
    // The disk key uses only toString. Objects with equal strings share a cache entry even when
    // equals says they differ.
    messageDigest.update(object.toString().getBytes(CacheKey.CHARSET));
  }

  @Override
  public final boolean equals(Object o) {
    // Equal only to another ObjectKey whose wrapped objects are equal.
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }

    return false;
  }

  @Override
  public final int hashCode() {
    return object.hashCode();
  }

  @Override
  public final String toString() {
    return "ObjectKey{" + "object=" + object + '}';
  }
}
