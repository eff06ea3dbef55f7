/*
 * Receives the new on or off state when something is toggled.
 */
package com.briteren.curato.callback2;

public interface ToggleListener {
    void onToggle(boolean on);
}
