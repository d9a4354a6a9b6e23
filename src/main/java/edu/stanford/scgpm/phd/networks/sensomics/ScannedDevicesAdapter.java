/*
 * Shows scanned Bluetooth devices in a list view, one recycled row per device. Each row shows the
 * capitalized device name, the device address in the last-sync field, a fixed watch image and a
 * "connect" label. All connect labels share one click listener, and each label is tagged with its
 * row position so the listener can look up which device was tapped.
 */
package edu.stanford.scgpm.phd.networks.sensomics;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import edu.stanford.scgpm.phd.AppResources;

import java.util.ArrayList;

/**
 * Adapter for holding devices found through scanning.
 */

public class ScannedDevicesAdapter extends BaseAdapter {
  /**
   * The caller's list is kept by reference. Changes the caller makes to it show up on the next
   * redraw, and indexes stay aligned only while the list is not changed between drawing and
   * clicking.
   */
  private ArrayList<BluetoothDevice> listData;
  private LayoutInflater layoutInflater;
  private View.OnClickListener clickListener;

  public ScannedDevicesAdapter(Context context, ArrayList<BluetoothDevice> listData, View.OnClickListener clickListener) {
    this.listData = listData;
    layoutInflater = LayoutInflater.from(context);
    this.clickListener = clickListener;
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
    // The row position doubles as the id, so ids move whenever the list is reordered or shortened.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // Views are inflated only for new rows. Recycled rows reuse the ViewHolder stored in their tag
    // and skip the findViewById lookups.
    if (convertView == null) {
      convertView = layoutInflater.inflate(AppResources.layout.device_list_item, null);
      holder = new ViewHolder();
      holder.deviceTitleView = convertView.findViewById(AppResources.id.tv_title);
      holder.disconnectView = convertView.findViewById(AppResources.id.tv_disconnect);
      holder.lastSyncView = convertView.findViewById(AppResources.id.tv_last_sync);
      holder.deviceImageView = convertView.findViewById(AppResources.id.thumbImage);

      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    BluetoothDevice device = listData.get(position);

    holder.deviceTitleView.setText(capitalizeString(device.getName()));
    // The address fills the last-sync field because a scanned device has no sync history to show.
    holder.lastSyncView.setText(device.getAddress());
    holder.deviceImageView.setImageResource(AppResources.drawable.sensomics_watch_small);
    holder.disconnectView.setText(AppResources.string.connect);
    // The click listener reads this Integer tag back to find the device, so it must be reset on
    // every bind; a recycled row would otherwise keep its old position.
    holder.disconnectView.setTag(position);
    holder.disconnectView.setOnClickListener(clickListener);

    return convertView;
  }

  public static class ViewHolder {
    TextView deviceTitleView;
    TextView disconnectView;
    TextView lastSyncView;
    ImageView deviceImageView;
  }

  /**
   * Returns "" for null or empty names, so unnamed devices get a blank title. Otherwise only the
   * first character is uppercased in the default locale, e.g. "sensomics watch" becomes "Sensomics
   * watch".
   */
  private static String capitalizeString(String string) {
    if ((null == string) || string.isEmpty()) {
      return "";
    }

    return string.substring(0,1).toUpperCase() + string.substring(1);
  }
}
