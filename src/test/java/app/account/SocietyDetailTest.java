/*
 * Robolectric tests of SocietyDetailFragment against a local backend. A new resident picks a
 * society, then a block, then a flat; each choice loads the next list from the backend. The first
 * submit is refused until type, ownership, residence and primary choices are made, and a valid
 * submit posts the residence. A resident who already has a residence sees it read-only instead.
 * settle waits until the backend has been quiet, and pick selects a spinner row and forwards the
 * choice to the fragment.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;


import com.android.lockated.BottomTab.Account.fragment.SocietyDetailFragment;
import com.google.gson.JsonObject;
import com.lockated.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.session.UserSession;
import backend.Backend;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class SocietyDetailTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Sign-in happens inside each test because the two tests prepare the session differently.
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Idles until no request has reached the backend for a while, so every answer has arrived. */
    private void settle() {
        // Each value sits in a one-element slot of an array because the lambda may change only
        // effectively final locals: slot 0 is the time of the last change, slot 1 the request
        // count seen then.
        long[] last = {System.currentTimeMillis(), backend.requests.size()};
        Idle.until(() -> {
            // Any new request resets the quiet timer.
            if (backend.requests.size() != last[1]) {
                last[0] = System.currentTimeMillis();
                last[1] = backend.requests.size();
            }
            // True only after 500 ms with no new request; Idle.until keeps calling the lambda
            // until then.
            return System.currentTimeMillis() - last[0] > 500;
        });
    }

    /** Selects a row as the user does; the spinner reports it to the screen. */
    private void pick(SocietyDetailFragment fragment, Spinner spinner, int position) {
        spinner.setSelection(position);
        // The row position is passed as both position and id.
        fragment.onItemSelected(spinner, null, position, position);
    }

    @Test
    public void newResidentPicksSocietyTowerAndFlatAndSubmits() {
        AccountTestSupport.signIn(backend, "resident-token");
        // Clearing the account's residences makes the screen show the pickers, unlike the
        // read-only case below.
        UserSession.getInstance().accounts.get(0).getResidences().clear();
        SocietyDetailFragment fragment = new SocietyDetailFragment();
        AccountTestSupport.host(fragment);
        Idle.until(() -> fragment.societyAdapter.getCount() == 3);

        // Only setSelection is used here; choosing society 1 makes the block list load.
        fragment.societySpinner.setSelection(1);
        Idle.until(() -> fragment.blockAdapter.getCount() == 3);
        // The city is filled by a later response, so the test waits for the backend to go quiet
        // before reading it.
        settle();
        assertEquals("Pune", fragment.cityField.getText().toString());
        pick(fragment, fragment.blockSpinner, 1);
        Idle.until(() -> fragment.flatAdapter.getCount() == 3);
        pick(fragment, fragment.flatSpinner, 1);
        // The flat id is set asynchronously after the flat is picked.
        Idle.until(() -> fragment.flatId == 301);
        settle();
        fragment.submitButton.performClick();
        // With only the flat picked, the submit is refused and the toast shows the
        // select_is_primary string.
        assertEquals(fragment.getString(R.string.select_is_primary), ShadowToast.getTextOfLatestToast());

        pick(fragment, fragment.societyTypeSpinner, 1);
        fragment.ownerRadio.setChecked(true);
        fragment.livesYesRadio.setChecked(true);
        fragment.isPrimaryYesRadio.setChecked(true);
        fragment.submitButton.performClick();
        // The submit button goes GONE once the save has finished.
        Idle.until(() -> fragment.submitButton.getVisibility() == View.GONE);

        JsonObject sent = AccountTestSupport.last(backend, "POST", "/user_flats.json").body;
        // The posted body carries society 11 and flat 301 from the picks above.
        assertEquals(11, sent.get("society_id").getAsInt());
        assertEquals(301, sent.get("society_flat_id").getAsInt());
        assertEquals("society", sent.get("residence_type").getAsString());
        assertEquals("owner", sent.get("ownership").getAsString());
        assertEquals("101", fragment.flatNumberField.getText().toString());
        assertEquals("Pune", fragment.cityField.getText().toString());
        // The session, cleared at the start, now holds the one new residence.
        assertEquals(1, UserSession.getInstance().accounts.get(0).getResidences().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aResidentWithAResidenceSeesItReadOnly() {
        AccountTestSupport.signIn(backend, "resident-token");
        SocietyDetailFragment fragment = new SocietyDetailFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("mBottomBarView", 1);
        fragment.setArguments(args);
        // Here the residences are kept, so the fragment shows the existing one.
        AccountTestSupport.host(fragment);

        assertEquals(View.GONE, fragment.skipButton.getVisibility());
        assertEquals("Green Meadows", fragment.societyNameField.getText().toString());
        assertEquals("101", fragment.flatNumberField.getText().toString());
        assertEquals("Pune", fragment.cityField.getText().toString());
        // The city field is disabled, so the residence cannot be edited here.
        assertTrue(!fragment.cityField.isEnabled());
    }
}
