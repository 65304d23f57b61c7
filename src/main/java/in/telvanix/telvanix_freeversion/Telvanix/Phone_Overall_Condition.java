package in.telvanix.telvanix_freeversion.Telvanix;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import in.telvanix.telvanix_freeversion.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The last step of the evaluation: the phone's overall condition, one choice. Tapping it adds its
 * id and the first step's ids to "dvice_all_list" (steps 2 to 4) and opens Phone_Final_price with
 * the whole list as "dvice_overall_newlist".
 */
public class Phone_Overall_Condition extends Mobile_status {

    @Override
    String step() {
        return "5";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.next_lay_device_acc).setVisibility(View.GONE);
    }

    @Override
    void tapped(String id) {
        status_data.clear();
        status_data.add(id);
        ArrayList<String> dvice_overall_newlist = new ArrayList<>();
        ArrayList<String> dvice_all_list = (ArrayList<String>) getIntent().getSerializableExtra("dvice_all_list");
        if (dvice_all_list != null) {
            dvice_overall_newlist.addAll(dvice_all_list);
        }
        String status_ids = getSharedPreferences("cashify_brandype_id", MODE_PRIVATE).getString("status_data", "");
        if (!TextUtils.isEmpty(status_ids)) {
            dvice_overall_newlist.addAll(Arrays.asList(status_ids.split(",")));
        }
        dvice_overall_newlist.add(id);
        Intent intent = new Intent(getApplicationContext(), Phone_Final_price.class);
        intent.putExtra("dvice_overall_newlist", dvice_overall_newlist);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
    }
}
