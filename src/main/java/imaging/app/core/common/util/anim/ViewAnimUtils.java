/*
 * Loads an animation resource, plays it on a view and sets the view's final visibility in one
 * call.
 */
package imaging.app.core.common.util.anim;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class ViewAnimUtils {
    /**
     * Plays animRes on the view and leaves it at the given visibility.
     */
    public static void animateView(View view, Context context, int animRes, int visibility) {
        Animation animation = AnimationUtils.loadAnimation(context, animRes);
        view.startAnimation(animation);
        // The visibility is set at once, before the animation has run, not when it ends.
        view.setVisibility(visibility);
    }
}
