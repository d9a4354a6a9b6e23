/*
 * Dialog that shows a queue of popup kinds one after another in a single reused layout. Each pass
 * through setNextPopup first clears the text and click handlers, then takes the head of popupTypes
 * and fills the views for that kind. When the list is empty, it dismisses the dialog. The rate
 * popup's buttons call setNextPopup again, so each click moves on to the next queued popup.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import edu.stanford.scgpm.phd.R;

import org.apache.commons.lang3.time.FastDateFormat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HomePopup extends DialogFragment {

    public enum PopupType {
        RATE,
        UCLA
    }

    private final FastDateFormat dashDateFormat = FastDateFormat.getInstance("yyyy-MM-dd");
    private final SharedPreferences mAppSharedPreferences;
    /**
     * The constructor stores the list it receives, and setNextPopup removes entries from it, so
     * the caller's list is emptied as popups are shown.
     */
    private final List<PopupType> popupTypes;
    private final Context context;

    private TextView tvTitle, tvMessage, tvYes, tvNo, tvNoMsg;

    public HomePopup(Context context, List<PopupType> popupTypes, SharedPreferences mAppSharedPreferences){
        this.context = context;
        this.popupTypes = popupTypes;
        this.mAppSharedPreferences = mAppSharedPreferences;
    }

    // Used by the framework to recreate the dialog; its queue is empty, so it closes.
    public HomePopup(){
        this(null, new ArrayList<>(), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home_popup, container, false);
        // Taps outside the dialog do not close it; it closes through tv_close or when the queue
        // runs out.
        getDialog().setCanceledOnTouchOutside(false);

        tvTitle = view.findViewById(R.id.tv_title);
        tvMessage = view.findViewById(R.id.tv_message);
        tvYes = view.findViewById(R.id.tv_yes);
        tvNo = view.findViewById(R.id.tv_no);

        TextView tvClose = view.findViewById(R.id.tv_close);
        tvClose.setOnClickListener(v -> closeDialog(view));

        tvNoMsg = view.findViewById(R.id.tv_no_message);

        setNextPopup();

        return view;
    }

    void closeDialog(View view){
        dismiss();
    }

    /**
     * Records the yes click, then opens the store listing. It tries the market: scheme first and
     * falls back to the web URL when no activity can handle it.
     */
    void rateYesClick(View view) {
        mAppSharedPreferences.edit()
                .putBoolean("rate_app_yes_clicked", true)
                .apply();

        try {
            Intent intent = rateIntentForUrl(context, "market://details");
            startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            Intent intent = rateIntentForUrl(context, "https://play.google.com/store/apps/details");
            startActivity(intent);
        }

        setNextPopup();
    }

    void rateLaterClick(View view) {
        setNextPopup();
    }

    private Intent rateIntentForUrl(Context context, final String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(url + "?id=%s", context.getPackageName())));
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        intent.addFlags(flags);

        return intent;
    }

    /**
     * Clears the previous popup's text and swaps in the no-op listeners, so a kind that sets fewer
     * views does not show or run leftovers.
     */
    private void resetPopup(){
        tvTitle.setText("");
        tvMessage.setText("");
        tvYes.setText("");
        tvYes.setOnClickListener(HomePopup::onResetYesClick);
        tvNo.setText("");
        tvNo.setOnClickListener(HomePopup::onResetNoClick);
        tvNoMsg.setText("");
        tvNoMsg.setVisibility(View.GONE);
    }

    /**
     * Example: with the queue [UCLA, RATE], the UCLA setup changes nothing and recurses, then RATE
     * fills the views and waits for a click; with the queue [UCLA] alone, the recursion finds the
     * list empty and dismisses.
     */
    private void setNextPopup(){
        if(popupTypes.isEmpty()){
            //Close this popup
            dismiss();
        }else{
            resetPopup();
            PopupType type = popupTypes.remove(0);
            switch (type){
                case RATE:
                    setupRatePopup();
                    break;
                case UCLA:
                    setupUCLAPopup();
                    // The UCLA popup has no buttons to advance the queue, so the code moves on
                    // right away.
                    setNextPopup();
                    break;
                default:
                    dismiss();
                    break;
            }
        }
    }

    private void setupRatePopup(){
        tvTitle.setText(R.string.rta_dialog_title);
        tvMessage.setText(R.string.rta_dialog_message);

        tvYes.setText(R.string.rta_dialog_ok);
        tvYes.setOnClickListener(this::rateYesClick);
        tvNo.setText(R.string.rta_dialog_cancel);
        tvNo.setOnClickListener(this::rateLaterClick);

        // update the shared preferences with the current date
        // this is when the dialog was shown
        Calendar now = Calendar.getInstance();
        // Stores the day the rate popup was shown in yyyy-MM-dd form under rate_app_last_shown.
        mAppSharedPreferences.edit()
                .putString("rate_app_last_shown", dashDateFormat.format(now.getTime()))
                .apply();
    }

    private void setupUCLAPopup() {
    }

    // Placeholder listeners until a popup sets its own
    static void onResetYesClick(View view){
    }

    static void onResetNoClick(View view){
    }
}
