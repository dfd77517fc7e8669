// Stand-in for the app-wall promotion service: told when the wall's count changes.
package com.prisario.appwall.listener;

public interface AppWallCountListener {
    void refreshCount();
}
