/*
 * Shows two pie charts, a weekly one and a monthly one, built from fixed values in onCreate,
 * together with coloured legend rows and two cards that open detail screens. Nothing is fetched or
 * computed: every figure, label and colour is a literal here. Each legend colour matches one slice
 * colour.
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

public class Retailer_Order_Value extends AppCompatActivity {
    CardView Retailer_order_value_cardview,Retailer_business_value_cardview;
    PieChartView weeek_pieChartView,month_pieChartView;
    LinearLayout profitloss_week_layout,profitloss_week_layout1,current_week_layout,current_week_layout1,last_week_layuot,last_week_layuot1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer__order__value);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Retailer_order_value_cardview=(CardView)findViewById(R.id.Retailer_order_value_cardview);
        Retailer_business_value_cardview=(CardView)findViewById(R.id.Retailer_business_value_cardview);

        weeek_pieChartView=(PieChartView)findViewById(R.id.week_order_value_chart);
        month_pieChartView=(PieChartView)findViewById(R.id.month_order_value_chart);

        profitloss_week_layout=(LinearLayout)findViewById(R.id.profitloss_week);
        current_week_layout=(LinearLayout)findViewById(R.id.current_week);
        last_week_layuot=(LinearLayout)findViewById(R.id.last_week);
        // Red, blue and magenta are the same three colours the slices below use, so a change to
        // one colour must be made in both places.
        profitloss_week_layout.setBackgroundColor(Color.RED);
        current_week_layout.setBackgroundColor(Color.BLUE);
        last_week_layuot.setBackgroundColor(Color.MAGENTA);

        profitloss_week_layout1=(LinearLayout)findViewById(R.id.profitloss_week1);
        current_week_layout1=(LinearLayout)findViewById(R.id.current_week1);
        last_week_layuot1=(LinearLayout)findViewById(R.id.last_week1);
        profitloss_week_layout1.setBackgroundColor(Color.RED);
        current_week_layout1.setBackgroundColor(Color.BLUE);
        last_week_layuot1.setBackgroundColor(Color.MAGENTA);




        // Each card starts its detail activity with no extras, so those screens receive no data
        // from this one.
        Retailer_order_value_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(),Retailer_week_oder_value_Detail.class);
                startActivity(intent);
            }
        });
        Retailer_business_value_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(),Retailer_month_oder_value_Detail.class);
                startActivity(intent);
            }
        });




        // Slice angles follow each value's share of the total and ignore the label text. Here 20,
        // 120 and 100 sum to 240, so the red slice labelled "20 % " spans 20/240, about 8% of the
        // circle, and the blue one about 42%.
        List<SliceValue>sliceValueList=new ArrayList<>();
        SliceValue slice20per=new SliceValue(20,Color.RED).setLabel("20 % ");
        sliceValueList.add(slice20per);

        SliceValue slice120=new SliceValue(120,Color.MAGENTA).setLabel("120");
        sliceValueList.add(slice120);

        SliceValue slice100=new SliceValue(100,Color.BLUE).setLabel("100");
        sliceValueList.add(slice100);

        PieChartData pieChartData=new PieChartData(sliceValueList);
        // setHasLabels draws labels on the slices, and the text set through setLabel replaces the
        // numeric value in them. The centre circle leaves a hole that holds the "Order value"
        // caption.
        pieChartData.setHasLabels(true).setValueLabelTextSize(14);
        pieChartData.setHasCenterCircle(true).setCenterText1("Order value").setCenterText1FontSize(20).setCenterText1Color(Color.parseColor("#0097A7"));
        weeek_pieChartView.setPieChartData(pieChartData);

        List<SliceValue>sliceValueListNew=new ArrayList<>();
        // The monthly values 200, 800 and 1000 total 2000, which gives slices of 10%, 40% and 50%.
        // The red label "-20%" is only text and does not change the slice.
        SliceValue slice20per1=new SliceValue(200,Color.RED).setLabel("-20%");
        sliceValueListNew.add(slice20per1);

        SliceValue slice200=new SliceValue(800,Color.MAGENTA).setLabel("800");
        sliceValueListNew.add(slice200);

        SliceValue slice3000=new SliceValue(1000,Color.BLUE).setLabel("1000");
        sliceValueListNew.add(slice3000);

        PieChartData pieChartData1=new PieChartData(sliceValueListNew);
        pieChartData1.setHasLabels(true).setValueLabelTextSize(14);
        pieChartData1.setHasCenterCircle(true).setCenterText1("Order value").setCenterText1FontSize(20).setCenterText1Color(Color.parseColor("#0097A7"));
        month_pieChartView.setPieChartData(pieChartData1);



    }
}
