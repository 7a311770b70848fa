package com.jalvivex.vera.adapter;

/**
 * Marker interface. Objects that can be used in a
 * BaseSectionAdapter or derivative implement this interface.
 */
public interface SectionItem {

}
