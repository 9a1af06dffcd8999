/*
 * Stand-in for the picked-file result of the maker's file-picker library
 * (com.lockated.filepickerlibrary), which is not published: the entries of the "ResultPickFILE"
 * list that FilePickerActivity returns. Only the member the app reads: path, the picked file.
 */
package filepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PickedFile implements Parcelable {

    public String path;

    public PickedFile(String path) {
        this.path = path;
    }

    protected PickedFile(Parcel in) {
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PickedFile> CREATOR = new Creator<PickedFile>() {
        @Override
        public PickedFile createFromParcel(Parcel in) {
            return new PickedFile(in);
        }

        @Override
        public PickedFile[] newArray(int size) {
            return new PickedFile[size];
        }
    };
}
