/*
 * Single test that sets up SplashActivity and reads the intent it started. It builds and sets up
 * the activity class named in that intent. It then lays the decor view out at exactly 480 by 800
 * pixels and draws it into a bitmap of the same size. Finally it writes the bitmap as a PNG to
 * target/start.png and prints the screen's class name and the file path.
 */
package com.melritix.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (see README): with the replacement server up, opens the launcher under
 * Robolectric, prints the screen it leads to and writes a picture of it to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerTest {

    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        // The class is loaded by the name in the intent, so whichever screen the launcher chose is
        // the one opened.
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();

        View view = screen.getWindow().getDecorView();
        // Measure and layout must come before draw; without them the view has no size and draws
        // nothing.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // Quality 100 is passed, though PNG output is lossless either way.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen opened: " + screen.getClass().getSimpleName() + ", picture: " + png.getAbsolutePath());
    }
}
