/*
 * Shows a server web page in a dialog with no title, a transparent background and a close image.
 * onCreateView looks up the layout and both view ids by name at run time with getIdentifier, so
 * those resources must be packaged in the host app. It then loads the activity page under
 * SERVER_URL, with the stored user name and token as query values. Tapping the close image
 * dismisses the dialog.
 */
package com.game.sdk.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.game.sdk.utils.PreferenceManager;

/**
 * 活动页: shown after login unless the server switched it off (its activity status true).
 */
public class GameActivityDialog extends DialogFragment implements View.OnClickListener {
    ImageView imageClose;
    WebView mWebView;

    /**
     * The position is only placed in the arguments bundle, where a recreated fragment finds it
     * again.
     */
    public static GameActivityDialog newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        GameActivityDialog fragment = new GameActivityDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getIdentifier returns 0 for a missing name, and inflating id 0 throws, so the layout
        // must exist under exactly this name.
        int layoutId = getResources().getIdentifier("fragment_activity_dialog", "layout", getActivity().getPackageName());
        View view = inflater.inflate(layoutId, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        int activity_close = getResources().getIdentifier("activity_close", "id", getActivity().getPackageName());
        int activity_webview = getResources().getIdentifier("activity_webview", "id", getActivity().getPackageName());
        imageClose = view.findViewById(activity_close);
        mWebView = view.findViewById(activity_webview);
        imageClose.setOnClickListener(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        // SERVER_URL is joined to the path directly, so it must end with a separator for the page
        // address to form.
        mWebView.loadUrl(Constants.SERVER_URL + "activity?username=" + PreferenceManager.getInstance().getUserName()
                + "&token=" + PreferenceManager.getInstance().getAccessToken());
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == imageClose.getId()) {
            dismiss();
        }
    }
}
