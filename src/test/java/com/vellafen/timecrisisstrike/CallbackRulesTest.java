/*
 * Calls the game's engine-facing callbacks through reflection with access checks turned off, and
 * checks their buffer and file rules: how many bytes they write, when they add a terminator, how
 * asset reads are capped and how user file loads must match the stored length. Static callbacks
 * are invoked without an instance. The launched activity is used only by the delayed exit check.
 */
package com.vellafen.timecrisisstrike;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/** The rules of the callbacks that the engine makes into the game's Java. */
@RunWith(RobolectricTestRunner.class)
public class CallbackRulesTest
{
    /**
     * Fill byte for buffers, so that a byte a callback left unwritten can be told apart from one
     * it wrote.
     */
    static final byte UNTOUCHED = 0x7f;
    TimeCrisisStrike game;

    @Before
    public void launch()
    {
        game = Robolectric.buildActivity(TimeCrisisStrike.class).setup().get();
    }

    /**
     * Invokes the first declared method with this name and argument count, with a null receiver,
     * so it only works for static methods. Overloads with the same count are not told apart.
     */
    static Object call(String name, Object... args) throws Exception
    {
        for (Method method : TimeCrisisStrike.class.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    static byte[] buffer(int size)
    {
        byte[] buffer = new byte[size];
        Arrays.fill(buffer, UNTOUCHED);
        return buffer;
    }

    @Test
    public void byteBuffersTakeTheTextAndATerminatorOnlyWhereThereIsRoom() throws Exception
    {
        byte[] version = buffer(8);
        // With room for 8 bytes, the five characters are copied, a 0 terminator goes at index 5
        // and the rest stays untouched. The return is the text length, 5, even when the buffer is
        // null.
        assertEquals(5, call("loadPKGVersion", version, 8));
        assertArrayEquals(new byte[] { '1', '.', '0', '.', '0', 0, UNTOUCHED, UNTOUCHED }, version);
        assertEquals(5, call("loadPKGVersion", null, 8));

        byte[] language = buffer(3);
        // With a limit of 1, only the first character fits, so no terminator is written and the
        // call returns 1.
        assertEquals(1, call("loadLocale", language, 1));
        assertArrayEquals(new byte[] { 'e', UNTOUCHED, UNTOUCHED }, language);
    }

    @Test
    public void assetReadsAreCappedAndUserFilesMustBeWhole() throws Exception
    {
        byte[] whole;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("Text/text_en.txt")) {
            whole = in.readAllBytes();
        }
        assertEquals(whole.length, call("getAssetFileLength", "Text/text_en.txt"));
        byte[] head = buffer(32);
        // A limit of 16 copies exactly the asset's first 16 bytes and leaves byte 16 untouched. A
        // missing asset reports length 0.
        assertEquals(16, call("loadAssetFile", "Text/text_en.txt", head, 16));
        assertArrayEquals(Arrays.copyOf(whole, 16), Arrays.copyOf(head, 16));
        assertEquals(UNTOUCHED, head[16]);
        assertEquals(0, call("getAssetFileLength", "Text/none.txt"));

        // Saving with length 4 stores the first four of the six bytes. A load asking for 8 bytes
        // returns 0, while one asking for exactly 4 returns 1 and yields those bytes.
        assertEquals(1, call("saveUserFile", "short.bin", new byte[] { 1, 2, 3, 4, 5, 6 }, 4));
        assertEquals(0, call("loadUserFile", "short.bin", new byte[8], 8));
        byte[] read = new byte[4];
        assertEquals(1, call("loadUserFile", "short.bin", read, 4));
        assertArrayEquals(new byte[] { 1, 2, 3, 4 }, read);
    }

    @Test
    public void theExitCountDownEndsTheProcessAfterFiveSeconds() throws Exception
    {
        Method countDown = TimeCrisisStrike.class.getDeclaredMethod("exitCountDown");
        countDown.setAccessible(true);
        countDown.invoke(game);
        // After 4900 ms of the main looper the process is still alive; the next 100 ms reach the
        // 5000 ms mark, and the process is killed there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
