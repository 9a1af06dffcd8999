/*
 * A dialog that collects a new member's name, contact number, type and charge, and adds the member
 * to the facility being created. onCreateView reads the facility setup from the arguments under
 * "data". Picking a type in the spinner fills in the charge from that setup's member or guest
 * price. Submit checks the fields in order, then casts parentActivity to CreateFacilityActivity to
 * append a MemberData, refresh its list and close. This class never assigns parentActivity, so it
 * must already point to a CreateFacilityActivity before Submit is tapped.
 */
package app.facility.booking;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.android.lockated.ResidentialUser.Facility.activity.CreateFacilityActivity;
import com.android.lockated.model.facility.FacilitySetup.FacilitySetup;
import com.android.lockated.model.facility.FacilitySetup.MemberData;
import com.lockated.android.R;

import app.facility.list.FacilityEventListener;
import app.ui.misc.AppUtils;

public class AddMemberDialogFragment  extends DialogFragment implements AdapterView.OnItemSelectedListener,View.OnClickListener {
    public ImageView closeButton;
    public EditText nameInput,contactInput,chargeInput;
    public Spinner typeSpinner;
    public TextView submitButton;
    public FacilityEventListener parentActivity;
    public FacilitySetup facilitySetup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme and only removes the title bar.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fragment_add_member,container);
        closeButton=rootView.findViewById(R.id.mclose);
        nameInput=rootView.findViewById(R.id.mEditMemberName);
        contactInput=rootView.findViewById(R.id.mEditMemberContact);
        chargeInput=rootView.findViewById(R.id.mEditMemberCharge);
        typeSpinner=rootView.findViewById(R.id.mSpinnerMemberType);
        submitButton=rootView.findViewById(R.id.mSubmit);
        LinearLayout buttonLayout=rootView.findViewById(R.id.mLinearButtonLayout);
        Bundle bundle=getArguments();
        if (bundle != null) {
            // facilitySetup is set only when arguments exist; onItemSelected reads its prices as
            // soon as a type other than the first is chosen.
            facilitySetup=bundle.getParcelable("data");
            facilitySetup.getFacType();
        }
        typeSpinner.setOnItemSelectedListener(this);
        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        return rootView;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mclose:
                dismiss();
                break;
            case R.id.mSubmit:
                String name=nameInput.getText().toString();
                String contact=contactInput.getText().toString();
                String charge=chargeInput.getText().toString();
                // Only the first failing check shows its toast, and the dialog stays open so the
                // user can correct the field.
                if(TextUtils.isEmpty(name)){
                    AppUtils.showToast(getActivity(),"Please Enter Name");
                }
                else if(TextUtils.isEmpty(contact)||contact.length()!=10){
                    AppUtils.showToast(getActivity(),"Please Enter Mobile Number");
                }
                else if(typeSpinner.getSelectedItemPosition()==0){
                    AppUtils.showToast(getActivity(),"Please Select Member Type");
                }
                else{
                    // The type is stored as the text of the selected item. The charge is stored as
                    // typed and may be empty, because it is not validated.
                    MemberData memberData= new MemberData(name,contact,AppUtils.newBuilder("").append(typeSpinner.getSelectedItem()).toString() ,charge);
                    ((CreateFacilityActivity)parentActivity).members.add(memberData);
                    ((CreateFacilityActivity)parentActivity).memberAdapter.notifyDataSetChanged();
                    ((CreateFacilityActivity)parentActivity).refreshMemberViews();
                    dismiss();
                }
                break;
        }
    }
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Selecting position 0 leaves the charge as it was. "Member" must match exactly to get the
        // member price, and every other entry gets the guest price.
        if(i!=0){
            if(adapterView.getSelectedItem().equals("Member")){
                chargeInput.setText(AppUtils.newBuilder("").append(facilitySetup.getMemberPrice()).toString());
            }
            else{
                chargeInput.setText(AppUtils.newBuilder("").append(facilitySetup.getGuestPrice()).toString());
            }
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
    @Override
    public void onStart(){
        super.onStart();
        WindowManager.LayoutParams params=new WindowManager.LayoutParams();
        // The dialog's current window attributes are copied first, so only width and height
        // change: full width, height fitted to the content.
        AppUtils.copyWindowAttributes(this.getDialog(),params);
        params.width=WindowManager.LayoutParams.MATCH_PARENT;
        params.height=WindowManager.LayoutParams.WRAP_CONTENT;
        this.getDialog().getWindow().setAttributes(params);

    }
}
