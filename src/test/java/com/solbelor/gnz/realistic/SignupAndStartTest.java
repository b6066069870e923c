/*
 * Checks the signup screen and the game's first start under Robolectric. view looks signup
 * controls up by tag, and assertGameStartedAndSignupClosed expects GameActivity as the next
 * started activity and signup finishing. The start test steps the game's lifecycle by hand to show
 * that the loading screen stays up through create, start and resume, and that the menu controls
 * appear only after one frame.
 */
package com.solbelor.gnz.realistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.glengine3d.display.scene.SceneManager;
import com.solbelor.gnz.realistic.loading.LoadingScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignupAndStartTest {

    private SignupActivity signup;

    private View view(String tag) {
        // Searches the whole decor view and returns the first view carrying the tag.
        return signup.getWindow().getDecorView().findViewWithTag(tag);
    }

    private void assertGameStartedAndSignupClosed() {
        // Robolectric removes the intent it returns here, so each start can be checked only once.
        Intent next = shadowOf(signup).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(signup.isFinishing());
    }

    @Test
    public void signupShowsTheAppAndStartsTheGame() {
        signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // The title text and the icon drawable are checked by tag.
        assertEquals("Guns and Zombies", ((TextView) view("signup_title")).getText().toString());
        assertEquals(R.drawable.icon, shadowOf(((ImageView) view("signup_icon")).getDrawable())
                .getCreatedFromResId());
        ((EditText) view("signup_name")).setText("Player");
        view("signup_ok").performClick();
        assertGameStartedAndSignupClosed();
    }

    @Test
    public void skipGoesOnAndAnEmptyNameIsRefused() {
        signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // With the name left empty, OK shows a toast and neither starts the game nor closes
        // signup.
        view("signup_ok").performClick();
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(signup).getNextStartedActivity());
        assertFalse(signup.isFinishing());

        // Skip needs no name and goes on to the game.
        view("signup_skip").performClick();
        assertGameStartedAndSignupClosed();
    }

    @Test
    public void gameStartsPassesThePiracyCheckLoadsAndShowsTheMenu() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class);
        GameDriver.controller = controller;
        controller.create();
        // The instance is already set by create.
        assertSame(controller.get(), GameActivity.instance);
        assertTrue(LoadingScreen.isShown());
        controller.start().resume().visible();
        assertFalse(controller.get().isFinishing());
        // Still loading after resume and visible: the menu waits for a frame.
        assertTrue(LoadingScreen.isShown());
        assertFalse(GameDriver.shows("menu_adventure"));

        GameDriver.frames(1);
        assertFalse(LoadingScreen.isShown());
        for (String control : new String[] {"menu_adventure", "more_games", "menu_page",
                "common_setting", "common_information"}) {
            assertTrue(control, GameDriver.shows(control));
        }
        // Once the menu is up, the scene holds an animated bank sprite.
        assertTrue(SceneManager.getInstance().dump().contains("AnimatedSprite bank_ani_"));
    }
}
