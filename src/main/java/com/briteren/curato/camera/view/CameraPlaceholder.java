/*
 * Empty package-private class with no members.
 */
package com.briteren.curato.camera.view;

class CameraPlaceholder {
}
