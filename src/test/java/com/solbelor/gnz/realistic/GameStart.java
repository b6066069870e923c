package com.solbelor.gnz.realistic;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.solbelor.glengine3d.display.scene.SceneManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (not a test): signs up as a player would, starts the game the sign-up screen starts,
 * lets it load and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void start() {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        ((EditText) signup.getWindow().getDecorView().findViewWithTag("signup_name")).setText("Player");
        signup.getWindow().getDecorView().findViewWithTag("signup_ok").performClick();
        Intent next = shadowOf(signup).getNextStartedActivity();
        GameDriver.controller = Robolectric.buildActivity(GameActivity.class, next).setup();
        GameDriver.frames(3);
        System.out.println("== " + signup.getString(R.string.app_name) + ": the screen ==");
        System.out.print(SceneManager.getInstance().dump());
    }
}
