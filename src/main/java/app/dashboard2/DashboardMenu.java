/*
 * Turns a user's role permissions, held as JSON text, into static boolean flags and then into the
 * titles of the dashboard menu entries that user may open. init stores the context and role JSON
 * in AppPreferences. For each SpreePermission constant it has a case for, init calls
 * getSectionPermissions, which parses that JSON again and returns eight rights in a fixed order,
 * and copies chosen positions into static fields. getMenuItems later reads those fields, together
 * with ModulePermissions switches and preferences, to build the visible menu and refill the shared
 * title lists. All flags and lists are static, so every caller shares one state. init must run
 * before getSectionPermissions or getMenuItems, because both read the prefs and context set there.
 */
package app.dashboard2;

import android.content.Context;
import android.util.Log;

import com.lockated.android.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.session2.AppPreferences;

/**
 * Class that handles menu items that are to be shown to user based on their permissions.
 * */
public class DashboardMenu {

    /**
     * Created lazily by getInstance; because it is static, every caller in the process that goes
     * through getInstance gets this same object.
     */
    public static DashboardMenu sharedInstance;
    /**
     * Set only by init. getSectionPermissions reads its resource strings through this context, so
     * it must be non-null before any permission lookup.
     */
    public Context context;
    /**
     * Created in init from the context. It holds the role JSON that getSectionPermissions parses,
     * and the project type, display view and approval state that getMenuItems reads, so both
     * methods need init to have run first.
     */
    public AppPreferences prefs;

    /**
     * Static permission flags, one for each section right that later code reads. Each starts false
     * and changes only when init processes the matching section, so a value from an earlier init
     * stays until overwritten. Index flags decide whether a section's entry appears in the menu.
     * Admin flags feed the admin sub-list. Create and show flags feed setHelpdeskFlags or are read
     * elsewhere.
     */
    public static boolean societyAdminIndex, noticeBoardsIndex, noticeBoardsCreate, noticeBoardsShow, noticeBoardsAdmin, invoicesIndex,
            visitorsIndex, complaintsIndex, complaintsCreate, complaintsShow, complaintsAdmin, eventsIndex, eventsAdmin, shoppingIndex,
            mySocietyIndex, committeeIndex, userGroupsIndex, pollsIndex, pollsShow, pollsCreate, pollsAdmin, constructionUpdatesIndex,
            quickCallsIndex, quickCallsCreate, quickCallsAdmin, quickCallsShow, helpdeskEngineerIndex, helpdeskEngineerCreate,
            helpdeskEngineerShow, helpdeskEngineerAdmin, helpdeskOperatorIndex, helpdeskOperatorCreate, helpdeskOperatorShow,
            helpdeskOperatorAdmin, osrIndex, osrAdminFlag, osrStaffCreate, osrStaffIndex, osrStaffShow, osrStaffAdmin, osrAdminIndex,
            osrAdminShow, osrAdminAdminFlag, osrManagerIndex, osrManagerShow, osrManagerAdmin, aboutComplexIndex, myClubIndex,
            myClubAdmin, myClubAdminIndex, myClubManagerIndex, townCenterIndex, commDirectoryIndex, fitoutsIndex, galleryIndex,
            manageUsersIndex, manageUsersAdmin;

    /**
     * menuTitles mirrors most labels added to the list that getMenuItems returns, and
     * adminMenuTitles holds the labels of the admin sub-menu. Both are static and are replaced by
     * fresh empty lists each time the constructor runs.
     */
    public static List<String> menuTitles, adminMenuTitles;
    /**
     * Set by selectPaymentGateway; stays null until a name matching a PaymentGateway constant has
     * been passed in.
     */
    public static PaymentGateway paymentGateway;

    public DashboardMenu() {
        // These lists are static, so constructing any instance replaces the shared lists for every
        // holder. getInstance constructs only once, so callers that use it create the lists a
        // single time.
        menuTitles = new ArrayList<>();
        adminMenuTitles = new ArrayList<>();
    }

    /**
     * @return default instance of {@link DashboardMenu}
     * */
    public static DashboardMenu getInstance() {
        // The first call creates the instance and later calls return the same object. Its context
        // and prefs stay null until init is called on it.
        if (sharedInstance == null) {
            sharedInstance = new DashboardMenu();
        }
        return sharedInstance;
    }

    /**
     * Method that fetches user role permissions based on given section.
     *
     * @param event name of the section whose permission has to be fetched
     * @return {@link ArrayList} of {@link Boolean} that has permissions for given section
     * */
    public final ArrayList<Boolean> getSectionPermissions(String event) {
        // All eight rights default to false. A section missing from the JSON, an absent key or a
        // parse failure therefore yields false for that right instead of an error.
        boolean create = false;
        boolean index = false;
        boolean update = false;
        boolean edit = false;
        boolean show = false;
        boolean destroy = false;
        boolean delete = false;
        boolean admin = false;

        try {
            // A null roles string or the literal text "blank" is treated as no roles, and the
            // method returns eight false values without parsing anything.
            if (prefs.getRolesJson() != null && !(prefs.getRolesJson().equals("blank"))) {
                JSONObject response1 = new JSONObject(prefs.getRolesJson());
                // The keys for the array, section, permission object and index come from string
                // resources, so the JSON field names are defined there. The loop scans every entry
                // rather than stopping at the first match, and reads the array again through the
                // key on each pass.
                for (int i = 0; i < response1.getJSONArray(context.getResources().getString(R.string.permissions_value)).length(); i++) {
                    JSONObject jsonObject = response1.getJSONArray(context.getResources().getString(R.string.permissions_value)).getJSONObject(i);
                    // Entries without a section field are skipped. The comparison with event is
                    // exact and case-sensitive, so a section written as "spree_Polls" would not
                    // match a request for "spree_polls".
                    if (jsonObject.has(context.getResources().getString(R.string.section_value)) && jsonObject.getString(context.getResources().getString(R.string.section_value)).equals(event)) {
                        // getJSONObject throws JSONException if the matched entry lacks this
                        // permission object. That exception ends the whole scan through the catch
                        // below.
                        JSONObject object = jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value));
                        // A permission object without the index key is ignored entirely, even if
                        // it lists other rights, so all eight values stay as they were before this
                        // entry.
                        if (object.has(context.getResources().getString(R.string.index_value))) {
                            // Each right is read only if its key is present; an absent key leaves
                            // the value from an earlier matching entry or the false default. If
                            // two entries match the same section, the later one wins key by key:
                            // {index:"true", admin:"true"} followed by {index:"false"} ends with
                            // index false and admin still true.
                            if (jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).has("create")) {
                                String temp = jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).getString("create");
                                // Boolean.parseBoolean returns true only for the text "true" in
                                // any letter case; text such as "yes", "1" or an empty string
                                // gives false. The same rule applies to all eight rights below.
                                create = Boolean.parseBoolean(temp);
                            }
                            if (jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).has("index")) {
                                String temp = jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).getString("index");
                                index = Boolean.parseBoolean(temp);
                                // Logs the parsed index value of each matching entry at error
                                // level under the tag INDEX.
                                Log.e("INDEX", index + "");
                            }
                            if (jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).has("update")) {
                                String temp = jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).getString("update");
                                update = Boolean.parseBoolean(temp);
                            }
                            if (jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).has("edit")) {
                                String temp = jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).getString("edit");
                                edit = Boolean.parseBoolean(temp);
                            }
                            if (jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).has("show")) {
                                String temp = jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).getString("show");
                                show = Boolean.parseBoolean(temp);
                            }
                            if (jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).has("destroy")) {
                                String temp = jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).getString("destroy");
                                destroy = Boolean.parseBoolean(temp);
                            }
                            if (jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).has("delete")) {
                                String temp = jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).getString("delete");
                                delete = Boolean.parseBoolean(temp);
                            }
                            if (jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).has("admin")) {
                                String temp = jsonObject.getJSONObject(context.getResources().getString(R.string.permission_value)).getString("admin");
                                admin = Boolean.parseBoolean(temp);
                            }
                        }
                    }
                }

            }

        } catch (JSONException e) {
            // After a JSONException, rights parsed before the failure keep their values and the
            // rest stay false. The method still returns a full eight-item list instead of passing
            // the error on.
            e.printStackTrace();
        }
        // The order is fixed: 0 create, 1 index, 2 update, 3 edit, 4 show, 5 destroy, 6 delete, 7
        // admin. init reads the list by these positions, so reordering the adds here would change
        // every flag it assigns.
        ArrayList<Boolean> list = new ArrayList<>();
        list.add(create);
        list.add(index);
        list.add(update);
        list.add(edit);
        list.add(show);
        list.add(destroy);
        list.add(delete);
        list.add(admin);
        return list;
    }

    /**
     * Picks the PaymentGateway constant whose name equals pg exactly, case included, and stores it
     * in the static field shared by all callers.
     */
    public void selectPaymentGateway(String pg) {
        for (PaymentGateway paymentGateway : PaymentGateway.values()) {
            // The comparison is made on the constant's name, so a null pg matches nothing and does
            // not throw. If nothing matches, the gateway chosen earlier stays in place, or the
            // field stays null if none was ever chosen.
            if (paymentGateway.name().equals(pg))
                DashboardMenu.paymentGateway = paymentGateway;
        }
    }

    /**
     * Method that sets permission values of all sections
     *
     * @param con context from where this method is called.
     * @param roleJson {@link String} of permissions for user in json format
     * */
    public void init(Context con, String roleJson) {
        // context and prefs must be set before the loop below, since each getSectionPermissions
        // call reads both of them.
        context = con;
        prefs = new AppPreferences(context);
        // The role JSON is written to preferences and then read back by every
        // getSectionPermissions call, so the string passed here is the one all sections are parsed
        // from.
        prefs.setRolesJson(roleJson);
        // Walks the enum constants in declaration order. A constant without a case in the switch
        // is passed over. Each case below parses the full role JSON again for its own section.
        SpreePermission[] permissions = SpreePermission.values();
        for (SpreePermission spreePermission : permissions) {
            switch (spreePermission) {
                // Each case asks for the section named exactly as its constant and copies chosen
                // positions of the eight-item list into static fields. For events these are index
                // (position 1), which gates the Events menu entry, and admin (position 7), which
                // gates the Events admin entry.
                case spree_events:
                    ArrayList<Boolean> events = getSectionPermissions("spree_events");
                    boolean eventsCreate = events.get(0);
                    eventsIndex = events.get(1);
                    boolean eventsUpdate = events.get(2);
                    boolean eventsEdit = events.get(3);
                    boolean eventsShow = events.get(4);
                    boolean eventsDestroy = events.get(5);
                    boolean eventsDelete = events.get(6);
                    eventsAdmin = events.get(7);
                    break;

                // Only the index right of this section is kept in a static field.
                case spree_mysociety:
                    ArrayList<Boolean> mySociety = getSectionPermissions("spree_mysociety");
                    boolean mySocietyCreate = mySociety.get(0);
                    mySocietyIndex = mySociety.get(1);
                    boolean mySocietyUpdate = mySociety.get(2);
                    boolean mySocietyEdit = mySociety.get(3);
                    boolean mySocietyShow = mySociety.get(4);
                    boolean mySocietyDestroy = mySociety.get(5);
                    boolean mySocietyDelete = mySociety.get(6);
                    boolean mySocietyAdmin = mySociety.get(7);

                    break;

                // Polls keep create, index, show and admin. For example, a permission object
                // {create:"true", index:"true"} sets pollsCreate and pollsIndex to true and leaves
                // pollsShow and pollsAdmin false.
                case spree_polls:
                    ArrayList<Boolean> polls = getSectionPermissions("spree_polls");
                    pollsCreate = polls.get(0);
                    pollsIndex = polls.get(1);
                    boolean pollsUpdate = polls.get(2);
                    boolean pollsEdit = polls.get(3);
                    pollsShow = polls.get(4);
                    boolean pollsDestroy = polls.get(5);
                    boolean pollsDelete = polls.get(6);
                    pollsAdmin = polls.get(7);
                    break;

                // The index right goes to osrIndex and the admin right to osrAdminFlag. Together
                // with the staff, admin and manager sections below, these decide whether the
                // services entry and its admin item appear.
                case spree_osr:
                    ArrayList<Boolean> occupantSpreeRequests = getSectionPermissions("spree_osr");
                    boolean occupantSpreeRequestsCreate = occupantSpreeRequests.get(0);
                    osrIndex = occupantSpreeRequests.get(1);
                    boolean occupantSpreeRequestsUpdate = occupantSpreeRequests.get(2);
                    boolean occupantSpreeRequestsEdit = occupantSpreeRequests.get(3);
                    boolean occupantSpreeRequestsShow = occupantSpreeRequests.get(4);
                    boolean occupantSpreeRequestsDestroy = occupantSpreeRequests.get(5);
                    boolean occupantSpreeRequestsDelete = occupantSpreeRequests.get(6);
                    osrAdminFlag = occupantSpreeRequests.get(7);
                    break;

                // The staff section keeps create, index, show and admin. Its index and admin
                // rights join the other service sections in getMenuItems' either-or checks.
                case osr_staff:
                    ArrayList<Boolean> occupantSpreeRequestsstaff = getSectionPermissions("osr_staff");
                    osrStaffCreate = occupantSpreeRequestsstaff.get(0);
                    osrStaffIndex = occupantSpreeRequestsstaff.get(1);
                    boolean occupantSpreeRequestsstaffUpdate = occupantSpreeRequestsstaff.get(2);
                    boolean occupantSpreeRequestsstaffEdit = occupantSpreeRequestsstaff.get(3);
                    osrStaffShow = occupantSpreeRequestsstaff.get(4);
                    boolean occupantSpreeRequestsstaffDestroy = occupantSpreeRequestsstaff.get(5);
                    boolean occupantSpreeRequestsstaffDelete = occupantSpreeRequestsstaff.get(6);
                    osrStaffAdmin = occupantSpreeRequestsstaff.get(7);
                    break;

                // Index and show are stored, and the admin right is stored as osrAdminAdminFlag so
                // it stays apart from osrAdminFlag of the main service section.
                case spree_osr_admin:
                    ArrayList<Boolean> occupantSpreeRequestsAdmin = getSectionPermissions("spree_osr_admin");
                    boolean occupantSpreeRequestsAdminCreate = occupantSpreeRequestsAdmin.get(0);
                    osrAdminIndex = occupantSpreeRequestsAdmin.get(1);
                    boolean occupantSpreeRequestsAdminUpdate = occupantSpreeRequestsAdmin.get(2);
                    boolean occupantSpreeRequestsAdminEdit = occupantSpreeRequestsAdmin.get(3);
                    osrAdminShow = occupantSpreeRequestsAdmin.get(4);
                    boolean occupantSpreeRequestsAdminDestroy = occupantSpreeRequestsAdmin.get(5);
                    boolean occupantSpreeRequestsAdminDelete = occupantSpreeRequestsAdmin.get(6);
                    osrAdminAdminFlag = occupantSpreeRequestsAdmin.get(7);
                    break;

                // The manager section keeps index, show and admin for the service checks in
                // getMenuItems.
                case spree_osr_manager:
                    ArrayList<Boolean> occupantSpreeRequestsManager = getSectionPermissions("spree_osr_manager");
                    boolean occupantSpreeRequestsManagerCreate = occupantSpreeRequestsManager.get(0);
                    osrManagerIndex = occupantSpreeRequestsManager.get(1);
                    boolean occupantSpreeRequestsManagerUpdate = occupantSpreeRequestsManager.get(2);
                    boolean occupantSpreeRequestsManagerEdit = occupantSpreeRequestsManager.get(3);
                    osrManagerShow = occupantSpreeRequestsManager.get(4);
                    boolean occupantSpreeRequestsManagerDestroy = occupantSpreeRequestsManager.get(5);
                    boolean occupantSpreeRequestsManagerDelete = occupantSpreeRequestsManager.get(6);
                    osrManagerAdmin = occupantSpreeRequestsManager.get(7);
                    break;

                // The index right gates the Notice Board entry in both menu layouts, and the admin
                // right gates its entry in the admin sub-list.
                case spree_noticeboards:
                    ArrayList<Boolean> noticeBoards = getSectionPermissions("spree_noticeboards");
                    noticeBoardsCreate = noticeBoards.get(0);
                    noticeBoardsIndex = noticeBoards.get(1);
                    boolean noticeBoardsUpdate = noticeBoards.get(2);
                    boolean noticeBoardsEdit = noticeBoards.get(3);
                    noticeBoardsShow = noticeBoards.get(4);
                    boolean noticeBoardsDestroy = noticeBoards.get(5);
                    boolean noticeBoardsDelete = noticeBoards.get(6);
                    noticeBoardsAdmin = noticeBoards.get(7);

                    break;

                // societyAdminIndex decides whether getMenuItems adds the Admin entry and rebuilds
                // adminMenuTitles.
                case spree_society_admin:
                    ArrayList<Boolean> socAdmin = getSectionPermissions("spree_society_admin");
                    boolean socAdminCreate = socAdmin.get(0);
                    societyAdminIndex = socAdmin.get(1);
                    boolean socAdminUpdate = socAdmin.get(2);
                    boolean socAdminEdit = socAdmin.get(3);
                    boolean socAdminShow = socAdmin.get(4);
                    boolean socAdminDestroy = socAdmin.get(5);
                    boolean socAdminDelete = socAdmin.get(6);
                    boolean socAdminAdmin = socAdmin.get(7);

                    break;

                // The index right gates the Visitors entry of the full menu layout.
                case spree_visitors:
                    ArrayList<Boolean> visitors = getSectionPermissions("spree_visitors");
                    boolean visitorsCreate = visitors.get(0);
                    visitorsIndex = visitors.get(1);
                    boolean visitorsUpdate = visitors.get(2);
                    boolean visitorsEdit = visitors.get(3);
                    boolean visitorsShow = visitors.get(4);
                    boolean visitorsDestroy = visitors.get(5);
                    boolean visitorsDelete = visitors.get(6);
                    boolean visitorsAdmin = visitors.get(7);

                    break;

                // The complaints flags are stored first and then passed through setHelpdeskFlags,
                // which derives the helpdesk flags from them.
                case spree_complaints:
                    ArrayList<Boolean> complaints = getSectionPermissions("spree_complaints");
                    complaintsCreate = complaints.get(0);
                    complaintsIndex = complaints.get(1);
                    boolean complaintsUpdate = complaints.get(2);
                    boolean complaintsEdit = complaints.get(3);
                    complaintsShow = complaints.get(4);
                    boolean complaintsDestroy = complaints.get(5);
                    boolean complaintsDelete = complaints.get(6);
                    complaintsAdmin = complaints.get(7);
                    // setHelpdeskFlags copies from all three helpdesk sections. It is called after
                    // each of them, so once the last of complaints, operator and engineer has been
                    // processed, the derived flags reflect all three whatever their enum order. An
                    // earlier call may still see false or values from a previous init for sections
                    // not yet reached.
                    setHelpdeskFlags();

                    break;

                // The operator section keeps create, index, show and admin, then refreshes the
                // derived helpdesk flags.
                case spree_helpdesk_operator:
                    ArrayList<Boolean> helpdeskOperator = getSectionPermissions("spree_helpdesk_operator");
                    helpdeskOperatorCreate = helpdeskOperator.get(0);
                    helpdeskOperatorIndex = helpdeskOperator.get(1);
                    boolean helpdeskOperatorUpdate = helpdeskOperator.get(2);
                    boolean helpdeskOperatorEdit = helpdeskOperator.get(3);
                    helpdeskOperatorShow = helpdeskOperator.get(4);
                    boolean helpdeskOperatorDestroy = helpdeskOperator.get(5);
                    boolean helpdeskOperatorDelete = helpdeskOperator.get(6);
                    helpdeskOperatorAdmin = helpdeskOperator.get(7);
                    setHelpdeskFlags();

                    break;

                // The engineer section does the same with its own four rights.
                case spree_helpdesk_engineer:
                    ArrayList<Boolean> helpdeskEngineer = getSectionPermissions("spree_helpdesk_engineer");
                    helpdeskEngineerCreate = helpdeskEngineer.get(0);
                    helpdeskEngineerIndex = helpdeskEngineer.get(1);
                    boolean helpdeskEngineerUpdate = helpdeskEngineer.get(2);
                    boolean helpdeskEngineerEdit = helpdeskEngineer.get(3);
                    helpdeskEngineerShow = helpdeskEngineer.get(4);
                    boolean helpdeskEngineerDestroy = helpdeskEngineer.get(5);
                    boolean helpdeskEngineerDelete = helpdeskEngineer.get(6);
                    helpdeskEngineerAdmin = helpdeskEngineer.get(7);
                    setHelpdeskFlags();
                    break;

                // The index right gates the Bills & Payment entry in both layouts.
                case spree_invoices:
                    ArrayList<Boolean> invoices = getSectionPermissions("spree_invoices");
                    boolean invoicesCreate = invoices.get(0);
                    invoicesIndex = invoices.get(1);
                    boolean invoicesUpdate = invoices.get(2);
                    boolean invoicesEdit = invoices.get(3);
                    boolean invoicesShow = invoices.get(4);
                    boolean invoicesDestroy = invoices.get(5);
                    boolean invoicesDelete = invoices.get(6);
                    boolean invoicesAdmin = invoices.get(7);

                    break;

                // The index right gates the Groups entry.
                case spree_usergroups:
                    ArrayList<Boolean> usergroups = getSectionPermissions("spree_usergroups");
                    boolean usergroupsCreate = usergroups.get(0);
                    userGroupsIndex = usergroups.get(1);
                    boolean usergroupsUpdate = usergroups.get(2);
                    boolean usergroupsEdit = usergroups.get(3);
                    boolean usergroupsShow = usergroups.get(4);
                    boolean usergroupsDestroy = usergroups.get(5);
                    boolean usergroupsDelete = usergroups.get(6);
                    boolean usergroupsAdmin = usergroups.get(7);

                    break;

                // The index right gates the Committee entry.
                case spree_committee:
                    ArrayList<Boolean> committee = getSectionPermissions("spree_committee");
                    boolean committeeCreate = committee.get(0);
                    committeeIndex = committee.get(1);
                    boolean committeeUpdate = committee.get(2);
                    boolean committeeEdit = committee.get(3);
                    boolean committeeShow = committee.get(4);
                    boolean committeeDestroy = committee.get(5);
                    boolean committeeDelete = committee.get(6);
                    boolean committeeAdmin = committee.get(7);

                    break;

                // The index right, together with the concierge module switch, gates the
                // Convenience entry.
                case spree_shopping:
                    ArrayList<Boolean> shopping = getSectionPermissions("spree_shopping");
                    boolean shoppingCreate = shopping.get(0);
                    shoppingIndex = shopping.get(1);
                    boolean shoppingUpdate = shopping.get(2);
                    boolean shoppingEdit = shopping.get(3);
                    boolean shoppingShow = shopping.get(4);
                    boolean shoppingDestroy = shopping.get(5);
                    boolean shoppingDelete = shopping.get(6);
                    boolean shoppingAdmin = shopping.get(7);
                    break;

                // The index right gates the Construction Updates entry, which only the short
                // layout shows.
                case spree_construction_updates:
                    ArrayList<Boolean> constructionUpdates = getSectionPermissions("spree_construction_updates");
                    boolean constructionUpdatesCreate = constructionUpdates.get(0);
                    constructionUpdatesIndex = constructionUpdates.get(1);
                    boolean constructionUpdatesUpdate = constructionUpdates.get(2);
                    boolean constructionUpdatesEdit = constructionUpdates.get(3);
                    boolean constructionUpdatesShow = constructionUpdates.get(4);
                    boolean constructionUpdatesDestroy = constructionUpdates.get(5);
                    boolean constructionUpdatesDelete = constructionUpdates.get(6);
                    boolean constructionUpdatesAdmin = constructionUpdates.get(7);

                    break;

                // The quick call section keeps create, index, show and admin; index gates the menu
                // entry and admin the admin sub-list item.
                case spree_quick_calls:
                    ArrayList<Boolean> quickCalls = getSectionPermissions("spree_quick_calls");
                    quickCallsCreate = quickCalls.get(0);
                    quickCallsIndex = quickCalls.get(1);
                    boolean quickCallsUpdate = quickCalls.get(2);
                    boolean quickCallsEdit = quickCalls.get(3);
                    quickCallsShow = quickCalls.get(4);
                    boolean quickCallsDestroy = quickCalls.get(5);
                    boolean quickCallsDelete = quickCalls.get(6);
                    quickCallsAdmin = quickCalls.get(7);

                    break;

                case spree_retail:
                    ArrayList<Boolean> club = getSectionPermissions("spree_retail");
                    boolean clubCreate = club.get(0);
                    boolean clubIndex = club.get(1);
                    boolean clubUpdate = club.get(2);
                    boolean clubEdit = club.get(3);
                    boolean clubShow = club.get(4);
                    boolean clubDestroy = club.get(5);
                    boolean clubDelete = club.get(6);
                    boolean clubAdmin = club.get(7);

                    break;

                // The index right adds the third toolbar label in the full layout, with no module
                // switch checked.
                case spree_town_center:
                    ArrayList<Boolean> townCenter = getSectionPermissions("spree_town_center");
                    boolean townCenterCreate = townCenter.get(0);
                    townCenterIndex = townCenter.get(1);
                    boolean townCenterUpdate = townCenter.get(2);
                    boolean townCenterEdit = townCenter.get(3);
                    boolean townCenterShow = townCenter.get(4);
                    boolean townCenterDestroy = townCenter.get(5);
                    boolean townCenterDelete = townCenter.get(6);
                    boolean townCenterAdmin = townCenter.get(7);

                    break;

                // The index right adds the fourth toolbar label in the full layout.
                case spree_comm_directory:
                    ArrayList<Boolean> commDirectory = getSectionPermissions("spree_comm_directory");
                    boolean commDirectoryCreate = commDirectory.get(0);
                    commDirectoryIndex = commDirectory.get(1);
                    boolean commDirectoryUpdate = commDirectory.get(2);
                    boolean commDirectoryEdit = commDirectory.get(3);
                    boolean commDirectoryShow = commDirectory.get(4);
                    boolean commDirectoryDestroy = commDirectory.get(5);
                    boolean commDirectoryDelete = commDirectory.get(6);
                    boolean commDirectoryAdmin = commDirectory.get(7);

                    break;

                case spree_eob:

                    ArrayList<Boolean> eob = getSectionPermissions("spree_eob");
                    boolean eobCreate = eob.get(0);
                    boolean eobIndex = eob.get(1);
                    boolean eobUpdate = eob.get(2);
                    boolean eobEdit = eob.get(3);
                    boolean eobShow = eob.get(4);
                    boolean eobDestroy = eob.get(5);
                    boolean eobDelete = eob.get(6);
                    boolean eobAdmin = eob.get(7);

                    break;

                case spree_myflat:
                    ArrayList<Boolean> mySpree = getSectionPermissions("spree_myflat");
                    boolean mySpreeCreate = mySpree.get(0);
                    boolean mySpreeIndex = mySpree.get(1);
                    boolean mySpreeUpdate = mySpree.get(2);
                    boolean mySpreeEdit = mySpree.get(3);
                    boolean mySpreeShow = mySpree.get(4);
                    boolean mySpreeDestroy = mySpree.get(5);
                    boolean mySpreeDelete = mySpree.get(6);
                    boolean mySpreeAdmin = mySpree.get(7);

                    break;

                case spree_buyers_guide:

                    ArrayList<Boolean> buyersGuide = getSectionPermissions("spree_buyers_guide");
                    boolean buyersGuideCreate = buyersGuide.get(0);
                    boolean buyersGuideIndex = buyersGuide.get(1);
                    boolean buyersGuideUpdate = buyersGuide.get(2);
                    boolean buyersGuideEdit = buyersGuide.get(3);
                    boolean buyersGuideShow = buyersGuide.get(4);
                    boolean buyersGuideDestroy = buyersGuide.get(5);
                    boolean buyersGuideDelete = buyersGuide.get(6);
                    boolean buyersGuideAdmin = buyersGuide.get(7);
                    break;

                case spree_restaurants:

                    ArrayList<Boolean> restaurants = getSectionPermissions("spree_restaurants");
                    boolean restaurantsCreate = restaurants.get(0);
                    boolean restaurantsIndex = restaurants.get(1);
                    boolean restaurantsUpdate = restaurants.get(2);
                    boolean restaurantsEdit = restaurants.get(3);
                    boolean restaurantsShow = restaurants.get(4);
                    boolean restaurantsDestroy = restaurants.get(5);
                    boolean restaurantsDelete = restaurants.get(6);
                    boolean restaurantsAdmin = restaurants.get(7);
                    break;

                case spree_restaurant_admin:

                    ArrayList<Boolean> restaurantAdmin = getSectionPermissions("spree_restaurant_admin");
                    boolean restaurantAdminCreate = restaurantAdmin.get(0);
                    boolean restaurantAdminIndex = restaurantAdmin.get(1);
                    boolean restaurantAdminUpdate = restaurantAdmin.get(2);
                    boolean restaurantAdminEdit = restaurantAdmin.get(3);
                    boolean restaurantAdminShow = restaurantAdmin.get(4);
                    boolean restaurantAdminDestroy = restaurantAdmin.get(5);
                    boolean restaurantAdminDelete = restaurantAdmin.get(6);
                    boolean restaurantAdminAdmin = restaurantAdmin.get(7);

                    break;

                case spree_restaurant_manager:

                    ArrayList<Boolean> restaurantManager = getSectionPermissions("spree_restaurant_manager");
                    boolean restaurantManagerCreate = restaurantManager.get(0);
                    boolean restaurantManagerIndex = restaurantManager.get(1);
                    boolean restaurantManagerUpdate = restaurantManager.get(2);
                    boolean restaurantManagerEdit = restaurantManager.get(3);
                    boolean restaurantManagerShow = restaurantManager.get(4);
                    boolean restaurantManagerDestroy = restaurantManager.get(5);
                    boolean restaurantManagerDelete = restaurantManager.get(6);
                    boolean restaurantManagerAdmin = restaurantManager.get(7);

                    break;

                case spree_other_projects:
                    ArrayList<Boolean> other = getSectionPermissions("spree_other_projects");
                    boolean otherCreate = other.get(0);
                    boolean otherIndex = other.get(1);
                    boolean otherUpdate = other.get(2);
                    boolean otherEdit = other.get(3);
                    boolean otherShow = other.get(4);
                    boolean otherDestroy = other.get(5);
                    boolean otherDelete = other.get(6);
                    boolean otherAdmin = other.get(7);
                    break;

                case spree_about_us:
                    ArrayList<Boolean> aboutUs = getSectionPermissions("spree_about_us");
                    boolean aboutusCreate = aboutUs.get(0);
                    boolean aboutusIndex = aboutUs.get(1);
                    boolean aboutusUpdate = aboutUs.get(2);
                    boolean aboutusEdit = aboutUs.get(3);
                    boolean aboutusShow = aboutUs.get(4);
                    boolean aboutusDestroy = aboutUs.get(5);
                    boolean aboutusDelete = aboutUs.get(6);
                    boolean aboutusAdmin = aboutUs.get(7);
                    break;

                // The index right and the admin right of the club section are kept; the admin
                // right gates the My Club admin item.
                case spree_myclub:
                    ArrayList<Boolean> myclub = getSectionPermissions("spree_myclub");
                    boolean myclubCreate = myclub.get(0);
                    myClubIndex = myclub.get(1);
                    boolean myclubUpdate = myclub.get(2);
                    boolean myclubEdit = myclub.get(3);
                    boolean myclubShow = myclub.get(4);
                    boolean myclubDestroy = myclub.get(5);
                    boolean myclubDelete = myclub.get(6);
                    myClubAdmin = myclub.get(7);
                    break;

                // Only the index right is kept; it is one of the three club rights that can show
                // the third label.
                case spree_myclub_admin:
                    ArrayList<Boolean> myclubAdmin = getSectionPermissions("spree_myclub_admin");
                    boolean myclubAdminCreate = myclubAdmin.get(0);
                    myClubAdminIndex = myclubAdmin.get(1);
                    boolean myclubAdminUpdate = myclubAdmin.get(2);
                    boolean myclubAdminEdit = myclubAdmin.get(3);
                    boolean myclubAdminShow = myclubAdmin.get(4);
                    boolean myclubAdminDestroy = myclubAdmin.get(5);
                    boolean myclubAdminDelete = myclubAdmin.get(6);
                    boolean myclubAdminAdmin = myclubAdmin.get(7);
                    break;

                // Only the index right is kept, as the third of the club rights checked in
                // getMenuItems.
                case spree_myclub_manager:
                    ArrayList<Boolean> myclubManager = getSectionPermissions("spree_myclub_manager");
                    boolean myclubManagerCreate = myclubManager.get(0);
                    myClubManagerIndex = myclubManager.get(1);
                    boolean myclubManagerUpdate = myclubManager.get(2);
                    boolean myclubManagerEdit = myclubManager.get(3);
                    boolean myclubManagerShow = myclubManager.get(4);
                    boolean myclubManagerDestroy = myclubManager.get(5);
                    boolean myclubManagerDelete = myclubManager.get(6);
                    boolean myclubManagerAdmin = myclubManager.get(7);
                    break;

                case spree_raheja_care:
                    ArrayList<Boolean> sprh_car = getSectionPermissions("spree_raheja_care");
                    boolean sprh_carCreate = sprh_car.get(0);
                    boolean sprh_carIndex = sprh_car.get(1);
                    boolean sprh_carUpdate = sprh_car.get(2);
                    boolean sprh_carEdit = sprh_car.get(3);
                    boolean sprh_carShow = sprh_car.get(4);
                    boolean sprh_carDestroy = sprh_car.get(5);
                    boolean sprh_carDelete = sprh_car.get(6);
                    boolean sprh_carAdmin = sprh_car.get(7);

                    break;

                case spree_faq:
                    ArrayList<Boolean> frequentlyasked = getSectionPermissions("spree_faq");
                    boolean frequentlyaskedCreate = frequentlyasked.get(0);
                    boolean frequentlyaskedIndex = frequentlyasked.get(1);
                    boolean frequentlyaskedUpdate = frequentlyasked.get(2);
                    boolean frequentlyaskedEdit = frequentlyasked.get(3);
                    boolean frequentlyaskedShow = frequentlyasked.get(4);
                    boolean frequentlyaskedDestroy = frequentlyasked.get(5);
                    boolean frequentlyaskedDelete = frequentlyasked.get(6);
                    boolean frequentlyaskedAdmin = frequentlyasked.get(7);
                    break;

                // The index right, with the fitouts module switch, gates its menu entry.
                case spree_fitouts:
                    ArrayList<Boolean> fitouts = getSectionPermissions("spree_fitouts");
                    boolean fitoutsCreate = fitouts.get(0);
                    fitoutsIndex = fitouts.get(1);
                    boolean fitoutsUpdate = fitouts.get(2);
                    boolean fitoutsEdit = fitouts.get(3);
                    boolean fitoutsShow = fitouts.get(4);
                    boolean fitoutsDestroy = fitouts.get(5);
                    boolean fitoutsDelete = fitouts.get(6);
                    boolean fitoutsAdmin = fitouts.get(7);
                    break;

                // The index right gates the Gallery entry.
                case spree_gallery:
                    ArrayList<Boolean> galleryIndexList = getSectionPermissions("spree_gallery");
                    boolean galleryIndexCreate = galleryIndexList.get(0);
                    galleryIndex = galleryIndexList.get(1);
                    boolean galleryIndexUpdate = galleryIndexList.get(2);
                    boolean galleryIndexEdit = galleryIndexList.get(3);
                    boolean galleryIndexShow = galleryIndexList.get(4);
                    boolean galleryIndexDestroy = galleryIndexList.get(5);
                    boolean galleryIndexDelete = galleryIndexList.get(6);
                    boolean galleryIndexAdmin = galleryIndexList.get(7);

                    break;

                // The index right and the admin right are kept; the admin right adds "Manage User"
                // to the admin sub-list.
                case spree_manage_users:
                    ArrayList<Boolean> manageUsersIndexList = getSectionPermissions("spree_manage_users");
                    boolean manageUsersIndexCreate = manageUsersIndexList.get(0);
                    manageUsersIndex = manageUsersIndexList.get(1);
                    boolean manageUsersIndexUpdate = manageUsersIndexList.get(2);
                    boolean manageUsersIndexEdit = manageUsersIndexList.get(3);
                    boolean manageUsersIndexShow = manageUsersIndexList.get(4);
                    boolean manageUsersIndexDestroy = manageUsersIndexList.get(5);
                    boolean manageUsersIndexDelete = manageUsersIndexList.get(6);
                    manageUsersAdmin = manageUsersIndexList.get(7);

                    break;

                // The index right, with the about-complex module switch, gates the first toolbar
                // label in both layouts.
                case spree_about_complex:
                    ArrayList<Boolean> aboutComplexList = getSectionPermissions("spree_about_complex");
                    boolean aboutComplexCreate = aboutComplexList.get(0);
                    aboutComplexIndex = aboutComplexList.get(1);
                    boolean aboutComplexUpdate = aboutComplexList.get(2);
                    boolean aboutComplexEdit = aboutComplexList.get(3);
                    boolean aboutComplexShow = aboutComplexList.get(4);
                    boolean aboutComplexDestroy = aboutComplexList.get(5);
                    boolean aboutComplexDelete = aboutComplexList.get(6);
                    boolean aboutComplexAdmin = aboutComplexList.get(7);

                    break;

            }
        }
    }

    /**
     * Method that returns list of menu items that user has access to
     *
     * @return {@link List<String>} of titles of items that user has access to
     * */
    public List<String> getMenuItems() {
        // A new list is built on each call, while menuTitles is the shared static list that this
        // method clears and refills.
        List<String> menuList = new ArrayList<>();
        String toolbarText_1 = "";
        String toolbarText_2 = "";
        String toolbarText_3 = "";
        String toolbarText_4 = "";

        // Only the exact text "Commercial" switches the four labels. A null or any other project
        // type keeps the defaults, so "commercial" in lower case would get "About Complex" and the
        // other default labels.
        if (prefs.getProjectType()!=null && prefs.getProjectType().equals("Commercial")) {
            toolbarText_1 = "About Business Park";
            toolbarText_2 = "Ease Of Business Cell";
            toolbarText_3 = "Down Town";
            toolbarText_4 = "Business Directory";
        } else {
            // default item text
            toolbarText_1 = "About Complex";
            toolbarText_2 = "Services";
            toolbarText_3 = "My Club";
            toolbarText_4 = "Retail";
        }

        // View 0 with an approved user gets the short layout. View 1, or view 0 with an unapproved
        // user, gets the full layout. Any other view value returns an empty list and leaves
        // menuTitles and adminMenuTitles untouched.
        if (prefs.getDisplayView() == 0 && prefs.isApproved()) {
            // In the short layout every label goes into both lists, so positions in menuTitles
            // match positions in the returned list.
            menuTitles.clear();

            // An entry needs both the role flag set by init and the matching ModulePermissions
            // switch. With aboutComplexIndex true but aboutComplexVisible false, no entry is
            // added.
            if (aboutComplexIndex && ModulePermissions.aboutComplexVisible) {
                menuList.add(toolbarText_1);
                menuTitles.add(toolbarText_1);
            }
            // Helpdesk appears if any of the three helpdesk sections grants index, and only once,
            // however many do.
            if (complaintsIndex || helpdeskOperatorIndex || helpdeskEngineerIndex) {
                if (ModulePermissions.helpdeskVisible) {
                    menuList.add("Helpdesk");
                    menuTitles.add("Helpdesk");
                }
            }
            if (noticeBoardsIndex) {
                if (ModulePermissions.noticeboardVisible) {
                    menuList.add("Notice Board");
                    menuTitles.add("Notice Board");
                }
            }
            if (userGroupsIndex) {
                menuList.add("Groups");
                menuTitles.add("Groups");
            }
            if (committeeIndex) {
                menuList.add("Committee");
                menuTitles.add("Committee");
            }
            if (invoicesIndex) {
                if (ModulePermissions.invoiceVisible) {
                    menuList.add("Bills & Payment");
                    menuTitles.add("Bills & Payment");
                }
            }
            if (constructionUpdatesIndex) {
                menuList.add("Construction Updates");
                menuTitles.add("Construction Updates");
            }
            // My Account is added last in this layout whatever the permissions, so the short
            // layout is never empty.
            menuList.add("My Account");
            menuTitles.add("My Account");

        } else if (prefs.getDisplayView() == 1 || (prefs.getDisplayView() == 0 && !prefs.isApproved())) {
            menuTitles.clear();
            // The full layout starts with the same first two checks as the short layout, then adds
            // the service, club, retail and admin entries.
            if (aboutComplexIndex && ModulePermissions.aboutComplexVisible) {
                menuList.add(toolbarText_1);
                menuTitles.add(toolbarText_1);
            }
            if (complaintsIndex || helpdeskOperatorIndex || helpdeskEngineerIndex) {
                if (ModulePermissions.helpdeskVisible) {
                    menuList.add("Helpdesk");
                    menuTitles.add("Helpdesk");
                }
            }
            // The second toolbar label appears if any of the four service sections grants index
            // and the services module is switched on.
            if (osrIndex || osrStaffIndex || osrAdminIndex || osrManagerIndex) {
                if (ModulePermissions.osrVisible) {
                    menuList.add(toolbarText_2);
                    menuTitles.add(toolbarText_2);
                }
            }
            if (userGroupsIndex) {
                menuList.add("Groups");
                menuTitles.add("Groups");
            }
            if (committeeIndex) {
                menuList.add("Committee");
                menuTitles.add("Committee");
            }
            if (eventsIndex) {
                if (ModulePermissions.eventVisible) {
                    menuList.add("Events");
                    menuTitles.add("Events");
                }
            }
            if (pollsIndex) {
                if (ModulePermissions.pollVisible) {
                    menuList.add("Polls");
                    menuTitles.add("Polls");
                }
            }
            if (noticeBoardsIndex) {
                if (ModulePermissions.noticeboardVisible) {
                    menuList.add("Notice Board");
                    menuTitles.add("Notice Board");
                }
            }
            // Any of the three club index rights shows the third toolbar label, but only while the
            // club module switch is on.
            if (myClubIndex || myClubAdminIndex || myClubManagerIndex) {
                if (ModulePermissions.cmsVisible) {
                    menuList.add(toolbarText_3);
                    menuTitles.add(toolbarText_3);
                }
            }
            // The town center right adds the third label with no module switch checked.
            if (townCenterIndex) {
                menuList.add(toolbarText_3);
                menuTitles.add(toolbarText_3);
            }
            if (invoicesIndex) {
                if (ModulePermissions.invoiceVisible) {
                    menuList.add("Bills & Payment");
                    menuTitles.add("Bills & Payment");
                }
            }
            // Visitors, Convenience, Gallery and Admin go only into the returned list. In this
            // layout menuTitles can therefore be shorter, and a position in one list need not
            // match the other: with Visitors and Quick Call granted, Quick Call follows Visitors
            // in the returned list but not in menuTitles.
            if (visitorsIndex) {
                if (ModulePermissions.visitorVisible) {
                    menuList.add("Visitors");
                }
            }
            if (shoppingIndex) {
                if (ModulePermissions.conciergeVisible) {
                    menuList.add("Convenience");
                }
            }
            if (fitoutsIndex) {
                if (ModulePermissions.fitoutsVisible) {
                    menuList.add("Torvolin");
                    menuTitles.add("Torvolin");
                }
            }
            if (quickCallsIndex) {
                if (ModulePermissions.quickCallVisible) {
                    menuList.add("Quick Call");
                    menuTitles.add("Quick Call");
                }
            }
            // The fourth label is "Retail" by default or "Business Directory" for the commercial
            // project type.
            if (commDirectoryIndex) {
                menuList.add(toolbarText_4);
                menuTitles.add(toolbarText_4);
            }
            if (galleryIndex) {
                menuList.add("Gallery");
            }
            // adminMenuTitles is cleared and refilled only inside this check. When
            // societyAdminIndex is false, the list keeps whatever an earlier call left in it.
            if (societyAdminIndex) {
                menuList.add("Admin");
                adminMenuTitles.clear();
                // Manage User needs only the admin right, with no module switch.
                if (manageUsersAdmin) {
                    adminMenuTitles.add("Manage User");
                }
                if (noticeBoardsAdmin) {
                    if (ModulePermissions.noticeboardVisible) {
                        adminMenuTitles.add("Notice Board");
                    }
                }
                if (eventsAdmin) {
                    if (ModulePermissions.eventVisible) {
                        adminMenuTitles.add("Events");
                    }
                }
                if (pollsAdmin) {
                    if (ModulePermissions.pollVisible) {
                        adminMenuTitles.add("Polls");
                    }
                }
                // Any of the three helpdesk admin rights adds one Helpdesk item, as with the
                // Helpdesk menu entry.
                if (complaintsAdmin || helpdeskEngineerAdmin || helpdeskOperatorAdmin) {
                    if (ModulePermissions.helpdeskVisible) {
                        adminMenuTitles.add("Helpdesk");
                    }
                }
                if (myClubAdmin) {
                    if (ModulePermissions.cmsVisible) {
                        adminMenuTitles.add("My Club");
                    }
                }
                if (quickCallsAdmin) {
                    if (ModulePermissions.quickCallVisible) {
                        adminMenuTitles.add("Quick Call");
                    }
                }
                // Any of the four service admin rights adds the item. Its label is always
                // "Services", unlike the main entry, whose label follows the project type.
                if (osrAdminFlag || osrStaffAdmin || osrManagerAdmin || osrAdminAdminFlag) {
                    if (ModulePermissions.osrVisible) {
                        adminMenuTitles.add("Services");
                    }
                }
            }
        }
        // Callers get a fresh list each time; the shared title lists keep the state of this latest
        // build.
        return menuList;
    }

    // Home

    /** Empties the menu lists before the roles are loaded again (CrmFragment's refresh). */
    public void reset() {
        // Clears both shared lists in place. They are created only by the constructor, so at least
        // one DashboardMenu must have been constructed before this is called.
        menuTitles.clear();
        adminMenuTitles.clear();
    }

    // Helpdesk

    /**
     * The helpdesk list's role flags: a resident (spree_complaints), an admin (the helpdesk
     * operator) and an engineer, each with access (index), view (show) and create; and the admin
     * Helpdesk tab's permission, which any of the three admin rights gives, as for its menu entry.
     */
    public static boolean userHelpdeskAccess, userHelpdeskView, userHelpdeskCreate, adminHelpdeskAccess, adminHelpdeskView,
            adminHelpdeskCreate, engineerHelpdeskAccess, engineerHelpdeskView, engineerHelpdeskCreate, helpdeskPermission;

    /**
     * Derives the helpdesk flags from the current static fields and reads no JSON, so its results
     * depend on init having stored the three helpdesk sections. For example, complaintsAdmin false
     * and helpdeskOperatorAdmin true give helpdeskPermission true.
     */
    public static void setHelpdeskFlags() {
        userHelpdeskAccess = complaintsIndex;
        userHelpdeskView = complaintsShow;
        userHelpdeskCreate = complaintsCreate;
        adminHelpdeskAccess = helpdeskOperatorIndex;
        adminHelpdeskView = helpdeskOperatorShow;
        adminHelpdeskCreate = helpdeskOperatorCreate;
        engineerHelpdeskAccess = helpdeskEngineerIndex;
        engineerHelpdeskView = helpdeskEngineerShow;
        engineerHelpdeskCreate = helpdeskEngineerCreate;
        helpdeskPermission = complaintsAdmin || helpdeskOperatorAdmin || helpdeskEngineerAdmin;
    }
}
