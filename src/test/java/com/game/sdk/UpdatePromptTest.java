package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.game.sdk.dialog.UpdateGameDialog;
import com.game.sdk.login.UserInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import standin.ChannelServer;

@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
    private ChannelServer server;

    @Before
    public void start() throws Exception {
        server = ChannelServer.start();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private UpdateGameDialog offer(Activity activity, int force) throws Exception {
        // force 0 leaves the skip button visible; 1 hides it, as the test checks.
        server.setUpdate(99, "new levels", force);
        UserInfoManager.getInstance().updateGame(activity);
        UpdateGameDialog prompt = SdkScreens.await(() -> SdkScreens.shown(activity, UpdateGameDialog.class));
        SdkScreens.assertViewsFound(UpdateGameDialog.class, prompt);
        assertEquals("new levels", ((TextView) SdkScreens.view(prompt.getView(), "text_content")).getText().toString());
        return prompt;
    }

    @Test
    public void newerVersionIsOfferedForcedHidesSkipAndUpdateOpensTheDownload() throws Exception {
        Activity activity = SdkScreens.start();
        SdkScreens.logIn(activity, server, "player1", "secret1");

        // the app sends its manifest's versionCode (1): a version 1 is not offered
        server.setUpdate(1, "same version", 0);
        // Absence can't be awaited, so the looper and real time run for about a second (20 rounds
        // of 50 ms each) before checking that no prompt came up.
        UserInfoManager.getInstance().updateGame(activity);
        for (int i = 0; i < 20; i++) {
            SdkScreens.idle(50);
            Thread.sleep(50);
        }
        assertNull(SdkScreens.shown(activity, UpdateGameDialog.class));

        UpdateGameDialog prompt = offer(activity, 0);
        SdkScreens.view(prompt.getView(), "text_skip").performClick();
        // A second of idle lets the dismissal finish and moves the clock past the click guard that
        // SdkScreens.start also waits out.
        SdkScreens.idle(1000);
        assertFalse(prompt.isAdded());

        prompt = offer(activity, 1);
        assertEquals(View.GONE, SdkScreens.view(prompt.getView(), "text_skip").getVisibility());
        // Moves the clock on a second before the update click, as after the skip click.
        SdkScreens.idle(1000);
        SdkScreens.view(prompt.getView(), "rel_update").performClick();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("/download", download.getData().getPath());
    }

    @Test
    public void promptComesBackWithItsNotesAfterTheProcessWasRecreated() throws Exception {
        SdkScreens.start();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        SdkScreens.logIn(controller.get(), server, "player2", "secret2");
        offer(controller.get(), 1);
        Bundle saved = new Bundle();
        // Saving state here records the shown dialog in the bundle.
        controller.saveInstanceState(saved);
        ReflectionHelpers.setStaticField(UpdateGameDialog.class, "gameUpdateBean", null); // the process died
        // Setting up with the saved bundle re-creates the dialog; its notes must now come from the
        // saved state, since the static field was cleared.
        Activity restored = Robolectric.buildActivity(Activity.class).setup(saved).get();
        UpdateGameDialog prompt = SdkScreens.shown(restored, UpdateGameDialog.class);
        assertEquals("new levels", ((TextView) SdkScreens.view(prompt.getView(), "text_content")).getText().toString());
    }
}
