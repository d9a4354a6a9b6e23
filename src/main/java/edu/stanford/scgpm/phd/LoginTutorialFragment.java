/*
 * Runs a login help screen inside one fragment, made of three pages and a header: a first page, a
 * two-step text tutorial switched by swipes, and a contact page whose email button opens a mail
 * chooser. showPage hides every page and then shows one, and back walks from page 3 to 2 to 1
 * before removing the fragment. The study code taken from the arguments picks the contact
 * addresses. Every view is looked up in onCreateView, so setupTextTutorial, the touch listener and
 * the static click handlers depend on that having run first.
 */
package edu.stanford.scgpm.phd;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;
import com.mazenrashed.dotsindicator.DotsIndicator;

import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.utils.ContactEmail;

public class LoginTutorialFragment extends Fragment implements YouTubePlayer.OnInitializedListener{

    private TextView tvHeader;
    private View page1, page2, page3;
    /**
     * Starts as the COVID code and is kept when there are no arguments or no "study_code" in them.
     */
    private String studyCode = StudyType.COVID.getCode();

    /**
     * Smallest horizontal travel, in the pixel units of MotionEvent.getX, for a touch to count as
     * a swipe.
     */
    static final int MIN_DISTANCE = 150;
    /**
     * Touch-down and touch-up x positions, written by the page2 touch listener and compared on
     * release.
     */
    private float x1,x2;
    private TextView tvNum1, tvNum2;
    private TextView tvInstruction1, tvInstruction2;
    private View llExtra1, llExtra2;
    private ImageView ivTutorial;
    private DotsIndicator pageDot;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            studyCode = bundle.getString("study_code");
            // getString returns null when the key is absent, so the default code is restored
            // rather than keeping null.
            if (studyCode == null){
                studyCode = StudyType.COVID.getCode();
            }
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.fragment_login_tutorial, container, false);

        // The player is a nested fragment of this layout, so it is found through the child
        // fragment manager and not the activity's.
        YouTubePlayerSupportFragmentX youTubePlayerFragment = (YouTubePlayerSupportFragmentX)
                getChildFragmentManager().findFragmentById(R.id.youtube_fragment);
        if (youTubePlayerFragment != null) {
            // This fragment receives the player's init callbacks, so playback setup happens in
            // onInitializationSuccess.
            youTubePlayerFragment.initialize(Config.getGoogleApiKey(), this);
        }

        page1 = view.findViewById(R.id.page1);
        page2 = view.findViewById(R.id.page2);
        page3 = view.findViewById(R.id.page3);
        tvHeader = (TextView) view.findViewById(R.id.tv_header);
        // Needs page1 to page3 and tvHeader to be assigned already, because it changes all four.
        showPage(1);

        // Must follow the page2 lookup, since every tutorial view is found inside page2.
        setupTextTutorial();

        view.findViewById(R.id.bt_next).setOnClickListener(v -> onNextClick(this, v));
        view.findViewById(R.id.bt_credential).setOnClickListener(v -> onCredentialClick(this, v));
        view.findViewById(R.id.tv_back).setOnClickListener(v -> onBackClick(this, v));
        view.findViewById(R.id.tv_close).setOnClickListener(v -> onCloseClick(this, v));
        view.findViewById(R.id.bt_email).setOnClickListener(v -> onEmailClick(this, v));

        return view;
    }

    /**
     * Accepts 1 or 2. For page 2, num2 gets the red circle, instruction 1 fades to half alpha, the
     * second extra block shows and the second image is set. Any other value dims both steps, hides
     * both extras and shows the second image.
     */
    private void setTextTutorialPage(int page){
        tvNum1.setBackground(page == 1? ContextCompat.getDrawable(getActivity(), R.drawable.light_red_circle) : null);
        tvNum2.setBackground(page == 2? ContextCompat.getDrawable(getActivity(), R.drawable.light_red_circle) : null);
        tvInstruction1.setAlpha(page == 1? 1.0F : 0.5F);
        tvInstruction2.setAlpha(page == 2? 1.0F : 0.5F);
        llExtra1.setVisibility(page == 1? View.VISIBLE : View.GONE);
        llExtra2.setVisibility(page == 2? View.VISIBLE : View.GONE);
        ivTutorial.setImageResource(page == 1?R.drawable.login_tutorial1 : R.drawable.login_tutorial2);
        pageDot.setDotSelection(page);
    }


    @SuppressLint("ClickableViewAccessibility")
    private void setupTextTutorial(){
        tvNum1 = (TextView) page2.findViewById(R.id.num1);
        tvNum2 = (TextView) page2.findViewById(R.id.num2);
        tvInstruction1 = (TextView) page2.findViewById(R.id.tv_instruction_1);
        tvInstruction2 = (TextView) page2.findViewById(R.id.tv_instruction_2);
        llExtra1 = page2.findViewById(R.id.ll1_extra);
        llExtra2 = page2.findViewById(R.id.ll2_extra);
        ivTutorial = (ImageView) page2.findViewById(R.id.tutorial_image);

        pageDot = (DotsIndicator) page2.findViewById(R.id.pager);

        // Opens on the first instruction each time the view is created.
        setTextTutorialPage(1);

        // The watch-tutorial button on page2 returns to page 1.
        page2.findViewById(R.id.bt_watch_tutorial).setOnClickListener(v -> onStartTutorialClick(this, v));

        // Swiping right shows the first instruction, swiping left the second
        page2.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x1 = event.getX();
                    break;

                case MotionEvent.ACTION_UP:
                    x2 = event.getX();
                    // Example: down at 400 and up at 200 gives deltaX -200, which is past 150, and
                    // since x2 < x1 step 2 shows. Down at 100 and up at 200 gives 100, which is
                    // ignored.
                    float deltaX = x2 - x1;
                    if (Math.abs(deltaX) > MIN_DISTANCE)
                    {
                        if (x2 > x1)
                        {
                            setTextTutorialPage(1);
                        }
                        else
                        {
                            setTextTutorialPage(2);

                        }

                    }
                    break;
            }
            // Returning true for every action, ACTION_DOWN included, is what keeps ACTION_UP
            // arriving here; page2 consumes all of its touches.
            return true;
        });
    }



    /**
     * The header is reset on each call and only page 3 changes it. Any value outside 1 to 3 leaves
     * all pages hidden.
     */
    private void showPage(int page){
        page1.setVisibility(View.GONE);
        page2.setVisibility(View.GONE);
        page3.setVisibility(View.GONE);
        tvHeader.setText("How to login?");

        switch (page){
            case 1:
                page1.setVisibility(View.VISIBLE);
                break;
            case 2:
                page2.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvHeader.setText("Contact Research Team");
                page3.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        if (null == youTubePlayer) return;

        youTubePlayer.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION);
        youTubePlayer.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE);


        // Start playing video
        if (wasRestored) {
            youTubePlayer.play();
        } else {
            youTubePlayer.cueVideo("NiGmcc9nvcE");
            youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

    }

    /**
     * Static handlers take the fragment explicitly, and the lambdas in onCreateView pass this.
     */
    public static void onStartTutorialClick(LoginTutorialFragment fragment, View v) {
        fragment.showPage(1);
    }

    public static void onNextClick(LoginTutorialFragment fragment, View v) {
        fragment.showPage(2);
    }

    public static void onEmailClick(LoginTutorialFragment fragment, View v) {
        // The message/rfc822 type asks the chooser for apps that handle email messages.
        Intent intent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
        intent.setType("message/rfc822");
        // The contact string is comma-separated and split into the recipient array, so a string
        // with two comma-separated entries gives two recipients.
        intent.putExtra(Intent.EXTRA_EMAIL, ContactEmail.getContactsEmail(StudyType.getStudyType(fragment.studyCode)).split(","));
        intent.putExtra(Intent.EXTRA_SUBJECT, "[Android]Question about MyPHD: I don't have login credential.");
        fragment.startActivity(Intent.createChooser(intent, "Sending email..."));
    }

    public static void onCredentialClick(LoginTutorialFragment fragment, View v) {
        fragment.showPage(3);
    }

    /**
     * isShown is true only if the page and its ancestors are visible and attached. When no page is
     * shown, back does nothing.
     */
    public static void onBackClick(LoginTutorialFragment fragment, View v) {
        if (fragment.page3.isShown()) {
            fragment.showPage(2);
        }
        else if (fragment.page2.isShown()) {
            fragment.showPage(1);
        } else if (fragment.page1.isShown()) {
            // Back on the first page closes the fragment by removing it in a new transaction.
            FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
            fragmentManager.beginTransaction().remove(fragment).commit();
        }
    }

    /**
     * Close removes the fragment from any page, with no step back.
     */
    public static void onCloseClick(LoginTutorialFragment fragment, View v) {
        FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
        fragmentManager.beginTransaction().remove(fragment).commit();
    }
}
