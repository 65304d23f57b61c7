/*
 * A bottom sheet whose single text view sends the user to UserProfile. A tap starts UserProfile
 * with the extra getvalue set to "comingfromdifferent", applies the slide_in and side_out
 * animations, and then finishes the host activity, not just the sheet.
 */
package in.telvanix.telvanix_freeversion.Telvanix;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.telvanix.telvanix_freeversion.R;
import in.telvanix.telvanix_freeversion.UserProfile;

public class BottomSheetFragment extends BottomSheetDialogFragment {
    TextView update_profile_retailer;



    @Override

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }



    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is returned below. Its update_profile_retailer view must exist in this
        // layout, or the listener call that follows throws.
        View v = inflater.inflate(R.layout.fragment_bottom_sheet_dialog, container, false);



         update_profile_retailer = v.findViewById(R.id.update_profile_retailer);


        update_profile_retailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(), UserProfile.class).putExtra("getvalue","comingfromdifferent"));
                // overridePendingTransition is called straight after startActivity so that the
                // animation applies to this switch of screens.
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                getActivity().finish();

            }
        });



        return v;

    }

}
