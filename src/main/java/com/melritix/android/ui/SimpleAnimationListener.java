/*
 * Being abstract, this class is used only through subclasses. Every callback defaults to doing
 * nothing, so any callback a subclass does not override is silently ignored.
 */
package com.melritix.android.ui;

import android.animation.Animator;

/**
 * Animator listener whose callbacks do nothing, so subclasses override only the ones they need.
 */
public abstract class SimpleAnimationListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
