/*
 * Drives a libGDX live-wallpaper-style scene: the constructor reads the background choice, drift
 * strength and bird visibility from Android shared preferences into static fields, and create
 * builds the sprite batch, camera and Assets. Each render frame updates the camera, draws the
 * background shifted by low-pass-filtered accelerometer values, then optionally spawns, moves,
 * culls and draws birds. The viewport vector is shared by reference with every Bird, so its
 * height, rescaled in create, sets where birds may spawn. On resume the background texture is
 * swapped if the stored choice changed.
 */
package com.sybelix.code;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Iterator;

public class App implements ApplicationListener {

    OrthographicCamera camera;
    /**
     * Logical world size. Width stays 480, but create later replaces the height with one matching
     * the screen aspect.
     */
    private Vector2 viewport = new Vector2(480, 800);
    SpriteBatch batcher;
    ArrayList<Bird> birds = new ArrayList<Bird>();
    Assets assets;
    public static int bg = 1;
    public static int bg_speed = 4;
    public static boolean bird_visibility = true;
    float stateTime = 0, delta;
    long elapsed, current;
    int particle_val;
    SharedPreferences prefs;
    float[] input = {0.0f, 0.0f};
    float[] output = {0.0f, 0.0f};
    final float ALPHA = 0.05f; // smoothing factor of the accelerometer low-pass filter

    public App(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The background choice is stored as a string and parsed here, so a non-numeric value
        // throws NumberFormatException.
        bg = Integer.parseInt(prefs.getString("bg", "1"));
        bg_speed = prefs.getInt("bg_speed", 4);
        bird_visibility = prefs.getBoolean("birds_visible", true);
    }

    @Override
    public void create () {
        batcher = new SpriteBatch();
        camera = new OrthographicCamera(viewport.x, viewport.y);
        camera.position.set(camera.viewportWidth / 2f, camera.viewportHeight / 2f, 0);
        assets = new Assets(bg, camera);
        // This runs after the camera is built, so the camera keeps a height of 800 while birds use
        // the rescaled one, e.g. a 1080x1920 screen gives 480*1920/1080 = 853.3.
        viewport.y = viewport.x * Gdx.graphics.getHeight() / Gdx.graphics.getWidth();
    }

    @Override
    public void render () {
        delta = Gdx.graphics.getDeltaTime();
        camera.update();
        batcher.setProjectionMatrix(camera.combined);
        renderBackground();
        if(bird_visibility)
            renderBirds(delta);
    }

    private void renderBackground() {
        input[0] = Gdx.input.getAccelerometerX();
        input[1] = Gdx.input.getAccelerometerY();
        output = lowPass(input, output);
        batcher.begin();
        // The background moves by the filtered tilt times bg_speed, with vertical travel halved: a
        // filtered X of 2 and a speed of 4 shift it 8 units sideways.
        batcher.draw(assets.bgTexture, assets.bgTexturePos.x + (output[0] * bg_speed),
                assets.bgTexturePos.y + ((output[1] * bg_speed) / 2f),
                assets.bgTexDime.dime.x, assets.bgTexDime.dime.y);
        batcher.end();
    }

    private void renderBirds(float delta) {
        stateTime += delta;
        current = System.currentTimeMillis();
        // Because elapsed starts at 0, the first frame always spawns a bird. After that, at most
        // one appears every 500 ms of wall-clock time.
        if(current - elapsed > 500) {
            birds.add(new Bird(viewport));
            elapsed = current;
        }
        // Dead birds are removed through the iterator, since removing from the list inside a
        // for-each loop would throw ConcurrentModificationException.
        for (Iterator<Bird> iterator = birds.iterator(); iterator.hasNext(); ) {
            Bird b = iterator.next();
            b.update();
            if(!b.life) {
                iterator.remove();
            }
        }
        batcher.begin();
        for(Bird b : birds) {
            // A true direction means the bird started on the right and flies left, so it uses the
            // unflipped frames.
            if (b.direction)
                batcher.draw(assets.birdAnimationLeft.getKeyFrame(stateTime), b.pos.x, b.pos.y);
            else
                batcher.draw(assets.birdAnimationRight.getKeyFrame(stateTime), b.pos.x, b.pos.y);
        }
        batcher.end();
    }

    @Override
    public void resume() {
        loadBgImage();
    }

    private void loadBgImage() {
        int chosen = Integer.parseInt(prefs.getString("bg", "1"));
        // The texture is swapped only when the stored choice differs and assets exists.
        if(bg != chosen && assets != null) {
            assets.updateBgTexture(chosen);
            bg = chosen;
        }
    }

    @Override
    public void dispose () {
        batcher.dispose();
        assets.dispose();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }


    /**
     * An exponential moving average: each component moves ALPHA of the way toward its input. From
     * 0 with a steady input of 10, it gives 0.5, then 0.975.
     */
    public float[] lowPass( float[] input, float[] output ) {
        // With a null output, the input array itself is returned, so the caller's output would
        // alias input.
        if ( output == null ) return input;
        for ( int i = 0; i < input.length; i++ ) {
            output[i] = output[i] + ALPHA * (input[i] - output[i]);
        }
        return output;
    }
}
