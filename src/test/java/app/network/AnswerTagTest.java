/*
 * Three requests are queued back to back without waiting, two on paths the backend answers and one
 * on a path it does not. Each callback records what manager.jsonRequest's tag reads at the moment
 * it runs, and the test expects each request to see its own tag.
 */
package app.network;

import static org.junit.Assert.assertEquals;

import com.android.volley.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import backend.Backend;
import testsupport.Idle;

/** The screens that tell their answers apart by jsonRequest's tag (sign-in, OTP, reset password) see the tag of the request that answered. */
@RunWith(RobolectricTestRunner.class)
public class AnswerTagTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void overlappingRequestsEachReadTheirOwnTag() {
        RequestManager manager = RequestManager.getInstance(RuntimeEnvironment.getApplication());
        // Keyed by the tag each request was queued with; the value is the tag read inside its
        // callback, or a marker for the path it was not expected to take.
        Map<String, String> seen = new ConcurrentHashMap<>();
        manager.addToRequestQueue("Role", Request.Method.GET, "https://www.portal.example/admin/get_role.json?token=resident-token",
                null, r -> seen.put("Role", manager.jsonRequest.getTag().toString()), e -> seen.put("Role", "error"));
        manager.addToRequestQueue("AccountDetail", Request.Method.GET, "https://www.portal.example/api/users/account?token=resident-token",
                null, r -> seen.put("AccountDetail", manager.jsonRequest.getTag().toString()), e -> seen.put("AccountDetail", "error"));
        // This path is unknown to the backend, so the error listener runs and records the tag
        // there.
        manager.addToRequestQueue("Missing", Request.Method.GET, "https://www.portal.example/no_such_path.json",
                null, r -> seen.put("Missing", "answer"), e -> seen.put("Missing", manager.jsonRequest.getTag().toString()));
        // All three callbacks have run once the map holds three keys.
        Idle.until(() -> seen.size() == 3);

        assertEquals("Role", seen.get("Role"));
        assertEquals("AccountDetail", seen.get("AccountDetail"));
        assertEquals("Missing", seen.get("Missing"));
    }
}
