/*
 * NO_SILDE is the value for a swipe that went to neither page.
 */
package com.briteren.curato.view.calendar;

/**
 * Way a calendar pager was swiped: to the next page (RIGHT), to the previous one (LEFT), or not.
 * Used by the month and the week pagers.
 */
public enum SlideDirection {
    NO_SILDE, LEFT, RIGHT
}
