/*
 * Stacks a header, a scrolling content view made by the subclass and a footer, and shows the
 * header or footer by moving its own vertical scroll: negative reveals the header above, positive
 * the footer below. Touch handling starts a drag only when the subclass reports the content at its
 * top or end and the mode allows that direction. pullEvent then follows the finger at half speed
 * while stepping the state between pull and release. Releasing in the release state moves to
 * refreshing and calls the listener, and touches are ignored until onRefreshComplete resets the
 * state and slides back to 0.
 */
package cn.lorletia.module.msfn.widget.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载的容器：可刷新的View（如ListView）在中间，上方是下拉刷新的头部，下方是上拉加载的尾部。
 * 内容在顶部时下拉、在底部时上拉，拉过头部（尾部）高度后松手开始刷新并回调OnRefreshListener2，
 * 刷新结束后由调用方onRefreshComplete收起。
 */
public abstract class PullToRefreshBase<T extends View> extends ViewGroup {

    /**
     * The pull moves the content half as far as the finger.
     */
    private static final float FRICTION = 2.0f;
    /**
     * Milliseconds for each slide done by smoothScrollTo.
     */
    private static final int SCROLL_DURATION = 200;

    /**
     * 可拉动的方向
     */
    public enum Mode {
        /** 不能拉动 */
        DISABLED,
        /** 只能在顶部下拉 */
        PULL_FROM_START,
        /** 只能在底部上拉 */
        PULL_FROM_END,
        /** 顶部下拉和底部上拉都可以 */
        BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * 下拉刷新和上拉加载的回调
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * A drag moves RESET to PULL_TO_REFRESH or RELEASE_TO_REFRESH, which may swap while dragging,
     * then to REFRESHING on release; REFRESHING ends with onRefreshComplete, and a release in any
     * other state goes back to RESET.
     */
    private enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    private T refreshableView;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    /**
     * Both directions are on unless the screen sets a mode: layouts carry no mode attribute here,
     * and the lists that page on pull-up set none.
     */
    private Mode mode = Mode.BOTH;
    /**
     * The direction of the pull or refresh under way: PULL_FROM_START or PULL_FROM_END.
     */
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private OnRefreshListener2<T> onRefreshListener;
    /**
     * System slop in pixels; a vertical move must exceed it before a pull starts.
     */
    private final int touchSlop;
    /**
     * Finger y where the current pull began; the pull distance is measured from it.
     */
    private float initialY;
    private float lastX;
    /**
     * Before a drag these hold the down point, so each move is compared with where the finger went
     * down, not with the last move.
     */
    private float lastY;
    private boolean isBeingDragged = false;
    /**
     * The running slide, kept so that a new slide or a drag can cancel it.
     */
    private ValueAnimator scrollAnimator;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Called from this constructor, before any field of the subclass is initialised, so an
        // implementation must not rely on the subclass's own fields.
        refreshableView = createRefreshableView(context, attrs);
        headerLayout = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新...");
        footerLayout = new LoadingLayout(context, "上拉加载更多", "松开加载更多", "正在加载...");
        // Child order is header, content, footer; the header and footer keep their own 60 dp
        // layout params.
        addView(headerLayout);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(footerLayout);
    }

    /**
     * Creates the view that scrolls its own content, e.g. a ListView.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the content is at its top, so a pull down shows the header.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * True when the content is at its end, so a pull up shows the footer.
     */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.onRefreshListener = listener;
    }

    /**
     * Shows the header in its refreshing state without calling the listener: the caller is
     * already loading. doScroll false shows the state without moving the content.
     */
    public final void setRefreshing(boolean doScroll) {
        // Calling again while refreshing does nothing, so the header is not re-shown or scrolled
        // again.
        if (state == State.REFRESHING) {
            return;
        }
        currentMode = Mode.PULL_FROM_START;
        setState(State.REFRESHING);
        if (doScroll) {
            // Before the first measure the header height is 0, so the content stays in place and
            // only the labels change.
            smoothScrollTo(-headerLayout.getMeasuredHeight());
        }
    }

    /**
     * Ends a refresh or load: the header or footer slides away. Does nothing when none is under
     * way.
     */
    public final void onRefreshComplete() {
        // After a release short of the release point the state is already RESET, so nothing slides
        // here.
        if (state != State.RESET) {
            setState(State.RESET);
            smoothScrollTo(0);
        }
    }

    private void setState(State newState) {
        state = newState;
        // Only the layout of the current direction gets the pull, release and refreshing labels; a
        // reset returns both to the pull label with the spinner hidden.
        LoadingLayout layout = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
        switch (newState) {
            case RESET:
                headerLayout.reset();
                footerLayout.reset();
                break;
            case PULL_TO_REFRESH:
                layout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                layout.releaseToRefresh();
                break;
            case REFRESHING:
                layout.refreshing();
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // An unspecified height, e.g. inside a scrolling parent, lets the content choose its own;
        // an exact or at-most height is made exact, so wrap_content still fills the space offered.
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            refreshableView.measure(exactWidth, heightMeasureSpec);
        } else {
            refreshableView.measure(exactWidth, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY));
        }
        // The header and footer take their natural height, at least 60 dp; they add nothing to
        // this view's height, which is the content's.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        headerLayout.measure(exactWidth, unspecified);
        footerLayout.measure(exactWidth, unspecified);
        setMeasuredDimension(width, refreshableView.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // The header sits just above the view and the footer just below; scrolling shows them.
        headerLayout.layout(0, -headerLayout.getMeasuredHeight(), width, 0);
        refreshableView.layout(0, 0, width, height);
        // With a 180 px footer (60 dp at density 3) and a height of 1000, the footer spans 1000 to
        // 1180 and shows fully at scroll 180.
        footerLayout.layout(0, height, width, height + footerLayout.getMeasuredHeight());
    }

    private boolean isReadyForPull() {
        // Used only for a down event the content did not take, to decide whether to keep the
        // gesture.
        return (mode.permitsPullFromStart() && isReadyForPullStart())
                || (mode.permitsPullFromEnd() && isReadyForPullEnd());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, every touch goes to the content and no new pull can start.
        if (mode == Mode.DISABLED || state == State.REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isBeingDragged = false;
                // A fresh gesture clears any earlier drag.
                initialY = lastY = event.getY();
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                float dy = y - lastY;
                float dx = event.getX() - lastX;
                // Only a mainly vertical move past the slop starts a pull.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    // The direction of the move picks the end: down pulls the header, up the
                    // footer, each only if the mode allows it and the content is at that end. E.g.
                    // with a slop of 24, a move 30 down and 10 across at the top starts a header
                    // pull.
                    if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
                        currentMode = Mode.PULL_FROM_START;
                        startDrag(y);
                    } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        currentMode = Mode.PULL_FROM_END;
                        startDrag(y);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture from the content and sends it to
        // onTouchEvent.
        return isBeingDragged;
    }

    private void startDrag(float y) {
        isBeingDragged = true;
        // Moving the origin to the current point makes the pull start from 0 instead of jumping by
        // the slop already moved.
        initialY = lastY = y;
        if (scrollAnimator != null) {
            // Stops a slide still running, so it does not fight the finger.
            scrollAnimator.cancel();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || state == State.REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when the content did not take the touch, e.g. an empty list.
                if (isReadyForPull()) {
                    initialY = lastY = event.getY();
                    lastX = event.getX();
                    // Claiming the down event is needed to receive the moves that follow.
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!isBeingDragged) {
                    // Same start rule as onInterceptTouchEvent.
                    onInterceptTouchEvent(event);
                }
                if (isBeingDragged) {
                    // During a drag only lastY moves; initialY stays as the origin.
                    lastY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // Without a listener, a release past the threshold still slides back and
                    // resets instead of refreshing.
                    if (state == State.RELEASE_TO_REFRESH && onRefreshListener != null) {
                        startRefresh();
                    } else {
                        setState(State.RESET);
                        smoothScrollTo(0);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Follows the finger: past the header's (footer's) height the label turns to "release".
     */
    private void pullEvent() {
        int newScroll;
        int itemDimension;
        if (currentMode == Mode.PULL_FROM_START) {
            // Only the pull's own direction counts and the distance is halved: 300 px down gives
            // -150, and a finger back above the origin gives 0.
            newScroll = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
            itemDimension = headerLayout.getMeasuredHeight();
        } else {
            newScroll = Math.round(Math.max(initialY - lastY, 0) / FRICTION);
            itemDimension = footerLayout.getMeasuredHeight();
        }
        scrollTo(0, newScroll);
        // At 0 the state is left as it was, so labels change only while the header or footer
        // shows.
        if (newScroll != 0) {
            // With a 180 px header, a scroll of -150 shows the pull text and -200 the release
            // text.
            if (Math.abs(newScroll) < itemDimension) {
                if (state != State.PULL_TO_REFRESH) {
                    setState(State.PULL_TO_REFRESH);
                }
            } else if (state != State.RELEASE_TO_REFRESH) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    private void startRefresh() {
        setState(State.REFRESHING);
        // The slide stops with the whole header or footer in view, and the listener is called as
        // soon as the slide starts, without waiting for it to end.
        if (currentMode == Mode.PULL_FROM_START) {
            smoothScrollTo(-headerLayout.getMeasuredHeight());
            onRefreshListener.onPullDownToRefresh(this);
        } else {
            smoothScrollTo(footerLayout.getMeasuredHeight());
            onRefreshListener.onPullUpToRefresh(this);
        }
    }

    private void smoothScrollTo(int y) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        // Starts from the current scroll, so a slide begun mid-pull or mid-slide carries on
        // smoothly.
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        scrollAnimator.setDuration(SCROLL_DURATION);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Scrolls this container, not the content view, so the header or footer comes into
                // view together with the content.
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.start();
    }

    /**
     * 头部/尾部：进度圈加提示文字
     */
    private static class LoadingLayout extends LinearLayout {
        private final ProgressBar progressBar;
        private final TextView labelView;
        private final String pullLabel;
        private final String releaseLabel;
        private final String refreshingLabel;

        LoadingLayout(Context context, String pullLabel, String releaseLabel, String refreshingLabel) {
            super(context);
            this.pullLabel = pullLabel;
            this.releaseLabel = releaseLabel;
            this.refreshingLabel = refreshingLabel;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            // 60 dp, e.g. 180 px at density 3; the minimum height keeps the layout at least this
            // tall when it is measured with an unspecified height.
            int height = (int) (60 * getResources().getDisplayMetrics().density);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            setMinimumHeight(height);
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progressBar.setVisibility(GONE);
            addView(progressBar);
            labelView = new TextView(context);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            labelView.setTextColor(Color.parseColor("#666666"));
            labelView.setPadding((int) (8 * getResources().getDisplayMetrics().density), 0, 0, 0);
            addView(labelView);
            reset();
        }

        /**
         * Unlike pullToRefresh, this also hides the spinner, so it is the way out of the
         * refreshing look.
         */
        void reset() {
            progressBar.setVisibility(GONE);
            labelView.setText(pullLabel);
        }

        void pullToRefresh() {
            labelView.setText(pullLabel);
        }

        void releaseToRefresh() {
            labelView.setText(releaseLabel);
        }

        void refreshing() {
            progressBar.setVisibility(VISIBLE);
            labelView.setText(refreshingLabel);
        }
    }
}
