/*
 * Stand-in for the LoopView library's (com.weigan:loopview) selection callback, written from the
 * app's callers; no registry serves that library.
 */
package com.weigan.loopview;

/**
 * Told the index of the item that settled in the middle of a {@link LoopView} after a scroll.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
