/*
 * Shows a bottom sheet with one wired action, relabelled "Update Shipping Details". It opens
 * UserProfile with the extra getvalue="comingfromdifferent", plays a slide transition, and
 * finishes the hosting activity.
 */
package in.telvanix.telvanix_freeversion.Customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.telvanix.telvanix_freeversion.R;
import in.telvanix.telvanix_freeversion.UserProfile;

public class BottomSheetFragment_customer extends BottomSheetDialogFragment {
    TextView update_profile_customer;

       @Override
       public void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);

       }

       @Override
       public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceSt) {
           final View v = inflater.inflate(R.layout.fragment_bottom_sheet_dialog, container, false);

           // The view id is update_profile_retailer, so this sheet shares its layout and button
           // with the retailer variant and only changes the label.
           update_profile_customer = v.findViewById(R.id.update_profile_retailer);
           update_profile_customer.setText("Update Shipping Details");

           update_profile_customer.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   startActivity(new Intent(getActivity(), UserProfile.class).putExtra("getvalue", "comingfromdifferent"));
                   getActivity().overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
                   // Finishing the host removes it from the back stack, so going back from
                   // UserProfile skips it.
                   getActivity().finish();
               }
           });


           return v;
       }

}
