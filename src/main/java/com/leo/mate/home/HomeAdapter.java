/*
 * Adapter that shows course items in a list view, one title per row. It keeps the list it was
 * given by reference; replaceItems empties and refills that same list, then tells the view to
 * redraw. getView reuses recycled rows through a ViewHolder stored in each view's tag, so the
 * title view is looked up by id only when a row is first inflated.
 */
package com.leo.mate.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.leo.mate.R;
import com.leo.mate.model.CourseItem;

import java.util.List;

public final class HomeAdapter extends BaseAdapter {

    private final Context context;

    private List<CourseItem> items;

    public HomeAdapter(Context context, List<CourseItem> items) {
        this.context = context;
        this.items = items;
    }

    public final void replaceItems(List<CourseItem> list) {
        // The list is changed in place, so the list the caller passed to the constructor sees the
        // new contents too.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public final int getCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    public final Object getItem(int position) {
        return 0;
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        HomeAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new HomeAdapter.ViewHolder();
            convertView = View.inflate(this.context, R.layout.item_home, null);
            holder.title = ((TextView) convertView.findViewById(R.id.title));
            convertView.setTag(holder);
        } else {
            holder = (HomeAdapter.ViewHolder) convertView.getTag();
        }

        holder.title.setText(this.items.get(position).getTitle());
        return convertView;
    }

    final class ViewHolder {
        TextView title;
    }
}
