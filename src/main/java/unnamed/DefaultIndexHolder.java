/*
 * Class initialization sets initialIndex to 0 and pairs each VectorConverters converter with a
 * float threshold. The pairs are copied in array order into a LinkedHashMap sized by
 * MapCapacity.capacityFor for their count.
 */
package unnamed;

import java.util.LinkedHashMap;

public abstract class DefaultIndexHolder {
   public static final int initialIndex;

   static {
      initialIndex = 0;
      // The integer converters get 1.0, float gets 0.01, rect, size and offset get 0.5, and the dp
      // converters get 0.1.
      SuccessPayload[] thresholds = new SuccessPayload[]{new SuccessPayload(VectorConverters.intConverter, 1.0F),
            new SuccessPayload(VectorConverters.intSizeConverter, 1.0F),
            new SuccessPayload(VectorConverters.intOffsetConverter, 1.0F),
            new SuccessPayload(VectorConverters.floatConverter, 0.01F),
            new SuccessPayload(VectorConverters.rectConverter, 0.5F),
            new SuccessPayload(VectorConverters.sizeConverter, 0.5F),
            new SuccessPayload(VectorConverters.offsetConverter, 0.5F),
            new SuccessPayload(VectorConverters.dpConverter, 0.1F),
            new SuccessPayload(VectorConverters.dpOffsetConverter, 0.1F)};
      MapCapacity.putAll(new LinkedHashMap<>(MapCapacity.capacityFor(thresholds.length)), thresholds);
   }
}
