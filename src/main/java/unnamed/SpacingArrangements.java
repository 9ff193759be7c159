/*
 * Computes each child's start offset along one axis for six arrangement modes. Each method sums or
 * walks the child sizes and writes one offset per child into outPosition at that child's index, so
 * outPosition must be at least as long as size. With reverseInput the sizes are walked from last
 * to first, so the last child gets the smallest offset.
 */
package unnamed;

public abstract class SpacingArrangements {
   public static final LoginInfoDatabase centerArrangement = new LoginInfoDatabase(18);
   public static final StartAlignedArrangement startArrangement = new StartAlignedArrangement(17);
   public static final ArrangementKind endArrangement = new ArrangementKind(18);
   public static final SpacedArrangement spaceAroundArrangement = new SpacedArrangement(17);
   public static final ArrangementVariant spaceBetweenArrangement = new ArrangementVariant(0);

   static {
      new ArrangementVariant(3);
      new ArrangementVariant(2);
      new ArrangementVariant(1);
   }

   /**
    * Leftover space is split equally before the first child and after the last. For totalSize 100
    * and sizes {20, 30}, the leftover is 50, so the first start is 25 and the positions are 25 and
    * 45.
    */
   public static void arrangeCenter(int totalSize, int[] size, int[] outPosition, boolean reverseInput) {
      int childrenSum = 0;
      for (int childSize : size) {
         childrenSum += childSize;
      }

      float position = (float)(totalSize - childrenSum) / 2.0F;
      if (!reverseInput) {
         int count = size.length;

         for (int index = 0; index < count; ++index) {
            int childSize = size[index];
            outPosition[index] = Math.round(position);
            position += (float)childSize;
         }

      } else {
         for (int index = size.length - 1; -1 < index; --index) {
            int childSize = size[index];
            outPosition[index] = Math.round(position);
            position += (float)childSize;
         }

      }
   }

   /**
    * Children are packed from 0 with no gaps, and totalSize is not needed. Sizes {20, 30} give 0
    * and 20, or 30 and 0 with reverseInput.
    */
   public static void arrangeStart(int[] size, int[] outPosition, boolean reverseInput) {
      int current = 0;
      if (!reverseInput) {
         int count = size.length;
         int outIndex = 0;

         for (int index = 0; index < count; ++index) {
            int childSize = size[index];
            outPosition[outIndex] = current;
            current += childSize;
            ++outIndex;
         }

      } else {
         for (int index = size.length - 1; -1 < index; --index) {
            int childSize = size[index];
            outPosition[index] = current;
            current += childSize;
         }

      }
   }

   /**
    * Children are packed against the end, starting at totalSize minus the summed sizes. For 100
    * and {20, 30} the positions are 50 and 70, with no rounding.
    */
   public static void arrangeEnd(int totalSize, int[] size, int[] outPosition, boolean reverseInput) {
      int childrenSum = 0;
      for (int childSize : size) {
         childrenSum += childSize;
      }

      int current = totalSize - childrenSum;
      if (!reverseInput) {
         int count = size.length;

         for (int index = 0; index < count; ++index) {
            int childSize = size[index];
            outPosition[index] = current;
            current += childSize;
         }

      } else {
         for (int index = size.length - 1; -1 < index; --index) {
            int childSize = size[index];
            outPosition[index] = current;
            current += childSize;
         }

      }
   }

   /**
    * Each child gets an equal share of the leftover, half before and half after. For 100 and {20,
    * 30} the share is 25, the first offset 12.5 rounds to 13, and the second, 57.5, rounds to 58.
    * An empty array gives a zero share and writes nothing.
    */
   public static void arrangeSpaceAround(int totalSize, int[] size, int[] outPosition, boolean reverseInput) {
      int usedSpace = 0;
      for (int width : size) {
         usedSpace += width;
      }

      float expected;
      if (size.length == 0) {
         expected = 0.0F;
      } else {
         expected = (float)(totalSize - usedSpace) / (float)size.length;
      }

      float position = expected / 2;
      if (!reverseInput) {
         int count = size.length;

         for (int index = 0; index < count; ++index) {
            int childSize = size[index];
            outPosition[index] = Math.round(position);
            position += (float)childSize + expected;
         }

      } else {
         for (int index = size.length - 1; -1 < index; --index) {
            int childSize = size[index];
            outPosition[index] = Math.round(position);
            position += (float)childSize + expected;
         }

      }
   }

   /**
    * Empty input returns at once. Otherwise the leftover is spread over size.length - 1 gaps, with
    * at least 1 gap. For 100 and {20, 30} the gap is 50, giving 0 and 70. A single child sits at
    * 0, or at the full leftover (the end) when reverseInput is set.
    */
   public static void arrangeSpaceBetween(int totalSize, int[] size, int[] outPosition, boolean reverseInput) {
      if (size.length != 0) {
         int usedSpace = 0;
         for (int width : size) {
            usedSpace += width;
         }

         float gapsCount = (float)(totalSize - usedSpace);
         int gapCount = Math.max(size.length - 1, 1);
         float gapSize = gapsCount / (float)gapCount;
         float position;
         if (reverseInput && size.length == 1) {
            position = gapSize;
         } else {
            position = 0.0F;
         }

         if (!reverseInput) {
            int count = size.length;

            for (int index = 0; index < count; ++index) {
               int childSize = size[index];
               outPosition[index] = Math.round(position);
               position += (float)childSize + gapSize;
            }

         } else {
            for (int index = size.length - 1; -1 < index; --index) {
               int childSize = size[index];
               outPosition[index] = Math.round(position);
               position += (float)childSize + gapSize;
            }

         }
      }
   }

   /**
    * The leftover is split into size.length + 1 equal gaps, one before each child and one after
    * the last. For 100 and {20, 30} the gap is about 16.67, giving 17 and 53 after rounding.
    */
   public static void arrangeSpaceEvenly(int totalSize, int[] size, int[] outPosition, boolean reverseInput) {
      int usedSpace = 0;
      for (int width : size) {
         usedSpace += width;
      }

      float gapSize = (float)(totalSize - usedSpace) / (float)(size.length + 1);
      float position = gapSize;
      if (!reverseInput) {
         int count = size.length;

         for (int index = 0; index < count; ++index) {
            int childSize = size[index];
            outPosition[index] = Math.round(position);
            position += (float)childSize + gapSize;
         }

      } else {
         for (int index = size.length - 1; -1 < index; --index) {
            int childSize = size[index];
            outPosition[index] = Math.round(position);
            position += (float)childSize + gapSize;
         }

      }
   }
}
