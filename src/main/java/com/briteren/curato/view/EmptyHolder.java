/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.briteren.curato.view;

class EmptyHolder {
}
