/*
 * Collects an expected guest's details and images, then posts them as a gatekeeper through the
 * base dialog. onCreateView binds the fields, gives each of the four vehicle boxes its watcher and
 * key listener, applies any arguments and requests the purpose list. Picker results arrive in
 * onActivityResult, which stores the photo and ID as Base64 text and keeps extra photos as URI
 * strings. One onResponse serves both the purpose list and the create answer, telling them apart
 * by the keys in the reply.
 */
package app.visitor.corner;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.lockated.android.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;

import app.network.RequestManager;
import app.ui.misc.AppUtils;

/**
 * Adds an expected guest: photo, name, mobile (typed or taken from the contacts), date, time,
 * purpose, vehicle number in four boxes, additional members, notes, an ID image and more photos.
 * The arguments give visitor_type, and may fill name, mobile and vehicle (a favourite visitor).
 * Submit refuses a missing name or a mobile that is not 10 digits, then posts the gatekeeper.
 */
public class GuestPreviewDialog extends ExpectedVisitDialog {

    /**
     * These are request codes for startActivityForResult. onActivityResult matches them again to
     * tell the photo/ID picker, the extra-photo picker and the contact picker apart.
     */
    public static final int PICK_PROFILE_IMAGE = 101, PICK_GALLERY_IMAGE = 102, PICK_CONTACT = 103;

    public String visitorType = "Guest";
    public EditText nameField, mobileField, membersField, notesField;
    public EditText firstField, secondField, thirdField, fourthField;
    public Spinner purposeSpinner;
    public ArrayList<String> purposes = new ArrayList<>();
    public ImageView visitorImageView, idImageView;
    /**
     * Picks the slot the next PICK_PROFILE_IMAGE result fills: "vImage" is the visitor photo and
     * "idImage" is the ID proof. It is set on each tap before the picker opens.
     */
    public String imageType = "vImage";
    public String visitorImagePath, idImagePath;
    /**
     * This Base64 text is sent as image and id_image, and empty means no image. An empty
     * idImageData is also how the ID slot decides that it is not set.
     */
    public String visitorImageData = "", idImageData = "";
    /**
     * The visitor photo counts as set by this flag, not by its data, so a picked photo that could
     * not be encoded still counts as set.
     */
    public boolean visitorImageSet;
    /**
     * Extra photos are kept as URI strings and encoded to Base64 only at submit time, one
     * attachment per entry.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    public ArrayList<String> imageLabels = new ArrayList<>();
    public RecyclerView imageRecycler;
    public LinearLayout imageContainer, imageSection;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_guest_preview, container, false);
        // The four extra ids send the photo, ID, add-image and contacts taps to this class's
        // onClick; the other ids fall through to the base handling.
        bindCommonViews(view, R.id.mImageView, R.id.mImageIdProof, R.id.mAddImage, R.id.mImageContacts);
        nameField = view.findViewById(R.id.mEditVisitorName);
        mobileField = view.findViewById(R.id.mEditTextMobileNumber);
        membersField = view.findViewById(R.id.mEditAdditionalMember);
        notesField = view.findViewById(R.id.mEditNotes);
        firstField = view.findViewById(R.id.mEditVehicalONE);
        secondField = view.findViewById(R.id.mEditVehicalTWO);
        thirdField = view.findViewById(R.id.mEditVehicalTHREE);
        fourthField = view.findViewById(R.id.mEditVehicalFOUR);
        purposeSpinner = view.findViewById(R.id.mSpinnerPurpose);
        visitorImageView = view.findViewById(R.id.mImageView);
        idImageView = view.findViewById(R.id.mImageIdProof);
        imageRecycler = view.findViewById(R.id.mImageRecycler);
        imageContainer = view.findViewById(R.id.mImageCountLayout);
        imageSection = view.findViewById(R.id.mImageSection);
        imageRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        firstField.addTextChangedListener(new FirstFieldTextWatcher(this));
        secondField.addTextChangedListener(new SecondFieldTextWatcher(this));
        thirdField.addTextChangedListener(new ThirdFieldTextWatcher(this));
        fourthField.addTextChangedListener(new FourthFieldTextWatcher(this));
        firstField.setOnKeyListener(new FirstFieldKeyListener(this));
        secondField.setOnKeyListener(new SecondFieldKeyListener(this));
        thirdField.setOnKeyListener(new ThirdFieldKeyListener(this));
        fourthField.setOnKeyListener(new FourthFieldKeyListener(this));

        Bundle args = getArguments();
        if (args != null) {
            visitorType = args.getString("visitor_type", visitorType);
            nameField.setText(args.getString("guest_name"));
            mobileField.setText(args.getString("guest_number"));
            String vehicle = args.getString("guest_vehicle_number");
            // Only the last four characters of a saved vehicle number are kept, one per box. For
            // example, "AB1234" fills 1, 2, 3 and 4; a shorter value leaves the boxes empty.
            if (vehicle != null && vehicle.length() >= 4) {
                vehicle = vehicle.substring(vehicle.length() - 4);
                firstField.setText(vehicle.substring(0, 1));
                secondField.setText(vehicle.substring(1, 2));
                thirdField.setText(vehicle.substring(2, 3));
                fourthField.setText(vehicle.substring(3, 4));
            }
        }
        // Purposes are requested on every view creation, and the answer lands in onResponse below.
        fetchPurposes();
        return view;
    }

    /** The society's visit purposes fill the spinner, after a "Select Purpose" entry. */
    public final void fetchPurposes() {
        // Without a network nothing is requested and the spinner gets no adapter. Its selected
        // position is then -1, so submit sends an empty visit_purpose.
        if (!AppUtils.isNetworkAvailable(context)) {
            return;
        }
        StringBuilder builder = AppUtils.newBuilder("https://www.societyportal.example/purposes.json?society_id=");
        AppUtils.appendSocietyId(session, builder, "&token=");
        String url = AppUtils.appendTokenAndBuild(session, builder);
        RequestManager.getInstance(context).addToRequestQueue("Purposes", Request.Method.GET, url, null, this, this);
    }

    public final void updateImageCount(int count) {
        imageContainer.removeAllViews();
        TextView countText = new TextView(context);
        // This replaces the container's previous label: one photo gives "1 Image" and three give
        // "3 Images".
        countText.setText(count + (count == 1 ? " Image" : " Images"));
        imageContainer.addView(countText);
    }

    /** Lets the user pick a new photo for the visitor (imageType "vImage") or the ID proof. */
    public static void changeImage(GuestPreviewDialog fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Both slots use the same request code, and imageType, already set by the tap, tells
        // onActivityResult which slot to fill.
        fragment.startActivityForResult(intent, PICK_PROFILE_IMAGE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mImageView:
            case R.id.mImageIdProof:
                imageType = view.getId() == R.id.mImageView ? "vImage" : "idImage";
                // An unset slot opens the picker directly. A set slot offers view, change or
                // remove through ProfileImageOptionsListener.
                boolean set = imageType.equals("vImage") ? visitorImageSet : !TextUtils.isEmpty(idImageData);
                if (!set) {
                    changeImage(this);
                } else {
                    CharSequence[] options = {"View Image", "Change Image", "Remove Image"};
                    new AlertDialog.Builder(context).setItems(options, new ProfileImageOptionsListener(this, options)).show();
                }
                break;
            case R.id.mAddImage:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_GALLERY_IMAGE);
                break;
            case R.id.mImageContacts:
                // With READ_CONTACTS already granted, the contact picker opens at once. Otherwise
                // an explanation is shown first, and its dismiss listener takes over.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    pickContact();
                } else {
                    AlertDialog explain = new AlertDialog.Builder(context)
                            .setMessage(R.string.contacts_permission_reason).setPositiveButton("OK", null).create();
                    explain.setOnDismissListener(new ContactsPermissionDismissListener(this));
                    explain.show();
                }
                break;
            default:
                // Date, time, Submit and Close are left to the base class.
                super.onClick(view);
                break;
        }
    }

    public final void pickContact() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), PICK_CONTACT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 105 with a first result of granted opens the contact picker; a denial
        // does nothing.
        if (requestCode == 105 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickContact();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a URI, is ignored for all three request codes.
        if (data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        if (requestCode == PICK_CONTACT) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    String number = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // The number is cut down to its digits and then to its last ten, so a number
                    // with a country prefix passes the 10-character check in submit. For example,
                    // "+1 (555) 123-4567" becomes "5551234567".
                    String digits = number.replaceAll("[^0-9]", "");
                    mobileField.setText(digits.length() > 10 ? digits.substring(digits.length() - 10) : digits);
                    // The contact's name is used only when the name field is empty, so a typed or
                    // favourite name is kept.
                    if (TextUtils.isEmpty(nameField.getText())) {
                        nameField.setText(cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                    }
                }
            } catch (Exception e) {
                // A missing column or a null number throws here; the error is logged and the
                // fields stay as they were.
                e.printStackTrace();
            }
        } else if (requestCode == PICK_PROFILE_IMAGE) {
            // The image is encoded at once, so the slot's Base64 is ready for submit; the URI
            // string is kept alongside it.
            String encoded = encode(uri);
            if (imageType.equals("vImage")) {
                visitorImagePath = uri.toString();
                visitorImageData = encoded;
                visitorImageSet = true;
                Glide.with(context).load(uri).into(visitorImageView);
            } else {
                idImagePath = uri.toString();
                idImageData = encoded;
                Glide.with(context).load(uri).into(idImageView);
            }
        } else if (requestCode == PICK_GALLERY_IMAGE) {
            imagePaths.add(uri.toString());
            imageLabels.add("Image " + imagePaths.size());
            imageSection.setVisibility(View.VISIBLE);
            // A new adapter over the same path list is set after each pick, so the row redraws
            // with every photo picked so far.
            imageRecycler.setAdapter(new ImageAdapter(context, imagePaths, true));
            updateImageCount(imagePaths.size());
        }
    }

    /** The picked image as Base64 text, or "" when it can't be read. */
    public final String encode(Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data that is not an image. That case and any read
            // error both give "", so the JSON field is still present.
            return bitmap == null ? "" : AppUtils.bitmapToBase64(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void submit() {
        String name = nameField.getText().toString().trim();
        String mobile = mobileField.getText().toString().trim();
        // The checks run in this order and stop at the first failure, each with its own toast. For
        // the mobile only the length is checked: exactly ten characters after trimming.
        if (TextUtils.isEmpty(name)) {
            AppUtils.showToast(context, "Please Fill Name");
        } else if (mobile.length() != 10) {
            AppUtils.showToast(context, "Please Enter Valid Mobile Number");
        } else if (TextUtils.isEmpty(dateView.getText())) {
            AppUtils.showToast(context, "Please Select Date");
        } else if (TextUtils.isEmpty(timeView.getText())) {
            AppUtils.showToast(context, "Please Select Time");
        } else if (AppUtils.isNetworkAvailable(context)) {
            // The four boxes are joined and upper-cased, so "a", "b", "1", "2" gives "AB12"; empty
            // boxes add nothing.
            String vehicle = (firstField.getText().toString() + secondField.getText() + thirdField.getText() + fourthField.getText()).toUpperCase();
            JSONObject gatekeeper = new JSONObject();
            try {
                gatekeeper.put("guest_type", visitorType);
                gatekeeper.put("guest_name", name);
                gatekeeper.put("guest_number", mobile);
                gatekeeper.put("guest_vehicle_number", vehicle);
                // Position 0 is the "Select Purpose" entry, so that entry, or no selection at all,
                // sends an empty purpose.
                gatekeeper.put("visit_purpose", purposeSpinner.getSelectedItemPosition() > 0 ? purposeSpinner.getSelectedItem().toString() : "");
                // The time part is the HH:mm text written by the time picker, so the value ends
                // like "T09:05". The date part is whatever text the date picker wrote.
                gatekeeper.put("expected_at", dateView.getText() + "T" + timeView.getText());
                gatekeeper.put("plus_person", membersField.getText().toString());
                gatekeeper.put("notes", notesField.getText().toString());
                gatekeeper.put("image", visitorImageData);
                gatekeeper.put("id_image", idImageData);
                JSONArray attachments = new JSONArray();
                for (String path : imagePaths) {
                    // Each extra photo is read and encoded again here. A photo that cannot be read
                    // is sent as an empty string, which keeps the positions aligned.
                    attachments.put(encode(Uri.parse(path)));
                }
                gatekeeper.put("attachments", attachments);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A JSON error is only logged, so the post still goes out with the fields already put.
            post("CreateGuest", gatekeeper);
        } else {
            AppUtils.showToast(context, context.getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        Log.e("Response", response.toString());
        // The purpose reply is recognised by soc_visit_purposes, a created gatekeeper by id and a
        // refusal by error. A reply with none of these changes nothing, and after a post it leaves
        // Submit off.
        if (response.has("soc_visit_purposes")) {
            JSONArray array = response.optJSONArray("soc_visit_purposes");
            purposes.clear();
            // The placeholder takes position 0, which submit treats as no purpose chosen.
            purposes.add("Select Purpose");
            for (int i = 0; array != null && i < array.length(); i++) {
                purposes.add(array.optString(i));
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, purposes);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            purposeSpinner.setAdapter(adapter);
        } else if (response.has("id")) {
            added();
        } else if (response.has("error")) {
            submitView.setEnabled(true);
            AppUtils.showToast(context, response.optString("error"));
        }
    }

    /** The extra photos as thumbnails; a tap offers to zoom or (when removable) remove one. */
    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {
        public Context context;
        public ArrayList<String> paths;
        /**
         * Decides whether the tap menu also offers Remove; this dialog builds the adapter only
         * with true.
         */
        public boolean removable;

        public ImageAdapter(Context context, ArrayList<String> paths, boolean removable) {
            this.context = context;
            this.paths = paths;
            this.removable = removable;
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }

        @Override
        public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.visitor_document_child, parent, false));
        }

        @Override
        public void onBindViewHolder(ImageHolder holder, int position) {
            // The paths are URI strings, so they are parsed back to URIs for Glide.
            Glide.with(context).load(Uri.parse(paths.get(position))).into(holder.image);
        }

        public class ImageHolder extends RecyclerView.ViewHolder {
            public ImageView image;

            public ImageHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.mImageDocument);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chosen item and the row's position at tap time go to
                        // GalleryOptionsListener, and that position can be -1 during an update.
                        CharSequence[] options = removable ? new CharSequence[]{"Zoom Image", "Remove"} : new CharSequence[]{"Zoom Image"};
                        new AlertDialog.Builder(context).setItems(options,
                                new GalleryOptionsListener(GuestPreviewDialog.this, options, getAdapterPosition())).show();
                    }
                });
            }
        }
    }
}
