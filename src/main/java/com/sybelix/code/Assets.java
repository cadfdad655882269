/*
 * Loads the textures and animations the renderer draws: a background image picked by number and
 * centred on the camera, plus left- and right-facing looping bird animations built from the same
 * five atlas regions. It also allows the background to be replaced later, and releases the
 * textures and atlases in dispose.
 */
package com.sybelix.code;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.libgdx.utils.ImageDimension;

public class Assets {
    TextureAtlas atlasLeft;
    TextureAtlas atlasRight;
    private final String bird_atlas = "play.atlas";
    Texture bgTexture;
    Vector2 bgTexturePos;
    TextureAtlas.AtlasRegion[][] stars = new TextureAtlas.AtlasRegion[3][4];
    Animation<TextureRegion> birdAnimationLeft, birdAnimationRight;
    public ImageDimension bgTexDime, birdDime;

    public Assets(int bg, OrthographicCamera camera) {
        atlasLeft = new TextureAtlas(Gdx.files.internal(bird_atlas));
        atlasRight= new TextureAtlas(Gdx.files.internal(bird_atlas));
        bgTexture = new Texture("image0" + bg +".jpg");
        bgTexDime = new ImageDimension(bgTexture, camera);
        // This offset centres the background: half the viewport minus half the image size. An
        // image exactly the viewport's size sits at (0, 0).
        bgTexturePos = new Vector2(camera.viewportWidth / 2f - bgTexDime.halfDime.x,
                camera.viewportHeight / 2f - bgTexDime.halfDime.y);

        TextureRegion[] birdLeftFrames = new TextureRegion[5];
        for(int i=0; i<5; i++)
            birdLeftFrames[i]= atlasLeft.findRegion("bird" + (i+1));
        // Each frame shows for 0.09 s, so the five-frame loop repeats every 0.45 s.
        birdAnimationLeft = new Animation<TextureRegion>(0.09f, birdLeftFrames);
        birdAnimationLeft.setPlayMode(Animation.PlayMode.LOOP);

        // separate atlas so flipping these frames leaves the left-facing ones untouched
        TextureRegion[] birdRightFrames = new TextureRegion[5];
        for(int i=0; i<5; i++) {
            birdRightFrames[i] = atlasRight.findRegion("bird" + (i+1));
            birdRightFrames[i].flip(true, false);
        }
        birdAnimationRight = new Animation<TextureRegion>(0.09f, birdRightFrames);
        birdAnimationRight.setPlayMode(Animation.PlayMode.LOOP);
        // The bird's size is measured from the first left-facing frame, which is never flipped.
        birdDime = new ImageDimension(birdLeftFrames[0], camera);
    }

    public void updateBgTexture(int bg) {
        // A new texture is loaded only when one already exists. The old one is disposed first to
        // free its GPU memory.
        if(bgTexture != null) {
            bgTexture.dispose();
            bgTexture = new Texture("image0" + bg + ".jpg");
        }
    }

    public void dispose() {
        bgTexture.dispose();
        atlasLeft.dispose();
        atlasRight.dispose();
    }
}
