// Stand-in for a StartApp SDK helper (not served by any registry): the null checks of its
// compiled code.
package com.startapp.b.d.b;

public final class h {
    /** An expression's value that must not be null. */
    public static void a(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }

    /** A parameter that must not be null. */
    public static void b(Object value, String parameter) {
        if (value == null) {
            throw new NullPointerException("Parameter " + parameter + " must not be null");
        }
    }
}
