/*
 * Rebuilds ParcelEntry objects from a Parcel when Android unparcels them, and sizes arrays for
 * them, by delegating to ParcelEntry's parcel constructor.
 */
package valnorel;

import android.os.Parcel;
import android.os.Parcelable;

import com.valnorel.android.common.model.ParcelEntry;

public class ParcelEntryCreator implements Parcelable.Creator<ParcelEntry> {

    @Override
    public ParcelEntry createFromParcel(Parcel parcel) {
        return new ParcelEntry(parcel);
    }

    @Override
    public ParcelEntry[] newArray(int size) {
        return new ParcelEntry[size];
    }
}
