/*
 * Checks that a resident with shopping permission can open the Convenience screen from the home
 * grid and reach a partner site from a category. The test adds the permission to the stored user,
 * opens home, follows the started intent into ConvineanceActivity, and waits for the landing
 * banners to load. It then lays out the category grid, taps a category, confirms the dialog, and
 * checks which activity and extras come next.
 */
package com.android.lockated.ResidentialUser.Convineance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.Home.HomeTestBase;
import com.android.lockated.Home.activity.CRMActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.home.fragment.HomeBannerFragment;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class ConvineanceActivityTest extends HomeTestBase {

    @Test
    public void theConvenienceTileOpensClickToOrderWhoseCategoriesOpenTheirSites() {
        // The permission is added to user 1 before openHome, so the home screen is built from
        // roles that already include spree_shopping.
        backend.find("users", "id", "1").getAsJsonObject("roles").getAsJsonArray("permissions").add(JsonParser.parseString(
                "{\"section\":\"spree_shopping\",\"permission\":{\"index\":\"true\"}}"));
        CRMActivity home = openHome();
        tapTile(home, "Convenience");
        Intent opened = nextStarted();
        assertEquals(ConvineanceActivity.class.getName(), opened.getComponent().getClassName());

        ConvineanceActivity activity = Robolectric.buildActivity(ConvineanceActivity.class, opened).setup().get();
        assertEquals("Click To Order", activity.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Click To Call", activity.tabLayout.getTabAt(1).getText().toString());
        // The banner request must carry q[btype_eq]=landing.
        assertEquals("landing", awaitRequest("GET", "/banners.json").query.get("q[btype_eq]"));
        HomeBannerFragment order = (HomeBannerFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Both conditions are needed: the banner list fills before the adapter exists, and a grid
        // without an adapter has no rows to tap.
        Idle.until(() -> order.banners.size() == 2 && order.adapter != null);

        RecyclerView grid = order.mRecyclerView;
        // A Robolectric RecyclerView has no child views until it is measured and laid out, and
        // findViewHolderForAdapterPosition would return null without this pass.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        assertEquals(4, grid.getAdapter().getItemCount());
        // Position 1 is the category whose confirmation leads to the recharge site asserted below.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The next activity is only started once the posted main-looper work runs, so
        // nextStarted() would find nothing without this idle.
        shadowOf(Looper.getMainLooper()).idle();
        Intent site = nextStarted();
        assertEquals(RechargeAndServicesActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("Recharge", site.getStringExtra("from"));
        assertEquals("https://paytm.com/", site.getStringExtra("url"));
    }
}
