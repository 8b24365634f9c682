/*
 * Rebuilds a StoreBean from a Parcel; Java evaluates the four readInt arguments left to right,
 * matching the write order in writeToParcel.
 */
package co.jaldera.showshow.model.item;

import android.os.Parcel;
import android.os.Parcelable;

final class StoreBeanCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new StoreBean(
				source.readInt(), source.readInt(),
				source.readInt(), source.readInt(), (byte) 0);
	}

	@Override
	public final Object[] newArray(int size) {
		return new StoreBean[size];
	}

}
