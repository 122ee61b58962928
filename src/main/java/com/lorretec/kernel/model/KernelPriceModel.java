/*
 * Mutable carrier of string price fields (the kp, cp and qp prices and their "new" variants, a
 * sum, bid, frequency and two type strings) that can be sent through a Parcel. The Parcel
 * constructor and writeToParcel must handle the eleven fields in the same order, or values land in
 * the wrong fields.
 */
package com.lorretec.kernel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The only constructor takes a Parcel, so instances are built through CREATOR or by callers that
 * supply one.
 */
public class KernelPriceModel implements Parcelable {
    public   String  type ;

    public   String  kpprice ;
    /**
     * The "" defaults on the "new" prices and sumPrice only stand until the Parcel constructor
     * runs, which overwrites them with whatever was written, including null.
     */
    public   String  kppricenew  ="";

    public   String  cpprice ;
    public   String  cppricenew ="";

    public   String  qpprice ;
    public   String  qppricenew ="";

    public   String  bid ;

    public   String  reportedType ;

    public   String  sumPrice ="";

    public   String  frequency ;




    /**
     * The read order is kpprice, cpprice, qpprice, bid, frequency, reportedType, type, the three
     * "new" prices, then sumPrice. It mirrors writeToParcel exactly; a new field must be appended
     * at the same position in both methods.
     */
    public KernelPriceModel(Parcel in) {
        kpprice = in.readString();
        cpprice = in.readString();
        qpprice = in.readString();
        bid = in.readString();
        frequency = in.readString();
        reportedType = in.readString();
        type = in.readString();
        kppricenew = in.readString();
        cppricenew = in.readString();
        qppricenew = in.readString();
        sumPrice = in.readString();
    }



    public String getBid() {
        return bid;
    }

    public String getCpprice() {
        return cpprice;
    }

    public String getCppricenew() {
        return cppricenew;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getKpprice() {
        return kpprice;
    }

    public String getKppricenew() {
        return kppricenew;
    }

    public String getQpprice() {
        return qpprice;
    }

    public String getQppricenew() {
        return qppricenew;
    }

    public String getReportedType() {
        return reportedType;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    public String getType() {
        return type;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setCpprice(String cpprice) {
        this.cpprice = cpprice;
    }

    public void setCppricenew(String cppricenew) {
        this.cppricenew = cppricenew;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setKpprice(String kpprice) {
        this.kpprice = kpprice;
    }

    public void setKppricenew(String kppricenew) {
        this.kppricenew = kppricenew;
    }

    public void setQpprice(String qpprice) {
        this.qpprice = qpprice;
    }

    public void setQppricenew(String qppricenew) {
        this.qppricenew = qppricenew;
    }

    public void setReportedType(String reportedType) {
        this.reportedType = reportedType;
    }

    public void setSumPrice(String sumPrice) {
        this.sumPrice = sumPrice;
    }

    public void setType(String type) {
        this.type = type;
    }



    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay aligned with the Parcel constructor.
        dest.writeString(kpprice);
        dest.writeString(cpprice);
        dest.writeString(qpprice);
        dest.writeString(bid);
        dest.writeString(frequency);
        dest.writeString(reportedType);
        dest.writeString(type);
        dest.writeString(kppricenew);
        dest.writeString(cppricenew);
        dest.writeString(qppricenew);
        dest.writeString(sumPrice);
    }
    /**
     * Lets Android rebuild instances from a Parcel; newArray only allocates a null-filled array of
     * the requested size.
     */
    public static final Creator<KernelPriceModel> CREATOR = new Creator<KernelPriceModel>() {
        @Override
        public KernelPriceModel createFromParcel(Parcel in) {
            return new KernelPriceModel(in);
        }

        @Override
        public KernelPriceModel[] newArray(int size) {
            return new KernelPriceModel[size];
        }
    };
}
