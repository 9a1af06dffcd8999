/*
 * Checks likes in a builder project's picture gallery in NeelamProjectDetailActivity against a
 * local Backend with a signed-in session. The test builds the activity's JSON extra from the
 * backend's own project record and adds the fields the screen reads. It then likes the first
 * picture and then the project itself, and checks that each like was stored with the right thing
 * type and id.
 */
package com.android.lockated.ResidentialUser.Neelam;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.lockated.android.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import testsupport.FacilitySession;
import testsupport.Idle;

/** A builder project's picture gallery with likes (a screen nothing in the app opens yet). */
@RunWith(RobolectricTestRunner.class)
public class ProjectGalleryTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        FacilitySession.signIn(backend, "resident@society.example");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void likeAPictureAndTheProject() throws Exception {
        JsonObject project = backend.find("builder_projects", "id", "1");
        // The extra is the stored project plus the keys the screen reads from its intent, all set
        // to zero or placeholder values so that both like counts start empty.
        JSONObject extra = new JSONObject(project.toString()).put("liked", "0").put("projImage", "na")
                .put("position", 0).put("total_likes", "0");
        // Only the first two documents get like fields; getJSONObject throws a JSONException if
        // the project has fewer than two.
        for (int i = 0; i < 2; i++) {
            extra.getJSONArray("documents").getJSONObject(i).put("total_likes", "0").put("is_liked", "0");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NeelamProjectDetailActivity.class)
                .putExtra("projectJsonObject", extra.toString());
        NeelamProjectDetailActivity a = Robolectric.buildActivity(NeelamProjectDetailActivity.class, intent).setup().get();
        assertEquals("Green Meadows Phase 2", a.titleText.getText().toString());
        // The RecyclerView binds its rows on a later frame, so the first holder can still be null
        // right after setup.
        Idle.until(() -> a.recyclerView.findViewHolderForAdapterPosition(0) != null);

        a.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mLikeLayoutGallery).performClick();
        Idle.until(() -> FacilitySession.texts(a.recyclerView).contains("1 Likes"));
        // A picture like is stored under thing "Attachfile" with the document's id, "61" in the
        // seeded data.
        assertEquals("61", backend.find("builder_likes", "thing", "Attachfile").get("thing_id").getAsString());

        a.likeLayout.performClick();
        // The project like changes the count text to "1" and is stored under thing
        // "BuilderProject" with the project's id.
        Idle.until(() -> "1".equals(a.totalLikesText.getText().toString()));
        assertEquals("1", backend.find("builder_likes", "thing", "BuilderProject").get("thing_id").getAsString());
    }
}
