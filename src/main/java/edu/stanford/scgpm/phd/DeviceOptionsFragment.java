/*
 * Shows options for one connected device as two pages inside a fragment: a manage page and a
 * factory reset confirmation page. onCreateView reads the device's name, last sync text and image
 * resource from the arguments bundle, fills the device header, wires each button to a
 * DeviceOptionsClickListener, and opens page 1. The reset button switches to page 2. Confirming
 * removes the fragment and, for the device whose name matches the sensomics string, sends a
 * command through CommandManager. The public static on...Clicked methods take the fragment
 * explicitly and forward to its private handlers.
 */
package edu.stanford.scgpm.phd;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.sensomics.mylibrary.device.CommandManager;

public class DeviceOptionsFragment extends Fragment {

    /**
     * Saved in onCreateView and compared later in resetDevice, so it must be set before a reset is
     * confirmed.
     */
    private String deviceName;
    private View page1, page2;
    private TextView tvHeader;
    private Button btChangePrimary, btReset, btConfirm;
    private String url;

    private static Bitmap bitmapFromDrawable(Context context, int drawableResId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
        return (drawable instanceof VectorDrawable) ? bitmapFromVectorDrawable((VectorDrawable) drawable) : ((BitmapDrawable) drawable).getBitmap();
    }

    private static Bitmap bitmapFromVectorDrawable(VectorDrawable vectorDrawable) {
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    /**
     * FROM_SETTINGS marks that SelectPrimaryDeviceActivity was opened from this options screen.
     */
    private void changePrimaryDevice(View w){
        Intent intent = new Intent(this.getActivity(), SelectPrimaryDeviceActivity.class);
        intent.putExtra("FROM_SETTINGS", true);
        startActivity(intent);
    }

    private void showResetPage(View w){
        showPage(2);
    }

    /**
     * commit only schedules the removal, so the fragment is still attached when resetDevice calls
     * getString and getContext right after.
     */
    private void confirmReset(View w){
        FragmentManager fragmentManager = this.getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.remove(this);
        ft.commit();

        resetDevice();
    }

    private void closeFragment(View w){
        FragmentManager fragmentManager = this.getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.remove(this);
        ft.commit();
    }

    private void openRegisterPage() {
        CustomTabColorSchemeParams colorSchemeParams = new CustomTabColorSchemeParams.Builder()
                .setToolbarColor(ContextCompat.getColor(this.getActivity(), R.color.colorCardinalRed) | 0xff000000).build();
        Bitmap icon = bitmapFromDrawable(this.getActivity(), R.drawable.ic_arrow_back_white_24dp);
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setDefaultColorSchemeParams(colorSchemeParams).setCloseButtonIcon(icon).build();
        FragmentActivity activity = this.getActivity();
        Intent launchIntent = customTabsIntent.intent;
        launchIntent.setData(Uri.parse(url));
        ContextCompat.startActivity(activity, launchIntent, null);
    }

    private void resetDevice(){
        // Any device whose name differs from the sensomics string resource gets no command, so
        // resetting it only closes the fragment.
        if(this.deviceName.equals(getString(R.string.sensomics))){
            // getInstance runs with the context before the static sendCommand call, and its return
            // value is not kept.
            CommandManager.getInstance(this.getContext());
            CommandManager.sendCommand(new byte[] {(byte) 255, (byte) 1});
        }
    }

    /**
     * Hides both pages and sets the placeholder header, then shows only the requested page; for
     * example, showPage(2) shows page2 with the reset title, while any number other than 1 or 2
     * leaves both pages hidden under "How to login?".
     */
    private void showPage(int page){
        this.page1.setVisibility(View.GONE);
        this.page2.setVisibility(View.GONE);
        tvHeader.setText("How to login?");
        switch (page){
            case 1:
                this.page1.setVisibility(View.VISIBLE);
                this.tvHeader.setText(R.string.manage_connected_device);
                break;
            case 2:
                this.page2.setVisibility(View.VISIBLE);
                this.tvHeader.setText(R.string.reset_to_factory_settings);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras(){
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_device_options, container, false);
        // The bundle must not be null, since its values are read below without a check.
        Bundle args = this.getArguments();

        page1 = v.findViewById(R.id.page1);
        page2 = v.findViewById(R.id.page2);

        tvHeader = v.findViewById(R.id.tv_header);

        btChangePrimary = v.findViewById(R.id.bt_change_primary);
        btReset = v.findViewById(R.id.bt_reset);
        btConfirm = v.findViewById(R.id.bt_reset_confirm);

        // Each button gets its own listener with a distinct index; the close view uses index 3.
        btChangePrimary.setOnClickListener(new DeviceOptionsClickListener(this, 0));
        btReset.setOnClickListener(new DeviceOptionsClickListener(this, 1));
        btConfirm.setOnClickListener(new DeviceOptionsClickListener(this, 2));

        View primary = v.findViewById(R.id.primary);
        Button bt = primary.findViewById(R.id.bt_device);
        // This local tvHeader is the one inside the included primary device view and shadows the
        // field, which holds the fragment's page header used by showPage.
        TextView tvHeader = primary.findViewById(R.id.tv_header);
        TextView tvBody = primary.findViewById(R.id.tv_body);
        // getString returns null for a missing key and getInt returns 0; a 0 image means no top
        // drawable is set on the button.
        String deviceLastSync = args.getString("DEVICE_LAST_SYNC");
        String deviceName = args.getString("DEVICE_NAME");
        int deviceImage = args.getInt("DEVICE_IMAGE");

        tvBody.setText(deviceLastSync);
        tvHeader.setText(deviceName);
        bt.setCompoundDrawablesWithIntrinsicBounds(0, deviceImage, 0, 0);
        bt.setBackgroundResource(R.drawable.device_selector_rectangle_selected);
        this.deviceName = deviceName;

        // showPage runs after the views are bound, because it sets both page views and the header
        // field.
        showPage(1);

        View close = v.findViewById(R.id.tv_close);
        close.setOnClickListener(new DeviceOptionsClickListener(this, 3));
        return v;
    }

    /**
     * Static forwarders that take the fragment as an argument and call the matching private
     * handler on it.
     */
    public static void onResetClicked(DeviceOptionsFragment fragment, View w){
        fragment.showResetPage(w);
    }

    public static void onResetConfirmClicked(DeviceOptionsFragment fragment, View w){
        fragment.confirmReset(w);
    }

    public static void onCloseClicked(DeviceOptionsFragment fragment, View w){
        fragment.closeFragment(w);
    }

    public static void onChangePrimaryClicked(DeviceOptionsFragment fragment, View w){
        fragment.changePrimaryDevice(w);
    }
}
