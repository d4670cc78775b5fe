package com.vellafen.timecrisisstrike;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/**
 * The host's part that Robolectric leaves to whoever runs the game: the GL thread's calls into
 * the renderer, touches and keys, the activity stack (start what an Intent asks for, destroy what
 * has finished and resume the one below) and a duration for every media data source.
 */
final class Host
{
    /**
     * Duration in ms that every media data source reports, so every track can prepare.
     */
    static final int TRACK_MS = 1000;
    /** The engine's save data: little-endian ints, in this order. */
    static final int DIFFICULTY = 0, RELOAD = 1, STAGE = 2, MISSIONS = 3, KILLS = 4, SCORE = 5, RATED = 6, STARS = 7,
        TABLES = 15, SAVE_INTS = TABLES + 17 * 5;

    /**
     * The first activity stays at the bottom of the stack, and touches always go to it.
     */
    final ActivityController<TimeCrisisStrike> game;
    final AppRenderer renderer;
    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents for other apps, such as the store page, which no activity here answers. */
    final List<Intent> external = new ArrayList<>();

    /** Launches the game on a phone with an accelerometer, the one sensor every phone has. */
    Host()
    {
        // The sensor and the media provider are set before the activity is built, so its setup
        // already sees them.
        addSensor(Sensor.TYPE_ACCELEROMETER);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
        game = Robolectric.buildActivity(TimeCrisisStrike.class).setup();
        stack.add(game);
        game.windowFocusChanged(true);
        // The GL view is the content's first child. Its renderer is called directly because no GL
        // thread runs.
        renderer = ((AppGLSurfaceView) content(game.get()).getChildAt(0)).mRenderer;
        renderer.onSurfaceCreated(null, null);
        // 480 x 320 makes (240, 160) the middle of the screen that the taps aim at.
        renderer.onSurfaceChanged(null, 480, 320);
        settle();
    }

    static File saveFile()
    {
        return RuntimeEnvironment.getApplication().getFileStreamPath("savedata.bin");
    }

    static int[] newSave()
    {
        // All zeros except a difficulty of 1.
        int[] save = new int[SAVE_INTS];
        save[DIFFICULTY] = 1;
        return save;
    }

    static void writeSave(int[] save) throws IOException
    {
        // SAVE_INTS = 15 + 17 * 5 = 100 ints, so 400 bytes. The parent directory is made in case
        // the files directory does not exist yet.
        ByteBuffer bytes = ByteBuffer.allocate(SAVE_INTS * 4).order(ByteOrder.LITTLE_ENDIAN);
        bytes.asIntBuffer().put(save);
        saveFile().getParentFile().mkdirs();
        Files.write(saveFile().toPath(), bytes.array());
    }

    static int[] readSave() throws IOException
    {
        int[] save = new int[SAVE_INTS];
        // Reads exactly SAVE_INTS ints. A shorter file throws BufferUnderflowException.
        ByteBuffer.wrap(Files.readAllBytes(saveFile().toPath())).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(save);
        return save;
    }

    static int resId(Drawable drawable)
    {
        return shadowOf(drawable).getCreatedFromResId();
    }

    static SensorManager sensors()
    {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    static void addSensor(int type)
    {
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(type));
    }

    /** A reading of this sensor, delivered to the listeners registered for it. */
    static void sense(int type, float x, float y, float z)
    {
        // The event is delivered only to listeners registered for the default sensor of this type.
        Sensor sensor = sensors().getDefaultSensor(type);
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
            .setSensor(sensor).setValues(new float[] { x, y, z }).setTimestamp(SystemClock.elapsedRealtimeNanos()).build(), sensor);
    }

    /** From the launch to the main menu: the title's frames, a tap, and the frame that opens it. */
    Host toMainMenu()
    {
        frames(2);
        tap(240, 160);
        frames(1);
        return this;
    }

    /** From the launch into an arcade round: GAME START, ARCADE, and the frame that starts it. */
    Host toArcadeRound()
    {
        toMainMenu();
        press("GAME START");
        press("ARCADE");
        frames(1);
        return this;
    }

    static ViewGroup content(Activity activity)
    {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    Activity top()
    {
        return stack.get(stack.size() - 1).get();
    }

    /** The top screen's root view, whose children are the menu's buttons, labels and images. */
    ViewGroup screen()
    {
        return (ViewGroup) content(top()).getChildAt(0);
    }

    void frames(int count)
    {
        for (int i = 0; i < count; i++) {
            // Every frame is settled, so whatever it started or finished is in place before the
            // next frame.
            renderer.onDrawFrame(null);
            settle();
        }
    }

    /** Runs what is posted, then starts, finishes and resumes activities until nothing changes. */
    void settle()
    {
        // Repeats because running posted work may start or finish another activity, and that may
        // post more work.
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                changed = true;
                // An intent without a component, such as the store page, is only recorded.
                if (intent.getComponent() == null) {
                    external.add(intent);
                } else {
                    start(intent);
                }
            }
            ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
            // The bottom activity is never popped, even when it finishes, so the stack is never
            // empty.
            if (stack.size() > 1 && top.get().isFinishing()) {
                changed = true;
                finishTop(top);
            }
        }
    }

    private void start(Intent intent)
    {
        // Same order as Android: the one below pauses, the new one is resumed and focused, then
        // the one below stops.
        ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
        ActivityController<? extends Activity> next;
        try {
            next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        below.pause();
        stack.add(next);
        next.create().start().postCreate(null).resume().visible().windowFocusChanged(true);
        below.stop();
    }

    private void finishTop(ActivityController<? extends Activity> top)
    {
        // The top pauses, the one below restarts, resumes and regains focus, and only then is the
        // top stopped and destroyed.
        top.pause();
        stack.remove(stack.size() - 1);
        ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
        below.restart().resume().windowFocusChanged(true);
        top.stop().destroy();
    }

    static MotionEvent event(int action, float x, float y)
    {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /** A finger down and up on the game's screen. */
    void tap(float x, float y)
    {
        touch(event(MotionEvent.ACTION_DOWN, x, y));
        touch(event(MotionEvent.ACTION_UP, x, y));
    }

    void touch(MotionEvent event)
    {
        // Goes to the game activity, whatever is on top of the stack.
        game.get().dispatchTouchEvent(event);
        settle();
    }

    /** Presses the view on the top screen that shows this text; menu controls act on the press. */
    void press(String text)
    {
        press(find(text));
    }

    void press(View view)
    {
        // Only ACTION_DOWN is sent, at (1, 1) inside the view, because menu controls act on the
        // down.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 1, 1));
        settle();
    }

    View find(String text)
    {
        ViewGroup screen = screen();
        for (int i = 0; i < screen.getChildCount(); i++) {
            View child = screen.getChildAt(i);
            // The first TextView with exactly this text wins. A failure lists the screen's texts.
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString()))
                return child;
        }
        throw new AssertionError("no \"" + text + "\" on " + texts());
    }

    /** The menu's back button, the first control without text. */
    void pressBackButton()
    {
        // Matches the first TextView with empty text, so a textless label placed before the back
        // button would be pressed instead.
        press(find(""));
    }

    /** The resources of the top screen's images, in their order. */
    List<Integer> images()
    {
        List<Integer> images = new ArrayList<>();
        ViewGroup screen = screen();
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i) instanceof ImageView)
                images.add(resId(((ImageView) screen.getChildAt(i)).getDrawable()));
        }
        return images;
    }

    /** The texts of the top screen's buttons and labels, in their order. */
    List<String> texts()
    {
        List<String> texts = new ArrayList<>();
        ViewGroup screen = screen();
        for (int i = 0; i < screen.getChildCount(); i++) {
            View child = screen.getChildAt(i);
            // Empty texts are skipped, so the back button never appears in the list.
            if (child instanceof TextView && ((TextView) child).getText().length() > 0)
                texts.add(((TextView) child).getText().toString());
        }
        return texts;
    }

    /** A key pressed and released on the top activity. */
    void key(int keyCode)
    {
        // Down and up go to the top activity, unlike touches, which always go to the game.
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        settle();
    }
}
