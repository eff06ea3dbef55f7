/*
 * Loading dialog with a title and a row of spots, each sliding across with a staggered start.
 * onCreate inflates the phone or tablet layout, sets the title and builds the spots inside
 * ProgressLayout; onStart creates and plays one animator per spot, and onStop stops them. The
 * title text is applied only in onCreate.
 */
package com.briteren.curato.dialog.loading;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.utils.AppUtils;

public class SpotsDialog extends AlertDialog {

    /**
     * Rebuilt on every onStart, so each showing gets fresh animators.
     */
    private AnimatorPlayer animator;
    private ProgressLayout progress;
    /**
     * Spot count from ProgressLayout; it sizes the animator array in createAnimations.
     */
    private int size;
    private AnimatedView[] spots;
    /**
     * Durations in milliseconds; tablets get the longer one and a wider 0 to 2 xFactor range.
     */
    private static final int DURATION = 1500;
    private static final int DURATION_PAD = 2000;
    /**
     * Each spot starts 150 ms after the previous one, so with five spots the last (i = 4) waits
     * 600 ms.
     */
    private static final int DELAY = 150;

    public SpotsDialog(Context context) {
        this(context, R.style.SpotsDialogDefault);
        this.context = context;
        isPad = AppUtils.isTablet(context);
    }

    public SpotsDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        isPad = AppUtils.isTablet(context);

    }

    public SpotsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        isPad = AppUtils.isTablet(context);

    }

    private TextView tv;
    /**
     * Shown when setMyTitle is never called before onCreate.
     */
    private String text = "loading...";

    private Context context;
    private boolean isPad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(isPad ? R.layout.pad_dialog : R.layout.dialog);
        tv = (TextView) findViewById(R.id.title);
        tv.setText(text);

        setCanceledOnTouchOutside(false);
        initProgress();

    }

    /**
     * -1 keeps the current text; because text reaches the TextView only in onCreate, a call made
     * after the dialog is first shown does not change the visible title.
     */
    public void setMyTitle(int res) {
        if (res == -1) {
            return;
        }
        text = context.getString(res);
    }

    @Override
    protected void onStart() {
        super.onStart();
        animator = new AnimatorPlayer(createAnimations());
        animator.play();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the animators created by the matching onStart.
        animator.stop();
    }

    private void initProgress() {
        progress = (ProgressLayout) findViewById(R.id.progress);
        size = progress.getSpotsCount();
        spots = new AnimatedView[size];
        // This local size shadows the field: here it is each spot's edge in pixels, while the
        // field keeps the spot count.
        int size = getContext().getResources().getDimensionPixelSize(R.dimen.x18);
        int targetSize = getContext().getResources().getDimensionPixelSize(R.dimen.x750);
        for (int i = 0; i < spots.length; ++i) {
            AnimatedView animatedView = new AnimatedView(getContext());
            animatedView.setBackgroundResource(R.drawable.spot);
            animatedView.setTarget(targetSize);
            // -1 lies outside the 0 to 1 (tablet 0 to 2) range the animators later set.
            animatedView.setXFactor(-1);
            progress.addView(animatedView, size, size);
            spots[i] = animatedView;
        }

    }

    private Animator[] createAnimations() {
        Animator[] animators = new Animator[size];
        for (int i = 0; i < spots.length; ++i) {
            // ObjectAnimator finds setXFactor on AnimatedView by the property name "xFactor", so
            // that public float setter must keep this name.
            Animator animator = ObjectAnimator.ofFloat(spots[i], "xFactor", 0, isPad ? 2 : 1);
            animator.setDuration(isPad ? DURATION_PAD : DURATION);
            // HesitateInterpolator moves fast, slows near the middle, then speeds up: input 0.25
            // gives about 0.354, input 0.5 gives 0.5.
            animator.setInterpolator(new HesitateInterpolator());
            animator.setStartDelay(DELAY * i);
            animators[i] = animator;
        }

        return animators;
    }

}
