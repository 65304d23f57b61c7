/*
 * Shows a static about screen: a version label, three blocks of fixed text, and a button that
 * opens the app's store listing. Each block is set once in onCreate and sits under a header that
 * toggles its section open or closed. Network state is checked through Const before leaving for
 * the store, and both the toolbar arrow and the back key leave through onBackPressed so the slide
 * animation always plays.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Contact_us extends AppCompatActivity {

    ImageView toolbar_support_arrow;
    TextView version_no_tv,
            poweredby_tv,AboutPromotors,Reachusat;
   Button checkforupdate_btn;
    Context context;
    TextView text9,a_promo,reachus;
    LinearLayout aboutus_lay,aboutpromotor_lay,aboutreachus_lay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // Kept so the anonymous listeners below can reach the activity, because inside them this
        // refers to the listener.
        context=this;
        version_no_tv=(TextView) findViewById(R.id.version_no);
        poweredby_tv=(TextView) findViewById(R.id.poweredby);
        checkforupdate_btn=(Button) findViewById(R.id.checkforupdate);
        AboutPromotors=(TextView) findViewById(R.id.AboutPromotors);
        Reachusat=(TextView) findViewById(R.id.Reachusat);
        aboutus_lay=(LinearLayout) findViewById(R.id.aboutus_lay);
        aboutpromotor_lay=(LinearLayout) findViewById(R.id.aboutpromotor_lay);
        aboutreachus_lay=(LinearLayout) findViewById(R.id.aboutreachus_lay);
        text9=(TextView) findViewById(R.id.text9);
        a_promo=(TextView)findViewById(R.id.a_promo);
        reachus=(TextView) findViewById(R.id.reachus);


        Toolbar toolbar = (Toolbar) findViewById(R.id.supporttool);
        setSupportActionBar(toolbar);
        toolbar_support_arrow = (ImageView) findViewById(R.id.toolbar_support_arrow);
        toolbar_support_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
// Routed through the overridden onBackPressed so the toolbar arrow gets the same slide-out
// animation as the back key.
onBackPressed();
            }
        });



        try {
            // The version is a literal, not read from the installed package, so the label changes
            // only when this string is edited.
            String ver_name = "2.6";
            version_no_tv.setText("Version " + ver_name);

        } catch (Exception e) {}

        // The three texts are inline literals rather than string resources, so they are not
        // translated and must be edited here.
        poweredby_tv.setText("Example Tech Pvt ltd , a new Startup ,with registered Brand Name of \" TELVANIX\" founded in December 2018.  We are into the business of refurbished Smartphones and Open Box Smartphones. Set up  30 seater State of the Art Refurbishment centre at Noida .  Engaged in sourcing of smartphones from authorised validated sources and refurbishing to perfection . The products are quality tested n certified on stringent 37 quality parameters and come with quality assurance certificate with optional service warranty thrown in. The products are packed to have a just like new feel for the customers.  Besides refurbished smartphones offer variety of wearable devices and IOT products . Also sell Unboxed products through online/offline channel. \n \n Building a unique a Digital Distribution offline channel for the Refurbished & Unboxed products . Currently servicing J&K, Rajasthan , Punjab , Chandigarh , UP , Uttrakhand , Assam , manipur and nagaland through our offline channel partners .  The offline business conducted through our Mobile app \" TELVANIX\" available at playstore. Looking to expand in a big way Pan India. \n \n A aggressive Smartphones buyback program through Mobile app being run at retail to provide better value for the products to the customer , higher earning potential to the channel and help on the ewaste management program of the Nation.");



        AboutPromotors.setText("We have a mix of professional and enterpreneurial exposure. John Doe has a corporate exposure with Airtel and  Siemens post which he had a successful entepreneurial venture in  \" LEMON MOBILE \"  , \" PACETEL\" & \"FASTRACKERZ\".  Richard Roe has a successful corporate exposure pf close to 24 years with leading organisations like Tatas, Airtel , Aditya Birla , Essar with last assignment being Circle Business head for Tata Docomo. Alex Poe is a Handset industry veteran and have had exciting stints across key Handset Brands and orgn like Siemens , Bharti Telecom. ");


        Reachusat.setText("Example Tech Pvt ltd , 1 Example Street , Example City. 000000. \n\"TELVANIX\" @ playstore. \n0000000001, 0000000002 \nsales@company.example");


        checkforupdate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection the store could not load, so only a toast is shown.
                if (Const.CheckInternetConnection(context)) {

                    try {
                        // The market scheme opens an installed store app; if none handles it,
                        // startActivity throws and the catch opens the same listing on the web.
                        // Both paths use this package's own name, so the listing always matches
                        // the installed app.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                    } catch (Exception e) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Const.playstoreurl_withoutpackagename + context.getPackageName())));
                    }

                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();


                }
            }
        });

        // Each header flips its section between VISIBLE and GONE, and GONE frees the space. Any
        // state other than VISIBLE, including INVISIBLE, opens the section on the first tap.
        text9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (aboutus_lay.getVisibility()==View.VISIBLE){
                    aboutus_lay.setVisibility(View.GONE);

                }else{
                    aboutus_lay.setVisibility(View.VISIBLE);
                }
            }
        });
a_promo.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        if (aboutpromotor_lay.getVisibility()==View.VISIBLE){
            aboutpromotor_lay.setVisibility(View.GONE);

        }else{
            aboutpromotor_lay.setVisibility(View.VISIBLE);
        }
    }
});

reachus.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        if (aboutreachus_lay.getVisibility()==View.VISIBLE){
            aboutreachus_lay.setVisibility(View.GONE);

        }else{
            aboutreachus_lay.setVisibility(View.VISIBLE);
        }
    }
});
    }


    /**
     * The transition is set after super finishes the activity, replacing the default exit
     * animation with slide_in and side_out.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.side_out);

    }
}
