/*
 * Presents a game update prompt built from a GameUpdateBean: it shows the bean's content text,
 * hides the skip control when force_update is 1, and passes update taps to the host callback. The
 * bean travels in the fragment arguments and is copied into a static field in onCreateView.
 * onClick therefore uses the bean of the most recently created view. Only the skip control
 * dismisses the dialog; an update tap leaves it open.
 */
package com.game.sdk.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.sdk.api.bean.GameUpdateBean;
import com.game.sdk.utils.DevicesUtil;
import com.game.sdk.utils.LogUtil;

public class UpdateGameDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Static, and overwritten from its own arguments by each onCreateView.
     */
    private static GameUpdateBean gameUpdateBean;
    ActionCallBlack callBlack;
    TextView text_skip, text_content;
    private RelativeLayout rel_update;

    public static UpdateGameDialog newInstance(GameUpdateBean updateBean) {
        // Kept in the arguments, so a recreated dialog shows its own bean again.
        Bundle args = new Bundle();
        args.putSerializable("bean", updateBean);
        UpdateGameDialog fragment = new UpdateGameDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @SuppressLint("WrongViewCast")
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.e("打开用户页面====444444");
        // The fragment must come from newInstance; otherwise getArguments() returns null and this
        // line throws.
        gameUpdateBean = (GameUpdateBean) getArguments().getSerializable("bean");
        int game_update_heng_layout = getResources().getIdentifier("game_update_heng_layout", "layout", getActivity().getPackageName());
        View view = inflater.inflate((game_update_heng_layout), container, false);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A fixed window size of 315 by 288 pixels, centred on the screen.
        lp.height = 288;
        lp.width = 315;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View decorView = getDialog().getWindow().getDecorView();
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        int text_skip01 = getResources().getIdentifier("text_skip", "id", getActivity().getPackageName());
        int rel_update01 = getResources().getIdentifier("rel_update", "id", getActivity().getPackageName());
        int text_content01 = getResources().getIdentifier("text_content", "id", getActivity().getPackageName());
        text_skip = view.findViewById(text_skip01);
        rel_update = view.findViewById(rel_update01);
        text_content = view.findViewById(text_content01);
        // getData() must not be null, or the content and force_update reads throw.
        text_content.setText(gameUpdateBean.getData().getContent());
        // A value of 1 removes skip, leaving update as the only control; any other value keeps
        // skip visible.
        if (gameUpdateBean.getData().getForce_update() == 1) {
            text_skip.setVisibility(View.GONE);
        }
        text_skip.setOnClickListener(this);
        rel_update.setOnClickListener(this);
        // The Back key and outside touches cannot close the prompt.
        setCancelable(false);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id. The update branch never dismisses, so the prompt stays up
        // while the host handles the update.
        if (v.getId() == rel_update.getId()) {
            // The update callback runs only when isClickAllowed() returns true.
            if (DevicesUtil.isClickAllowed()) {
                if (callBlack != null) {
                    // The callback receives the static bean, not a value read from this fragment's
                    // arguments.
                    callBlack.updateGame(getActivity(), gameUpdateBean);
                }
            }
        } else if (v.getId() == text_skip.getId()) {
            this.dismiss();
        }
    }

    public void setActionCallBlack(ActionCallBlack actionCallBlack) {
        this.callBlack = actionCallBlack;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface ActionCallBlack {
        void updateGame(Activity activity, GameUpdateBean gameUpdateBean);
    }
}
