/*
 * Builds the first page of the home pager: it inflates first_frag, sets the heading text and opens
 * the pre-owned phone list when its card is tapped. newInstance creates the fragment with a string
 * stored under "msg" in its arguments.
 */
package in.telvanix.telvanix_freeversion.fragment_ret_cust;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.telvanix.telvanix_freeversion.Preowned;
import in.telvanix.telvanix_freeversion.R;

/**
 * The first page of the home's pager: a fixed heading and a card that opens the pre-owned phones
 * (Preowned); SecondFragment is its sell-your-phone sibling.
 */
public class FirstFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.first_frag, container, false);

        TextView textView = (TextView) view.findViewById(R.id.tvFragFirst);
        CardView cardView = view.findViewById(R.id.buy_preowned);

        textView.setText("Buy certified pre-owned phones");

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), Preowned.class);
                // Launched through the host activity, so the fragment must be attached when the
                // card is tapped.
                getActivity().startActivity(i);
            }
        });

        return view;
    }

    public static FirstFragment newInstance(String text) {

        // Framework fragments need a no-argument constructor, so the text goes into arguments,
        // which are kept when the fragment is recreated.
        FirstFragment f = new FirstFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);

        f.setArguments(b);

        return f;
    }
}
