/*
 * Immutable store entry of four ints, built either from the "results" array of a JSON string by
 * parseList or from a Parcel through StoreBeanCreator. writeToParcel writes id, num, price and
 * paytype in that order, and the creator reads them back in the same order, so both sides must
 * change together.
 */
package co.jaldera.showshow.model.item;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreBean implements Parcelable {
	private StoreBean(int id, int num, int price, int paytype) {
		this.id = id;
		this.num = num;
		this.price = price;
		this.paytype = paytype;
	}

	// package-level entry point for StoreBeanCreator
	StoreBean(int id, int num, int price, int paytype, byte unused) {
		this(id, num, price, paytype);
	}

	public final int id;
	public final int num;
	public final int price;
	public final int paytype;


	public static List parseList(String response) {
		List results = new ArrayList();

		try {
			JSONObject jsonObj = new JSONObject(response);
			JSONArray jsonArr = jsonObj.getJSONArray("results");
			for(int i=0; i<jsonArr.length(); i++) {
				JSONObject objTmp = jsonArr.getJSONObject(i);
				results.add(new StoreBean(
						objTmp.getInt("id"),
						objTmp.getInt("num"),
						objTmp.getInt("price"),
						objTmp.getInt("paytype")));
			}
		} catch (JSONException e) {
			// A missing or non-integer field in any element yields null rather than a partial
			// list.
			results = null;
			e.printStackTrace();
		}

		return results;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(num);
		dest.writeInt(price);
		dest.writeInt(paytype);
	}

	/**
	 * Android looks up this CREATOR field to rebuild instances from a Parcel.
	 */
	public static final Creator CREATOR = new StoreBeanCreator();

}
