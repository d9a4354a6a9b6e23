/*
 * Shows a searchable list of research studies and opens a study's video or overview screen.
 * onCreate builds one StudySelectionInfo per listed StudyType and drops any that
 * StudyType.isExpired reports as expired or whose check throws. It hands the rest to the inner
 * StudyItemAdapter, which binds each row by looking up string and drawable resources by name. Each
 * change to the search text goes to the adapter's filter, which swaps the visible list. Row
 * buttons carry their StudySelectionInfo as the view tag, and the click handlers read it back to
 * build the Intent.
 */
package edu.stanford.scgpm.phd;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseSurveyActivity;
import androidx.core.content.ContextCompat;
import edu.stanford.scgpm.phd.model.StudySelectionInfo;
import edu.stanford.scgpm.phd.model.StudyType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import static edu.stanford.scgpm.phd.model.StudyType.*;

public class StudiesSelectionActivity extends  BaseSurveyActivity{


    final String TAG = StudiesSelectionActivity.class.getName();

    /**
     * Static bridge so the inner adapter can resolve a resource-name string through this
     * activity's private lookup; it returns the same result as getStringFromConfig.
     */
    public static String resolveConfigString(StudiesSelectionActivity activity, String name){
        return activity.getStringFromConfig(name);
    }

    /**
     * Treats name as the name of a string resource in this app's package and returns its text.
     * Resources.getIdentifier returns 0 when no such resource exists, and getString then throws
     * Resources.NotFoundException rather than returning null.
     */
    private String getStringFromConfig(String name){
        Resources resources = this.getResources();
        final int resourceId = resources.getIdentifier(name, "string", this.getPackageName());
        return getString(resourceId);
    }

    public void onClickPlayVideoButton(View view) {
        // The tag is the row's StudySelectionInfo, set in onBindViewHolder, so this cast relies on
        // the button having been bound before it is clicked.
        StudySelectionInfo info = (StudySelectionInfo) view.getTag();

        Intent intent = new Intent(this, PlayVideoActivity.class);
        // The title extra is the resolved display text, while the youtube extra passes through
        // unchanged from the study info.
        intent.putExtra("title", getStringFromConfig(info.getName()));
        intent.putExtra("youtube", info.getVideo());
        startActivity(intent);
    }

    public void onClickStartButton(View view){
        StudySelectionInfo info = (StudySelectionInfo) view.getTag();

        Intent intent = new Intent(this, StudyOverviewActivity.class);
        // Only the study's type goes to the overview screen, under the extra key "StudyType".
        intent.putExtra("StudyType", info.getType());
        startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_studies_selection_home);
        // Entries appear in this order, and only those that survive the expiry filter below are
        // shown. Wrapping Arrays.asList in an ArrayList gives a resizable copy of the fixed-size
        // list.
        final List<StudySelectionInfo> studies = new ArrayList(Arrays.asList(
                StudySelectionInfo.create(this, ALINKER_STUDY),
                StudySelectionInfo.create(this, BRAIN_DYNAMICS_LAB),
                StudySelectionInfo.create(this, ADHD_STUDY),
                StudySelectionInfo.create(this, BENEFICIAL_EXPOSOME_STUDY),
                StudySelectionInfo.create(this, AORTIC_STUDY),
                StudySelectionInfo.create(this, CGM_STUDY),
                StudySelectionInfo.create(this, COVID),
                StudySelectionInfo.create(this, DCI_STUDY),
                StudySelectionInfo.create(this, KIDNEY_TRANSPLANT),
                StudySelectionInfo.create(this, AUTISM_STUDY),
                StudySelectionInfo.create(this, DATA_COLLECTION),
                StudySelectionInfo.create(this, EXPOSOME_STUDY),
                StudySelectionInfo.create(this, AVIATION_STUDY),
                StudySelectionInfo.create(this, FAR_STUDY),
                StudySelectionInfo.create(this, FIBER_STUDY),
                StudySelectionInfo.create(this, GLUCOSE_STUDY),
                StudySelectionInfo.create(this, LUNGC_STUDY),
                StudySelectionInfo.create(this, SPINAL_STUDY),
                StudySelectionInfo.create(this, HEART_STUDY),
                StudySelectionInfo.create(this, HIIT_STUDY),
                StudySelectionInfo.create(this, IPOP_STUDY),
                StudySelectionInfo.create(this, LASTING_CHANGE_STUDY),
                StudySelectionInfo.create(this, COHORT_STUDY),
                StudySelectionInfo.create(this, NATURE_STUDY),
                StudySelectionInfo.create(this, PERSONAL_BASELINE_STUDY),
                StudySelectionInfo.create(this, POIA_MI_STUDY),
                StudySelectionInfo.create(this, HEALTH_DATA_STUDY),
                StudySelectionInfo.create(this, UCLA_STUDY),
                StudySelectionInfo.create(this, STIGMA_STUDY),
                StudySelectionInfo.create(this, SYSTEMAATIC_STUDY),
                StudySelectionInfo.create(this, HEAP_STUDY),
                StudySelectionInfo.create(this, UPENN_STUDY),
                StudySelectionInfo.create(this, SHINGLES_STUDY),
                StudySelectionInfo.create(this, STREAM_CANCER),
                StudySelectionInfo.create(this, WHI_STAR)
        ));

        RecyclerView studiesView  = (RecyclerView)findViewById(AppResources.id.rv_studies);
        // A study is hidden when isExpired returns true and also when that check throws, so a
        // study whose expiry cannot be evaluated is left out instead of crashing the screen. The
        // filtered list becomes the adapter's full set, which later searches narrow further.
        StudyItemAdapter adapter = new StudyItemAdapter(studies.stream().filter(s -> {
            try {
                return !StudyType.isExpired(s.getType());
            }catch(Exception e){
                return false;
            }
        }).collect(Collectors.toList()));
        studiesView.setAdapter(adapter);
        studiesView.setLayoutManager(new LinearLayoutManager(this));
        // Rows are separated by the study_divider drawable. requireNonNull turns a missing
        // drawable into an immediate NullPointerException here instead of a failure inside the
        // decoration.
        final DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, AppResources.drawable.study_divider);
        divider.setDrawable(Objects.requireNonNull(drawable));
        studiesView.addItemDecoration(divider);

        SearchView searchView = (SearchView) findViewById(AppResources.id.search);
        // Filtering runs on every keystroke. Both callbacks return false, which leaves the
        // SearchView's default handling in place, and submitting adds nothing beyond what typing
        // already did.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.filter(newText);
                return false;
            }
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });

    }

    @Override
    public void onResume(){
        super.onResume();
        SearchView searchView = (SearchView) findViewById(AppResources.id.search);
        // Empties the search text each time the screen resumes, for example after returning from a
        // study screen; false means the empty query is not submitted.
        searchView.setQuery("", false);


        // Requesting focus on the studies_home view moves focus off the search field when the
        // screen reappears.
        final View placeholder = findViewById(AppResources.id.studies_home);
        placeholder.requestFocus();
    }

    /**
     * Adapter over two lists: items is the fixed set passed in, and filteredItems is what the
     * RecyclerView shows. Positions and the item count always refer to filteredItems.
     */
    public class StudyItemAdapter extends RecyclerView.Adapter<StudyItemAdapter.StudyViewHolder> {
        private final List<StudySelectionInfo> items;
        private List<StudySelectionInfo> filteredItems;

        @Override
        public void onBindViewHolder(StudyItemAdapter.StudyViewHolder holder, int position) {



            // position indexes filteredItems, so binding stays in step with getItemCount after a
            // filter swaps the list.
            StudySelectionInfo item = filteredItems.get(position);
            Resources resources = getResources();

            // getThumb is a drawable resource name, resolved by name each time a row is bound.
            final int resourceId = resources.getIdentifier(item.getThumb(), "drawable", getPackageName());
            holder.thumbView.setImageResource(resourceId);

            // Both buttons carry the item as their tag so the activity's click handlers know which
            // study was tapped.
            holder.playVideoButton.setTag(item);
            // Rows without a video keep the button's space but hide it (INVISIBLE, not GONE). Both
            // branches set visibility because holders are recycled and can still carry the
            // previous row's state.
            if(item.getVideo() == null){
                holder.playVideoButton.setVisibility(View.INVISIBLE);
            } else {
                holder.playVideoButton.setVisibility(View.VISIBLE);
            }

            // Name, entity and description are all resource names, resolved through setTextView.
            setTextView(holder.nameView, item.getName());
            setTextView(holder.entityView, item.getEntity());
            setTextView(holder.conceptView, item.getDesc());

            holder.startButton.setTag(item);
        }

        @Override
        public StudyItemAdapter.StudyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(AppResources.layout.studies_item, parent, false);
            return new StudyViewHolder(view);
        }

        /**
         * Both fields start as the same list, so every study passed in is shown until the first
         * filter call.
         */
        public StudyItemAdapter(List<StudySelectionInfo> studies) {
            items = studies;
            filteredItems = items;
        }

        /**
         * getText keeps any styling in the resource, such as links, which the concept view makes
         * clickable.
         */
        private void setTextView(TextView view, String text){
            Resources resources = getResources();
            final int resourceId = resources.getIdentifier(text, "string", getPackageName());
            view.setText(resources.getText(resourceId));
        }


        /**
         * An empty query restores the full list by reusing items itself. Otherwise an item is kept
         * when the lowercased query appears in the lowercased resolved text of its name, concept
         * or entity. For example, typing "Heart" keeps a study whose resolved name contains
         * "heart" in any case. Each call scans items rather than the previous result, so deleting
         * characters widens the list again.
         */
        public void filter(String text) {
            List<StudySelectionInfo> filteredList = new ArrayList<>();
            if (text.isEmpty()) {
                filteredList = items;
            } else {
                for (StudySelectionInfo item : items) {

                    // Each field is a resource name resolved afresh on every call. The ||
                    // short-circuits, so later fields are looked up only when the earlier ones
                    // fail to match.
                    if (resolveConfigString(StudiesSelectionActivity.this, item.getName()).toLowerCase().contains(text.toLowerCase()) ||
                            resolveConfigString(StudiesSelectionActivity.this, item.getConcept()).toLowerCase().contains(text.toLowerCase()) ||
                            resolveConfigString(StudiesSelectionActivity.this, item.getEntity()).toLowerCase().contains(text.toLowerCase())) {
                        filteredList.add(item);
                    }
                }
            }
            filteredItems = filteredList;
            // A full refresh is used because the whole visible list may have changed.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return filteredItems.size();
        }

        /**
         * Holds a row's views, looked up once per inflated row and reused across binds.
         */
        public class StudyViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbView;
            ImageView  playVideoButton;
            TextView nameView;
            TextView entityView;
            TextView conceptView;
            Button startButton;

            public StudyViewHolder(View view) {
                super(view);

                thumbView = view.findViewById(AppResources.id.iv_thumb);
                // Clips the thumbnail to the view's outline so the image follows the view's shape.
                thumbView.setClipToOutline(true);

                playVideoButton = view.findViewById(AppResources.id.bt_playVideo);

                nameView = view.findViewById(AppResources.id.tv_name);
                entityView = view.findViewById(AppResources.id.tv_entity);
                conceptView = view.findViewById(AppResources.id.tv_concept);
                // Makes links in the concept text respond to taps, coloured with colorCardinalRed.
                conceptView.setMovementMethod(LinkMovementMethod.getInstance());
                conceptView.setLinkTextColor(getResources().getColor(AppResources.color.colorCardinalRed, getTheme()));

                startButton = view.findViewById(AppResources.id.bt_start);
            }
        }
    }
}
