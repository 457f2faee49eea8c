/*
 * Carries a list of codec records across a Parcel. writeToParcel writes a count and then seven
 * fields per Codec. The Parcel constructor reads the same count and fields back, in the same
 * order, into new CodecSettings objects through addEntry.
 */
package com.valnorel.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import valnorel.Codec;
import valnorel.CodecSettings;
import valnorel.ParcelEntryCreator;

public class ParcelEntry implements Parcelable {

    public static final Parcelable.Creator<ParcelEntry> CREATOR = new ParcelEntryCreator();
    private ArrayList<Codec> entries;

    public ParcelEntry() {
        entries = new ArrayList<>();
    }

    public ParcelEntry(Parcel parcel) {
        entries = new ArrayList<>();

        readFromParcel(parcel);
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes on either side are shared.
     */
    public ParcelEntry(final ArrayList<Codec> codecs) {
        entries = codecs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        final int size = entries.size();

        // The count comes first so readFromParcel knows how many seven-field records follow.
        parcel.writeInt(size);

        for (int j = 0; j < size; ++j) {
            Codec codec = entries.get(j);

            parcel.writeInt(codec.id);
            parcel.writeInt(codec.priority);
            parcel.writeString(codec.name);
            parcel.writeString(codec.mimeType);
            // Booleans travel as 1 or 0, and the reader treats only 1 as true.
            parcel.writeInt(codec.enabled ? 1 : 0);
            parcel.writeInt(codec.silenceSuppression ? 1 : 0);
            parcel.writeInt(codec.order);
        }
    }

    /**
     * Field order here must match writeToParcel exactly, or every later value is read into the
     * wrong field.
     */
    private void readFromParcel(Parcel parcel) {
        final int size = parcel.readInt();

        for (int i = 0; i < size; ++i) {
            final CodecSettings codec = new CodecSettings();
            codec.id = parcel.readInt();
            codec.priority = parcel.readInt();
            codec.name = parcel.readString();
            codec.mimeType = parcel.readString();
            codec.enabled = parcel.readInt() == 1;
            codec.silenceSuppression = parcel.readInt() == 1;
            codec.order = parcel.readInt();
            addEntry(codec);
        }
    }

    public final void addEntry(CodecSettings codec) {
        entries.add(codec);
    }

    public final ArrayList<Codec> getEntries() {
        return entries;
    }
}
