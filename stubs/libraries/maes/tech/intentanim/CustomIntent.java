/*
 * Stand-in for CustomIntent of the intent animation library (maes.tech.intentanim), which no registry
 * here serves: customType sets the activity's pending transition for the "left-to-right" and
 * "right-to-left" slides; other types leave the transition as it is.
 */
package maes.tech.intentanim;

import android.app.Activity;
import android.content.Context;

public class CustomIntent {
    public static void customType(Context context, String animType) {
        if ("right-to-left".equals(animType)) {
            ((Activity) context).overridePendingTransition(R.anim.intentanim_slide_in_right, R.anim.intentanim_slide_out_left);
        } else if ("left-to-right".equals(animType)) {
            ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }
}
