/*
 * Fragment that inflates the forgot_db layout, looks up its username field and send button, and
 * attaches a click listener to the button before returning the view.
 */
package in.telvanix.telvanix_freeversion;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

public class FPFragment extends Fragment {

    EditText et_username;
    Button bt_send;
    String status="",ot="";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.forgot_db,container,false);

        // Must run before the listener is set; otherwise bt_send is still null and
        // setOnClickListener throws.
        ItemId(view);

        bt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The returned view becomes the fragment's root.
        return view;
    }

    private void ItemId(View view){
        // Looked up on the freshly inflated view because the fragment's own view is not attached
        // yet, so getView() would still return null here.
        et_username = (EditText)view.findViewById(R.id.et_username);
        bt_send = (Button)view.findViewById(R.id.bt_send);
    }
}
