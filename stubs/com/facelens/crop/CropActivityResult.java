// Stand-in for the image cropper's activity result (not served by a registry).
package com.facelens.crop;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.pm.cropper.CropImageView;

/**
 * Stand-in for the cropper's activity result: a crop result (uri of the cropped image or the
 * error) that travels in an Intent extra.
 */
public class CropActivityResult extends CropImageView.CropResult implements Parcelable {
    public CropActivityResult(Uri uri, Exception error) {
        super(uri, error);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeSerializable(error);
    }

    public static final Creator<CropActivityResult> CREATOR = new Creator<CropActivityResult>() {
        @Override
        public CropActivityResult createFromParcel(Parcel in) {
            return new CropActivityResult(in.readParcelable(Uri.class.getClassLoader()), (Exception) in.readSerializable());
        }

        @Override
        public CropActivityResult[] newArray(int size) {
            return new CropActivityResult[size];
        }
    };
}
