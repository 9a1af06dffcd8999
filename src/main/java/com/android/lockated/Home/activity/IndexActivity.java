/*
 * Hosts the sign-in flow: a navigation host fragment with id authContainer swaps the screens,
 * while a shared header layout with sign-up and sign-in labels and a toolbar sit around it.
 * onCreate wires the views, registers the activity as the destination listener, and may jump
 * straight to the OTP screen when the launching intent asks for it. Every destination change then
 * runs onDestinationChanged, which shows or hides the header, toolbar and logo for the screen
 * reached. Back presses and the toolbar home item share one rule: some screens step back up the
 * graph, and the others need two presses within two seconds to exit.
 */
package com.android.lockated.Home.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.lockated.android.R;

import app.session2.AppPreferences;
import app.ui.misc.AppUtils;

public class IndexActivity extends AppCompatActivity implements View.OnClickListener,NavController.OnDestinationChangedListener {

    public NavController navController;
    public Toolbar toolbar;
    public LinearLayout indexLayout;
    public ImageView logoImage;
    public TextView signUpText,signInText,signUpBar,signInBar;
    public AppPreferences session;
    /**
     * True for the two seconds after a first back press on a screen that does not navigate up; the
     * delayed task posted in onBackPressed sets it back to false.
     */
    public boolean backPressedOnce;
    /**
     * Null unless the launching intent carries FromSplashOtpFragment; the value OTPFRAGMENT sends
     * onCreate straight to the OTP screen.
     */
    public String fromSplashOtp;

    @Override
    public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments)
    {

        // The header layout is hidden on the password, OTP and detail screens; the default branch
        // shows it again but leaves the toolbar and logo in whatever state the previous screen
        // left them.
        switch (destination.getId())
        {
            case R.id.forgotPasswordFragment:
                indexLayout.setVisibility(View.GONE);
                toolbar.setVisibility(View.GONE);
                break;
            case R.id.familyDetailFragment:
            case R.id.societyDetailFragment:
                indexLayout.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                logoImage.setVisibility(View.GONE);
                // The action bar exists only after setSupportActionBar in onCreate, hence the null
                // check; one case label covers both detail screens, so the id is tested again to
                // pick the title.
                if (getSupportActionBar() != null) {
                    if (destination.getId() == R.id.familyDetailFragment)
                        getSupportActionBar().setTitle("Family Details");
                    else
                        getSupportActionBar().setTitle("Society Details");

                }
                break;
            case R.id.otpGenratorFragment:
                indexLayout.setVisibility(View.GONE);
                toolbar.setVisibility(View.GONE);
                break;
            default:
                indexLayout.setVisibility(View.VISIBLE);

        }

        }



    @Override
    public void onBackPressed() {
        // These four destinations go one step up the nav graph instead of counting toward an exit;
        // any other screen, such as the login screen, falls to the double-press check below.
        if (navController.getCurrentDestination().getId() == R.id.forgotPasswordFragment ||
                navController.getCurrentDestination().getId() == R.id.signupFragment ||
        navController.getCurrentDestination().getId() == R.id.otpGenratorFragment || navController.getCurrentDestination().getId() == R.id.familyDetailFragment){
            navController.navigateUp();
        }else {
            // a second back press within the delay closes the screen
            if (backPressedOnce){
                ExitHelper.onAppExit();
                finish();
            } else {
                backPressedOnce = true;
                AppUtils.showToast(this, getString(R.string.back_twice));
                // Resets the flag after 2000 ms, so a second press at 1.5 s exits while one at 2.5
                // s only shows the toast again.
                new Handler().postDelayed(() -> backPressedOnce = false, 2000);

            }
        }
    }


    @Override
    public void onClick(View view) {
        // Sign up moves from the login screen to the sign-up screen; sign in navigates up, which
        // from the sign-up screen returns to login. The isFinishing guard skips navigation on an
        // activity that is already closing.
        switch(view.getId()) {
            case R.id.mTextViewSignUp:
                if (!isFinishing())
                    navController.navigate(R.id.action_loginFragment_to_signupFragment,null,null);
                break;
            case R.id.mTextViewSignIn:
                if (!isFinishing())
                    navController.navigateUp();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        session = new AppPreferences(this);

        indexLayout = findViewById(R.id.mIndex_layout);
        logoImage = findViewById(R.id.imgLockated);
        signUpText = findViewById(R.id.mTextViewSignUp);
        signInText = findViewById(R.id.mTextViewSignIn);
        signUpBar = findViewById(R.id.mTextSignUpBar);
        signInBar = findViewById(R.id.mTextSignInBar);

        signUpText.setOnClickListener(this);
        signInText.setOnClickListener(this);
        signUpBar.setOnClickListener(this);
        signInBar.setOnClickListener(this);

        // The controller is looked up by the host fragment's id, so setContentView must run first;
        // the AppBarConfiguration built from the whole graph makes its start destination the top
        // level, and the toolbar shows an up arrow on every other screen.
        navController = Navigation.findNavController(this, R.id.authContainer);
        navController.addOnDestinationChangedListener(this);
        AppBarConfiguration mAppBarConfiguration = new AppBarConfiguration.Builder(navController.getGraph()).build();
        NavigationUI.setupWithNavController(toolbar, navController,mAppBarConfiguration);

        if (getIntent().getExtras() != null) {
            String fromSplashOpenLoginFragment = getIntent().getExtras().getString("FromSplashOpenLoginFragment");
            fromSplashOtp = getIntent().getExtras().getString("FromSplashOtpFragment");
        }

        // A launch asking for the OTP screen hides the header and passes the stored contact number
        // as mobileNumber when one exists; otherwise a pending logout flag shows the header and is
        // cleared so it acts only once.
        if (fromSplashOtp != null && fromSplashOtp.equals("OTPFRAGMENT")){
            indexLayout.setVisibility(View.GONE);
            Bundle bundle = new Bundle();
            if (session.getContactNumber() != null)
            bundle.putString("mobileNumber", session.getContactNumber());
            navController.navigate(R.id.action_loginFragment_to_otpGenratorFragment,bundle,null);

        }else {
            if (session.isLogout()) {
                indexLayout.setVisibility(View.VISIBLE);
                session.setLogout(false);
            }
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home item follows the same back rules, so it steps up on child
                // screens and needs a double press elsewhere.
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing before adding keeps a single registration when onResume follows onCreate, which
        // has already added the listener; onPause removes it so destination changes while paused
        // do not touch the views.
        navController.removeOnDestinationChangedListener(this);
        navController.addOnDestinationChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        navController.removeOnDestinationChangedListener(this);
    }
}
