/*
 * Shows a success screen that titles the action bar and hides its up arrow. Its one button returns
 * to MySocietyActivity with FLAG_ACTIVITY_CLEAR_TOP and crmItemPosition set to 2.
 */
package app.osr.booking;

import com.android.lockated.Home.activity.MySocietyActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lockated.android.R;

public class PaymentSuccessFragment extends Fragment implements View.OnClickListener {

    public TextView button;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The casts below throw ClassCastException unless the host is an AppCompatActivity, and the bar
        // title becomes "Confirmation".
        View view = inflater.inflate(R.layout.fragment_payment_sucessfull, container, false);
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle("Confirmation");


        // The logo view is looked up from the inflated layout.
        ImageView successLogo = (ImageView) view.findViewById(R.id.sucess_logo);
        button = view.findViewById(R.id.sucess_button);
        button.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), MySocietyActivity.class);
        // If MySocietyActivity is already in the task, CLEAR_TOP finishes every activity above it,
        // including this screen's host.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The extra is the int 2 under the key crmItemPosition.
        intent.putExtra("crmItemPosition", 2);
        startActivity(intent);

    }
}
