/*
 * Shows expected visitors as RecyclerView rows and sends the resident's actions on them to the
 * server. onBindViewHolder fills each row from its GatekeeperExpected, choosing fallbacks for the
 * title, category and image, and picks a status badge from the approve value; a pending row still
 * inside its one-hour window gets an ApprovalCountdownTimer. onClick reads back the position tag
 * set during binding and either opens the detail screen or queues a Volley request through
 * RequestManager. Approve, reject and accompany replies return to this adapter's onResponse, which
 * reads the approvePending and rejectPending flags set by the click. A reply carrying "id" reopens
 * VisitorsTabActivity so the list reloads. addFavourite reads the sessionManager assigned during
 * binding.
 */
package app.visitor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.ResidentialUser.Visitor.activity.NewExpectedVisitorInDetailView;
import com.android.lockated.ResidentialUser.Visitor.activity.VisitorsTabActivity;
import com.android.lockated.model.expectedVisitor.GatekeeperExpected;
import com.android.lockated.model.expectedVisitor.VisitorHost;
import com.lockated.android.R;

import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter is its own click, response and error listener, so a single onResponse handles the
 * approve, reject and accompany replies. Because the listener type is raw, onResponse takes Object
 * and casts it.
 */
public class ExpectedVisitorAdapter extends RecyclerView.Adapter implements View.OnClickListener,
        Response.ErrorListener, Response.Listener {
    /**
     * Tag given only to the favourite POST in addFavourite; every other request in this adapter is
     * queued with a null tag.
     */
    public String requestTag = "create favourite";
    public RequestManager apiClient;
    public Activity activity;
    public Context context;
    public ArrayList<GatekeeperExpected> visitors;
    /**
     * Set true by the approve or reject click and read in onResponse to pick which toast to show;
     * both are reset after every reply or error.
     */
    public boolean approvePending = false, rejectPending = false;
    /**
     * Recreated in onBindViewHolder and in the approve, reject, accompany and delete branches of
     * onClick. addFavourite reads it without creating it, so a row must have been bound before a
     * favourite request is built.
     */
    public AppPreferences sessionManager;
    /**
     * approveStatus is rewritten for each row during binding and is read only by the switch in
     * onBindViewHolder.
     */
    public String approveStatus, searchText, notes;

    /**
     * context must be an Activity, or the cast below throws ClassCastException. The
     * fragmentManager argument is not stored. The list is kept by reference, so later changes to
     * it appear only after the caller notifies the adapter.
     */
    public ExpectedVisitorAdapter(Context context, ArrayList<GatekeeperExpected> visitors, FragmentManager fragmentManager) {
        this.context = context;
        this.activity = (Activity) context;
        this.visitors = visitors;
        LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return visitors.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.visitor_in_list_child, parent, false);
        return new VisitorViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when rows before it are inserted or
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for a row at
        // the same position; onCreateViewHolder ignores the type and inflates the same layout
        // every time.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final VisitorViewHolder holder = (VisitorViewHolder) viewHolder;
        sessionManager = new AppPreferences(context);
        holder.mobileNumberText.setText(visitors.get(position).getGuestNumber());
        holder.outIcon.setVisibility(View.GONE);
        holder.inIcon.setVisibility(View.GONE);
        // With a guest name, the category line reads "category - provider" when a provider is set
        // (category "Delivery" and provider "Courier" give "Delivery - Courier"); otherwise it
        // shows the category alone, or hides the line when there is none. Without a name, the
        // provider becomes the title with the category beneath it; failing that, the category
        // becomes the title and the category line is hidden.
        if (visitors.get(position).getGuestName() != null && !visitors.get(position).getGuestName().equals("")) {
            holder.visitorNameText.setText(visitors.get(position).getGuestName());
            if (visitors.get(position).getDeliveryServiceProvider() != null && !visitors.get(position).getDeliveryServiceProvider().equals("")) {
                String category = visitors.get(position).getSupportStaffCategory() + " - " + visitors.get(position).getDeliveryServiceProvider();
                holder.categoryText.setText(category);
            } else if (visitors.get(position).getSupportStaffCategory() != null && !visitors.get(position).getSupportStaffCategory().equals("")) {
                holder.categoryText.setText(visitors.get(position).getSupportStaffCategory());
            } else {
                holder.categoryText.setVisibility(View.GONE);
            }
        } else {
            if (visitors.get(position).getDeliveryServiceProvider() != null && !visitors.get(position).getDeliveryServiceProvider().equals("")) {
                holder.visitorNameText.setText(visitors.get(position).getDeliveryServiceProvider());
                holder.categoryText.setText(visitors.get(position).getSupportStaffCategory());
            } else if (visitors.get(position).getSupportStaffCategory() != null && !visitors.get(position).getSupportStaffCategory().equals("")) {
                holder.visitorNameText.setText(visitors.get(position).getSupportStaffCategory());
                holder.categoryText.setVisibility(View.GONE);
            }
        }
        // The invite icon appears for a visitor who has an expected time but no entry time yet;
        // its click goes to GatePassShareListener.
        if (visitors.get(position).getExpectedAt() != null && visitors.get(position).getGuestEntryTime() == null) {
            holder.inviteImage.setVisibility(View.VISIBLE);
        } else {
            holder.inviteImage.setVisibility(View.GONE);
        }
        // With hosts, the loop stops after the first host, so the first host's value decides, the
        // same host that approve and reject act on. Without hosts, the visitor's own value is used.
        // Appending "" turns a null into "null", which matches no case below.
        ArrayList<VisitorHost> visitorHosts = visitors.get(position).getVisitorHosts();
        if (visitorHosts.size() > 0) {
            for (int i = 0; i < visitorHosts.size(); i++) {
                approveStatus =  visitorHosts.get(i).getApprove() + "";
                break;
            }
        } else {
            approveStatus = visitors.get(position).getApprove() + "";
        }
        // Any value other than "0", "1", "2" or "4", including "null", matches no case and leaves
        // the status views untouched.
        switch (approveStatus) {
            // Pending: shows the approve and reject buttons and the pending badge. A one-hour
            // window counted from createdAt then decides between a countdown and the "action not
            // taken" text.
            case "0":
                holder.statusLayout.setVisibility(View.VISIBLE);
                holder.approveButton.setVisibility(View.VISIBLE);
                holder.rejectButton.setVisibility(View.VISIBLE);
                holder.statusText.setText(context.getResources().getString(R.string.status_pending));
                holder.statusText.setBackgroundResource(R.drawable.pending_rounded_green);
                // If createdAt is missing or parsing fails, the stack trace is printed and the
                // pending buttons stay visible with no timer.
                SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);
                Date pushedNewsDate;
                final GatekeeperExpected gatekeeperExpected = visitors.get(position);
                String visitportList = gatekeeperExpected.getCreatedAt();
                try {
                    pushedNewsDate = spf.parse(visitportList);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(pushedNewsDate);
                    // The deadline is createdAt plus 60 minutes. For a row created at 10:00 and
                    // viewed at 10:20, the deadline is 11:00 and diffInMs is 2,400,000. Viewed at
                    // 11:05, the deadline is already past, so the row shows action-not-taken and
                    // hides the status layout.
                    cal.add(Calendar.MINUTE, 60);
                    Date result = cal.getTime();
                    Date currentDate = new Date();
                    if (result.before(currentDate)) {
                        holder.actionNotTakenText.setVisibility(View.VISIBLE);
                        holder.actionTitleText.setVisibility(View.GONE);
                        holder.statusLayout.setVisibility(View.GONE);
                    } else {
                        long diffInMs = result.getTime() - currentDate.getTime();
                        int timeInterval = 60000;
                        // The timer receives this adapter, the remaining milliseconds, a 60,000 ms
                        // tick, the holder and the row's model. A new timer is started each time a
                        // pending row is bound.
                        ApprovalCountdownTimer timer = new ApprovalCountdownTimer(this, diffInMs, timeInterval, holder, gatekeeperExpected);
                        timer.start();
                    }
                } catch (ParseException | NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            // Approved rows hide every action. An accompany value of "1", which the accompany
            // click sends, selects the accompany label instead of the plain approved one.
            case "1"://Approved
                holder.statusLayout.setVisibility(View.GONE);
                holder.approveButton.setVisibility(View.GONE);
                holder.rejectButton.setVisibility(View.GONE);
                String accompany = visitors.get(position).getAccompany();
                if (accompany != null && accompany.equals("1")) {
                    holder.statusText.setText(context.getResources().getString(R.string.status_accompany));
                } else {
                    holder.statusText.setText(context.getResources().getString(R.string.status_approve));
                }
                holder.statusText.setBackgroundResource(R.drawable.approved_rounded_green);
                hideActionViews(holder);
                break;
            case "2"://Rejected
                holder.statusLayout.setVisibility(View.GONE);
                holder.approveButton.setVisibility(View.GONE);
                holder.rejectButton.setVisibility(View.GONE);
                holder.statusText.setText(context.getResources().getString(R.string.status_reject));
                holder.inviteImage.setVisibility(View.GONE);
                holder.statusText.setBackgroundResource(R.drawable.rejected_rounded_green);
                hideActionViews(holder);
                break;
            // Cancelled rows reuse the rejected badge background.
            case "4":
                holder.statusLayout.setVisibility(View.GONE);
                holder.approveButton.setVisibility(View.GONE);
                holder.rejectButton.setVisibility(View.GONE);
                holder.statusText.setText(context.getResources().getString(R.string.status_cancelled));
                holder.inviteImage.setVisibility(View.GONE);
                holder.statusText.setBackgroundResource(R.drawable.rejected_rounded_green);
                break;
        }
        // Image precedence: the provider icon, then the category icon, then the visitor's own
        // image. The first non-empty one is loaded center-cropped with the loading placeholder. If
        // all three are empty, no load is made.
        if (visitors.get(position).getDeliveryServiceProviderIcon() != null && !visitors.get(position).getDeliveryServiceProviderIcon().equals("")) {
            String path=visitors.get(position).getDeliveryServiceProviderIcon();
            Glide.with(context)
                    .load(path)
                    .apply(new RequestOptions().centerCrop().placeholder(R.drawable.loading)).into(holder.visitorImage);
        } else {
            if (visitors.get(position).getSupportStaffCategoryIcon() != null && !visitors.get(position).getSupportStaffCategoryIcon().equals("")) {
                String path=visitors.get(position).getSupportStaffCategoryIcon();
                Glide.with(context)
                        .load(path)
                        .apply(new RequestOptions().centerCrop().placeholder(R.drawable.loading)).into(holder.visitorImage);
            } else {
                if (visitors.get(position).getImage() != null && !visitors.get(position).getImage().equals("")) {
                    String path=visitors.get(position).getImage();
                    Glide.with(context)
                            .load(path)
                            .apply(new RequestOptions().centerCrop().placeholder(R.drawable.loading)).into(holder.visitorImage);
                }
            }
        }
        // Pass holders get a valid or expired pass icon depending on isPassValid; for everyone
        // else the icon is hidden.
        if (visitors.get(position).isPassHolder()) {
            holder.passValidImage.setVisibility(View.VISIBLE);
            if (visitors.get(position).isPassValid())
                holder.passValidImage.setImageResource(R.drawable.ic_pass_valid);
            else
                holder.passValidImage.setImageResource(R.drawable.ic_pass_expired);
        } else holder.passValidImage.setVisibility(View.GONE);
        // Raw timestamps are formatted by AppUtils.formatDashDateWithTime. A null or empty value
        // shows "NA" instead.
        if (visitors.get(position).getCreatedAt() != null && !visitors.get(position).getCreatedAt().equals("")) {
            holder.createdOnText.setText(AppUtils.formatDashDateWithTime(visitors.get(position).getCreatedAt()));
        } else {
            holder.createdOnText.setText("NA");
        }
        if (visitors.get(position).getExpectedAt() != null && !visitors.get(position).getExpectedAt().equals("")) {
            holder.expectedOnText.setText(AppUtils.formatDashDateWithTime(visitors.get(position).getExpectedAt()));
        } else {
            holder.expectedOnText.setText("NA");
        }
        if (visitors.get(position).getGuestEntryTime() != null && visitors.get(position).getGuestExitTime() != null) {
            holder.outIcon.setVisibility(View.GONE);
        } else if (visitors.get(position).getGuestEntryTime() != null && visitors.get(position).getGuestExitTime() == null) {
            holder.inIcon.setVisibility(View.GONE);
        } else if (visitors.get(position).getGuestEntryTime() == null && visitors.get(position).getGuestExitTime() != null) {
            holder.outIcon.setVisibility(View.GONE);
        }
        //Assigning tags to all the views
        holder.deleteButton.setTag(position);
        // onClick casts each tag back to int to find the row's model, so every view that routes
        // clicks to this adapter must get its position tag here.
        holder.deleteButton.setOnClickListener(this);
        holder.rejectButton.setTag(position);
        holder.rejectButton.setOnClickListener(this);
        holder.approveButton.setTag(position);
        holder.approveButton.setOnClickListener(this);
        holder.cardView.setTag(position);
        holder.cardView.setOnClickListener(this);
        holder.acompanyButton.setTag(position);
        holder.acompanyButton.setOnClickListener(this);
        // The invite icon gets its own listener instance holding the position, instead of a tag.
        holder.inviteImage.setOnClickListener(new GatePassShareListener(this, position));
        // The favourite toggle is offered only to guests of type "Guest", and a guest who is
        // already a favourite shows the filled icon. onClick skips visitors who are already
        // favourites, so a click can only add.
        if (visitors.get(position).getGuestType() != null && visitors.get(position).getGuestType().equals("Guest")) {
            if (visitors.get(position).isFavouritevisitor()) {
                holder.favouriteImage.setImageResource(R.drawable.ic_visitor_favourites);
            }
            holder.favouriteImage.setTag(position);
            holder.favouriteImage.setOnClickListener(this);
        } else {
            holder.favouriteImage.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both countdown texts and the status layout. Approved and rejected rows call it so that
     * no pending-only view remains visible on them.
     */
    public final void hideActionViews(VisitorViewHolder holder) {
        holder.actionNotTakenText.setVisibility(View.GONE);
        holder.actionTitleText.setVisibility(View.GONE);
        holder.statusLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // The view id selects the action, and the tag, set as the position in onBindViewHolder,
        // selects the model. The delete request answers to VisitorDeleteListener and
        // VisitorErrorListener rather than to this adapter.
        final int position = (int) view.getTag();
        int gatekeeperId;
        switch (view.getId()) {
            // approve and reject send the same body shape, {"gatekeeper":{"approve":"1"}} or "2".
            // host_id is the first host's id, or empty when there are no hosts. approvePending and
            // rejectPending are cleared once a reply or an error came, so onResponse shows the toast of
            // the action that reply answers.
            case R.id.mTextApprove:
                // Example: gatekeeper id 42 with first host id 7 gives
                // ".../update_visitor_host/42.json?host_id=7&token=". That builder is passed with
                // sessionManager to AppUtils.appendTokenBuildAndLog, and its return value is the
                // endpoint. With no hosts, host_id is left empty.
                gatekeeperId = visitors.get(position).getId();
                approvePending = true;
                sessionManager = new AppPreferences(context);
                String ivr_caller_id = "";
                String newData = "new";
                JSONObject object = new JSONObject();
                if (visitors.get(position).getVisitorHosts().size() > 0) {
                    ivr_caller_id = visitors.get(position).getVisitorHosts().get(0).getId() + "";
                    AppUtils.log(newData, ivr_caller_id, "ivr_caller_id");
                } else {
                    Log.e("ivr_caller_id", newData);
                }
                try {
                    JSONObject data = new JSONObject();
                    data.put("approve", "1");
                    object.put("gatekeeper", data);
                } catch (JSONException e) {
                    String error0 = "error0";
                    String error = "--e--" + e.toString();
                    Log.d(error0, error);
                    e.printStackTrace();
                }
                String URL = "https://www.visitdesk.example/update_visitor_host/" + gatekeeperId + ".json?host_id=" + ivr_caller_id + "&token=";
                String apiEndpoint = AppUtils.appendTokenBuildAndLog(sessionManager, new StringBuilder(URL), "url");
                apiClient = RequestManager.getInstance(context);
                apiClient.addToRequestQueue(null, Request.Method.PUT, apiEndpoint, object, this, this);
                break;
            case R.id.textReject:
                // Mirrors approve except for approve "2" and rejectPending. The locals declared in
                // the approve case are reassigned here rather than redeclared, because all switch
                // cases share one scope.
                gatekeeperId = visitors.get(position).getId();
                rejectPending = true;
                sessionManager = new AppPreferences(context);
                ivr_caller_id = "";
                newData = "new";
                object = new JSONObject();
                if (visitors.get(position).getVisitorHosts().size() > 0) {
                    ivr_caller_id = visitors.get(position).getVisitorHosts().get(0).getId() + "";
                    AppUtils.log(newData, ivr_caller_id, "ivr_caller_id");
                } else {
                    Log.e("ivr_caller_id", newData);
                }
                try {
                    JSONObject data = new JSONObject();
                    data.put("approve", "2");
                    object.put("gatekeeper", data);
                } catch (JSONException e) {
                    String error0 = "error0";
                    String error = "--e--" + e.toString();
                    Log.d(error0, error);
                    e.printStackTrace();
                }
                URL = "https://www.visitdesk.example/update_visitor_host/" + gatekeeperId + ".json?host_id=" + ivr_caller_id + "&token=";
                apiEndpoint = AppUtils.appendTokenBuildAndLog(sessionManager, new StringBuilder(URL), "url");
                apiClient = RequestManager.getInstance(context);
                apiClient.addToRequestQueue(null, Request.Method.PUT, apiEndpoint, object, this, this);
                break;
            case R.id.textAcompany:
                // Accompany sends a PUT to gatekeepers/{id} with approve and accompany both set to
                // "1" and no host_id. It sets no pending flag, so a reply with "id" reopens the
                // tabs without a toast.
                gatekeeperId = visitors.get(position).getId();
                sessionManager = new AppPreferences(context);
                object = new JSONObject();
                try {
                    JSONObject data = new JSONObject();
                    data.put("approve", "1");
                    data.put("accompany", "1");
                    object.put("gatekeeper", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                URL = "https://www.visitdesk.example/gatekeepers/" + gatekeeperId + ".json?token=";
                apiEndpoint = AppUtils.appendTokenAndBuild(sessionManager, new StringBuilder(URL));
                apiClient = RequestManager.getInstance(context);
                apiClient.addToRequestQueue(null, Request.Method.PUT, apiEndpoint, object, this, this);
                break;
            case R.id.mCardView:
                // The detail screen receives the whole list plus this index rather than a single
                // visitor.
                Intent intent = new Intent(context,NewExpectedVisitorInDetailView.class);
                intent.putParcelableArrayListExtra("gatekeeper", visitors);
                intent.putExtra("from", "Visitors");
                intent.putExtra("position", position);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case R.id.mImageDelete:
                // The DELETE has no body. Its dedicated listeners mean the reply never reaches
                // this adapter's onResponse, and the pending flags are left alone.
                int id = visitors.get(position).getId();
                sessionManager = new AppPreferences(context);
                StringBuilder nStringBuilder = new StringBuilder();
                nStringBuilder.append("https://www.visitdesk.example/gatekeepers/");
                nStringBuilder.append(id);
                nStringBuilder.append(".json?token=");
                apiEndpoint = AppUtils.appendTokenAndBuild(sessionManager, nStringBuilder);
                apiClient = RequestManager.getInstance(context);
                apiClient.addToRequestQueue(null, Request.Method.DELETE, apiEndpoint, null, new VisitorDeleteListener(this), new VisitorErrorListener(this));
                break;
            case R.id.mAddFavouriteVisitor:
                // With an image, Glide loads it as a Bitmap into a GatePassImageTarget holding the
                // position and the clicked view. Without one, addFavourite runs straight away with
                // " " as the image value.
                if (!visitors.get(position).isFavouritevisitor()) {
                    if (visitors.get(position).getImage() != null && !visitors.get(position).getImage().equals("")) {
                        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
                        requestBuilder = requestBuilder.load(visitors.get(position).getImage());
                        requestBuilder.into(new GatePassImageTarget(this, position, view));
                    } else {
                        addFavourite(position, view, " ");
                    }
                }
                break;
        }
    }

    /**
     * The response must be a JSONObject. Only a response containing "id" shows the toasts and
     * reopens VisitorsTabActivity with CLEAR_TOP; any other response only clears the pending flags.
     */
    @Override
    public void onResponse(Object response) {
        JSONObject jsonResponse = (JSONObject) response;
        if (jsonResponse.has("id")) {
            if (approvePending) {
                AppUtils.showMessage(context, R.string.visitor_approved, context);
            }
            if (rejectPending) {
                AppUtils.showMessage(context, R.string.visitor_rejected, context);
            }
            Intent intent = new Intent(context, VisitorsTabActivity.class);
            // CLEAR_TOP finishes any activities above an existing VisitorsTabActivity in the task,
            // so the user lands back on the visitor tabs.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        approvePending = rejectPending = false;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // a failed approve or reject must not make the next reply show its toast
        approvePending = rejectPending = false;
        AppUtils.showRequestError(context, error);
    }

    /**
     * Holds the views of visitor_in_list_child. The fields are public because onBindViewHolder,
     * hideActionViews and ApprovalCountdownTimer, which receives the holder, all read them.
     */
    public class VisitorViewHolder extends RecyclerView.ViewHolder {
        public TextView expectedOnText, createdOnText, statusText, categoryText, visitorNameText, mobileNumberText, actionTitleText, actionNotTakenText, acompanyButton, rejectButton, approveButton;
        public ImageView outIcon, inIcon, deleteButton, visitorImage, passValidImage, inviteImage, favouriteImage;
        public LinearLayout statusLayout, cardView;

        public VisitorViewHolder(View view) {
            super(view);
            visitorImage = view.findViewById(R.id.mImageViewVisitor);
            RelativeLayout listItem =  view.findViewById(R.id.listItem);
            cardView =  view.findViewById(R.id.mCardView);
            outIcon =  view.findViewById(R.id.mImageViewOut);
             actionTitleText = view.findViewById(R.id.tvTakeActionTitle);
            actionNotTakenText =  view.findViewById(R.id.tvActionNotTaken);
            inIcon =  view.findViewById(R.id.mImageViewIn);
            visitorNameText = view.findViewById(R.id.mTextVisitorName);
            categoryText =  view.findViewById(R.id.mTextCategory);
            mobileNumberText =  view.findViewById(R.id.mTextMobileNumber);
            statusLayout =  view.findViewById(R.id.mStatusLayout);
            TextView mark_visitor_out =  view.findViewById(R.id.mImageMoveIn);
            createdOnText =  view.findViewById(R.id.mTxtCreatedOn);
            expectedOnText =  view.findViewById(R.id.mTxtExpectedOn);
            statusText =  view.findViewById(R.id.mStatus);
            deleteButton = view.findViewById(R.id.mImageDelete);
            passValidImage = view.findViewById(R.id.mPassIsValidIMG);
            approveButton = view.findViewById(R.id.mTextApprove);
            rejectButton = view.findViewById(R.id.textReject);
            acompanyButton = view.findViewById(R.id.textAcompany);
            inviteImage = view.findViewById(R.id.inviteIMGTXT);
            favouriteImage = view.findViewById(R.id.mAddFavouriteVisitor);
        }

    }

    /**
     * view must be an ImageView. When AppUtils.isNetworkAvailable returns false, nothing is sent and a connection error
     * toast is shown.
     */
    public final void addFavourite(final int position, View view, String url) {
        final ImageView imageView = (ImageView) view;
        String guestName = visitors.get(position).getGuestName();
        String guestNumber = visitors.get(position).getGuestNumber();
        String guestVehicleNumber = visitors.get(position).getGuestVehicleNumber();
        String visitPurpose = visitors.get(position).getVisitPurpose();
        // Null guest fields drop out of the body, because org.json's put with a null value removes
        // the key. The body has the form {"favourite_visitor":{"guest_name":...,
        // "guest_type":"Guest", "image":url}}.
        if (AppUtils.isNetworkAvailable(context)) {
            JSONObject object = new JSONObject();
            JSONObject juser = new JSONObject();
            try {
                juser.put("guest_name", guestName);
                juser.put("guest_number", guestNumber);
                juser.put("guest_vehicle_number", guestVehicleNumber);
                juser.put("visit_purpose", visitPurpose);
                juser.put("guest_type", "Guest");
                juser.put("image", url);
                object.put("favourite_visitor", juser);
                // Unlike the other requests, the token is appended directly from
                // sessionManager.getToken() rather than through an AppUtils helper.
                String finalURL = "https://www.visitdesk.example/favourite_visitors.json?token=" + sessionManager.getToken();
                apiClient = RequestManager.getInstance(context);
                apiClient.addToRequestQueue(requestTag, Request.Method.POST, finalURL, object, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject favouriteObject = response;
                        String tag = "Reposne";
                        String eMsg = favouriteObject.toString();
                        Log.e(tag, eMsg);
                        // The model is marked as a favourite on any successful reply. The toast
                        // and icon change, however, need both "message" and "favourite_visitor" in
                        // the reply. Errors go to this adapter's onErrorResponse.
                        visitors.get(position).setFavouritevisitor(true);
                        if (favouriteObject.has("message") && favouriteObject.has("favourite_visitor")) {
                            AppUtils.showToast(context, "Visitor has been marked as Favourite");
                            imageView.setImageResource(R.drawable.ic_visitor_favourites);
                        }
                    }

                }, this);
            } catch (Exception e) {
                // A JSONException from building the body, or any exception from queuing, is caught
                // and only printed.
                e.printStackTrace();
            }
        } else {
            AppUtils.showMessage(context, R.string.connection_error, context);
        }
    }
}
