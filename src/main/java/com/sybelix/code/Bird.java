/*
 * A bird that enters from a random horizontal edge at a random height and moves a fixed amount per
 * update until it passes 100 units beyond either edge.
 */
package com.sybelix.code;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class Bird {
    public Vector2 pos;
    public float speed;
    public boolean direction, life = false;
    private Vector2 viewport;

    public Bird(Vector2 vp) {
        viewport = vp;
        direction = MathUtils.randomBoolean();
        if(direction) {
            pos = new Vector2(viewport.x + 100, MathUtils.random(0, viewport.y));
            // MathUtils.random(int, int) includes both ends, so the speed is 3 to 7 units per
            // frame, negated to move left.
            speed = MathUtils.random(3, 7) * -1;
        } else {
            pos = new Vector2(-100, MathUtils.random(0, viewport.y));
            speed = MathUtils.random(3, 7);
        }
        life = true;
    }

    public void update(){
        // The 100-unit margin matches the spawn points, so birds are created just outside the kill
        // bounds.
        if(pos.x>viewport.x + 100 || pos.x < -100) {
            life = false;
        } else
            pos.x = pos.x + speed;
    }
}
