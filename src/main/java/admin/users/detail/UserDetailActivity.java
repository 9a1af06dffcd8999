package admin.users.detail;

import android.content.Intent;
import android.os.Bundle;

import com.android.lockated.Admin.ManageUser.activity.ManageUserDetailsActivity;
import com.android.lockated.model.ManageUserModel.UserSociety;

import java.util.ArrayList;

/**
 * The member detail screen as its callers open it: ManageUsersFragment with the tapped row's
 * position under "AdminUserPosition", a new-member notification with "moduleName" only. The work is
 * ManageUserDetailsActivity's; this hands it the list and position in the extras it reads.
 */
public class UserDetailActivity extends ManageUserDetailsActivity {

    /** The rows of the manage-users tab tapped last; AdminUserPosition indexes them. */
    public static ArrayList<UserSociety> users = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.hasExtra("AdminUserPosition")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ARRAYLIST", users);
            intent.putExtra("BUNDLE", bundle);
            intent.putExtra("position", String.valueOf(intent.getIntExtra("AdminUserPosition", 0)));
        }
        super.onCreate(savedInstanceState);
    }
}
