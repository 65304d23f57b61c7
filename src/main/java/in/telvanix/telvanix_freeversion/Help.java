/*
 * Builds the help screen from ExpandableListDataPump's map. Each key becomes a group row, and its
 * string list is paired into child rows. Both are handed to a SimpleExpandableListAdapter that
 * binds the single "text" key to text1. Groups appear in the HashMap's key iteration order, not
 * the order the topics were added.
 */
package in.telvanix.telvanix_freeversion;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Help topics: each topic of ExpandableListDataPump opens to its questions, each shown with its
 * answer.
 */
public class Help extends AppCompatActivity {

    ExpandableListView expandableListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);

        HashMap<String, List<String>> expandableListDetail = ExpandableListDataPump.getData();
        List<Map<String, String>> titles = new ArrayList<>();
        List<List<Map<String, String>>> answers = new ArrayList<>();
        // titles and answers grow in the same loop, so index i of each belongs to the same topic,
        // as the adapter requires.
        for (String title : expandableListDetail.keySet()) {
            titles.add(Collections.singletonMap("text", title.trim()));
            List<String> lines = expandableListDetail.get(title);
            List<Map<String, String>> pairs = new ArrayList<>();
            // Questions and answers alternate in the list.
            for (int i = 0; i + 1 < lines.size(); i += 2) {
                pairs.add(Collections.singletonMap("text", lines.get(i) + "\n" + lines.get(i + 1)));
            }
            answers.add(pairs);
        }
        String[] from = {"text"};
        int[] to = {android.R.id.text1};
        expandableListView.setAdapter(new SimpleExpandableListAdapter(this, titles, android.R.layout.simple_expandable_list_item_1,
                from, to, answers, android.R.layout.simple_list_item_1, from, to));
    }
}
