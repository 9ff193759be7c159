/*
 * A four-argument function whose behaviour depends on kind. Kind 0 resolves a Typeface from
 * weight, style, synthesis and loading strategy. Any other kind writes view dimensions into a
 * ViewStructure.
 */
package unnamed

import android.graphics.Typeface
import android.view.ViewStructure
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

class TypefaceOrViewStructureFunction(
    val kind: Int,
    val instance: Any
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (kind) {
            0 -> {
                val fontWeight = p1 as TypefaceWeight
                val fontStyle = p2 as FontStyle
                val fontSynthesis = (p3 as TypefaceSynthesis).value
                val fontLoadingStrategy = (p4 as TypefaceLoadingStrategy).value
                val holder = instance as TypefaceHolder
                val result = (holder.resolver as TypefaceResolver).resolve(
                    fontWeight, fontStyle, fontSynthesis, fontLoadingStrategy
                )
                // A fixed result is returned directly. Any other result becomes a new head node
                // that links to the holder's previous typefaceChain, and that node's value is
                // returned.
                val value = if (result is FixedTypefaceResult) {
                    result.value as Typeface
                } else {
                    val node = TypefaceResultNode(result, holder.typefaceChain)
                    holder.typefaceChain = node
                    node.value as Typeface
                }
                return value
            }
            else -> {
                val p1Int = (p1 as Number).toInt()
                val p2Int = (p2 as Number).toInt()
                val p3Int = (p3 as Number).toInt()
                val p4Int = (p4 as Number).toInt()
                val viewStructure = instance as ViewStructure
                // The arguments act as left, top, right and bottom: width and height are their
                // differences and scroll is zero. For example, 10, 20, 110, 70 gives 100 by 50.
                viewStructure.setDimens(
                    p1Int, p2Int, 0, 0, p3Int - p1Int, p4Int - p2Int
                )
                return Unit
            }
        }
    }
}
