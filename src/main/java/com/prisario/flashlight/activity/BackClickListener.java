/*
 * Click listener that forwards a click to the back-press handling of the screen fragment's
 * activity.
 */
package com.prisario.flashlight.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final ScreenFragment screen;

    BackClickListener(ScreenFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        this.screen.activity.onBackPressed();
    }
}
