package app.core.ui.tabs.documents.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lockated.android.R;

import org.json.JSONObject;

import java.util.ArrayList;

import app.listener.item.OnMemberActionListener;

/**
 * The sectioned list of a document folder (DocumentFolderActivity; the sources name it
 * ApiRequestHelper): each section's title, then its items by name. A tap reports the section and
 * item positions, the item's JSON, its name and its "type" ("Folders" or "Files").
 */
public class ApiRequestHelper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int HEADER = 0, ITEM = 1;
    public Context context;
    public ArrayList<DocumentSection> sections;
    public OnMemberActionListener listener;

    public ApiRequestHelper(Context context, ArrayList<DocumentSection> sections, OnMemberActionListener listener) {
        this.context = context;
        this.sections = sections;
        this.listener = listener;
    }

    /** {section, item} of a list position; item -1 is the section's title row. */
    public int[] locate(int position) {
        for (int s = 0; s < sections.size(); s++) {
            if (position == 0) return new int[]{s, -1};
            position--;
            if (position < sections.get(s).items.size()) return new int[]{s, position};
            position -= sections.get(s).items.size();
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (DocumentSection section : sections) count += 1 + section.items.size();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? HEADER : ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType == HEADER ? R.layout.document_section_header : R.layout.document_section_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        DocumentSection section = sections.get(at[0]);
        TextView name = holder.itemView.findViewById(R.id.documentName);
        if (at[1] < 0) {
            name.setText(section.title);
            return;
        }
        JSONObject item = section.items.get(at[1]);
        name.setText(item.optString("name"));
        holder.itemView.setOnClickListener(v -> listener.onMemberAction(v, at[0], at[1], item, item.optString("name"), item.optString("type")));
    }
}
