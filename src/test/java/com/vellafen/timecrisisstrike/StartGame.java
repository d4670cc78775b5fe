package com.vellafen.timecrisisstrike;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game as its host would: launches it, runs its frames, taps the title and opens the
 * main menu it asks for, then prints what that screen shows and saves a picture of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame
{
    /**
     * This path is relative to the working directory. The target folder must exist, or opening the
     * stream fails.
     */
    static final String PICTURE = "target/main-menu.png";

    @Test
    public void start() throws Exception
    {
        Host host = new Host().toMainMenu();

        System.out.println("Screen: " + host.top().getClass().getSimpleName());
        for (String text : host.texts())
            System.out.println("  " + text.replace('\n', ' '));

        View screen = host.screen();
        // The screen must already be laid out with a nonzero size, or createBitmap throws.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels come from the native graphics mode set on the class.
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream(PICTURE)) {
            // PNG is lossless, so the quality of 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + PICTURE + " (" + picture.getWidth() + "x" + picture.getHeight() + ")");
    }
}
