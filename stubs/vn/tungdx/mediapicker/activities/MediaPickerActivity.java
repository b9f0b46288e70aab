/*
 * Stand-in for the media picker library's MediaPickerActivity: lists the picture files (jpg, jpeg,
 * png, gif, bmp, webp) in the device's public Pictures directory, one row with the file name each,
 * and returns the one tapped (RESULT_OK) as a file uri. Back returns RESULT_CANCELED.
 */
package vn.tungdx.mediapicker.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;

/**
 * Offers only files directly inside the Pictures directory, not its subfolders, sorted by path and
 * matched by extension without regard to case. If that directory is missing or cannot be listed,
 * the list is simply empty. Each result holds exactly one uri, and getMediaItemSelected turns it
 * into a MediaItem whose cropped uri is null.
 */
public class MediaPickerActivity extends Activity {
    private static final String EXTRA_SELECTED = "media_selected";
    private static final String[] PICTURE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    private final List<File> pictures = new ArrayList<>();

    // The options are not passed on: the picker neither crops nor picks several photos.
    public static void open(Fragment fragment, int requestCode, MediaOptions options) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), MediaPickerActivity.class), requestCode);
    }

    public static ArrayList<MediaItem> getMediaItemSelected(Intent data) {
        if (data == null) {
            return null;
        }
        ArrayList<Uri> uris = data.getParcelableArrayListExtra(EXTRA_SELECTED);
        if (uris == null) {
            return null;
        }
        ArrayList<MediaItem> items = new ArrayList<>();
        for (Uri uri : uris) {
            items.add(new MediaItem(uri, null));
        }
        return items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));

        ListView listView = new ListView(this);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public Object getItem(int position) {
                return pictures.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(MediaPickerActivity.this);
                row.setPadding(32, 32, 32, 32);
                row.setText(pictures.get(position).getName());
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<Uri> selected = new ArrayList<>();
                selected.add(Uri.fromFile(pictures.get(position)));
                Intent data = new Intent();
                data.putParcelableArrayListExtra(EXTRA_SELECTED, selected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(listView);
    }

    private void loadPictures(File directory) {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            for (String extension : PICTURE_EXTENSIONS) {
                if (file.isFile() && name.endsWith(extension)) {
                    pictures.add(file);
                    break;
                }
            }
        }
    }
}
