/*
 * Writes one notification to the local staff database, reads it back by listing all entries and by
 * notice id, then clears the table.
 */
package app.staff.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.lockated.BottomTab.Account.Satff.LocalDataBase.StaffDataBase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification store as the push receiver, the home badge and sign-in use it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationDatabaseTest {

    @Test
    public void storesReadsBackAndDeletesAllNotifications() {
        StaffDataBase database = StaffDataBase.getInstance(RuntimeEnvironment.getApplication());
        NotificationEntity notification = new NotificationEntity();
        notification.title = "Water supply";
        notification.message = "No water on Sunday";
        notification.ntype = "notice";
        notification.noticeId = "42";
        // notId is left unset here; after the insert the stored row has a positive notId filled in
        // by the store.
        database.getNotificationDao().insertTask(notification);

        List<NotificationEntity> stored = database.notificationDao().getAll();
        assertEquals(1, stored.size());
        assertEquals("Water supply", stored.get(0).title);
        assertTrue(stored.get(0).notId > 0);
        // getByNoticeId matches on the string noticeId, "42" here.
        assertEquals("No water on Sunday", database.notificationDao().getByNoticeId("42").message);

        // deleteAll removes every row, so the next getAll is empty.
        database.notificationDao().deleteAll();
        assertTrue(database.notificationDao().getAll().isEmpty());
    }
}
