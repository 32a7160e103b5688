/*
 * Pages through a list of drawable resource ids, one inflated image layout per page.
 * instantiateItem builds and attaches a page and returns the view itself as the page key, which
 * isViewFromObject compares and destroyItem removes, so the three must agree on that key. No page
 * state is saved or restored.
 */
package shm.rohamweb.carap;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class SlidingImage_Adapter  extends PagerAdapter{


    /**
     * Drawable resource ids, one per page; the list size is the page count.
     */
    private ArrayList<Integer> IMAGES;
    private LayoutInflater inflater;
    private Context context;


    public SlidingImage_Adapter(Context context,ArrayList<Integer> IMAGES) {
        this.context = context;
        this.IMAGES=IMAGES;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        view.removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);

        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
        imageView.setImageResource(IMAGES.get(position));

        // The adapter attaches the page itself here because inflate was called with attachToRoot
        // false.
        view.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null gives the pager no adapter state to save, matching the empty
        // restoreState.
        return null;
    }

}
