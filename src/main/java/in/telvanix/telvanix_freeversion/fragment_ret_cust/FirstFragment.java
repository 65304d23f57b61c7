package in.telvanix.telvanix_freeversion.fragment_ret_cust;

import android.support.v4.app.Fragment;

/**
 * The first tab of the home.
 * SHELL: only the members, so that its callers compile; its area writes it.
 */
public class FirstFragment extends Fragment {
    public static FirstFragment newInstance(String text) {
        return new FirstFragment();
    }
}
