package com.pelmeria.host;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app in its host as a user would from the launcher, prints what the screen shows
 * and writes a screenshot to target/screen.png. README: the start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        // The activity on top once the start has settled.
        Activity activity = AppHost.launch();
        List<String> texts = new ArrayList<>();
        AppHost.collectShownTexts(activity.getWindow().getDecorView(), texts);
        // Relative to the working directory of the test run.
        File screenshot = new File("target/screen.png");
        // The class's native graphics mode makes draw produce real pixels.
        AppHost.screenshot(activity, screenshot);
        System.out.println("== " + activity.getClass().getName());
        System.out.println("title: " + activity.getTitle());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        System.out.println("screenshot: " + screenshot.getAbsolutePath());
    }
}
