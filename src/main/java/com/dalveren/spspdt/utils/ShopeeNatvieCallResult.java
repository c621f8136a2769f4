package com.dalveren.spspdt.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopeeNatvieCallResult implements Parcelable {
	public int StringCmd;
	public int RetType;
	public byte[] ByteRequest;
	public byte[] ByteResponse;
	public String StringRequest;
	public String StringResponse;
	public ShopeeNatvieCallResult() {
	}

	public static final Creator<ShopeeNatvieCallResult> CREATOR = new Creator<ShopeeNatvieCallResult>() {
		@Override
		public ShopeeNatvieCallResult createFromParcel(Parcel in) {
			return new ShopeeNatvieCallResult(in);
		}

		@Override
		public ShopeeNatvieCallResult[] newArray(int size) {
			return new ShopeeNatvieCallResult[size];
		}
	};

	/**
	 * Reads in the same order writeToParcel writes: two ints, then two strings; changing one order
	 * without the other corrupts the values.
	 */
	public ShopeeNatvieCallResult(Parcel in) {
		StringCmd = in.readInt();
		RetType = in.readInt();
		StringRequest = in.readString();
		StringResponse = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// ByteRequest and ByteResponse are not written, so they are null after a round trip
		// through a Parcel.
		dest.writeInt(StringCmd);
		dest.writeInt(RetType);
		dest.writeString(StringRequest);
		dest.writeString(StringResponse);
	}
}
