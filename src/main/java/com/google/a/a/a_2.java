package com.google.a.a;

import java.util.Arrays;

public final class a_2 {
    /**
     * This is true when both are null, and a null first argument never reaches equals.
     */
    public static boolean a(Object a, Object b) {
        return a == b || a != null && a.equals(b);
    }

    /**
     * Calls with exactly two arguments bind to the equality overload above, not to this one.
     */
    public static int a(Object... objects) {
        return Arrays.hashCode(objects);
    }
}
