/*
 * Converts one argument into another value, choosing among thirty conversions by the index fixed
 * at construction. Most cases rebuild a compound value from a list of saved parts, often restoring
 * each part through another ContinuationCallback held in d73. Others pack or unpack two floats in
 * a long, read a field, test a flag or only check the argument's type. The companion holds one
 * shared instance per index from 0 through 29, each with arity 1, so callers pick a conversion by
 * constant rather than by number.
 */
package unnamed

import android.content.res.Resources

/**
 * index selects the branch in convert; any value outside 0 to 28 falls to the final
 * number-to-float case.
 */
class ArgConverter(
    arity: Int,
    @JvmField val index: Int
) : ActionBase(arity), ContinuationCallback {

    override fun convert(arg: Any?): Any? {
        return when (index) {
            0 -> {
                val list = arg as List<Any>
                val saver = d73.q
                // Each of the two list entries is restored through the converter in d73.q's h
                // field, and the a values of both results form the d04; a null entry ends in a
                // NullPointerException at the !!.
                val first: Any? = list[0]
                val firstUnit = if (first == false && saver == null || first == null) null
                else (saver.h as ContinuationCallback).convert(first) as f14?
                val firstValue = firstUnit!!.a
                val second: Any? = list[1]
                val secondUnit = if (second == false && saver == null || second == null) null
                else (saver.h as ContinuationCallback).convert(second) as f14?
                d04(firstValue, secondUnit!!.a)
            }

            1 -> {
                val list = arg as List<Any?>
                val saver = d73.h
                // Four optional entries are handled in order; a false or null entry passes null to
                // r04 instead of being restored through d73.h's i converter.
                val first = list[0]
                val style0 = if (first == false || first == null) null
                else (saver.i as ContinuationCallback).convert(first) as ap3?
                val second = list[1]
                val style1 = if (second == false || second == null) null
                else (saver.i as ContinuationCallback).convert(second) as ap3?
                val third = list[2]
                val style2 = if (third == false || third == null) null
                else (saver.i as ContinuationCallback).convert(third) as ap3?
                val fourth = list[3]
                val style3 = if (fourth == false || fourth == null) null
                else (saver.i as ContinuationCallback).convert(fourth) as ap3?
                r04(style0, style1, style2, style3)
            }

            2 -> {
                val list = arg as List<Any>
                val start = (list[0] as Int?)!!
                val end = (list[1] as Int?)!!
                v04(h13.f(start, end))
            }

            3 -> {
                // A false argument stands for the default f14.c; otherwise a float and a g14 are
                // combined by wi4.H.
                if (arg == false) {
                    f14(f14.c)
                } else {
                    val list = arg as List<Any>
                    val value = (list[0] as Float?)!!
                    val type = (list[1] as g14?)!!
                    f14(wi4.H(value, type.a))
                }
            }

            4 -> d94((arg as String?)!!)
            5 -> sb4((arg as String?)!!)
            6 -> ap1(arg as Int)
            7 -> {
                val list = arg as List<Any>
                // The second entry must be a non-null mo0 or the cast throws, though only the flag
                // reaches yl2.
                val flag = (list[0] as Boolean?)!!
                (list[1] as mo0?)!!
                yl2(flag)
            }

            8 -> {
                val list = arg as List<Any>
                val value = (list[0] as t04?)!!.a
                val flag = (list[1] as Boolean?)!!
                u04(value, flag)
            }

            9 -> (arg as d83).b
            10 -> {
                val b = (arg as d83).c
                // Length of the range, e.g. d of 10 and b of 4 gives 6.
                b.d - b.b
            }

            11 -> o83((arg as Number).toInt())
            // Returns true for every i except 2.
            12 -> (arg as mm2).i != 2
            // This and the similar Unit cases only verify the argument's type; a wrong type throws
            // ClassCastException.
            13 -> {
                arg as yn3
                Unit
            }

            14 -> {
                arg as ll2
                Unit
            }

            15 -> {
                val qb = arg as qb3
                zb3.l.a(qb, true)
                Unit
            }

            16 -> {
                arg as td
                Unit
            }

            // Night mode is on when the uiMode night bits equal 32
            17 -> ((arg as Resources).configuration.uiMode and 0x30) == 32
            18 -> {
                arg as Resources
                true
            }

            19 -> {
                arg as Resources
                false
            }

            20 -> {
                arg as List<*>
                Unit
            }

            21 -> {
                arg as ya1
                // Casts to ya1 and then always throws, so this conversion never returns a value.
                throw NullPointerException()
            }

            22 -> {
                arg as n04
                Unit
            }

            // A link annotation with any styles set gets an extra entry carrying its base style
            23 -> {
                val he = arg as he
                val item = he.a
                val styles = if (item is np1) item.a() else null
                if (styles != null && (styles.a != null || styles.b != null || styles.c != null || styles.d != null)) {
                    // Without a base style, the extra entry uses an ap3 built from default
                    // arguments.
                    val style = (he.a as np1).a()?.a
                        ?: ap3(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65535)
                    listOf(he, he(he.b, he.c, style))
                } else {
                    listOf(*arrayOf(he))
                }
            }

            24 -> {
                (arg as qb3).i(zb3.x, Unit)
                Unit
            }

            // Two floats are packed into one long: high 32 bits and low 32 bits
            25 -> {
                val packed = (arg as kk0).a
                // E.g. packed 0x3F80000040000000 unpacks to a = 1.0f from the high half and b =
                // 2.0f from the low half.
                yd(Float.fromBits((packed shr 32).toInt()), Float.fromBits((packed and 0xffffffffL).toInt()))
            }

            26 -> {
                val vector = arg as yd
                // Masking the low half stops sign extension: -1.0f has bits 0xBF800000, which as a
                // long would be 0xFFFFFFFFBF800000 and overwrite the high half with ones.
                val packed = (vector.a.toRawBits().toLong() shl 32) or (vector.b.toRawBits().toLong() and 0xffffffffL)
                kk0(packed)
            }

            // Cases 27 and 28 convert between ik0 and xd through ik0.g and xd.a in opposite
            // directions.
            27 -> xd((arg as ik0).g)

            28 -> ik0((arg as xd).a)

            else -> xd((arg as Number).toFloat())
        }
    }

    companion object {
        /**
         * Every constant passes arity 1 and its own index, so each name stands for exactly one
         * branch of convert.
         */
        @JvmField
        val RESTORE_UNIT_PAIR = ArgConverter(1, 0)

        @JvmField
        val RESTORE_STYLE_SET = ArgConverter(1, 1)

        @JvmField
        val RESTORE_INT_PAIR = ArgConverter(1, 2)

        @JvmField
        val RESTORE_UNIT = ArgConverter(1, 3)

        @JvmField
        val RESTORE_FROM_STRING = ArgConverter(1, 4)

        @JvmField
        val RESTORE_FROM_TEXT = ArgConverter(1, 5)

        @JvmField
        val RESTORE_FROM_INT = ArgConverter(1, 6)

        @JvmField
        val RESTORE_FROM_FLAG = ArgConverter(1, 7)

        @JvmField
        val RESTORE_INT_WITH_FLAG = ArgConverter(1, 8)

        @JvmField
        val READ_VALUE = ArgConverter(1, 9)

        @JvmField
        val RANGE_LENGTH = ArgConverter(1, 10)

        @JvmField
        val WRAP_INT = ArgConverter(1, 11)

        @JvmField
        val IS_STATE_NOT_TWO = ArgConverter(1, 12)

        @JvmField
        val IGNORE_INPUT = ArgConverter(1, 13)

        @JvmField
        val IGNORE_EVENT = ArgConverter(1, 14)

        @JvmField
        val MARK_FLAG_TRUE = ArgConverter(1, 15)

        @JvmField
        val IGNORE_RESULT = ArgConverter(1, 16)

        @JvmField
        val IS_NIGHT_MODE = ArgConverter(1, 17)

        @JvmField
        val ALWAYS_TRUE = ArgConverter(1, 18)

        @JvmField
        val ALWAYS_FALSE = ArgConverter(1, 19)

        @JvmField
        val IGNORE_LIST = ArgConverter(1, 20)

        @JvmField
        val THROWING = ArgConverter(1, 21)

        @JvmField
        val IGNORE_VALUE = ArgConverter(1, 22)

        @JvmField
        val SPLIT_LINK_STYLES = ArgConverter(1, 23)

        @JvmField
        val SET_UNIT_PROPERTY = ArgConverter(1, 24)

        @JvmField
        val UNPACK_FLOAT_PAIR = ArgConverter(1, 25)

        @JvmField
        val PACK_FLOAT_PAIR = ArgConverter(1, 26)

        @JvmField
        val FROM_FLOAT_SOURCE = ArgConverter(1, 27)

        @JvmField
        val TO_FLOAT_SOURCE = ArgConverter(1, 28)

        @JvmField
        val NUMBER_TO_FLOAT = ArgConverter(1, 29)
    }
}
