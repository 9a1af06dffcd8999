/*
 * Parses the issue-type reply into the fragment's shared state. categoryIds stays index-aligned
 * with the spinner entries. relatedToList, relatedToIds and the buttons added to relatedRadioGroup
 * stay aligned by position, so RelatedToRadioListener can map a checked child index to an id.
 */
package app.complaint.create;

import android.widget.RadioButton;

import com.android.lockated.model.RelationToData;
import com.android.volley.Response;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the form from issue_type.json: "categories" go into the category spinner (after its
 * "Category" entry, with a 0 id in step), "issue_types" become the "related to" choices.
 */
public class IssueTypeSuccessListener implements Response.Listener<JSONObject> {

    public final CreateComplaintFragment fragment;

    public IssueTypeSuccessListener(CreateComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (fragment.getActivity() == null) {
            return;
        }
        JSONArray categories = response.optJSONArray("categories");
        fragment.categoryIds.clear();
        // Index 0 pairs with the spinner's first entry, so the spinner position n has the id
        // categoryIds.get(n). The reply's first category lands at position 1.
        fragment.categoryIds.add(0);
        if (categories != null) {
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.optJSONObject(i);
                fragment.categoryAdapter.add(category.optString("name"));
                // A category with no "id" gets 0 from optInt.
                fragment.categoryIds.add(category.optInt("id"));
            }
        }
        fragment.categoryAdapter.notifyDataSetChanged();
        // Kept on the fragment along with the parsed lists.
        fragment.issueTypesArray = response.optJSONArray("issue_types");
        if (fragment.issueTypesArray != null) {
            Gson gson = new Gson();
            for (int i = 0; i < fragment.issueTypesArray.length(); i++) {
                RelationToData relation = gson.fromJson(fragment.issueTypesArray.optJSONObject(i).toString(), RelationToData.class);
                fragment.relatedToList.add(relation);
                fragment.relatedToIds.add(relation.getId());
                RadioButton button = new RadioButton(fragment.getActivity());
                // A unique id, so the checkedId passed to the radio listeners identifies this
                // button.
                button.setId(android.view.View.generateViewId());
                button.setText(relation.getName());
                // Buttons are appended in reply order, so in a group that started empty, child i
                // matches relatedToIds index i.
                fragment.relatedRadioGroup.addView(button);
            }
        }
    }
}
