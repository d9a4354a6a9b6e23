/*
 * Backs a list of device rows. It keeps a mutable list of DeviceItem objects, inflates the row
 * layout only when no recycled row is offered, and reuses rows through a ViewHolder kept in each
 * row's tag. updateListData swaps the contents in place, and the caller must then call
 * notifyDataSetChanged. Each row's disconnect label opens a confirmation dialog. Its OK button
 * runs the item's DisconnectDeviceOnClick action, removes that row and redraws the list.
 */
package edu.stanford.scgpm.phd.ui.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.model.DeviceItem;

import java.util.ArrayList;

public class DeviceListAdapter extends BaseAdapter {

    /**
     * The second constructor stores the caller's list itself, so outside edits and updateListData
     * change the same rows.
     */
    private final ArrayList listData;
    private final LayoutInflater layoutInflater;
    private final Context context;

    public DeviceListAdapter(Context context) {
        this(context, new ArrayList<>());
    }

    public DeviceListAdapter(Context context, ArrayList listData) {
        this.context = context;
        this.listData = listData;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the rows with the given items; the caller then calls notifyDataSetChanged.
     */
    public void updateListData(ArrayList<DeviceItem> newData) {
        // Clears and refills the existing list because the field is final. If newData is null,
        // addAll throws after the rows have already been cleared.
        listData.clear();
        listData.addAll(newData);
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever a row is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.device_list_item, null);
            holder = new ViewHolder();
            holder.deviceTitleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.lastSyncView = (TextView) convertView.findViewById(R.id.tv_last_sync);
            holder.deviceImageView = (ImageView) convertView.findViewById(R.id.thumbImage);
            holder.disconnectView = (TextView) convertView.findViewById(R.id.tv_disconnect);

            // The tag holds the holder so that recycled rows can skip the findViewById lookups
            // above.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The raw list accepts any object, so this cast fails on anything that is not a
        // DeviceItem.
        DeviceItem item = (DeviceItem) listData.get(position);
        holder.deviceTitleView.setText(capitalizeString(item.getTitle()));
        holder.lastSyncView.setText("Last Sync: " + item.getLastSync());

        // findViewById returns null when the row layout has no thumbImage, so the image is set
        // only when the view was found.
        if(holder.deviceImageView!=null) {
            holder.deviceImageView.setImageDrawable(item.getImage());
        }

        // Each bind sets a new listener over the old one, so a recycled row always acts on the
        // item it currently shows.
        holder.disconnectView.setOnClickListener(v -> {
            if(item.getDisconnectDeviceOnClick()!=null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context,
                        R.style.AlertDialogTheme));
                builder.setMessage("Are you sure you would like to disconnect the device?")
                        .setPositiveButton(R.string.ok,
                                (dialog, id) -> {
                                    item.getDisconnectDeviceOnClick().execute();
                                    // Removes by the position captured when the row was bound. The
                                    // redraw that follows renumbers the remaining positions and
                                    // ids.
                                    listData.remove(position);
                                    notifyDataSetChanged();
                                })
                        .setNegativeButton("Cancel", null)
                        .show();
            }
        });

        return convertView;
    }

    private static String capitalizeString(String str) {
        if (str == null || str.isEmpty()) {
            return "";
        }
        // Only the first character changes, so "garmin" becomes "Garmin" and "gARMIN" becomes
        // "GARMIN".
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    static public class ViewHolder {
        TextView deviceTitleView;
        TextView lastSyncView;
        ImageView deviceImageView;
        TextView disconnectView;
    }
}
