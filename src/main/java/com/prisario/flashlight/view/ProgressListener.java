/*
 * Listener interface that declares no methods.
 */
package com.prisario.flashlight.view;

public interface ProgressListener {
}
