/*
 * Launches the app once on a device with a torch camera and dumps what the launcher screen shows.
 * Camera "0" with a flash unit is added, and MainActivity is built through resume. The main looper
 * then runs four seconds of posted work, the decor view is drawn into an ARGB bitmap saved as PNG,
 * and print walks the visible view tree depth first. The activity is built directly rather than
 * through TestApp.launch, so the first-start guide preference is left as the app finds it.
 */
package com.prisario.flashlight;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.flashlight.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): on a device whose camera "0" has a torch, the application class, then
 * the launcher activity through resume, a few seconds of the main looper, the window written to
 * target/screen.png and the views it shows printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The camera must exist before setup() creates the activity, since setup runs create,
        // start and resume in one call.
        TestApp.addCamera();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric's main looper is paused, so this advances its clock and runs every task
        // posted to fire within four seconds, such as delayed animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        View root = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view; if either side were 0, createBitmap would
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The relative path resolves against the working directory, and the target directory must
        // already exist or FileOutputStream throws FileNotFoundException.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored by compress.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window written to " + file.getAbsolutePath());
        print(root, "");
    }

    /**
     * Skipping a view that is not VISIBLE also skips its whole subtree, so INVISIBLE and GONE
     * branches print nothing.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass, such as Button, gets its text appended in quotes.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level adds two spaces: the decor view prints at column 0, its children at
                // 2, their children at 4.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
