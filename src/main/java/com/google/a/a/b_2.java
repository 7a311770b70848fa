package com.google.a.a;

public final class b_2 {
    /**
     * It returns obj unchanged. On null it throws, with the message text "null" when message
     * itself is null.
     */
    public static <T> T a(T obj, Object message) {
        if(obj == null) {
            throw new NullPointerException(String.valueOf(message));
        } else {
            return obj;
        }
    }
}
