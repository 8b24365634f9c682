/*
 * List adapter for cities that expects items grouped by initial. Each row shows the city name, and
 * it shows the initial as a header only on the first row of each group, found by comparing each
 * row with the previous item. getPositionForSection finds the first city for a letter so the list
 * can jump to it.
 */
package co.jaldera.showshow.floatwindow.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.floatwindow.weather.model.CityItem;

import java.util.List;

public final class CityAdapter extends BaseAdapter implements SectionIndexer {
    private final Context context;
    private List cities = null;

    public CityAdapter(Context context, List cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public final int getCount() {
        return cities.size();
    }

    @Override
    public final Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final int getPositionForSection(int section) {
        // Compares the upper-cased first letter of each initial with section as a char code. For
        // example, section 'B' (66) matching a city at index 3 returns 4, one past the index. No
        // match returns -1.
        for (int i = 0; i < getCount(); i++) {
            if (((CityItem) cities.get(i)).initial.toUpperCase().charAt(0) == section) {
                return i + 1;
            }
        }

        return -1;
    }

    @Override
    public final int getSectionForPosition(int i) {
        return 0;
    }

    @Override
    public final Object[] getSections() {
        return null;
    }

    @Override
    public final View getView(int position, View contentView, ViewGroup viewGroup) {
        CityViewHolder viewHolder;
        // Only new views inflate a row and cache its two TextViews in a holder; recycled views
        // reuse the holder stored in their tag.
        if (contentView == null) {
            viewHolder = new CityViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.weather_city_list_item, null);
            viewHolder.nameView = (TextView) contentView.findViewById(R.id.weather_city_list_item_name);
            viewHolder.letterHeader = (TextView) contentView.findViewById(R.id.weather_city_list_item_letter);
            contentView.setTag(viewHolder);
        } else {
        	viewHolder = (CityViewHolder) contentView.getTag();
        }

        CityItem cityItem = (CityItem) cities.get(position);
        // Every bind must set the header to visible or gone, because a recycled row may carry the
        // previous row's setting. For initials A, A, B the header shows on rows 0 and 2 only.
        if (position != 0) {
        	String str = ((CityItem) cities.get(position - 1)).initial;
            if (cityItem.initial.equals(str)) {
            	viewHolder.letterHeader.setVisibility(View.GONE);
            } else {
            	viewHolder.letterHeader.setVisibility(View.VISIBLE);
            	viewHolder.letterHeader.setText(cityItem.initial);
            }
        } else {
        	viewHolder.letterHeader.setVisibility(View.VISIBLE);
        	viewHolder.letterHeader.setText(cityItem.initial);
        }
        viewHolder.nameView.setText(((CityItem) cities.get(position)).cityName);
        return contentView;
    }
}
