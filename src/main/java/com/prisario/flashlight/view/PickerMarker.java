/*
 * Empty interface that declares no members.
 */
package com.prisario.flashlight.view;

public interface PickerMarker {
}
