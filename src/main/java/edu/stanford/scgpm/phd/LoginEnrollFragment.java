/*
 * Shows a two-page login and enrollment chooser. On the first page the user picks login or enroll
 * and taps Next. Login replaces the login_tutorial_fragment container with a LoginTutorialFragment
 * carrying the study code, and enroll switches to the second page. That page is set up from the
 * enrollment type in the arguments: with no URL it offers a contact email, with a URL it offers
 * opening it in a Custom Tab or sharing it, and with other types a button that opens the URL in a
 * browser. Back returns from page two to page one and otherwise removes the fragment, as Close
 * does.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.viewmodel.CreationExtras;

import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.utils.ContactEmail;

public class LoginEnrollFragment extends Fragment {
    /**
     * Defaults used when the fragment has no arguments; onCreate also falls back to them when a
     * key is missing.
     */
    private String studyCode = StudyType.COVID.getCode();
    private View page1;
    private View page2;
    private Button btEnroll;
    private Button btLogin;
    /**
     * Set on page one; it stays false until Enroll is tapped, so Next without a choice goes to the
     * login tutorial.
     */
    private boolean enroll = false;
    private TextView tvHeader;
    private String enrollmentType = ENROLLMENT_NOURL;
    /**
     * Stays null when not supplied, and then opening, sharing and the browser button all do
     * nothing.
     */
    private String url;
    /**
     * Values of the STUDY_ENROLLMENT_TYPE argument; for layout, initEnrollmentScreen treats any
     * value other than ENROLLMENT_NOURL and ENROLLMENT_URL like ENROLLMENT_BROWSER.
     */
    public static final String ENROLLMENT_URL = "URL";
    public static final String ENROLLMENT_NOURL = "NOURL";
    public static final String ENROLLMENT_BROWSER = "BROWSER";

    /**
     * Rasterises the vector at its intrinsic size into an ARGB_8888 bitmap, by drawing it on a
     * canvas that fills the bitmap.
     */
    private static Bitmap bitmapFromVectorDrawable(VectorDrawable vectorDrawable) {
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    /**
     * Vector drawables are rasterised; any other drawable is cast to BitmapDrawable, so a drawable
     * of another type throws ClassCastException.
     */
    private static Bitmap bitmapFromDrawable(@NonNull Context context, @DrawableRes int drawableResId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
        if (drawable instanceof VectorDrawable)
            return bitmapFromVectorDrawable((VectorDrawable) drawable);
        return ((BitmapDrawable) drawable).getBitmap();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys fall back to the defaults, except url, which may stay null.
        if (getArguments() != null) {
            this.studyCode = getArguments().getString("study_code");
            this.enrollmentType = getArguments().getString("STUDY_ENROLLMENT_TYPE");
            if (this.studyCode == null) {
                this.studyCode = StudyType.COVID.getCode();
            }
            if (this.enrollmentType == null) this.enrollmentType = ENROLLMENT_NOURL;
            this.url = getArguments().getString("STUDY_ENROLLMENT_URL");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // page1, page2 and tvHeader must be found before showPage runs, since it changes all
        // three.
        View v = inflater.inflate(AppResources.layout.fragment_login_enroll, container, false);
        page1 = v.findViewById(AppResources.id.page1);
        page2 = v.findViewById(AppResources.id.page2);
        btEnroll = (Button) page1.findViewById(AppResources.id.bt_enroll);
        btLogin = (Button) page1.findViewById(AppResources.id.bt_login);
        tvHeader = v.findViewById(AppResources.id.tv_header);

        btLogin.setOnClickListener(this::onLoginSelected);
        btEnroll.setOnClickListener(this::onEnrollSelected);

        // Page one is shown first; initEnrollmentScreen then fills page two while it is still
        // hidden.
        showPage(1);
        
        initEnrollmentScreen(v);

        v.findViewById(AppResources.id.bt_next).setOnClickListener(this::onNextClick);

        v.findViewById(AppResources.id.tv_back).setOnClickListener(this::onBackClick);
        v.findViewById(AppResources.id.tv_close).setOnClickListener(this::onCloseClick);
        v.findViewById(AppResources.id.bt_email).setOnClickListener(this::onEmailClick);

        return v;
    }

    /**
     * Lays out page two by type. NOURL shows the no-URL message and the email button. URL shows
     * the next and share buttons. Anything else shows the email button relabelled to visit the
     * study website, and onEmailClick opens the url when the type is BROWSER. Listeners are set
     * even on hidden buttons, and each checks url itself.
     */
    private void initEnrollmentScreen(View v) {
        TextView tvBody2 = (TextView) v.findViewById(AppResources.id.tv_body2);
        ImageView image2 = (ImageView) v.findViewById(AppResources.id.image2);
        Button btEmail = (Button) v.findViewById(AppResources.id.bt_email);
        Button btNext2 = (Button) v.findViewById(AppResources.id.bt_next2);
        Button btShare = (Button) v.findViewById(AppResources.id.bt_share);
        if (ENROLLMENT_NOURL.equals(enrollmentType)) {
            tvBody2.setText(AppResources.string.enrollment_no_url);
            image2.setImageResource(AppResources.drawable.contact_us_email);
            btNext2.setVisibility(View.GONE);
            btShare.setVisibility(View.GONE);
            btEmail.setVisibility(View.VISIBLE);
        } else if (ENROLLMENT_URL.equals(enrollmentType)) {
            tvBody2.setText(AppResources.string.enrollment_url);
            btNext2.setVisibility(View.VISIBLE);
            btShare.setVisibility(View.VISIBLE);
            btEmail.setVisibility(View.GONE);
            image2.setImageResource(AppResources.drawable.enroll_option1);
        } else {
            tvBody2.setText(AppResources.string.enrollment_browser);
            image2.setImageResource(AppResources.drawable.enroll_option1);
            btNext2.setVisibility(View.GONE);
            btShare.setVisibility(View.GONE);
            btEmail.setVisibility(View.VISIBLE);
            btEmail.setText(AppResources.string.visit_study_website);

        }
        btNext2.setOnClickListener(this::onOpenUrlClick);
        btShare.setOnClickListener(this::onShareClick);
    }

    /**
     * Does nothing when url is null. For the URL type the page opens in a Custom Tab, otherwise
     * through a plain ACTION_VIEW intent; any exception from launching, such as no app handling
     * it, is caught and ignored.
     */
    private void onOpenUrlClick(View v) {
        if (null != url) {
            try {
                if (ENROLLMENT_URL.equals(enrollmentType)) {
                    openRegisterPage();
                } else {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            } catch (Exception e) {
            }
        }
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Sends the url as plain text through a chooser; skipped when url is null.
     */
    private void onShareClick(View v) {
        if (null != url) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, url);
            startActivity(Intent.createChooser(shareIntent, "Share Link..."));
        }
    }

    /**
     * Highlights Login, clears Enroll and clears the flag onNextClick reads; it calls getActivity,
     * so the fragment must be attached.
     */
    private void onLoginSelected(View v) {
        btLogin.setBackground(getActivity().getDrawable(AppResources.drawable.device_selector_rectangle_selected));
        btLogin.setPressed(true);
        btEnroll.setPressed(false);
        btEnroll.setBackground(getActivity().getDrawable(AppResources.drawable.device_selector_rectangle_unselected));
        enroll = false;
    }

    /**
     * Highlights Enroll and sets the flag, so Next shows page two instead of the tutorial.
     */
    private void onEnrollSelected(View v) {
        btLogin.setBackground(getActivity().getDrawable(AppResources.drawable.device_selector_rectangle_unselected));
        btLogin.setPressed(false);
        btEnroll.setPressed(true);
        btEnroll.setBackground(getActivity().getDrawable(AppResources.drawable.device_selector_rectangle_selected));
        enroll = true;
    }

    private void onNextClick(View v) {
        if (enroll) {
            showPage(2);
        } else {
            Bundle arguments = new Bundle();
            arguments.putString("study_code", studyCode);

            LoginTutorialFragment fragment = new LoginTutorialFragment();
            fragment.setArguments(arguments);
            FragmentManager fm = getActivity()
                    .getSupportFragmentManager();
                            androidx.fragment.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();
            // The replace is not added to the back stack, so system back does not return to this
            // fragment; commit schedules the change rather than applying it at once.
            fragmentTransaction.setReorderingAllowed(true);
            fragmentTransaction.replace(AppResources.id.login_tutorial_fragment, fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * isShown needs the view attached with all its ancestors visible; if neither page is shown the
     * click does nothing.
     */
    private void onBackClick(View v) {
        if (page2.isShown()) {
            showPage(1);
        } else if (page1.isShown()) {
            FragmentManager fm = getActivity()
                    .getSupportFragmentManager();
                            androidx.fragment.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();
            // On page one, Back removes the fragment just as Close does.
            fragmentTransaction.remove(this);
            fragmentTransaction.commit();
        }
    }

    private void onCloseClick(View v) {
        FragmentManager fm = getActivity()
                .getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.remove(this);
        fragmentTransaction.commit();

    }

    /**
     * For BROWSER it opens the url with ACTION_VIEW, doing nothing when url is null. Other types
     * build an email to the study's contacts, splitting the contact string on commas, so two
     * entries become a two-element recipient array.
     */
    private void onEmailClick(View v) {
        if (ENROLLMENT_BROWSER.equals(enrollmentType)) {
            if (null != url) {
                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("message/rfc822");

            String email = ContactEmail.getContactsEmail(StudyType.getStudyType(this.studyCode));
            intent.putExtra(Intent.EXTRA_EMAIL  , email.split(","));
            intent.putExtra(Intent.EXTRA_SUBJECT, "[Android]Question about MyPHD: I don't have login credential.");
            startActivity(Intent.createChooser(intent, "Sending email..."));
        }
    }

    /**
     * Opens the URL in a Custom Tab. The toolbar is red, the close icon is a back arrow, and
     * instant apps are enabled (the builder's default).
     */
    private void openRegisterPage() {
        // OR-ing with 0xff000000 sets the alpha byte to fully opaque, so a colour without alpha
        // still gives an opaque toolbar.
        CustomTabColorSchemeParams colorSchemeParams = new CustomTabColorSchemeParams.Builder()
                .setToolbarColor(0xff000000 | ContextCompat.getColor(getActivity(), AppResources.color.colorCardinalRed)).build();
        // The close icon goes through bitmapFromDrawable because the builder takes a Bitmap, not a
        // drawable resource.
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setDefaultColorSchemeParams(colorSchemeParams)
                .setCloseButtonIcon(bitmapFromDrawable(getActivity(), AppResources.drawable.ic_arrow_back_white_24dp)).build();
        Intent intent = customTabsIntent.intent;
        intent.setData(Uri.parse(url));
        // Launches the Custom Tab with url as its data; only onOpenUrlClick calls this, after
        // checking url is not null.
        ContextCompat.startActivity(getActivity(), intent, null);

    }

    /**
     * Both pages are hidden and the header reset first, so only the requested page shows; a number
     * other than 1 or 2 leaves both hidden under the "How to login?" header.
     */
    private void showPage(int showPageNumber) {
        page1.setVisibility(View.GONE);
        page2.setVisibility(View.GONE);
        tvHeader.setText("How to login?");
        switch (showPageNumber) {
            case 1:
                page1.setVisibility(View.VISIBLE);
                tvHeader.setText(AppResources.string.enroll_and_login);
                break;
            case 2:
                page2.setVisibility(View.VISIBLE);
                tvHeader.setText(AppResources.string.enroll);
                break;
        }
    }
}
