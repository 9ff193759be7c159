/*
 * Holds a fixed glow color and zero padding, with value equality, hashing and text that all use
 * both fields.
 */
package unnamed

class OverscrollConfiguration {
    val glowColor: Long = jz1.c(4284900966)
    val drawPadding: ef2 = ef2(0f, 0f, 0f, 0f)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Subclasses never compare equal, because the runtime class must match exactly.
        if (other?.javaClass != OverscrollConfiguration::class.java) return false

        val configuration: OverscrollConfiguration = other as OverscrollConfiguration
        if (b10.c(glowColor, configuration.glowColor)) {
            return drawPadding == configuration.drawPadding
        }
        return false
    }

    override fun hashCode(): Int {
        // For example, a color hash of 2 and a padding hash of 5 give 2 × 31 + 5 = 67.
        val hash: Int = glowColor.hashCode() * 31
        return drawPadding.hashCode() + hash
    }

    override fun toString(): String {
        val builder = StringBuilder("OverscrollConfiguration(glowColor=")
        ColorFormat.appendColor(glowColor, builder, ", drawPadding=")
        return builder.append(drawPadding).append(')').toString()
    }
}
