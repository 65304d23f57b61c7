/*
 * Pager adapter that shows one ImageView per URL in the given array, each loaded with Picasso. The
 * page count is the array length, and the view added to the container is also the key object
 * returned, which is why isViewFromObject compares by identity and destroyItem can cast the key
 * back to a View.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    private String[] imageUrls;

    ViewPagerAdapter(Context context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.length;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        final ImageView imageView = new ImageView(context);

        // fit() defers the load until the ImageView is measured, then scales and centre-crops the
        // image to its size.
        Picasso.with(context).load(imageUrls[position]).fit().centerCrop().into(imageView);

        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }




    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }


}
