/*
 * Callback for a picker's selected position and for changes in its scrolling state.
 */
package com.prisario.flashlight.view;

public interface PickerChangeListener {

    void onItemSelected(int position);

    void onScrollStateChanged(boolean scrolling);
}
