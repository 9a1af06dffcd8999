/*
 * Tests RequestManager.addToRequestQueue against the fake backend. A POST to the sign-in path
 * carries a JSON body, reaches the backend at that path and hands its answer (code 200) to the
 * success listener, leaving jsonRequest tagged "LoginFragment". A GET to an unknown path then
 * reaches the error listener with a 404 network response and no answer.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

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
    public void sendsThroughTheApiSettingAndHandsOnAnswersAndErrors() throws Exception {
        RequestManager manager = RequestManager.getInstance(RuntimeEnvironment.getApplication());
        // The listeners set these references and the test reads them after the wait, so both
        // results live outside the lambdas.
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        AtomicReference<VolleyError> error = new AtomicReference<>();
        JSONObject body = new JSONObject().put("user",
                new JSONObject().put("email", "resident@society.example").put("password", "resident123"));

        // The arguments are tag, method, full URL, body and the success and error listeners.
        manager.addToRequestQueue("LoginFragment", Request.Method.POST,
                "https://www.portal.example/api/users/sign_in", body, answer::set, error::set);
        Idle.until(() -> answer.get() != null || error.get() != null);

        assertNull(error.get());
        assertEquals(200, answer.get().getInt("code"));
        // jsonRequest holds the request last queued, here the sign-in.
        assertEquals("LoginFragment", manager.jsonRequest.getTag());
        assertEquals("/api/users/sign_in", backend.requests.get(0).path);

        // Clearing the answer stops the second wait from being met by the first answer; error is
        // still null from before.
        answer.set(null);
        manager.addToRequestQueue("Missing", Request.Method.GET,
                "https://www.portal.example/no_such_path.json?token=x", null, answer::set, error::set);
        Idle.until(() -> answer.get() != null || error.get() != null);

        assertNull(answer.get());
        // The error's networkResponse carries the HTTP status the backend returned.
        assertEquals(404, error.get().networkResponse.statusCode);
    }
}
