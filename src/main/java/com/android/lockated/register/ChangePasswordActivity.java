package com.android.lockated.register;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.lockated.android.R;

import d.b.k.AppCompatActivity;
import d.o.d.BackStackRecord;
import d.o.d.FragmentManager;
import d.o.d.FragmentTransaction;

import e.c.a.b_2;

public class ChangePasswordActivity extends AppCompatActivity {


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        Toolbar toolbar =findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        R().n(true);
        R().o(true);
        R().u(R.string.change_password);
        ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
        resetPasswordFragment.openFrom = ChangePasswordActivity.class.getSimpleName();
        String mobileno = getIntent().getExtras().getString("mobileno");
        Bundle args = new Bundle();
        args.putString("mobileNumber", mobileno);
        args.putString("openFrom", "other");
        resetPasswordFragment.G0(args);

        FragmentManager fragmentManager = M();
        FragmentTransaction fragmentTransaction = new BackStackRecord(fragmentManager);
        fragmentTransaction.b(R.id.passwordContainer, resetPasswordFragment);
        fragmentTransaction.e();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onResume() {
        super.onResume();
        b_2.b("Change Password View");
    }
}
