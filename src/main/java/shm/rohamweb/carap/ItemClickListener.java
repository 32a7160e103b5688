/*
 * Callback for a click on a list position, flagging long clicks.
 */
package shm.rohamweb.carap;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view,int position,boolean isLongClick);
}
