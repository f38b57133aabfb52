/*
 * Builds a random zigzag Path. build resets the single held Path, moves to the start point and
 * appends fixed-length segments. getPath returns that same object, so a later build changes what
 * earlier callers hold.
 */
package com.lw.revolutionarylauncher.customviews;

import android.graphics.Path;

import java.util.Random;

/**
 * A jagged, lightning-like line: from the start point, a number of segments of one length, each
 * in a random direction that leans downwards (30 to 150 degrees from the x axis).
 */
public class JitterPath {
    private final Path path = new Path();

    public JitterPath() {
    }

    public void build(float startX, float startY, int segmentLength, int segments) {
        Random random = new Random();
        path.reset();
        path.moveTo(startX, startY);
        // A zero or negative length leaves only the starting moveTo.
        if (segmentLength <= 0) {
            return;
        }
        float x = startX;
        float y = startY;
        for (int i = 0; i < segments; i++) {
            // nextInt(121) gives 0 to 120, so angles run from 30 to 150 degrees. sin is positive
            // across that range, so every step increases y.
            double angle = Math.toRadians(30 + random.nextInt(121));
            x += (float) (Math.cos(angle) * segmentLength);
            y += (float) (Math.sin(angle) * segmentLength);
            path.lineTo(x, y);
        }
    }

    public Path getPath() {
        return path;
    }
}
