/*
 * Shows the result of a payment flow and then routes the user back to the module that started it.
 * The caller passes "from", "response" and "torvolin_id" as extras, and onCreate uses them to fill
 * the message views. Both the home button and the back key call redirectToModule, which maps
 * "from" to a MySocietyActivity screen. For invoices the target also depends on the display view
 * and user profile stored in AppPreferences.
 */
package com.android.lockated.CommonFiles.CCAvenueUtility.activity;

import com.android.lockated.Home.activity.MySocietyActivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lockated.android.R;

import app.session2.AppPreferences;

public class ResponseRedirectActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Both come from the intent extras; from must match one of the module keys in the two
     * switches, and response only matters when it equals SUCCESS exactly.
     */
    public String from, response;
    public TextView transactionIdView, messageView, homeButton;
    public LinearLayout successLayout, failureLayout;
    /**
     * Read with getInt, so it is 0 when the extra is absent.
     */
    public int torvolinId;
    /**
     * Read only by the invoice branch of redirectToModule.
     */
    public AppPreferences prefs;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation);

        if (getIntent() != null) {
            from = getIntent().getExtras().getString("from");
            response = getIntent().getExtras().getString("response");
            torvolinId = getIntent().getExtras().getInt("torvolin_id");
        }

        prefs=new AppPreferences(ResponseRedirectActivity.this);

        successLayout = (LinearLayout) findViewById(R.id.mLayoutOne);
        failureLayout = (LinearLayout) findViewById(R.id.mLayoutTwo);
        transactionIdView = (TextView) findViewById(R.id.mTxtTransactionId);
        messageView = (TextView) findViewById(R.id.getBookingMessage);
        homeButton = (TextView) findViewById(R.id.backtohome);
        homeButton.setOnClickListener(this);

        // Only TORVOLIN toggles the two layouts. Every other source keeps the layout's default
        // visibility and only changes the message text.
        switch (from) {
            case "TORVOLIN":
                // For TORVOLIN, SUCCESS hides mLayoutOne, shows mLayoutTwo and prints the id as
                // "#" plus torvolin_id, so 57 becomes "#57"; any other response, null included,
                // shows the cancellation message instead.
                if (response != null && response.equals("SUCCESS")) {
                    successLayout.setVisibility(View.GONE);
                    failureLayout.setVisibility(View.VISIBLE);
                    transactionIdView.setText("#" + torvolinId);
                } else {
                    successLayout.setVisibility(View.VISIBLE);
                    failureLayout.setVisibility(View.GONE);
                    messageView.setText("Payment has been cancelled");
                }
                break;
            default:
                Log.e("response", "" + response);
                // Any response other than exactly SUCCESS, including null, gets the cancellation
                // wording.
                if (response != null && response.equals("SUCCESS")) {
                    messageView.setText("You have successfully completed the transaction.");
                } else {
                    messageView.setText("You have successfully cancelled the transaction.");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        redirectToModule();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; go home
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Back never just finishes this screen; it routes like the home button, and for an unknown
     * source it does nothing at all.
     */
    @Override
    public void onBackPressed() {
        redirectToModule();
    }

    public final void redirectToModule() {
        // Stays -1 when from matches none of the four keys; the second switch then matches nothing
        // and no screen is started.
        int id = -1;
        switch (from) {
            case "FACILITY":
                id = 0;
                break;
            case "OSR":
                id = 1;
                break;
            case "INVOICE":
                id = 2;
                break;
            case "TORVOLIN":
                id = 3;
                break;
        }
        switch (id) {
            case 0:
                // facility
                Intent facilityIntent = new Intent(ResponseRedirectActivity.this, MySocietyActivity.class);
                // When a MySocietyActivity is already in the task, CLEAR_TOP closes the screens
                // above it, this one included, instead of stacking a second copy.
                facilityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Only the facility route passes crmItemPosition; the other routes send just
                // moduleName.
                facilityIntent.putExtra("crmItemPosition", 0);
                facilityIntent.putExtra("moduleName", "My Club");
                startActivity(facilityIntent);
                break;
            case 1:
                // osr
                Intent servicesIntent = new Intent(ResponseRedirectActivity.this, MySocietyActivity.class);
                servicesIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                servicesIntent.putExtra("moduleName", "Services");
                startActivity(servicesIntent);
                break;
            case 2:
                // invoice
                    Log.e("DisplayView()",""+prefs.getDisplayView());
                    Log.e("UserProfile()",""+prefs.preferences.getInt(prefs.userProfile, 0));




                    // Invoice payments return to "Bills & Payment" only when display view is 1 and
                    // the stored user profile is 0, which is also the default when unset. Any
                    // other combination lands on Torvolin.
                    if(prefs.getDisplayView()==1 && prefs.preferences.getInt(prefs.userProfile, 0)==0) {
                        Intent billsIntent = new Intent(ResponseRedirectActivity.this, MySocietyActivity.class);
                        billsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        billsIntent.putExtra("moduleName", "Bills & Payment");
                        startActivity(billsIntent);
                        // Each branch breaks on its own, so the invoice case never falls through
                        // into case 3.
                        break;
                    }else{
                        // torvolin
                        Intent torvoLinIntent = new Intent(ResponseRedirectActivity.this, MySocietyActivity.class);
                        torvoLinIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        torvoLinIntent.putExtra("moduleName", "Torvolin");
                        startActivity(torvoLinIntent);
                        break;
                    }

            // Reached for TORVOLIN; it builds the same intent as the invoice fallback above.
            case 3:
                // torvolin
                Intent torvoLinIntent = new Intent(ResponseRedirectActivity.this, MySocietyActivity.class);
                torvoLinIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                torvoLinIntent.putExtra("moduleName", "Torvolin");
                startActivity(torvoLinIntent);
                break;
        }
    }
}
