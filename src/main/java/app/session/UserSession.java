/*
 * Keeps the signed-in user's accounts, societies and groups in lists on one process-wide instance,
 * which getInstance creates on its first call; each list starts empty.
 */
package app.session;

import com.android.lockated.model.AccountApiData.AccountData;
import com.android.lockated.model.userGroups.UserGroup;
import com.android.lockated.model.userSocieties.UserSocieties;

import java.util.ArrayList;
import java.util.List;

public class UserSession {
    public static UserSession instance;

    public List<AccountData> accounts;

    public void clearAccounts() {
        // Empties the shared list in place, so every holder of this reference sees it empty.
        accounts.clear();
    }

    public List<UserSocieties> societies;

    public List<UserGroup> groups;

    public UserSession() {
        accounts = new ArrayList<AccountData>();
        new ArrayList<>();
        societies = new ArrayList<UserSocieties>();
        new ArrayList<>();
        groups = new ArrayList<UserGroup>();
    }

    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }
}
