/*
 * Sizes a texture or texture region so it covers the camera viewport with its aspect ratio kept.
 * Both public constructors reduce their source to a pixel width and height and share one scaling
 * step.
 */
package com.libgdx.utils;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class ImageDimension {
    public Vector2 dime;
    public Vector2 halfDime;

    public ImageDimension(Texture texture, OrthographicCamera camera) {
        this(texture.getWidth(), texture.getHeight(), camera);
    }

    public ImageDimension(TextureRegion region, OrthographicCamera camera) {
        this(region.getRegionWidth(), region.getRegionHeight(), camera);
    }

    // Scales the image to cover the camera's viewport with its aspect kept.
    private ImageDimension(float width, float height, OrthographicCamera camera) {
        // The larger ratio makes both sides reach the viewport, so one side overflows: 240x800 on
        // 480x800 gives max(2, 1) = 2, so 480x1600.
        float scale = Math.max(camera.viewportWidth / width, camera.viewportHeight / height);
        dime = new Vector2(width * scale, height * scale);
        // This is a copy, because scaling dime itself would halve dime too.
        halfDime = new Vector2(dime).scl(0.5f);
    }
}
