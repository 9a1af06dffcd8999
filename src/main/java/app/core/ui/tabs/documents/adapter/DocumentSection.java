package app.core.ui.tabs.documents.adapter;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One section of a document folder's list (DocumentFolderActivity): "Folders" or "Files", with
 * its items as the folder's JSON objects.
 */
public class DocumentSection {
    public ArrayList<JSONObject> items;
    public String title;

    public DocumentSection(ArrayList<JSONObject> items, String title) {
        this.items = items;
        this.title = title;
    }
}
