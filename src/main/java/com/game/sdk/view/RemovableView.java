/*
 * A draggable floating avatar button that a finger can move around inside its parent, that docks
 * half off the left or right edge on release, and that reports taps to a listener. On ACTION_DOWN
 * it records the pointer and the parent's size and top. Those values drive the clamped moves, the
 * edge snap on release and the bounce animations run by the show...Regression methods. A tap in a
 * band near either screen edge opens user info; any other tap opens the activity page. That
 * activity tap works only after a SuspensionEvent from EventBus supplies text and a URL, and only
 * once. MatchViewEvent reloads the icon into both image views.
 */
package com.game.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.game.sdk.R;
import com.game.sdk.api.event.MatchViewEvent;
import com.game.sdk.api.event.SuspensionEvent;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.PreferenceManager;
import com.game.sdk.utils.WindowUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 匹配的浮动View
 */
public class RemovableView extends FrameLayout {

    int lastY = 0;
    int lastX = 0;
    long lastDownInMills;
    private AvatarImageView image_float;
    private TextView text_activity;
    private TextView text_left;
    private RelativeLayout rel_float;
    private RelativeLayout rel_right_float;
    private RelativeLayout rel_image;
    private AvatarImageView image_right_float;
    /**
     * Which edge the view is docked at. Set on each drag release, it picks the left or right
     * regression animation and the flag passed to openUserInfoDialog.
     */
    private boolean isShowLeft = true;
    /**
     * Starts true and is cleared by the first activity tap; nothing in this class sets it back, so
     * later taps away from the edges return false.
     */
    private boolean isActivity = true;
    /**
     * Reset on every ACTION_DOWN and set once the finger moves at least 2 px in one event; on
     * ACTION_UP it chooses between edge snapping and tap handling.
     */
    private boolean mIsDrag = true;
    /**
     * When false, releasing after a drag leaves the view wherever the finger left it instead of
     * snapping to an edge.
     */
    private boolean mCustomIsAttach = true;
    /**
     * When false, onTouchDrag skips its whole switch and returns true, so the view neither moves
     * nor reports taps.
     */
    private boolean mCustomIsDrag = true;//是否可以拖拽
    /**
     * Holds two kinds of value: the pointer's last raw X during a gesture, then the docked view X
     * written on release or by showRightRegression.
     */
    private float mLastRawX;
    private float mLastRawY;
    /**
     * Parent size captured on ACTION_DOWN; it stays 0 until the first touch, so right-edge
     * positions computed before any touch use a width of 0.
     */
    private int mRootMeasuredWidth = 0;
    private int mRootMeasuredHeight = 0;
    /**
     * Parent's top in window coordinates, the lower bound of the vertical bounds check in
     * ACTION_MOVE.
     */
    private int mRootTopY = 0;
    private float mDownX;
    private float mDownY;
    private int pressCount = 0;
    /**
     * Selects the branch in showRightActivityRegression; init sets it to 0.
     */
    private int showImage = 0;
    /**
     * Latest SuspensionEvent, null until onRefreshEvent runs; when non-null it enables the
     * activity tap and the left/right container switch on release.
     */
    private SuspensionEvent mEvent;
    private final Context mContext;
    /**
     * A Handler built with no Looper binds to the creating thread's Looper, so the delayed second
     * leg of each animation runs on that thread.
     */
    private Handler mDelyHandler;
    private Handler mMainHandler;

    public RemovableView(Context context) {
        this(context, null);
    }

    public RemovableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemovableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Captured once here; screenWidth is the reference for the edge-band tap test, which uses
        // raw screen X.
        screenWidth = dm.widthPixels;   //得到宽度
        screenHeight = dm.heightPixels;   //得到高度

        LogUtil.e("tag", "pressCount ==  " + screenWidth + "view==");
        init();
    }

    private void init() {
        // Registration is guarded because EventBus rejects registering the same subscriber twice.
        // The view leaves the bus when it is detached from its window and joins again if attached.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Layout and view ids are looked up by name in the host package. A missing name yields 0,
        // and inflate then throws Resources.NotFoundException.
        int matchingId = getResources().getIdentifier("matching_view", "layout", mContext.getPackageName());
        // Inflating with this as root attaches the layout to this FrameLayout and returns this, so
        // the findViewById calls below search the inflated children.
        View rootView = LayoutInflater.from(mContext).inflate(matchingId, this);
        int imageFloat = getResources().getIdentifier("image_float", "id", mContext.getPackageName());
        int textActivity = getResources().getIdentifier("text_activity", "id", mContext.getPackageName());
        int textLeft = getResources().getIdentifier("text_left", "id", mContext.getPackageName());
        int relFloat = getResources().getIdentifier("rel_float", "id", mContext.getPackageName());
        int relRightFloat = getResources().getIdentifier("rel_right_float", "id", mContext.getPackageName());
        int relImage = getResources().getIdentifier("rel_image", "id", mContext.getPackageName());
        int imageRightFloat = getResources().getIdentifier("image_right_float", "id", mContext.getPackageName());

        image_float = rootView.findViewById(imageFloat);
        text_activity = rootView.findViewById(textActivity);
        text_left = rootView.findViewById(textLeft);
        rel_float = rootView.findViewById(relFloat);
        rel_right_float = rootView.findViewById(relRightFloat);
        rel_image = rootView.findViewById(relImage);
        image_right_float = rootView.findViewById(imageRightFloat);

        // The labels stay hidden until a SuspensionEvent supplies their text.
        text_left.setVisibility(GONE);
        text_activity.setVisibility(GONE);

        showImage = 0;

        mDelyHandler = new Handler();
        mMainHandler = new Handler();
        // The first icon load uses Universal Image Loader with memory and disk caching, and only
        // when an icon address is stored; onImageEvent later reloads the same address with Glide.
        if (!PreferenceManager.getInstance().getGame_app_icon().equals("")) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory()
                    .cacheOnDisc()
                    .build();
            ImageLoader.getInstance().displayImage(PreferenceManager.getInstance().getGame_app_icon(), image_float, options);
            ImageLoader.getInstance().displayImage(PreferenceManager.getInstance().getGame_app_icon(), image_right_float, options);
        }
        // Docks the view half off the left edge after one second, matching the initial isShowLeft
        // of true.
        showImageLeft();
        setBackgroundColor(Color.TRANSPARENT);
    }


    /**
     * After 1000 ms, bounce-animates X to minus half of rel_image's width, read when the runnable
     * runs. Example: an image width of 120 gives x = -60, so 60 px sit outside the parent's left
     * edge.
     */
    public void showImageLeft() {
        mDelyHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(-(rel_image.getWidth() / 2)).start();
            }
        }, 1000);
    }

    /**
     * Pops the view fully in at x = 0, then bounces it back to the half-hidden left dock after one
     * second; tap handling calls it just before opening a dialog.
     */
    public void showLeftRegression() {
        animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(0).start();
        LogUtil.e("打开用户页面===222222" + mLastRawX);
        mDelyHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(-(rel_image.getWidth() / 2)).start();
            }
        }, 1000);
    }

    /**
     * While showImage is 0, both mEvent branches do the same thing: slide flush to the right edge,
     * then after one second move half of rel_image past it.
     */
    public void showRightActivityRegression() {
        LogUtil.e("showRightActivityRegression  showImage  " + showImage);
        LogUtil.e("showRightActivityRegression  isActivity  " + isActivity);
        LogUtil.e("showRightActivityRegression  isActivity  " + rel_image.getWidth());
        if (showImage == 0) {
            if (mEvent != null) {
                animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(mRootMeasuredWidth - getWidth()).start();
                mDelyHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(mRootMeasuredWidth - getWidth() + (rel_image.getWidth() / 2)).start();

                    }
                }, 1000);
            } else {
                animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(mRootMeasuredWidth - getWidth()).start();
                mDelyHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(mRootMeasuredWidth - getWidth() + (rel_image.getWidth() / 2)).start();
                    }
                }, 1000);
            }
        } else {
            // This branch positions from mLastRawX, which after a right-side release holds the
            // docked X, stepping back by 46 dp and then by 23 dp.
            animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(mLastRawX - WindowUtil.dp2px(mContext, 46)).start();
            mDelyHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(mLastRawX - WindowUtil.dp2px(mContext, 23)).start();

                }
            }, 1000);
        }
    }

    /**
     * Every branch animates to mRootMeasuredWidth - getWidth() and then, after 1000 ms, to that
     * value plus half of rel_image's width. Only the event-with-activity branch also stores the
     * docked X in mLastRawX. Example: parent 1080, view 200, image 120 gives 880, then 940.
     */
    public void showRightRegression() {
        if (mEvent != null) {
            if (isActivity) {
                mLastRawX = mRootMeasuredWidth - getWidth() + (rel_image.getWidth() / 2);
                animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(mRootMeasuredWidth - getWidth()).start();
                mDelyHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(mRootMeasuredWidth - getWidth() + (rel_image.getWidth() / 2)).start();
                    }
                }, 1000);
            } else {
                animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(mRootMeasuredWidth - getWidth()).start();
                mDelyHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(mRootMeasuredWidth - getWidth() + (rel_image.getWidth() / 2)).start();
                    }
                }, 1000);
            }
        } else {
            animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(mRootMeasuredWidth - getWidth()).start();
            mDelyHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(mRootMeasuredWidth - getWidth() + (rel_image.getWidth() / 2)).start();
                }
            }, 1000);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {

        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();
        // Unregistering on detach keeps the bus from holding this view and calling its subscribers
        // while it is off screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Always returning true claims every gesture that starts on this view, so MOVE and UP keep
        // arriving even when onTouchEvent returns false, and no touch passes to views beneath.
        super.dispatchTouchEvent(event);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // onTouchDrag returns false only for a tap that opens nothing.
        if (!onTouchDrag(ev)) {
            return false;
        }

        // During a drag the event is consumed outright; otherwise FrameLayout's default handling
        // decides.
        return mIsDrag ? mIsDrag : super.onTouchEvent(ev);
    }

    /**
     * 处理拖拽和点击
     *
     * @param ev
     * @return false 表示点击未被处理，事件不再消费
     */
    private boolean onTouchDrag(MotionEvent ev) {
        if (mCustomIsDrag)
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    mIsDrag = false;
                    float nowX = ev.getRawX();
                    float nowY = ev.getRawY();

                    {
                        mLastRawX = nowX;
                        mLastRawY = nowY;
                        // The parent's size and top are refreshed on every ACTION_DOWN, so
                        // clamping and snapping follow the parent's current layout.
                        ViewGroup parent = (ViewGroup) getParent();
                        if (parent != null) {
                            int[] locationWindow = new int[2];
                            parent.getLocationInWindow(locationWindow);
                            mRootMeasuredHeight = parent.getMeasuredHeight();
                            mRootMeasuredWidth = parent.getMeasuredWidth();
                            mRootTopY = locationWindow[1];
                        }
                    }

                    mDownX = ev.getX();
                    mDownY = ev.getY();
                }
                break;

                case MotionEvent.ACTION_MOVE: {
                    // Moves whose raw pointer lies outside the parent's area are ignored. Raw X is
                    // checked against 0 to the parent width, and raw Y against the parent top to
                    // top plus height. mLastRawX is not updated, so the next accepted move applies
                    // the whole delta.
                    if (ev.getRawX() < 0
                            || ev.getRawX() > mRootMeasuredWidth
                            || ev.getRawY() < mRootTopY
                            || ev.getRawY() > mRootTopY + mRootMeasuredHeight

                            )
                        break;
                    final float nowX = ev.getRawX();
                    final float nowY = ev.getRawY();
                    final float dx = nowX - mLastRawX;
                    final float dy = nowY - mLastRawY;

                    // The threshold is checked against the previous point, not the down point.
                    // Example: dx = 1, dy = 1 gives about 1.41, which is under 2, so it is still a
                    // tap; dx = 3 marks a drag, which lasts until the next ACTION_DOWN.
                    if (!mIsDrag)
                        mIsDrag = Math.sqrt(dx * dx + dy * dy) < 2 ? false : true;

                    final float oldX = getX();
                    final float oldY = getY();
                    float x = 0, y = 0;

                    // Shifting by the raw delta keeps the offset between finger and view constant
                    // while dragging.
                    x = oldX + dx;
                    y = oldY + dy;

                    // Keeps the whole view inside the parent. Example: parent 1080 wide, view 200
                    // gives a max of 880, so x = 900 becomes 880 and x = -5 becomes 0.
                    final float maxXOffset = mRootMeasuredWidth - getWidth();
                    final float maxYOffset = mRootMeasuredHeight - getHeight();
                    x = x < 0 ? 0 : Math.min(x, maxXOffset);
                    y = y < 0 ? 0 : Math.min(y, maxYOffset);

                    setX(x);
                    setY(y);

                    mLastRawX = nowX;
                    mLastRawY = nowY;
                }
                break;
                case MotionEvent.ACTION_UP:

                    LogUtil.e("image_float.  intercept" + mIsDrag);
                    if (mIsDrag) {
                        if (mCustomIsAttach && mIsDrag) {
                            // Here mLastRawX still holds the finger's last raw X, and it is
                            // compared with half the parent width (1080 >> 1 = 540). It is then
                            // overwritten with the target X.
                            int half = mRootMeasuredWidth >> 1; //宽度折半
                            if (mLastRawX <= half) {
                                isShowLeft = true;
                                // With rel_image 120 px wide, the target is x = -60, half of the
                                // image off the left edge.
                                mLastRawX = -(rel_image.getWidth() / 2);
                                animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(mLastRawX).start();

                                // Only with an activity event are the left container shown and the
                                // right one hidden; otherwise the containers keep their
                                // visibility.
                                if (mEvent != null) {
                                    rel_float.setVisibility(VISIBLE);
                                    rel_right_float.setVisibility(GONE);

                                }
                            } else {
                                if (mEvent != null) {
                                    if (isActivity) {
                                        // Both isActivity branches dock the same way. Example:
                                        // parent 1080, view 200, image 120 gives a target of 880 +
                                        // 60 = 940.
                                        mLastRawX = mRootMeasuredWidth - getWidth() + (rel_image.getWidth() / 2);
                                        rel_float.setVisibility(GONE);
                                        rel_right_float.setVisibility(VISIBLE);
                                    } else {
                                        rel_float.setVisibility(GONE);
                                        rel_right_float.setVisibility(VISIBLE);
                                        mLastRawX = mRootMeasuredWidth - getWidth() + (rel_image.getWidth() / 2);
                                    }
                                } else {


                                    mLastRawX = mRootMeasuredWidth - getWidth() + (rel_image.getWidth() / 2);

                                }
                                LogUtil.e("image_float.getWidth() / 2" + (image_float.getWidth() / 2));
                                isShowLeft = false;
                                animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(mLastRawX).start();
                            }

                        }
                    } else {
                        // For a tap, the edge band is 150 px in horizontal mode and 70 px
                        // otherwise, measured from either screen edge. Example with screenWidth
                        // 1080: raw X 1000 is 80 from the edge, so both modes open user info; raw
                        // X 950 is 130 away, so only horizontal mode does.
                        if (getIsHorizontal()) {
                            LogUtil.e("image_float ===99999  " + ev.getRawX());
                            if (ev.getRawX() < 150 || (screenWidth - ev.getRawX() < 150)) {
                                //打开用户信息
                                LogUtil.e("image_float ===111111111111  ");
                                if (isShowLeft) {
                                    showLeftRegression();
                                    // setEventListener must be called before a tap reaches here,
                                    // since the listener is used without a null check.
                                    matchingViewChangeListener.openUserInfoDialog(true);
                                } else {
                                    showRightRegression();
                                    matchingViewChangeListener.openUserInfoDialog(false);
                                }
                            } else {
                                LogUtil.e("image_float ===44444444  ");
                                // The activity opens only after a SuspensionEvent has arrived and
                                // before the first activity tap. Clearing isActivity makes later
                                // taps away from the edges fall through to return false.
                                if (mEvent != null && isActivity) {
                                    //打开活动
                                    LogUtil.e("image_float ===222222222  ");
                                    isActivity = false;
                                    if (isShowLeft) {
                                        showLeftRegression();
                                    } else {
                                        showRightActivityRegression();
                                    }
                                    // INVISIBLE hides the labels but keeps their space; the next
                                    // SuspensionEvent makes them visible again.
                                    text_activity.setVisibility(INVISIBLE);
                                    text_left.setVisibility(INVISIBLE);
                                    matchingViewChangeListener.openActivityDialog(mEvent.getUrl());
                                } else {
                                    LogUtil.e("image_float ===5555555555  ");
                                    // This makes onTouchEvent return false, though
                                    // dispatchTouchEvent still reports the event as consumed.
                                    return false;
                                }
                            }
                        } else {
                            // Same handling as the horizontal branch, with a 70 px edge band.
                            if (ev.getRawX() < 70 || (screenWidth - ev.getRawX() < 70)) {
                                //打开用户信息
                                LogUtil.e("image_float ===111111111111  ");
                                if (isShowLeft) {
                                    showLeftRegression();
                                    matchingViewChangeListener.openUserInfoDialog(true);
                                } else {
                                    showRightRegression();
                                    matchingViewChangeListener.openUserInfoDialog(false);
                                }
                            } else {
                                LogUtil.e("image_float ===44444444  ");
                                if (mEvent != null && isActivity) {
                                    //打开活动
                                    LogUtil.e("image_float ===222222222  ");
                                    isActivity = false;
                                    if (isShowLeft) {
                                        showLeftRegression();
                                    } else {
                                        LogUtil.e("showRightActivityRegression  text_activity  " + rel_image.getWidth());
                                        showRightActivityRegression();
                                    }
                                    text_activity.setVisibility(INVISIBLE);
                                    text_left.setVisibility(INVISIBLE);
                                    matchingViewChangeListener.openActivityDialog(mEvent.getUrl());
                                } else {
                                    LogUtil.e("image_float ===5555555555  ");
                                    return false;
                                }
                            }
                        }
                    }
                    break;

            }
        // Reached for ACTION_DOWN, ACTION_MOVE, any release after a drag, taps that open a dialog,
        // other actions, and always when dragging is disabled.
        return true;
    }

    int screenWidth;
    int screenHeight;


    /**
     * Delivered on the main thread: stores the event and puts its message on both labels. It does
     * not reset isActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(SuspensionEvent suspensionEvent) {
        LogUtil.d("UserInfoManager-== onRefreshEvent   onRefreshEvent" + suspensionEvent.getMsg());
        //显示活动
        text_activity.setVisibility(VISIBLE);
        text_left.setVisibility(VISIBLE);
        mEvent = suspensionEvent;
        text_activity.setText(suspensionEvent.getMsg());
        text_left.setText(suspensionEvent.getMsg());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageEvent(MatchViewEvent event) {
        // Corner radius is 5 times WindowUtil.getScale, truncated to int; for example, a scale of
        // 3.0 gives 15 px. The placeholder shows until the icon loads.
        Glide.with(mContext).load(Uri.parse(PreferenceManager.getInstance().getGame_app_icon()))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners((int) (5 * WindowUtil.getScale(mContext))))
                        .placeholder(R.mipmap.game_default))
                .into(image_float);
        Glide.with(mContext).load(Uri.parse(PreferenceManager.getInstance().getGame_app_icon()))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners((int) (5 * WindowUtil.getScale(mContext))))
                        .placeholder(R.mipmap.game_default))
                .into(image_right_float);

    }


    /**
     * Stays null until setEventListener is called; tap handling calls it directly.
     */
    private MatchingViewChangeListener matchingViewChangeListener;

    public void setEventListener(MatchingViewChangeListener l) {
        this.matchingViewChangeListener = l;
    }

    /**
     * Set only through setIsHorizontal and read only to choose the tap edge-band width;
     * ScreenOrient does not update it.
     */
    boolean mHorizontal = false;//是否是横着的

    public void setIsHorizontal(boolean isHorizontal) {
        mHorizontal = isHorizontal;
    }

    public boolean getIsHorizontal() {
        return mHorizontal;
    }

    /**
     * Returns the Activity's requested orientation when it is exactly landscape or portrait.
     * Otherwise it infers one from the default display size: narrower than tall gives portrait,
     * and a square or wider display gives landscape.
     */
    public int ScreenOrient(Activity activity) {
        int orient = activity.getRequestedOrientation();
        if (orient != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && orient != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            WindowManager windowManager = activity.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            int screenWidth = display.getWidth();
            int screenHeight = display.getHeight();
            orient = screenWidth < screenHeight ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return orient;
    }

    /**
     * 事件接口
     */
    public interface MatchingViewChangeListener {
        /**
         * 打开个人信息页
         *
         * @param isLeft
         */
        public void openUserInfoDialog(boolean isLeft);

        /**
         * 打开活动页
         *
         * @param url
         */
        public void openActivityDialog(String url);
    }

}
