/*
 * onCreate locates the log folder and fills a multiple-choice list with the file names, cutting a
 * .txt suffix. It then pre-checks the row named after the current log. Every tap rebuilds the
 * selection from the list's checked positions in setSelectedFile, which also makes a content URI
 * for the tapped file. It then grants that URI to each app with an activity that can handle the
 * send intent. onShareClicked turns the whole selection into content URIs and opens a chooser. The
 * files array, the two name arrays and the list rows share one index, so row i is files[i].
 */
package rallalia.nonstopio.hht;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import rallalia.nonstopio.hht.Utils.LogFormat;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists the log files of the app's "SCM HHT/log" folder with checkboxes and shares the checked
 * ones through a chooser. The selection state is static, so it outlives the activity and is shared
 * by every instance.
 */
public class ShareDataActivity extends AppCompatActivity {
    private ListView fileListView;
    private static Set<File> selectedFiles = new HashSet<File>();
    private static ArrayList<Uri> selectedUri = new ArrayList<Uri>();
    private static String fileList[];
    private static String newFileName[];
    private TextView numberOfFiles;
    private Button shareButton;
    public static Context context;
    private static SparseBooleanArray sparseBooleanArray;
    private static Set<Uri> set;
    private static Intent resultIntent;
    private static Uri fileUri;
    private static int found;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_data);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDataActivity.this.finish();
            }
        });

        fileListView = findViewById(R.id.fileListView);
        shareButton = findViewById(R.id.share_btn);
        numberOfFiles = findViewById(R.id.fileNumberView);
        context = getApplicationContext();
        TextView subHeadingText = toolbar.findViewById(R.id.subHeadingText);
        subHeadingText.setText("");
        TextView headingText = findViewById(R.id.headingText);
        headingText.setText(getResources().getString(R.string.action_share));

        resultIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        resultIntent.setType("text/*");

        // Reset the VM policy to a default one without penalties
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // access the files
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "SCM HHT" + File.separator + "log");
        // Up to Android 10, the folder on shared external storage is used. On later versions, the
        // app's first external media directory replaces it when one exists; otherwise the
        // shared-storage path set above stays.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "SCM HHT" + File.separator + "log");
        } else {
            File[] dirs = App.getInstance().getExternalMediaDirs();
            if (dirs != null && dirs.length > 0)
                file = new File(dirs[0] + File.separator + "SCM HHT" + File.separator + "log");
        }

        File[] listedFiles = file.listFiles();
        // listFiles returns null when the folder is missing or unreadable. An empty array is used
        // instead, so the no-data message and the hidden share button follow below.
        final File[] files = listedFiles != null ? listedFiles : new File[0];
        fileList = new String[files.length];
        newFileName = new String[files.length];

        if (file.listFiles() != null && files.length > 0) {
            int i = 0;
            for (int k = 0; k < files.length; k++) {
                fileList[i] = files[k].getAbsolutePath();
                // A name that contains ".txt" and is longer than four characters loses its last
                // four characters, so "HHT-x.txt" shows as "HHT-x". Other names are shown in full.
                if (files[k].getName().contains(".txt") && files[k].getName().length() > 4) {
                    newFileName[k] = files[k].getName().substring(0, files[k].getName().length() - 4);
                } else {
                    newFileName[k] = files[k].getName();
                }
                i++;
            }
            numberOfFiles.setVisibility(View.INVISIBLE);
            // Show message to Select any file.
            Toast.makeText(ShareDataActivity.this, R.string.share_screen_toast, Toast.LENGTH_SHORT).show();
        }

        if (files.length == 0) {
            numberOfFiles.setVisibility(View.VISIBLE);
            numberOfFiles.setText(R.string.no_datasets_message);
            shareButton.setVisibility(View.INVISIBLE);
        }
        // The list copies newFileName, so row positions follow the order that listFiles returned.
        List<String> list = new ArrayList<String>(Arrays.asList(newFileName));
        int pos = 0;

        // Today's log name is built without a suffix so it can be compared with the trimmed
        // display names.
        final String fileName = "HHT-" + LogFormat.getFormattedTime(new Date());

        // pos ends at the index of the first case-insensitive match, or at the list size when no
        // name matches.
        for (String f : list) {
            if (fileName.equalsIgnoreCase(f)) {
                break;
            }
            pos++;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this,
                android.R.layout.simple_list_item_multiple_choice, list);

        fileListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        fileListView.setItemsCanFocus(false);
        fileListView.setAdapter(adapter);
        fileListView.setItemChecked(pos, true);
        // Preselect today's log only when it exists
        if (pos < files.length) {
            setSelectedFile(files, pos);
        }
        // listening to single list item on click
        fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // Clear the selection before rebuilding it from the checked items.
                selectedFiles.clear();
                selectedUri.clear();
                setSelectedFile(files, position);
            }
        });
    }

    private void setSelectedFile(File[] files, int position) {
        // By the time the click listener runs, the ListView has already toggled the tapped row, so
        // these positions hold the new checked state.
        sparseBooleanArray = fileListView.getCheckedItemPositions();
        // Passes Current file Name.
        File f = new File(fileList[position]);
        try {
            // fileUri becomes the URI of the tapped file, even when the tap unchecked it. If
            // getUriForFile throws, the previous value is kept.
            fileUri = FileProvider.getUriForFile(ShareDataActivity.this, "wmsecomm.scmprofit.hht.fileprovider", f);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // To Get Check file name and add it to selectedFiles array.
        for (int i = 0; i < fileListView.getCount(); i++) {
            if (sparseBooleanArray.get(i)) {
                selectedFiles.add(files[i]);
            } else if (!sparseBooleanArray.get(i)) {
                // Removes unchecked file name.
                selectedFiles.remove(files[i]);
            }
        }

        updateSelectedFiles(selectedFiles);
        setPermission();  //Set Permission to third Party App.
    }

    // Create Permission for Third Party App.
    private void setPermission() {
        // Read and write access on fileUri is granted to every package with an activity matching
        // the send intent. Only the most recently tapped file's URI is granted here.
        List<ResolveInfo> resInfoList = getApplicationContext().getPackageManager().queryIntentActivities(resultIntent, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            getApplicationContext().grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    private void updateSelectedFiles(Set<File> selectedFiles) {
        // found grows by the number of checked rows on each call and is not reset here. The clear
        // below therefore runs only while no row has been counted as checked.
        for (int i = 0; i < fileListView.getCount(); i++) {
            if (sparseBooleanArray.get(i)) {
                found++;
            }
        }

        if (found == 0) {
            selectedFiles.clear();
        }
    }

    // Create Uri List From SelectedFiles.
    public void createUriList(Set<File> selectedFiles) {
        // A file that getUriForFile rejects is skipped after its stack trace is printed. Passing
        // the URIs through a HashSet drops duplicates but does not keep the selection order.
        Uri uri = null;
        for (File f : selectedFiles) {

            try {
                uri = FileProvider.getUriForFile(ShareDataActivity.this, "wmsecomm.scmprofit.hht.fileprovider", f);
                selectedUri.add(uri);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Removes duplicate Uri.
        set = new HashSet<>(selectedUri);
        selectedUri.clear();
        selectedUri.addAll(set);

    }

    public void onShareClicked(View view) {

        // With nothing selected, only a toast is shown and no intent is started.
        if (selectedFiles.size() == 0) {
            Toast.makeText(ShareDataActivity.this, R.string.share_toast, Toast.LENGTH_SHORT).show();

        } else {
            createUriList(selectedFiles);
            resultIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The chooser opens only once a tap has produced a URI. EXTRA_STREAM carries every URI
            // built from the selection.
            if (fileUri != null) {
                resultIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, selectedUri);
                resultIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
                startActivity(Intent.createChooser(resultIntent, "Share"));
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
