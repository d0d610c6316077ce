/*
 * Carries one debt from BalanceFragment to SettleActivity. writeToParcel writes the fields, and
 * CREATOR rebuilds the object through the Parcel constructor. That constructor passes the values
 * to the main constructor in the same order: both names, then the amount, then the currency.
 */
package com.selvilio.splitexpenses.Utilities;

import android.os.Parcel;
import android.os.Parcelable;

/*
 One debt of an expense's balance: the first participant owes the second the amount.
 Parcelable, so it can travel to SettleActivity as an intent extra.
 */
public class OwesDataObject implements Parcelable {
    private String firstParticipant;
    private String secondParticipant;
    private double amount;
    private String currency;

    public OwesDataObject(String firstParticipant, String secondParticipant, double amount, String currency) {
        this.firstParticipant = firstParticipant;
        this.secondParticipant = secondParticipant;
        this.amount = amount;
        this.currency = currency;
    }

    protected OwesDataObject(Parcel in) {
        // Java evaluates the arguments from left to right, so the reads happen in the order
        // writeToParcel wrote them.
        this(in.readString(), in.readString(), in.readDouble(), in.readString());
    }

    /**
     * Android looks up this exact public static name to rebuild the object from a parcel.
     */
    public static final Creator<OwesDataObject> CREATOR = new Creator<OwesDataObject>() {
        @Override
        public OwesDataObject createFromParcel(Parcel in) {
            return new OwesDataObject(in);
        }

        @Override
        public OwesDataObject[] newArray(int size) {
            return new OwesDataObject[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads them.
        dest.writeString(firstParticipant);
        dest.writeString(secondParticipant);
        dest.writeDouble(amount);
        dest.writeString(currency);
    }

    public String getFirstParticipant() {
        return firstParticipant;
    }

    public String getSecondParticipant() {
        return secondParticipant;
    }

    public double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }
}
