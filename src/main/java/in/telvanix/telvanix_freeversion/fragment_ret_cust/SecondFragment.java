/*
 * Builds the fragment's view from the second_frag layout, writes a fixed English heading into
 * tvFragSecond, and makes the lookup_your_device card start TelvanixMainActivity on tap.
 * newInstance is the factory that packs a string into the fragment's arguments under the key
 * "msg".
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

import in.telvanix.telvanix_freeversion.Telvanix.TelvanixMainActivity;
import in.telvanix.telvanix_freeversion.R;

/**
 * Shows a fixed heading and a card that opens TelvanixMainActivity when tapped.
 */
public class SecondFragment extends Fragment{



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself. Attaching it here as well would give the view a parent too early.
        View view = inflater.inflate(R.layout.second_frag,container,false);

        TextView textView = (TextView) view.findViewById(R.id.tvFragSecond);
        CardView cardView = view.findViewById(R.id.lookup_your_device);

        textView.setText("Sell your mobile with 4 easy steps");

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity() is evaluated when the card is tapped, and it is null if the
                // fragment has been detached by then.
                Intent i = new Intent(getActivity(), TelvanixMainActivity.class);
                getActivity().startActivity(i);

            }
        });

        return view;
    }

    public static SecondFragment newInstance(String text) {

        SecondFragment f = new SecondFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);

        f.setArguments(b);

        return f;
    }
}
