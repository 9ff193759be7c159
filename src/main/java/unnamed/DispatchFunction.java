/*
 * A two-argument function whose behavior is fixed by kind at construction. Each g call switches on
 * kind and casts both arguments to the types that case expects, so a mismatched pairing fails with
 * ClassCastException. Cases build LicenseInfo from JSON and join strings. Others merge j90/h90
 * values, compare NsdServiceInfo names, count or find n14 elements, or collect them into an s14
 * state. Any kind above 14 takes the default branch.
 */
package unnamed;

import android.net.nsd.NsdServiceInfo;

import org.json.JSONObject;

public final class DispatchFunction implements g21 {
    public final int kind;

    public DispatchFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        try {
            switch (this.kind) {
                case 0:
                    JSONObject json = (JSONObject) obj;
                    String key = (String) obj2;
                    pe1.u(json, "$this$forEachObject");
                    pe1.u(key, "key");
                    // getString throws JSONException when "name" is missing, while the optString
                    // fields below fall back to an empty string.
                    String name = json.getString("name");
                    pe1.t(name, "getString(...)");
                    String url = json.optString("url");
                    String year = json.optString("year");
                    String spdxId = json.optString("spdxId");
                    String content = json.optString("content");
                    return new LicenseInfo(name, url, year, spdxId, content, key);
                case 1:
                    String acc = (String) obj;
                    pe1.u(acc, "acc");
                    pe1.u((h90) obj2, "element");
                    // The first element carries no separator, for example "" plus A gives "A",
                    // then "A" plus B gives "A, B".
                    return acc.length() == 0 ? obj2.toString() : acc + ", " + obj2;
                case 2:
                    j90 context = (j90) obj;
                    h90 element = (h90) obj2;
                    pe1.u(context, "acc");
                    pe1.u(element, "element");
                    // The element's key is removed from acc first, so the element replaces any
                    // earlier entry with the same key.
                    j90 remaining = context.R(element.getKey());
                    vo0 empty = vo0.g;
                    if (remaining == empty) {
                        return element;
                    }
                    p61 interceptorKey = p61.l;
                    // When a value is found under p61.l, it is pulled out and placed first in the
                    // returned v10, ahead of element and the rest.
                    z80 interceptor = (z80) remaining.G(interceptorKey);
                    if (interceptor == null) {
                        return new v10(element, remaining);
                    }
                    j90 rest = remaining.R(interceptorKey);
                    if (rest == empty) {
                        return new v10(interceptor, element);
                    }
                    return new v10(interceptor, new v10(element, rest));
                case 3:
                    Boolean bool = (Boolean) obj;
                    // Unboxing throws NullPointerException on a null argument; otherwise the
                    // Boolean is returned unchanged.
                    bool.booleanValue();
                    return bool;
                case 4:
                    return ((j90) obj).A((h90) obj2);
                case 5:
                    return ((j90) obj).A((h90) obj2);
                case 6: {
                    tp1 first = (tp1) obj;
                    tp1 second = (tp1) obj2;
                    pe1.u(first, "<unused var>");
                    pe1.u(second, "<unused var>");
                    // Kinds 6 to 9 return TRUE for any pair of arguments that pe1.u accepts.
                    return Boolean.TRUE;
                }
                case 7: {
                    tp1 first = (tp1) obj;
                    tp1 second = (tp1) obj2;
                    pe1.u(first, "<unused var>");
                    pe1.u(second, "<unused var>");
                    return Boolean.TRUE;
                }
                case 8: {
                    tp1 first = (tp1) obj;
                    tp1 second = (tp1) obj2;
                    pe1.u(first, "<unused var>");
                    pe1.u(second, "<unused var>");
                    return Boolean.TRUE;
                }
                case 9: {
                    tp1 first = (tp1) obj;
                    tp1 second = (tp1) obj2;
                    pe1.u(first, "<unused var>");
                    pe1.u(second, "<unused var>");
                    return Boolean.TRUE;
                }
                case 10:
                    int intValue = (Integer) obj;
                    // obj2 is ignored; Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
                    return Integer.valueOf(intValue + 1);
                case 11:
                    // Orders by service name lexicographically, negative when the first name sorts
                    // earlier.
                    return Integer.valueOf(((NsdServiceInfo) obj).getServiceName().toString().compareTo(((NsdServiceInfo) obj2).getServiceName().toString()));
                case 12:
                    return Integer.valueOf(((NsdServiceInfo) obj).getServiceName().toString().compareTo(((NsdServiceInfo) obj2).getServiceName().toString()));
                case 13:
                    h90 item = (h90) obj2;
                    if (!(item instanceof n14)) {
                        return obj;
                    }
                    // A non-Integer accumulator such as null counts as 1, so the first n14 gives
                    // 2. An accumulator of 0 returns the item itself, and 2 gives 3.
                    Integer num = obj instanceof Integer ? (Integer) obj : null;
                    int count = num != null ? num : 1;
                    return count == 0 ? item : Integer.valueOf(count + 1);
                case 14:
                    n14 found = (n14) obj;
                    h90 candidate = (h90) obj2;
                    // Keeps the first n14 seen; later candidates are ignored and null means none
                    // was found yet.
                    if (found != null) {
                        return found;
                    }
                    if (candidate instanceof n14) {
                        return (n14) candidate;
                    }
                    return null;
                default:
                    s14 state = (s14) obj;
                    h90 entry = (h90) obj2;
                    if (entry instanceof n14) {
                        n14 threadElement = (n14) entry;
                        // The value from c(state.a) and the element go into state.b and state.c at
                        // the same index d. d then advances, so both arrays must have room or
                        // ArrayIndexOutOfBoundsException is thrown.
                        Object value = threadElement.c(state.a);
                        state.b[state.d] = value;
                        n14[] elements = state.c;
                        int index = state.d;
                        state.d = index + 1;
                        elements[index] = threadElement;
                        return state;
                    }
                    return state;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
