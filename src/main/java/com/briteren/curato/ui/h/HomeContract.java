/*
 * Declares a public class with no fields or methods.
 */
package com.briteren.curato.ui.h;

public class HomeContract {
}
