// Stand-in for multiple-images-selector's com.zfdang.multiple_images_selector.ImagesSelectorActivity (not on Maven Central): picks image files and returns their paths.
package com.zfdang.multiple_images_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Lists the image files under the device's Pictures folder (sub-folders included, newest first)
 * with a check box each. "Done" returns the checked paths as the string list "selector_results"
 * with RESULT_OK; Back returns RESULT_CANCELED. Extras read: "selector_max_image_number" (how many
 * may be checked) and "selector_initial_selected_list" (paths checked at the start). There is no
 * camera tile, so "selector_show_camera" is not read.
 */
public class ImagesSelectorActivity extends Activity {

    private static final String EXTRA_MAX = "selector_max_image_number";
    private static final String EXTRA_INITIAL = "selector_initial_selected_list";
    private static final String EXTRA_RESULTS = "selector_results";
    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    private final List<File> images = new ArrayList<>();
    private ListView listView;
    private TextView title;
    private int maxImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxImages = getIntent().getIntExtra(EXTRA_MAX, Integer.MAX_VALUE);
        // Images are found by walking the public Pictures folder and matching file extensions,
        // unlike the library, which queries Android's MediaStore for images in every folder.
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        Collections.sort(images, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        List<String> names = new ArrayList<>();
        for (File image : images) {
            names.add(image.getName());
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(this);
        title.setPadding(24, 24, 24, 24);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Each row shows only the file name beside a check box, where the library shows image
        // thumbnails in a grid.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        Button done = new Button(this);
        done.setText("Done");
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        if (savedInstanceState == null) {
            ArrayList<String> initial = getIntent().getStringArrayListExtra(EXTRA_INITIAL);
            if (initial != null) {
                for (int i = 0; i < images.size(); i++) {
                    if (initial.contains(images.get(i).getAbsolutePath())) {
                        listView.setItemChecked(i, true);
                    }
                }
            }
        }

        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listView.isItemChecked(position) && listView.getCheckedItemCount() > maxImages) {
                listView.setItemChecked(position, false);
                Toast.makeText(this, "You can select up to " + maxImages + " images", Toast.LENGTH_SHORT).show();
            }
            updateTitle();
        });
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULTS, checkedPaths()));
            finish();
        });
        updateTitle();
    }

    private void collectImages(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectImages(file);
            } else if (isImage(file.getName())) {
                images.add(file);
            }
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String extension : IMAGE_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    private ArrayList<String> checkedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < images.size(); i++) {
            if (checked.get(i)) {
                paths.add(images.get(i).getAbsolutePath());
            }
        }
        return paths;
    }

    private void updateTitle() {
        if (images.isEmpty()) {
            title.setText("No images in " + Environment.DIRECTORY_PICTURES);
        } else if (maxImages == Integer.MAX_VALUE) {
            title.setText(listView.getCheckedItemCount() + " selected");
        } else {
            title.setText(listView.getCheckedItemCount() + " / " + maxImages + " selected");
        }
    }
}
