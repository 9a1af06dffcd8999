/*
 * Supplies the pages of a report pager, one ReportFragment per title. The caller passes the page
 * count and title array. getItem picks a list of embed-request URLs by matching the page title,
 * puts the current society id from AppPreferences into each URL as a filter, and hands the list
 * plus a canonical title to the fragment through its arguments bundle. FragmentPagerAdapter keeps
 * fragments under their position id, so getItem runs only when no fragment exists yet for that
 * position.
 */
package app.reports.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.lockated.WebViewForDashboard.fragments.ReportFragment;

import java.util.ArrayList;

import app.session2.AppPreferences;

public class ReportPagerAdapter extends FragmentPagerAdapter {

    /**
     * Number of pages; titles must hold at least this many entries, because getPageTitle and
     * getItem index it by position with no bounds check.
     */
    public int count;
    public String[] titles;
    /**
     * Read in getItem for the society id that filters every report URL.
     */
    public AppPreferences session;

    @SuppressLint("WrongConstant")
    public ReportPagerAdapter(FragmentManager fm, int count, int behavior, String[] titles, Context context) {
        // In FragmentPagerAdapter the value 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only
        // the page on screen is moved to the resumed state; passing the literal rather than the
        // named constant is what the WrongConstant suppression covers.
        super(fm, 1);
        this.count = count;
        this.titles = titles;
        // Built once from the given context and reused for every page this adapter creates.
        session = new AppPreferences(context);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Tells the pager that existing pages keep their place on notifyDataSetChanged, so they
        // are not destroyed and rebuilt; fragments already created keep the arguments they were
        // first given even if count or titles change.
        return POSITION_UNCHANGED;
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags each fragment with this id, so a fragment built for a position
        // is found again in the FragmentManager and reused instead of going through getItem again.
        return position;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Each page gets a new ReportFragment, and the title alone decides which report URLs it
        // receives.
        Fragment fragment = new ReportFragment();
        Bundle bundle = new Bundle();
        String title = titles[position];
        ArrayList<String> apiUrls = new ArrayList<>();
        // Titles match case-insensitively, so a tab titled helpdesk enters this branch while the
        // bundle stores the spelling Helpdesk. A title that matches no branch leaves apiUrls empty
        // and stores no title key.
        if( title.equalsIgnoreCase("Helpdesk")) {
            // Asks the analytics service for an embed URL in JSON, with the table view and
            // drill-down column lists given as percent-encoded JSON. The society id is
            // concatenated inside single quotes into the criteria parameter, which limits the
            // report to the current society's rows.
            String API_URL = "https://analyticsapi.zoho.in/api/owner@workspace.example/storejust_for_hierarchy/BMS Helpdesk?ZOHO_ACTION=GETEMBEDURL&ZOHO_OUTPUT_FORMAT=JSON&ZOHO_ERROR_FORMAT=JSON&ZOHO_API_VERSION=1.0&authtoken=YOUR_ZOHO_AUTH_TOKEN&SHORTEN_URL=true&ZOHO_VALIDITY_PERIOD=86400&ZOHO_DRILLDOWN_PERMISSION=true&ZOHO_VUD_PERMISSION=true&ZOHO_EXPORT_PERMISSION=true&VUD_COLUMNS=%5B%7B%22tableName%22%3A%22resoBMS%22%2C%22columnNames%22%3A%5B%22Ticket%20Number%22%2C%22Created%20Date%20and%20Time%22%2C%22Closed%20Date%20and%20Time%22%2C%22Ticket%20Title%22%2C%22Status%22%2C%22Category%22%2C%22Sub-Category%22%2C%22Created%20By%22%2C%22Admin%20Priority%22%2C%22Urgency%22%2C%22Assigned%20To%22%2C%22Resolution%20TAT%22%2C%22Resolution%20Time%22%2C%22Resolution%20Escalation%20Level%22%2C%22Resolution%20Escalated%20To%22%2C%22Review%20Tracking%20Date%22%2C%22Rating%22%2C%22Feedback%22%2C%22Resolution%20TAT%20Status%22%2C%22Aging%22%5D%7D%5D&DRILL_COLUMNS=%5B%7B%22tableName%22%3A%22resoBMS%22%2C%22columnNames%22%3A%5B%22Ticket%20Number%22%2C%22Created%20Date%20and%20Time%22%2C%22Closed%20Date%20and%20Time%22%2C%22Ticket%20Title%22%2C%22Status%22%2C%22Category%22%2C%22Sub-Category%22%2C%22Created%20By%22%2C%22Admin%20Priority%22%2C%22Urgency%22%2C%22Assigned%20To%22%2C%22Resolution%20Time%22%2C%22Resolution%20Escalation%20Level%22%2C%22Resolution%20Escalated%20To%22%2C%22Review%20Tracking%20Date%22%2C%22Rating%22%2C%22Feedback%22%2C%22Resolution%20TAT%20Status%22%2C%22Aging%22%5D%7D%5D&ZOHO_INCLUDE_TITLE=false&ZOHO_CRITERIA=\"resoBMS\".\"res.society_id\"='" + session.getSocietyId() + "'";
            apiUrls.add(API_URL);
            bundle.putString("title", "Helpdesk");
        } else if( title.equalsIgnoreCase("Response TAT")) {
            // Same request shape as the Helpdesk branch but against the response view, with its
            // own table and column lists and the same res.society_id filter.
            String API_URL = "https://analyticsapi.zoho.in/api/owner@workspace.example/storejust_for_hierarchy/BMS Response.?ZOHO_ACTION=GETEMBEDURL&ZOHO_OUTPUT_FORMAT=JSON&ZOHO_ERROR_FORMAT=JSON&ZOHO_API_VERSION=1.0&authtoken=YOUR_ZOHO_AUTH_TOKEN&SHORTEN_URL=true&ZOHO_VALIDITY_PERIOD=86400&ZOHO_DRILLDOWN_PERMISSION=true&ZOHO_VUD_PERMISSION=true&ZOHO_EXPORT_PERMISSION=true&VUD_COLUMNS=%5B%7B%22tableName%22%3A%22respbms%22%2C%22columnNames%22%3A%5B%22Ticket%20Number%22%2C%22Created%20Date%20and%20Time%22%2C%22Closed%20Date%20and%20Time%22%2C%22Ticket%20Title%22%2C%22Status%22%2C%22Category%22%2C%22Sub-Category%22%2C%22Created%20By%22%2C%22Admin%20Priority%22%2C%22Urgency%22%2C%22Assigned%20To%22%2C%22Response%20TAT%22%2C%22Review%20Tracking%20Date%22%2C%22Response%20Time%22%2C%22Response%20Escalation%20Level%22%2C%22Response%20Escalated%20To%22%2C%22Rating%22%2C%22Feedback%22%2C%22Response%20TAT%20Status%22%2C%22Aging%22%5D%7D%5D&DRILL_COLUMNS=%5B%7B%22tableName%22%3A%22respbms%22%2C%22columnNames%22%3A%5B%22Ticket%20Number%22%2C%22Created%20Date%20and%20Time%22%2C%22Closed%20Date%20and%20Time%22%2C%22Ticket%20Title%22%2C%22Status%22%2C%22Category%22%2C%22Sub-Category%22%2C%22Created%20By%22%2C%22Admin%20Priority%22%2C%22Urgency%22%2C%22Assigned%20To%22%2C%22Response%20Time%22%2C%22Response%20Escalation%20Level%22%2C%22Response%20Escalated%20To%22%2C%22Review%20Tracking%20Date%22%2C%22Rating%22%2C%22Feedback%22%2C%22Response%20TAT%20Status%22%2C%22Aging%22%5D%7D%5D&ZOHO_INCLUDE_TITLE=false&ZOHO_CRITERIA=\"respbms\".\"res.society_id\"='" + session.getSocietyId() + "'";
            apiUrls.add(API_URL);
            bundle.putString("title", "Response TAT");
        } else if( title.equalsIgnoreCase("Users")) {
            // The filter column here is SocietyId rather than the res.society_id used by the two
            // ticket reports above.
            String API_URL = "https://analyticsapi.zoho.in/api/owner@workspace.example/storejust_for_hierarchy/BMS Manage Flats?ZOHO_ACTION=GETEMBEDURL&ZOHO_OUTPUT_FORMAT=JSON&ZOHO_ERROR_FORMAT=JSON&ZOHO_API_VERSION=1.0&authtoken=YOUR_ZOHO_AUTH_TOKEN&SHORTEN_URL=true&ZOHO_VALIDITY_PERIOD=86400&ZOHO_DRILLDOWN_PERMISSION=true&ZOHO_VUD_PERMISSION=true&ZOHO_EXPORT_PERMISSION=true&VUD_COLUMNS=%5B%7B%22tableName%22%3A%22bmsmanageflats%22%2C%22columnNames%22%3A%5B%22Tower%22%2C%22Owner%22%2C%22Flat%22%2C%22Lives%20here%22%2C%22Ownership%22%2C%22Date%22%5D%7D%5D&DRILL_COLUMNS=%5B%7B%22tableName%22%3A%22bmsmanageflats%22%2C%22columnNames%22%3A%5B%22Tower%22%2C%22Owner%22%2C%22Lives%20here%22%2C%22Ownership%22%2C%22Date%22%5D%7D%5D&ZOHO_INCLUDE_TITLE=false&ZOHO_CRITERIA=\"bmsmanageflats\".\"SocietyId\"='" + session.getSocietyId() + "'";
            apiUrls.add(API_URL);
            bundle.putString("title", "Users");
        } else if( title.equalsIgnoreCase("CMS")) {
            // Although the title is CMS, this request targets the table named Club with booking
            // columns, and the bundle still records CMS.
            String API_URL = "https://analyticsapi.zoho.in/api/owner@workspace.example/storejust_for_hierarchy/BMS CMS.?ZOHO_ACTION=GETEMBEDURL&ZOHO_OUTPUT_FORMAT=JSON&ZOHO_ERROR_FORMAT=JSON&ZOHO_API_VERSION=1.0&authtoken=YOUR_ZOHO_AUTH_TOKEN&SHORTEN_URL=true&ZOHO_VALIDITY_PERIOD=86400&ZOHO_DRILLDOWN_PERMISSION=true&ZOHO_VUD_PERMISSION=true&ZOHO_EXPORT_PERMISSION=true&VUD_COLUMNS=%5B%7B%22tableName%22%3A%22Club%22%2C%22columnNames%22%3A%5B%22Tower%22%2C%22FLAT%22%2C%22User%22%2C%22Booking%20ID%22%2C%22Facilty%22%2C%22Scheduled%20On%22%2C%22Scheduled%20For%22%2C%22Time%20Slot%22%2C%22Ceated%20On%22%2C%22Total%20Amount%22%2C%22Amount%20Paid%22%2C%22Booking%20Amount%22%2C%22Booking%20Type%22%2C%22Booking%20Status%22%2C%22Payment%20Status%22%5D%7D%5D&DRILL_COLUMNS=%5B%7B%22tableName%22%3A%22Club%22%2C%22columnNames%22%3A%5B%22Tower%22%2C%22User%22%2C%22Facilty%22%2C%22Scheduled%20On%22%2C%22Scheduled%20For%22%2C%22Time%20Slot%22%2C%22Ceated%20On%22%2C%22Total%20Amount%22%2C%22Amount%20Paid%22%2C%22Booking%20Amount%22%2C%22Booking%20Type%22%2C%22Booking%20Status%22%2C%22Payment%20Status%22%5D%7D%5D&ZOHO_INCLUDE_TITLE=false&ZOHO_CRITERIA=\"Club\".\"SocietyId\"='" + session.getSocietyId() + "'";
            apiUrls.add(API_URL);
            bundle.putString("title", "CMS");
        } else if( title.equalsIgnoreCase("Flats")) {
            // Flats maps to the occupancy view, a single URL filtered on SocietyId like the Users
            // report.
            String API_URL = "https://analyticsapi.zoho.in/api/owner@workspace.example/storejust_for_hierarchy/BMS Occupancy?ZOHO_ACTION=GETEMBEDURL&ZOHO_OUTPUT_FORMAT=JSON&ZOHO_ERROR_FORMAT=JSON&ZOHO_API_VERSION=1.0&authtoken=YOUR_ZOHO_AUTH_TOKEN&SHORTEN_URL=true&ZOHO_VALIDITY_PERIOD=86400&ZOHO_DRILLDOWN_PERMISSION=true&ZOHO_VUD_PERMISSION=true&ZOHO_EXPORT_PERMISSION=true&VUD_COLUMNS=%5B%7B%22tableName%22%3A%22BMSoccupancy%22%2C%22columnNames%22%3A%5B%22Tower%22%2C%22Flat%22%2C%22Flat%20Type%22%2C%22Occupancy%22%2C%22Possession%22%2C%22Built%20Up%20Area(Sq.%20Ft.)%22%2C%22Carpet%20Area(Sq.%20Ft.)%22%5D%7D%5D&DRILL_COLUMNS=%5B%7B%22tableName%22%3A%22BMSoccupancy%22%2C%22columnNames%22%3A%5B%22Flat%22%2C%22Flat%20Type%22%2C%22Occupancy%22%2C%22Possession%22%2C%22Built%20Up%20Area(Sq.%20Ft.)%22%2C%22Carpet%20Area(Sq.%20Ft.)%22%5D%7D%5D&ZOHO_INCLUDE_TITLE=false&ZOHO_CRITERIA=\"BMSoccupancy\".\"SocietyId\"='" + session.getSocietyId() + "'";
            apiUrls.add(API_URL);
            bundle.putString("title", "Flats");
        } else if( title.equalsIgnoreCase("Visitors & Staffs")) {
            // The only title that yields two URLs: the visitor report is added first and the staff
            // report second, so the fragment receives them in that order.
            String API_URL = "https://analyticsapi.zoho.in/api/owner@workspace.example/storejust_for_hierarchy/BMS Visitor.?ZOHO_ACTION=GETEMBEDURL&ZOHO_OUTPUT_FORMAT=JSON&ZOHO_ERROR_FORMAT=JSON&ZOHO_API_VERSION=1.0&authtoken=YOUR_ZOHO_AUTH_TOKEN&SHORTEN_URL=true&ZOHO_VALIDITY_PERIOD=86400&ZOHO_DRILLDOWN_PERMISSION=true&ZOHO_VUD_PERMISSION=true&ZOHO_EXPORT_PERMISSION=true&VUD_COLUMNS=%5B%7B%22tableName%22%3A%22BMS%20Visitor%22%2C%22columnNames%22%3A%5B%22Guest%20Name%22%2C%22Mobile%20Number%22%2C%22Guest%20Type%22%2C%22Visit%20To%22%2C%22Visitor%20In%22%2C%22Visitor%20Out%22%2C%22Staff%22%2C%22Purpose%22%2C%22Total%20Person%22%2C%22Parking%20Slot%22%2C%22Created%20Date%22%2C%22Vehicle%20Number%22%2C%22Vehicle%20In%22%2C%22Vehicle%20Out%22%2C%22Delivery%20Service%20Provider%22%5D%7D%5D&DRILL_COLUMNS=%5B%7B%22tableName%22%3A%22BMS%20Visitor%22%2C%22columnNames%22%3A%5B%22Guest%20Name%22%2C%22Guest%20Type%22%2C%22Visitor%20In%22%2C%22Visitor%20Out%22%2C%22Staff%22%2C%22Purpose%22%2C%22Date%22%2C%22Vehicle%20Number%22%2C%22Vehicle%20In%22%2C%22Vehicle%20Out%22%2C%22Delivery%20Service%20Provider%22%5D%7D%5D&ZOHO_INCLUDE_TITLE=false&ZOHO_CRITERIA=\"BMS Visitor\".\"SocietyId\"='" + session.getSocietyId() + "'";
            apiUrls.add(API_URL);

            // Built and filtered the same way as the visitor URL, but on the staff table with its
            // entry and exit columns.
            String API_URL1 = "https://analyticsapi.zoho.in/api/owner@workspace.example/storejust_for_hierarchy/BMS Staff.?ZOHO_ACTION=GETEMBEDURL&ZOHO_OUTPUT_FORMAT=JSON&ZOHO_ERROR_FORMAT=JSON&ZOHO_API_VERSION=1.0&authtoken=YOUR_ZOHO_AUTH_TOKEN&SHORTEN_URL=true&ZOHO_VALIDITY_PERIOD=86400&ZOHO_DRILLDOWN_PERMISSION=true&ZOHO_VUD_PERMISSION=true&ZOHO_EXPORT_PERMISSION=true&VUD_COLUMNS=%5B%7B%22tableName%22%3A%22BMS%20Staff%22%2C%22columnNames%22%3A%5B%22Staff%22%2C%22Mobile%20No.%22%2C%22Staff%20Type%22%2C%22Entry%20Time%22%2C%22Exit%20Time%22%2C%22Entry%20Gate%22%2C%22Exit%20Gate%22%2C%22Date%22%5D%7D%5D&DRILL_COLUMNS=%5B%7B%22tableName%22%3A%22BMS%20Staff%22%2C%22columnNames%22%3A%5B%22Staff%22%2C%22Staff%20Type%22%2C%22Entry%20Time%22%2C%22Exit%20Time%22%2C%22Date%22%5D%7D%5D&ZOHO_INCLUDE_TITLE=false&ZOHO_CRITERIA=\"BMS Staff\".\"SocietyId\"='" + session.getSocietyId() + "'";
            apiUrls.add(API_URL1);
            bundle.putString("title", "Visitors & Staffs");
        }
        // Stored even when the list is empty, so the fragment always finds the apiUrls key in its
        // arguments.
        bundle.putStringArrayList("apiUrls", apiUrls);
        // Passing data through arguments lets the framework restore it when the fragment is
        // recreated, since the fragment is then built without this adapter.
        fragment.setArguments(bundle);
        return fragment;
    }
}
