/*
 * Shows a retailer's business value as two pie charts, one for the week and one for the month.
 * Both charts are built from fixed numbers in onCreate; no data is fetched. Under each chart are
 * three legend strips coloured like its slices. Tapping the week card or the month card opens the
 * matching detail activity.
 */
package in.telvanix.telvanix_freeversion.Employee;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import in.telvanix.telvanix_freeversion.R;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class Retailer_Business_Value extends AppCompatActivity {

    PieChartView weeek_business_pieChartView,month_business_pieChartView;
    CardView Retailer_business_week_card,Retailer_business_month_card;
    LinearLayout profitloss_business_week_layout,current_business_week_layout,last_business_week_layuot;
    LinearLayout profitloss_business_week_layout1,current_business_week_layout1,last_business_week_layuot1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer__business__value);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Retailer_business_week_card = (CardView)findViewById(R.id.Retailer_business_week_card);
        Retailer_business_month_card = (CardView)findViewById(R.id.Retailer_business_month_card);
        weeek_business_pieChartView = (PieChartView)findViewById(R.id.week_business_value_chart);
        month_business_pieChartView = (PieChartView)findViewById(R.id.month_business_value_chart);
        profitloss_business_week_layout = (LinearLayout) findViewById(R.id.profitloss_business_week);
        current_business_week_layout = (LinearLayout) findViewById(R.id.current_business_week);
        last_business_week_layuot = (LinearLayout) findViewById(R.id.last_business_week);

        // Red, blue and magenta are the slice colours used below, so each strip pairs with the
        // slice of the same colour.
        profitloss_business_week_layout.setBackgroundColor(Color.RED);
        current_business_week_layout.setBackgroundColor(Color.BLUE);
        last_business_week_layuot.setBackgroundColor(Color.MAGENTA);

        profitloss_business_week_layout1 = (LinearLayout) findViewById(R.id.profitloss_business_week1);
        current_business_week_layout1 = (LinearLayout) findViewById(R.id.current_business_week1);
        last_business_week_layuot1 = (LinearLayout) findViewById(R.id.last_business_week1);
        // The month chart's strips use the same three colours, in the same order, as the week
        // chart's strips.
        profitloss_business_week_layout1.setBackgroundColor(Color.RED);
        current_business_week_layout1.setBackgroundColor(Color.BLUE);
        last_business_week_layuot1.setBackgroundColor(Color.MAGENTA);

        //Switch Activity on press of card view

        Retailer_business_month_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each card opens its own detail screen; this activity stays on the back stack
                // under it.
                startActivity(new Intent(getApplicationContext(),Retailer_month_BUsiness_value_Detail.class));
            }
        });

        Retailer_business_week_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Retailer_week_business_value_Detail.class));
            }
        });

        //WEEK pie chart Settings
        List<SliceValue> week_pie_value = new ArrayList<>();
        // Each slice is its value's share of the total. Here 20+120+100 = 240, so red takes 20/240
        // ≈ 8.3% of the circle, magenta 50% and blue about 41.7%. Labels are fixed text, not
        // computed from the values, so "20 % " appears on the 8.3% slice.
        week_pie_value.add(new SliceValue(20,Color.RED).setLabel("20 % "));
        week_pie_value.add(new SliceValue(120,Color.MAGENTA).setLabel("120"));
        week_pie_value.add(new SliceValue(100,Color.BLUE).setLabel("100"));

        PieChartData week_pieChartData = new PieChartData(week_pie_value);
        week_pieChartData.setHasLabels(true).setValueLabelTextSize(14);
        // The centre circle holds the "Business value" title, and its text colour is parsed from a
        // hex string.
        week_pieChartData.setHasCenterCircle(true).setCenterText1("Business value").setCenterText1FontSize(20).setCenterText1Color(Color.parseColor("#0097A7"));
        // Nothing is drawn until the data object is set on the view; the same label and
        // centre-text settings are repeated for the month chart.
        weeek_business_pieChartView.setPieChartData(week_pieChartData);

        //MONTH pie chart Settings
        List<SliceValue> month_pie_value = new ArrayList<>();
        // This chart totals 2000, so red is 10%, magenta 40% and blue 50%. The "-20%" label is
        // plain text and does not change the slice size.
        month_pie_value.add(new SliceValue(200,Color.RED).setLabel("-20%"));
        month_pie_value.add(new SliceValue(800,Color.MAGENTA).setLabel("800"));
        month_pie_value.add(new SliceValue(1000,Color.BLUE).setLabel("1000"));

        PieChartData month_pieChartData = new PieChartData(month_pie_value);
        month_pieChartData.setHasLabels(true).setValueLabelTextSize(14);
        month_pieChartData.setHasCenterCircle(true).setCenterText1("Business value").setCenterText1FontSize(20).setCenterText1Color(Color.parseColor("#0097A7"));
        month_business_pieChartView.setPieChartData(month_pieChartData);


    }
}
