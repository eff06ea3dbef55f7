/*
 * The three positions that DragLayout reports through getStatus.
 */
package com.briteren.curato.view;

/**
 * State of a DragLayout: main panel closed, fully open, or being dragged.
 */
public enum DragStatus {
    Close, Open, Drag
}
