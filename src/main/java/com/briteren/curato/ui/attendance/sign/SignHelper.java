/*
 * Declares an empty package-private class with no members.
 */
package com.briteren.curato.ui.attendance.sign;

class SignHelper {
}
