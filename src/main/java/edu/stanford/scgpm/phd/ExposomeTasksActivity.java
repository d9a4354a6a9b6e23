/*
 * Lists exposome tasks in a RecyclerView and lets the user reopen the schedule setup after a
 * warning dialog. onCreate sets up the list layout once, and onResume attaches a new
 * ExposomeTasksAdapter each time the screen returns to the front. Editing goes through the
 * dialog's positive button, a DialogClickListener with index 2; onEditScheduleConfirmed forwards
 * to handleEditScheduleConfirmed, which starts JoinDateExposomeActivity with the
 * exposomeFromHomepage flag set.
 */
package edu.stanford.scgpm.phd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import edu.stanford.scgpm.phd.utils.ExposomeTasksAdapter;

public class ExposomeTasksActivity extends AppCompatActivity {

    private RecyclerView listView;

    public void closeActivity(View w){
        this.finish();
    }

    public void editSchedule(View w){
        // A null negative listener means Cancel only closes the dialog; the themed wrapper applies
        // AlertDialogTheme to this dialog alone.
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme))
                .setTitle(R.string.proceed_with_caution)
                .setMessage(R.string.edit_desc)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.edit, new DialogClickListener(this, 2))
                .show();
    }

    private void handleEditScheduleConfirmed(DialogInterface dialogInterface, int which){
        setupSchedule();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exposome_tasks);

        listView = findViewById(R.id.tasks);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh adapter on every resume lets the list show changes made in another screen, such
        // as a schedule edited in JoinDateExposomeActivity.
        ExposomeTasksAdapter exposomeTasksAdapter= new ExposomeTasksAdapter(this);
        listView.setAdapter(exposomeTasksAdapter);
    }

    private void setupSchedule(){
        Intent intent = new Intent(this, JoinDateExposomeActivity.class);
        // exposomeFromHomepage tells JoinDateExposomeActivity that it was opened from this list.
        intent.putExtra("exposomeFromHomepage", true);
        this.startActivity(intent);
    }

    /**
     * Static forwarder that takes the activity as an argument, for callers outside the class.
     */
    public static void onEditScheduleConfirmed(ExposomeTasksActivity activity, DialogInterface dialogInterface, int which){
        activity.handleEditScheduleConfirmed(dialogInterface, which);
    }
}
