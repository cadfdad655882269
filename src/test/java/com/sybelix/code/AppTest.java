/*
 * Tests App end to end. Either the wallpaper service's listener or a fresh App runs in a real
 * desktop libgdx window, frames are read back, and pixel colours are counted to check the
 * background and the birds. Preferences go through the Robolectric application's default
 * SharedPreferences. Bird, App.lowPass and ImageDimension are also checked on their own.
 */
package com.sybelix.code;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.draverel.sunset.Wallpaper;
import com.libgdx.utils.ImageDimension;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Window size; the half-frame thresholds W*H/2 require a colour to fill at least half of it.
     */
    static final int W = 240, H = 400;
    /**
     * Colours that shows matches when the summed channel distance is below 24.
     */
    static final int[] ORANGE = {240, 128, 32}, BLUE = {48, 112, 176}, BIRD = {16, 16, 16};
    Context context = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    /** Keeps what Wallpaper hands on, in place of the live-wallpaper backend that needs a device. */
    static class HandedWallpaper extends Wallpaper {
        ApplicationListener listener;

        @Override
        public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
            // Only keeps the listener, so no device backend is ever started.
            this.listener = listener;
        }
    }

    /** Runs app in the desktop backend; from frame 60 on keeps each frame, then chooses the next background. */
    List<byte[]> run(ApplicationListener app, String... backgrounds) {
        List<byte[]> frames = new ArrayList<>();
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(W, H);
        config.disableAudio(true);
        // The Lwjgl3Application constructor runs the loop until exit, so frames is complete when
        // it returns.
        new Lwjgl3Application(new ApplicationAdapter() {
            @Override
            public void create() {
                app.create();
            }

            @Override
            public void render() {
                app.render();
                // Skips the first 60 frames so capture starts after startup.
                if (Gdx.graphics.getFrameId() < 60) return;
                // Reads RGBA bytes with flipY set, four bytes per pixel.
                frames.add(ScreenUtils.getFrameBufferPixels(0, 0, W, H, true));
                // With backgrounds "3" and "1", frames 60, 61 and 62 are kept: 60 precedes any
                // choice, 61 follows "3", 62 follows "1", and then size 3 exceeds 2 and the app
                // exits. With no backgrounds, one frame is kept.
                if (frames.size() > backgrounds.length) {
                    Gdx.app.exit();
                    return;
                }
                // commit writes synchronously, so the value is stored before resume runs.
                prefs.edit().putString("bg", backgrounds[frames.size() - 1]).commit();
                app.resume();
            }
        }, config);
        return frames;
    }

    static boolean shows(byte[] frame, int[] rgb, int least) {
        int n = 0;
        // Steps one RGBA pixel at a time and ignores alpha; & 255 maps signed bytes to 0 to 255.
        for (int i = 0; i < frame.length; i += 4)
            if (Math.abs((frame[i] & 255) - rgb[0]) + Math.abs((frame[i + 1] & 255) - rgb[1])
                    + Math.abs((frame[i + 2] & 255) - rgb[2]) < 24) n++;
        return n >= least;
    }

    @Test
    public void wallpaperDrawsBirdsOverTheChosenBackgroundAndResumesWithANewOne() {
        // Robolectric creates the service so it has an Android context.
        HandedWallpaper wallpaper = Robolectric.setupService(HandedWallpaper.class);
        wallpaper.onCreateApplication();
        List<byte[]> frames = run(wallpaper.listener, "3", "1");
        Pixmap shot = new Pixmap(W, H, Pixmap.Format.RGBA8888);
        // Saves the first frame as a PNG under target for viewing.
        BufferUtils.copy(frames.get(0), 0, shot.getPixels(), frames.get(0).length);
        PixmapIO.writePNG(Gdx.files.absolute("target/wallpaper.png"), shot);

        // Frame 0 is drawn before any background is chosen here.
        assertTrue(shows(frames.get(0), ORANGE, W * H / 2));
        assertTrue(shows(frames.get(0), BIRD, 20));
        assertTrue(shows(frames.get(1), BLUE, W * H / 2));
        assertTrue(shows(frames.get(2), ORANGE, W * H / 2));
    }

    @Test
    public void hiddenBirdsAreNotDrawn() {
        // Stored before App is built, so this run starts with the value set.
        prefs.edit().putBoolean("birds_visible", false).commit();
        byte[] frame = run(new App(context)).get(0);
        assertTrue(shows(frame, ORANGE, W * H / 2));
        assertFalse(shows(frame, BIRD, 1));
    }

    @Test
    public void birdStartsOnItsSideAndDiesPastTheMarginBeyondTheOther() {
        for (int i = 0; i < 20; i++) {
            Bird b = new Bird(new Vector2(480, 800));
            // In a 480-wide area a bird starts 100 past one edge: x=580 when direction is true,
            // else -100, and its speed is negative exactly when direction is true.
            assertEquals(b.direction ? 580 : -100, b.pos.x, 0);
            assertEquals(b.direction, b.speed < 0);
            // Capped at 1000 updates, so a bird that never dies fails below instead of hanging.
            for (int n = 0; b.life && n < 1000; n++) b.update();
            assertFalse(b.life);
            assertTrue(b.direction ? b.pos.x < -100 : b.pos.x > 580);
        }
    }

    @Test
    public void lowPassEasesTowardTheReading() {
        App app = new App(context);
        // From 0, a reading of 10 gives 0.5, a factor of 0.05; the next step gives
        // 0.5+0.05*(10-0.5) = 0.975.
        float[] output = app.lowPass(new float[] {10, -10}, new float[] {0, 0});
        assertArrayEquals(new float[] {0.5f, -0.5f}, output, 1e-6f);
        assertArrayEquals(new float[] {0.975f, -0.975f}, app.lowPass(new float[] {10, -10}, output), 1e-6f);
        float[] input = {3, 4};
        // A null previous output returns the input array itself.
        assertSame(input, app.lowPass(input, null));
    }

    static TextureRegion region(int width, int height) {
        // Reports only sizes, which is all ImageDimension reads, so no texture is needed.
        return new TextureRegion() {
            @Override public int getRegionWidth() { return width; }
            @Override public int getRegionHeight() { return height; }
        };
    }

    @Test
    public void imageDimensionCoversTheViewportWithItsAspectKept() {
        OrthographicCamera camera = new OrthographicCamera(480, 800);
        // 960x800 on 480x800 gives ratios 0.5 and 1, so the scale is 1 and the size is unchanged.
        assertEquals(new Vector2(960, 800), new ImageDimension(region(960, 800), camera).dime);
        ImageDimension tall = new ImageDimension(region(240, 800), camera);
        assertEquals(new Vector2(480, 1600), tall.dime);
        assertEquals(new Vector2(240, 800), tall.halfDime);
    }
}
