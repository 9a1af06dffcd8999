/*
 * Shows one business listing passed in as a Parcelable VendorData. onCreate binds its text fields
 * to the views, loads its logo with Picasso when a URL is set, and fills a horizontal gallery
 * RecyclerView through GalleryAdapter. The toolbar title is the company name. A tap on the call
 * layout leads to a CALL_PHONE permission check and then to callBusinessPhone, which places the
 * call to the stored businessItem's mobile number. The toolbar back arrow defers to onBackPressed,
 * and onRefresh does nothing.
 */
package com.android.lockated.ResidentialUser.Convineance;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.OnRefreshListener;
import app.ui.misc.PermissionHelper;
import app.vendor.adapter.GalleryAdapter;
import app.vendor.model.VendorData;

import com.lockated.android.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class RetailDetailsActivity extends AppCompatActivity implements OnRefreshListener, View.OnClickListener {
    public TextView companyNameTextView;
    public TextView addressTextView;
    public TextView personNameTextView;
    public TextView mobileTextView, landline1TextView;
    public TextView landline2TextView, interComTextView;
    public LinearLayout callLayout;

    public TextView primaryEmailTextView;
    public TextView secondaryEmailTextView;
    public TextView webUrlTextView;
    public TextView categoryTextView;
    public TextView subCategoryTextView;
    public TextView offeringsTextView;
    public TextView descriptionTextView;
    public TextView profileTextView;
    public ImageView companyImageView;

    public RecyclerView recyclerView;
    public GalleryAdapter adapter;
    public VendorData businessItem;
    public ProgressDialog progressDialog;

    //check call permission
    public PermissionHelper callPermissionHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retail_details);
        // Created before callLayout gets its listener, since onClick reads this helper's context
        // and calls requestPermission on it.
        callPermissionHelper = new PermissionHelper(this);
        companyNameTextView = findViewById(R.id.buisnessComapnyName);
        addressTextView = findViewById(R.id.mAdressDirectory);
        personNameTextView = findViewById(R.id.mPersonName);
        mobileTextView = findViewById(R.id.mPersonMobileNo);
        landline1TextView = findViewById(R.id.mPersonLandline1);
        landline2TextView = findViewById(R.id.mPersonLandline2);
        interComTextView = findViewById(R.id.mPersonInterCome);
        callLayout = findViewById(R.id.callByRtails);

        primaryEmailTextView = findViewById(R.id.mPersonPrimaryEmail);
        secondaryEmailTextView = findViewById(R.id.mPersonSecondaryEmail);
        webUrlTextView = findViewById(R.id.mPersonWebUrl);
        categoryTextView = findViewById(R.id.mPersonCategory);
        subCategoryTextView = findViewById(R.id.mPersonSubCategory);
        offeringsTextView = findViewById(R.id.mPersonOfferings);
        descriptionTextView = findViewById(R.id.mPersonDescription);
        profileTextView = findViewById(R.id.mPersonProfile);
        companyImageView = findViewById(R.id.imageCompany);
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("PleaseWait..");

        recyclerView = findViewById(R.id.mRecyclerView);
        // Built vertical, then switched to horizontal on the next line, so the gallery scrolls
        // sideways.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);

        recyclerView.setLayoutManager(layoutManager);
        // Clicks land in onClick below, which acts only on the callByRtails id.
        callLayout.setOnClickListener(this);

        // Without extras or a VendorData under the key, no field is filled, no adapter is attached
        // and the toolbar is never made the action bar.
        if (getIntent().getExtras() != null) {
            // The sender must put the VendorData under this exact key, spelling included.
            businessItem = getIntent().getExtras().getParcelable("BuisinesDirectoryList");
            if (businessItem != null) {
                String title = businessItem.companyName;
                Toolbar toolbar = findViewById(R.id.toolbarRetail);
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setTitle(title);
                companyNameTextView.setText(businessItem.companyName);
                addressTextView.setText(businessItem.address);

                personNameTextView.setText(businessItem.contactName);
                mobileTextView.setText(businessItem.mobile);
                landline1TextView.setText(businessItem.landline1);
                landline2TextView.setText(businessItem.landline2);
                interComTextView.setText(businessItem.extension);

                primaryEmailTextView.setText(businessItem.primaryEmail);
                secondaryEmailTextView.setText(businessItem.secondaryEmail);
                webUrlTextView.setText(businessItem.website);
                categoryTextView.setText(businessItem.category);
                subCategoryTextView.setText(businessItem.subCategory);
                offeringsTextView.setText(businessItem.keyOffering);
                descriptionTextView.setText(businessItem.description);
                profileTextView.setText(businessItem.profile);

                // A null or empty URL hides the image view, and Picasso would reject an empty path
                // anyway. Otherwise the logo loads with the loading drawable as placeholder and
                // without a fade.
                if (businessItem.image != null && !businessItem.image.equals("")) {
                    companyImageView.setVisibility(View.VISIBLE);
                    RequestCreator imageRequest = Picasso.get().load(businessItem.image);
                    imageRequest.noFade();
                    imageRequest.placeholder(R.drawable.loading);
                    // A null callback means no hook runs on success or failure.
                    imageRequest.into(companyImageView, null);
                } else {
                    companyImageView.setVisibility(View.GONE);
                }


                // galleryImages must be non-null, since size() is called on it before the adapter
                // is built.
                Log.e("Size", "" + businessItem.galleryImages.size());
                adapter = new GalleryAdapter(this, businessItem.galleryImages, getSupportFragmentManager());
                recyclerView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onRefresh() {
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.callByRtails) {
            // SDK_INT above 21 means API 22 and up get the runtime check; on 21 and below the call
            // is placed without it.
            if (Build.VERSION.SDK_INT > 21) {
                // When the permission is missing, requestPermission is called and no call is
                // placed on this tap.
                if (ContextCompat.checkSelfPermission(callPermissionHelper.context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    callPermissionHelper.requestPermission();
                } else {
                    callBusinessPhone();
                }
            } else {
                callBusinessPhone();
            }
        }
    }

    /**
     * Dials businessItem.mobile directly with ACTION_CALL; for example, mobile 12345 gives the URI
     * tel:12345. Nothing happens when the item or the number is null or empty.
     */
    public final void callBusinessPhone() {
        if (businessItem != null && businessItem.mobile != null && !businessItem.mobile.isEmpty()) {
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + businessItem.mobile));
            // Checked again just before startActivity, so a denied permission ends here silently,
            // also on the API 21 and below path where onClick does no check.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(callIntent);
        }

    }
}
