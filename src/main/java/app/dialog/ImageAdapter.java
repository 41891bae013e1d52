/*
 * Supplies the image picker grid with one cell per drawable id in the owning fragment's resIds
 * array. It reads that array on every call, so the array must be set before the grid asks for
 * items. Cells reuse recycled views through a ViewHolder stored as the view tag.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import g.l_2;
import il.cydetro.parking.R;

public final class ImageAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    public final ImagePickerDialogFragment owner;

    public ImageAdapter(ImagePickerDialogFragment owner, l_2 activity) {
        this.owner = owner;
        inflater = LayoutInflater.from(activity);
    }

    public int getCount() {
        return owner.resIds.length;
    }

    public Object getItem(int position) {
        return owner.resIds[ position ];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View v;

        // A new cell inflates the item layout and caches its ImageView in a new holder; a recycled
        // view returns the holder that was tagged onto it here earlier.
        if (convertView == null) {

            // if it's not recycled, initialize some attributes
            holder = new ViewHolder();
            v = inflater.inflate(R.layout.icon_list_item, parent, false);
            if (v != null) {
                holder.imageView = v.findViewById(R.id.imageView);
                v.setTag(holder);
            }
        } else {
            holder = (ViewHolder)convertView.getTag();
            v = convertView;
        }

        holder.imageView.setImageResource(owner.resIds[ position ]);

        return v;
    }
}
