/*
 * Keeps at most one floating view: showing first removes any earlier one, then builds a new view
 * for the activity's orientation, wires its two taps to the SDK manager and adds it over the
 * activity's content frame. The singleton is made lazily with no locking; like all view work,
 * these calls run on the UI thread.
 */
package com.game.sdk.view;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.game.sdk.utils.MaiySDKManager;

/**
 * 悬浮球: puts the floating RemovableView on the activity and takes it off again.
 */
public class RoundView {
    private static RoundView roundView = null;
    /**
     * The view currently shown, or null after close.
     */
    private RemovableView removableView;

    public static RoundView getInstance() {
        if (roundView == null) {
            roundView = new RoundView();
        }
        return roundView;
    }

    public void showRoundView(final Activity activity) {
        // Removing first keeps a repeated show from stacking two floating views on screen.
        closeRoundView(activity);
        removableView = new RemovableView(activity);
        // Orientation is read once here; a later rotation does not update it unless show is called
        // again.
        removableView.setIsHorizontal(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        // Both taps call the SDK manager with the activity captured at show time, so the listener
        // keeps that activity referenced while the view exists.
        removableView.setEventListener(new RemovableView.MatchingViewChangeListener() {
            @Override
            public void openUserInfoDialog(boolean isLeft) {
                MaiySDKManager.getInstance().openUserInfo(activity);
            }

            @Override
            public void openActivityDialog(String url) {
                MaiySDKManager.getInstance().openGameUserDialog(activity, url);
            }
        });
        // android.R.id.content is the frame holding the activity's layout, so the view floats over
        // the game without changing its layout.
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(removableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void closeRoundView(Activity activity) {
        // With nothing shown or no parent, this only clears the field.
        if (removableView != null && removableView.getParent() != null) {
            ((ViewGroup) removableView.getParent()).removeView(removableView);
        }
        removableView = null;
    }
}
