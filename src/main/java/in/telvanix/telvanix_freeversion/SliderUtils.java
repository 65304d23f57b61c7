package in.telvanix.telvanix_freeversion;

/**
 * One slide of ViewPagerAdapterr: the URL of its image, which toString() gives back for loading.
 */
public class SliderUtils {
    String sliderImageUrl;

    public SliderUtils(String sliderImageUrl) {
        this.sliderImageUrl = sliderImageUrl;
    }

    @Override
    public String toString() {
        return sliderImageUrl;
    }
}
