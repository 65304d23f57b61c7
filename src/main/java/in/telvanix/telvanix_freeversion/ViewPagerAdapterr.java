/*
 * Pager adapter over a list of SliderUtils objects, one page per element. Each page inflates
 * custom_layout, takes its imageView child, loads an image into it with Picasso scaled to fit and
 * centre-cropped, and adds that ImageView itself to the container, returning it as the page key so
 * isViewFromObject and destroyItem work by identity.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ViewPagerAdapterr extends PagerAdapter {

    private List<SliderUtils> sliderImg;
    private ImageLoader imageLoader;
    private Context context;
    private LayoutInflater layoutInflater;

    /**
     * The raw List is stored as List<SliderUtils>, so every element must be a SliderUtils or the
     * get at page creation throws ClassCastException.
     */
    public ViewPagerAdapterr(List sliderImg, Context context) {
        this.sliderImg = sliderImg;
        this.context = context;

    }

    @Override
    public int getCount() {
        return sliderImg.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is fetched from the context again for every page that is created.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.custom_layout, null);
        SliderUtils utils = sliderImg.get(position);
        ImageView img = (ImageView) v.findViewById(R.id.imageView);
        // The load address is String.valueOf of the list element, which is that SliderUtils
        // object's toString() result.
        Picasso.with(context).load(String.valueOf(sliderImg.get(position))).fit().centerCrop().into(img );
        container.addView(img);
        return img;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

}
