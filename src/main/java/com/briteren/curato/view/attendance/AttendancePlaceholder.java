package com.briteren.curato.view.attendance;

/**
 * Declares no fields or methods; only the type itself exists.
 */
class AttendancePlaceholder {
}
