/*
 * Runs the app headless from the command line. Each whitespace-separated step in the "steps"
 * system property is applied through GameHost, and then one line is printed with the screen,
 * score, saved best, textures made and glDrawElements count. Without the property, the run is a
 * single frames:2 step.
 */
package com.nordalin.game;

import com.google.android.gms.common.util.GameHelpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): runs MainActivity with the steps given in the system property
 * "steps" (frames:N, tap:X,Y in view pixels, back) and prints after each step what the app did.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() {
        GameHost host = new GameHost();
        // An unknown step throws, so a typo stops the run rather than being skipped.
        for (String step : System.getProperty("steps", "frames:2").trim().split("\\s+")) {
            if (step.equals("back")) {
                host.back();
            } else if (step.startsWith("tap:")) {
                String[] xy = step.substring(4).split(",");
                host.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
            } else if (step.startsWith("frames:")) {
                host.frames(Integer.parseInt(step.substring(7)));
            } else {
                throw new IllegalArgumentException("unknown step: " + step);
            }
            System.out.printf("%-16s screen: %-9s score: %-6d best: %-6d textures made: %-4d sprites drawn: %d%n", step,
                    host.screen(), host.score(), GameHelpers.getBestScore(host.activity), host.gl.texturesMade(),
                    host.gl.count("glDrawElements"));
        }
    }
}
