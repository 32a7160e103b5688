/*
 * Plain holder for one option's title, icon and intent, rendered by CropingOptionAdapter.
 */
package shm.rohamweb.carap;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class CropingOption {
    public CharSequence title;
    public Drawable icon;
    public Intent appIntent;
}
