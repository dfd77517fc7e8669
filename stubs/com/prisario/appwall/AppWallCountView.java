// Stand-in for the app-wall promotion service: the badge that shows the wall's count.
package com.prisario.appwall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AppWallCountView extends TextView {
    public AppWallCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(String count) {
        setText(count);
    }
}
