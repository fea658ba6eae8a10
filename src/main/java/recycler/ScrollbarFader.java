package recycler;

import android.animation.ValueAnimator;

/** A scrollbar's show/hide animation. States: 0 hidden, 1 fading in, 2 shown, 3 fading out. */
public class ScrollbarFader {
    /**
     * Always runs from 0 to 1. animationState says whether that is a fade in or a fade out.
     */
    public final ValueAnimator animator = ValueAnimator.ofFloat(0F, 1F);
    public int animationState;
}
