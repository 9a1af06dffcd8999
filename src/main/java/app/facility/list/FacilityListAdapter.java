/*
 * Binds facility setups into cards showing name, opening hours, break time and an image. Both the
 * card and its detail text open the facility detail screen. Text fields that may be null or the
 * literal text "null" are checked before their rows are shown, and the rows are hidden otherwise.
 * The image URL is the cover image's if present, else the first document's. Each bind tags the
 * card and detail text with the position, so the two click listeners can find the item through
 * this adapter's public facilities and context fields.
 */
package app.facility.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.facility.FacilitySetup.FacilityDocument;
import com.android.lockated.model.facility.FacilitySetup.FacilitySetup;
import com.lockated.android.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class FacilityListAdapter extends RecyclerView.Adapter {

public ArrayList<FacilitySetup> facilities;
public Context context;

/**
 * The raw ArrayList is stored as a FacilitySetup list without a check. Callers must pass
 * FacilitySetup elements, or the casts inside later get calls throw ClassCastException.
 */
public FacilityListAdapter(final Context context, final ArrayList facilities) {
        this.facilities = facilities;
        this.context = context;
        }

@Override
public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
final View view = LayoutInflater.from(context)
        .inflate(R.layout.facility_list_adapter_child, viewGroup, false);
        return new FacilityViewHolder(view);
        }

@Override
public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
final FacilityViewHolder facilityViewHolder = (FacilityViewHolder) holder;

        // Break time shows only when the type equals "bookable" exactly and the break time is
        // neither null nor "null" in any case. For example, type "bookable" with break time "1-2
        // PM" shows the row, while type "Bookable" or break time "NULL" hides it, because the type
        // match is case-sensitive and the break-time test ignores case.
        if (facilities.get(position)
        .getFacType() != null && !facilities.get(position)
        .getFacType()
        .trim()
        .equalsIgnoreCase("null") && facilities.get(position)
        .getFacType()
        .equals("bookable") && facilities.get(position)
        .getBreak_time() != null && !facilities.get(position)
        .getBreak_time()
        .equalsIgnoreCase("null")) {
        facilityViewHolder.breakTimeHolder.setVisibility(View.VISIBLE);
        facilityViewHolder.breakTimeText.setText(facilities.get(position)
        .getBreak_time());
        } else {
        // Hiding the row explicitly resets a holder left visible by an earlier bind of the same
        // position.
        facilityViewHolder.breakTimeHolder.setVisibility(View.GONE);
        }

        facilityViewHolder.nameText.setText(new StringBuilder("").append(facilities.get(position)
        .getFacName())
        .toString());
        // Opening hours use a trimmed, case-insensitive "null" test, so " null " hides both the
        // label and the value.
        if (facilities.get(position)
        .getTimings() != null && !facilities.get(position)
        .getTimings()
        .trim()
        .equalsIgnoreCase("null")) {
        facilityViewHolder.openTimeLabel.setVisibility(View.VISIBLE);
        facilityViewHolder.openTimeText.setVisibility(View.VISIBLE);
        facilityViewHolder.openTimeText.setText(new StringBuilder("").append(facilities.get(position)
        .getTimings())
        .toString());
        } else {
        facilityViewHolder.openTimeLabel.setVisibility(View.GONE);
        facilityViewHolder.openTimeText.setVisibility(View.GONE);
        }
        // The cover image, if present, takes precedence over the first document
String documentUrl;
        // getDocuments must not return null, since size is called on it directly. With documents
        // [a, b] and no cover image, a is loaded; with cover image c, c wins because it is checked
        // afterwards.
        if (facilities.get(position).getDocuments().size() > 0) {
        documentUrl = facilities.get(position).getDocuments().get(0).getDocument();
        } else {
        documentUrl = null;
        }
        if(facilities.get(position).getCoverImage()!=null)
        {
            documentUrl=facilities.get(position).getCoverImage().getDocument();
        }
        // With no URL, nothing is loaded and the ImageView keeps whatever drawable it already has.
        // Otherwise no_image is the placeholder while Picasso fetches.
        if (documentUrl != null) {
final RequestCreator imageRequest = Picasso.get()
        .load(documentUrl);
        imageRequest.noFade();
        imageRequest.placeholder(R.drawable.no_image);
        imageRequest.into(facilityViewHolder.image, null);
        }

        // Both views carry the same position tag. Each listener reads it back as an Integer and
        // opens the same detail activity.
        facilityViewHolder.detailText.setTag(position);
        facilityViewHolder.detailText.setOnClickListener(new FacilityDetailClickListener(this));

        facilityViewHolder.card.setTag(position);
        facilityViewHolder.card.setOnClickListener(new FacilityLayoutClickListener(this));
        }

@Override
public int getItemCount() {
        return facilities.size();
        }

/**
 * As in the other adapters here, the position doubles as view type and item id.
 */
@Override
public int getItemViewType(final int position) {
        return position;
        }

@Override
public long getItemId(final int position) {
        return position;
        }

/**
 * Views from facility_list_adapter_child. breakTimeHolder wraps the whole break-time row so it can
 * be hidden at once, and openTimeLabel is hidden together with its value.
 */
public class FacilityViewHolder extends RecyclerView.ViewHolder {

    public ImageView image;
    public TextView nameText;
    public TextView openTimeLabel;
    public TextView openTimeText;
    public TextView breakTimeText;
    public TextView detailText;
    public CardView card;
    public LinearLayout breakTimeHolder;

    public FacilityViewHolder(final View itemView) {
        super(itemView);
        card = itemView.findViewById(R.id.layoutMain);
        image = itemView.findViewById(R.id.imgFacilityImage);
        nameText = itemView.findViewById(R.id.txtFacilityName);
        openTimeLabel = itemView.findViewById(R.id.txtOpenTime);
        openTimeText = itemView.findViewById(R.id.txtOpenTimeValue);
        detailText = itemView.findViewById(R.id.txtFacilityDetail);
        breakTimeText=itemView.findViewById(R.id.txtBreakTimeValue);
        breakTimeHolder=itemView.findViewById(R.id.llBreakTimeHolder);
    }
}
}
