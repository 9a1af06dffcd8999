/*
 * Fills each visitor-request row from a RequestVisitor. The name prefers the guest_name inside the
 * request's JSON content and falls back to the submitter's full name. The flat, the expected time
 * and the status come straight from the model. The holder sends taps with the live adapter
 * position to the shared listener.
 */
package app.visitor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.VisitorRequests.RequestVisitor;
import com.lockated.android.R;

import org.json.JSONObject;

import java.util.List;

import app.listener.item.OnItemClickListener;
import app.ui.misc.AppUtils;

/**
 * Rows of visitor approval requests: the guest's name (from the request's content JSON), the flat,
 * the expected time and the status. A tap on a row goes to the click listener.
 */
public class VisitorRequestAdapter extends RecyclerView.Adapter<VisitorRequestAdapter.RequestHolder> {

    public List<RequestVisitor> requests;
    public Context context;
    public OnItemClickListener clickListener;

    public VisitorRequestAdapter(List<RequestVisitor> requests, Context context, OnItemClickListener clickListener) {
        this.requests = requests;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return requests.size();
    }

    @Override
    public RequestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RequestHolder(LayoutInflater.from(context).inflate(R.layout.visitor_request_child, parent, false));
    }

    @Override
    public void onBindViewHolder(RequestHolder holder, int position) {
        RequestVisitor request = requests.get(position);
        String name = request.getSubmittedByFullName();
        try {
            // optString keeps the submitter's name when guest_name is absent. Content that does
            // not parse as a JSON object throws; the exception is logged and the submitter's name
            // also stays. For example, content {"guest_name":"X"} shows X.
            name = new JSONObject(request.getContent()).optString("guest_name", name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.nameText.setText(name);
        holder.flatText.setText(request.getFlatStr());
        // A missing expected time shows "NA" instead of being passed to the date formatter.
        holder.expectedText.setText(request.getExpectedAt() == null ? "NA" : AppUtils.formatDashDateWithTime(request.getExpectedAt()));
        // The status text is shown exactly as the model gives it, with no mapping.
        holder.statusText.setText(request.getStatus());
    }

    public class RequestHolder extends RecyclerView.ViewHolder {
        public TextView nameText, flatText, expectedText, statusText;

        public RequestHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.mTextVisitorName);
            flatText = itemView.findViewById(R.id.mTextFlat);
            expectedText = itemView.findViewById(R.id.mTxtExpectedOn);
            statusText = itemView.findViewById(R.id.mStatus);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This can pass -1 when the row is tapped while the list is being updated.
                    clickListener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
