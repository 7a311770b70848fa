package com.melnykov.fab;

/**
 * Final and empty. It cannot be subclassed and has only the implicit public no-argument
 * constructor, so its instances carry no state.
 */
public final class b_2 {
}
