/*
 * Robolectric tests of FamilyDetailFragment, hosted after signIn has put the resident's account
 * into UserSession. The family and servant rows are read right after hosting, without a wait, so
 * they come from that session account. The first test adds a family member through the
 * AddFamilyFragment dialog. It shows that a short mobile number is refused before any POST, and
 * how the spinner choices and date reach the request body. The second test deletes a servant
 * through the row's menu. The third test shows that general details with a vehicle number need a
 * vehicle type before they are saved.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.lockated.BottomTab.Account.fragment.FamilyDetailFragment;
import com.google.gson.JsonObject;
import com.lockated.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.account.personal.AddFamilyFragment;
import app.account.personal.AddGeneralDetailFragment;
import app.session.UserSession;
import backend.Backend;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class FamilyDetailTest {

    private Backend backend;
    private FamilyDetailFragment fragment;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // Must run before the fragment is hosted, because the rows are built from the account that
        // signIn leaves in UserSession.
        AccountTestSupport.signIn(backend, "resident-token");
        fragment = new FamilyDetailFragment();
        AccountTestSupport.host(fragment);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Joins the name of each row with a trailing ";", so "Ravi Rao;" means exactly one row and the
     * order of rows is checked too.
     */
    private String rowNames(ViewGroup container) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < container.getChildCount(); i++) {
            names.append(((TextView) container.getChildAt(i).findViewById(R.id.mTextViewFamilyDetailRowName)).getText()).append(";");
        }
        return names.toString();
    }

    @Test
    public void showsTheFamilyAndServantsAndAddsAMember() {
        assertEquals("Ravi Rao;", rowNames(fragment.familyContainer));
        assertEquals("Sunita;", rowNames(fragment.servantContainer));

        fragment.getView().findViewById(R.id.mLLFamilyDetailAdd).performClick();
        // The dialog is shown through a fragment transaction, so the test waits until its tag can
        // be found.
        Idle.until(() -> fragment.getFragmentManager().findFragmentByTag("FamilyDetailFragment") != null);
        AddFamilyFragment dialog = (AddFamilyFragment) fragment.getFragmentManager().findFragmentByTag("FamilyDetailFragment");
        View form = dialog.getView();
        ((EditText) form.findViewById(R.id.mEditTextFamilyMemberName)).setText("Anu Rao");
        ((EditText) form.findViewById(R.id.mEditTextFamilyMemberRelationship)).setText("Daughter");
        ((EditText) form.findViewById(R.id.mEditTextFamilyMemberNumber)).setText("98765");
        ((Spinner) form.findViewById(R.id.mSpinnerFamilyMemberGender)).setSelection(2);
        ((Spinner) form.findViewById(R.id.mSpinnerFamilyMemberMaritalStatus)).setSelection(1);
        // The spinner's selection listener runs later on the main looper, so maritalIndex is
        // awaited before the anniversary field is used.
        Idle.until(() -> dialog.maritalIndex == 1);
        dialog.anniversaryView.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (2015, 1, 14) is 14 February; the field then shows
        // "2015-2-14", with month + 1 and no zero padding.
        picker.updateDate(2015, 1, 14);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Idle.until(() -> dialog.anniversaryView.getText().toString().equals("2015-2-14"));
        form.findViewById(R.id.mButtonAddAddress).performClick();
        // "98765" has five digits and is refused with a toast, and assertNull proves no POST left
        // for it.
        assertEquals(fragment.getString(R.string.mobile_number_error), ShadowToast.getTextOfLatestToast());
        assertNull(AccountTestSupport.last(backend, "POST", "/user_families.json"));

        ((EditText) form.findViewById(R.id.mEditTextFamilyMemberNumber)).setText("9876500011");
        form.findViewById(R.id.mButtonAddAddress).performClick();
        // The second row appears only after the POST is answered.
        Idle.until(() -> fragment.familyContainer.getChildCount() == 2);

        assertEquals("Ravi Rao;Anu Rao;", rowNames(fragment.familyContainer));
        JsonObject sent = AccountTestSupport.last(backend, "POST", "/user_families.json").body
                .getAsJsonArray("user_family").get(0).getAsJsonObject();
        // Gender spinner position 2 is sent as "F", and marital position 1 as "Y".
        assertEquals("F", sent.get("gender").getAsString());
        assertEquals("Y", sent.get("married").getAsString());
        // No birth date was picked, so dob goes out as an empty string rather than being left out.
        assertEquals("", sent.get("dob").getAsString());
        assertEquals("2015-2-14", sent.get("anniversary").getAsString());
        // The new member is also added to the account kept in UserSession, not just to the screen.
        assertEquals(2, UserSession.getInstance().accounts.get(0).getFamily().size());
    }

    @Test
    public void deletesAServantFromTheRowMenu() {
        // The servant row's view opens an AlertDialog menu instead of adding anything.
        fragment.servantContainer.getChildAt(0).findViewById(R.id.mLLFamilyServantAdd).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Menu position 1 is the delete action, which the DELETE asserted below confirms.
        menu.getListView().performItemClick(null, 1, 1);
        Idle.until(() -> fragment.servantContainer.getChildCount() == 0);

        // 451 is the id of the servant Sunita shown in the first test.
        assertNotNull(AccountTestSupport.last(backend, "DELETE", "/user_servants/451.json"));
        assertTrue(UserSession.getInstance().accounts.get(0).getServants().isEmpty());
    }

    @Test
    public void generalDetailsNeedAVehicleTypeWithTheNumberAndAreSaved() {
        fragment.getView().findViewById(R.id.mLLGeneralDetailAdd).performClick();
        Idle.until(() -> fragment.getFragmentManager().findFragmentByTag("GeneralDetailFragment") != null);
        AddGeneralDetailFragment dialog = (AddGeneralDetailFragment) fragment.getFragmentManager().findFragmentByTag("GeneralDetailFragment");
        View form = dialog.getView();
        ((EditText) form.findViewById(R.id.mEditTextGeneralDocName)).setText("Dr Kale");
        ((EditText) form.findViewById(R.id.mEditTextGeneralDocNumber)).setText("9811111111");
        ((EditText) form.findViewById(R.id.mEditTextGeneralEmergencyPersonName)).setText("Ravi");
        ((EditText) form.findViewById(R.id.mEditTextGeneralEmergencyNumber)).setText("9876543211");
        ((EditText) form.findViewById(R.id.mEditTextGeneralVehicleNumber)).setText("MH12AB1234");
        form.findViewById(R.id.mButtonAddAddress).performClick();
        // A vehicle number without a vehicle type is refused with this toast before anything is
        // sent.
        assertEquals(fragment.getString(R.string.select_vehicle_type), ShadowToast.getTextOfLatestToast());

        ((Spinner) form.findViewById(R.id.mSpinnerGeneralDetailVehicle)).setSelection(2);
        // Spinner position 2 maps to vehicle type 4, which is what the POST carries as "4".
        Idle.until(() -> dialog.vehicleType == 4);
        form.findViewById(R.id.mButtonAddAddress).performClick();
        Idle.until(() -> fragment.generalContainer.getChildCount() == 1);

        assertEquals("MH12AB1234", ((TextView) fragment.generalContainer.findViewById(R.id.mTextViewGeneralVehcleNumber)).getText().toString());
        assertEquals("4", AccountTestSupport.last(backend, "POST", "/user_general_details.json").body.get("vehicle").getAsString());
        // The edit layout becomes visible once a general detail has been saved.
        assertEquals(View.VISIBLE, fragment.generalEditLayout.getVisibility());
    }
}
