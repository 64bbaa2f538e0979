/*
 * Shows a full-screen splash: an image zooms in while five text views, hidden with alpha 0 in
 * onCreate, each slide to y=60 and fade in one after another. onCreate binds the views and creates
 * the Handler; onResume starts the animations and schedules MainActivity to open three seconds
 * later, and onPause cancels that pending launch. Each pass through onResume restarts the
 * animations and schedules the launch again.
 */
package com.norvaren.obob;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class SplashActivity extends AppCompatActivity {
    /**
     * Created in onCreate; onResume posts the delayed launch to it and onPause clears it, so both
     * rely on onCreate having run.
     */
    public Handler handler;
    public TextView letter2B;
    public TextView letter2O;
    public TextView letterB;
    public TextView letterO;
    public TextView letterYear;
    /**
     * Target of the zoom-in animation; unlike the text views it is not hidden in onCreate.
     */
    public ImageView imageView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // no title bar, fullscreen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_FULLSCREEN is passed as both value and mask, so only that window flag changes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setContentView comes after the window feature request, which the framework rejects once
        // content has been added.
        setContentView(R.layout.activity_splash);
        View findViewById = findViewById(R.id.splash_o);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.splash_o)");
        this.letterO = (TextView) findViewById;
        TextView textView = this.letterO;
        if (textView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mLetterO");
        }
        // Each text view starts invisible; without this the later letters would show at full
        // opacity while earlier ones are still fading, since each fade sets alpha 0 only when its
        // own turn starts.
        textView.setAlpha(0.0f);
        findViewById = findViewById(R.id.splash_b);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.splash_b)");
        this.letterB = (TextView) findViewById;
        textView = this.letterB;
        if (textView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mLetterB");
        }
        textView.setAlpha(0.0f);
        findViewById = findViewById(R.id.splash_2b);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.splash_2b)");
        // splash_2o is stored in letter2O and splash_2b in letter2B. onResume animates letter2O
        // first, so the letters fade in in word order.
        this.letter2B = (TextView) findViewById;
        textView = this.letter2B;
        if (textView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mLetter2B");
        }
        textView.setAlpha(0.0f);
        findViewById = findViewById(R.id.splash_2o);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.splash_2o)");
        this.letter2O = (TextView) findViewById;
        textView = this.letter2O;
        if (textView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mLetter2O");
        }
        textView.setAlpha(0.0f);
        findViewById = findViewById(R.id.splash_year);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.splash_year)");
        this.letterYear = (TextView) findViewById;
        textView = this.letterYear;
        if (textView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mLetterYear");
        }
        textView.setAlpha(0.0f);
        findViewById = findViewById(R.id.splash_image);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.splash_image)");
        this.imageView = (ImageView) findViewById;
        // A Handler created here binds to the main thread's looper, so the launch runnable later
        // runs on the UI thread.
        this.handler = new Handler();
    }

    protected void onResume() {
        super.onResume();
        // The zoom animation is loaded from resources on each resume and applied to the image
        // view.
        Animation animation = AnimationUtils.loadAnimation((Context) this, R.anim.zoom_in_animation);
        ImageView imageView = this.imageView;
        if (imageView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mImage");
        }
        if (imageView != null) {
            imageView.startAnimation(animation);
        }
        TextView textView = this.letterO;
        if (textView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mLetterO");
        }
        // A single target value animates y from the view's current position to 60 pixels, so the
        // start comes from the layout and the end is fixed.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(textView, "y", new float[]{60.0f});
        TextView textView2 = this.letterO;
        if (textView2 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mLetterO");
        }
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(textView2, "alpha", new float[]{0.0f, 1.0f});
        // Each letter's move and fade run together for 300 ms.
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether((Animator[]) new Animator[]{anim1, anim2});
        animSetXY.setDuration(300);
        TextView textView3 = this.letterB;
        if (textView3 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mLetterB");
        }
        anim1 = ObjectAnimator.ofFloat(textView3, "y", new float[]{60.0f});
        textView2 = this.letterB;
        if (textView2 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mLetterB");
        }
        anim2 = ObjectAnimator.ofFloat(textView2, "alpha", new float[]{0.0f, 1.0f});
        AnimatorSet animSetXY2 = new AnimatorSet();
        animSetXY2.playTogether((Animator[]) new Animator[]{anim1, anim2});
        animSetXY2.setDuration(300);
        textView3 = this.letter2O;
        if (textView3 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mLetter2O");
        }
        anim1 = ObjectAnimator.ofFloat(textView3, "y", new float[]{60.0f});
        textView2 = this.letter2O;
        if (textView2 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mLetter2O");
        }
        anim2 = ObjectAnimator.ofFloat(textView2, "alpha", new float[]{0.0f, 1.0f});
        AnimatorSet animSetXY3 = new AnimatorSet();
        animSetXY3.playTogether((Animator[]) new Animator[]{anim1, anim2});
        animSetXY3.setDuration(300);
        textView3 = this.letter2B;
        if (textView3 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mLetter2B");
        }
        anim1 = ObjectAnimator.ofFloat(textView3, "y", new float[]{60.0f});
        textView2 = this.letter2B;
        if (textView2 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mLetter2B");
        }
        anim2 = ObjectAnimator.ofFloat(textView2, "alpha", new float[]{0.0f, 1.0f});
        AnimatorSet animSetXY4 = new AnimatorSet();
        animSetXY4.playTogether((Animator[]) new Animator[]{anim1, anim2});
        animSetXY4.setDuration(300);
        textView3 = this.letterYear;
        if (textView3 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mLetterYear");
        }
        anim1 = ObjectAnimator.ofFloat(textView3, "y", new float[]{60.0f});
        textView2 = this.letterYear;
        if (textView2 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mLetterYear");
        }
        anim2 = ObjectAnimator.ofFloat(textView2, "alpha", new float[]{0.0f, 1.0f});
        AnimatorSet animSetXY5 = new AnimatorSet();
        animSetXY5.playTogether((Animator[]) new Animator[]{anim1, anim2});
        animSetXY5.setDuration(300);
        // Order in this list is the on-screen order: letterO, letterB, letter2O, letter2B, then
        // letterYear, each starting when the previous ends, so five sets of 300 ms take about 1500
        // ms in all.
        ArrayList animatorSet = new ArrayList();
        animatorSet.add(animSetXY);
        animatorSet.add(animSetXY2);
        animatorSet.add(animSetXY3);
        animatorSet.add(animSetXY4);
        animatorSet.add(animSetXY5);
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playSequentially((List) animatorSet);
        // Runs alongside the image's zoom animation started above; the two are not tied to each
        // other.
        animatorSet2.start();
        Handler handler = this.handler;
        if (handler == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mHandler");
        }
        // Finishing after starting MainActivity keeps the splash off the back stack. The runnable
        // is removed in onPause, so it does not fire while the user is away.
        handler.postDelayed(new Runnable() {
            public final void run() {
                // Fires 3000 ms after onResume, after the 1500 ms letter sequence has ended.
                Intent intent = new Intent((Context) SplashActivity.this, MainActivity.class);
                SplashActivity.this.startActivity(intent);
                SplashActivity.this.finish();
            }
        }, 3000);
    }

    /**
     * removeCallbacksAndMessages(null) drops every callback and message queued on this Handler,
     * including the launch runnable.
     */
    protected void onPause() {
        super.onPause();
        // The next onResume posts the launch again.
        this.handler.removeCallbacksAndMessages(null);
    }
}
