/* Stand-in for the PictureSelector fork (com.luck.picture.lib.PictureSelectorActivity): a plain gallery over the media store; declare it in the manifest. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the pictures (or videos, or wide pictures for panoramas) of the media store, newest first,
 * as one folder. In MULTIPLE mode items are ticked (up to the maximum) and "完成" returns them in
 * the order ticked; in SINGLE mode a tap returns that item. The bottom bar's buttons end the
 * gallery with their PictureConfig.CLICK_* code: the map button returns every listed item (ticked
 * ones marked checked) and the folder name. Back or "取消" returns RESULT_CANCELED.
 */
public class PictureSelectorActivity extends Activity {

    static final String EXTRA_MIME_TYPE = "picture.mimeType";
    static final String EXTRA_MAX = "picture.maxSelectNum";
    static final String EXTRA_MIN = "picture.minSelectNum";
    static final String EXTRA_MODE = "picture.selectionMode";
    static final String EXTRA_SELECTED = "picture.selectedPaths";
    static final String EXTRA_IMAGE_AND_VIDEO = "picture.imageAndVideo";
    static final String EXTRA_SHOW_MAP = "picture.showMap";
    static final String EXTRA_SHOW_BOTTOM_BAR = "picture.showBottomBar";
    static final String EXTRA_DRAFTS = "picture.draftsCount";
    static final String EXTRA_SHOW_PROFESSION = "picture.showProfession";
    static final String EXTRA_SHOW_TRAVEL_CAMERA = "picture.showTravelCamera";

    private static final String FOLDER_NAME = "全部";

    private final ArrayList<LocalMedia> mMedia = new ArrayList<>();
    private final ArrayList<LocalMedia> mChosen = new ArrayList<>();
    private ListView mListView;
    private Button mDoneButton;
    private int mMax;
    private int mMin;
    private boolean mSingle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int mimeType = intent.getIntExtra(EXTRA_MIME_TYPE, PictureMimeType.ofImage());
        mMax = Math.max(1, intent.getIntExtra(EXTRA_MAX, 9));
        mMin = intent.getIntExtra(EXTRA_MIN, 0);
        mSingle = intent.getIntExtra(EXTRA_MODE, PictureConfig.MULTIPLE) == PictureConfig.SINGLE;
        loadMedia(mimeType, intent.getBooleanExtra(EXTRA_IMAGE_AND_VIDEO, false));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout topBar = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        TextView title = new TextView(this);
        title.setText(FOLDER_NAME);
        mDoneButton = new Button(this);
        mDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(0, mChosen);
            }
        });
        topBar.addView(cancel);
        topBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (!mSingle) {
            topBar.addView(mDoneButton);
        }
        root.addView(topBar);

        mListView = new ListView(this);
        mListView.setChoiceMode(mSingle ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_MULTIPLE);
        List<String> rows = new ArrayList<>();
        for (LocalMedia media : mMedia) {
            String name = new File(media.getPath()).getName();
            rows.add(media.getMimeType() == PictureMimeType.ofVideo() ? name + "  " + media.getDuration() / 1000 + "s" : name);
        }
        mListView.setAdapter(new ArrayAdapter<>(this, mSingle ? android.R.layout.simple_list_item_1
                : android.R.layout.simple_list_item_multiple_choice, rows));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemTapped(position);
            }
        });
        root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        if (intent.getBooleanExtra(EXTRA_SHOW_BOTTOM_BAR, true)) {
            LinearLayout bottomBar = new LinearLayout(this);
            if (intent.getBooleanExtra(EXTRA_SHOW_MAP, false)) {
                addClickButton(bottomBar, "地图", PictureConfig.CLICK_MAP);
            }
            int drafts = intent.getIntExtra(EXTRA_DRAFTS, 0);
            if (drafts > 0) {
                addClickButton(bottomBar, "草稿箱(" + drafts + ")", PictureConfig.CLICK_DRAFTS);
            }
            if (intent.getBooleanExtra(EXTRA_SHOW_PROFESSION, false)) {
                addClickButton(bottomBar, "专业", PictureConfig.CLICK_PROFESSION);
            }
            if (intent.getBooleanExtra(EXTRA_SHOW_TRAVEL_CAMERA, false)) {
                addClickButton(bottomBar, "拍摄", PictureConfig.CLICK_TRAVEL_CAMERA);
            }
            root.addView(bottomBar);
        }
        setContentView(root);

        List<String> selected = intent.getStringArrayListExtra(EXTRA_SELECTED);
        if (selected != null && !mSingle) {
            for (String path : selected) {
                for (int i = 0; i < mMedia.size(); i++) {
                    if (mMedia.get(i).getPath().equals(path) && mChosen.size() < mMax) {
                        mListView.setItemChecked(i, true);
                        mChosen.add(mMedia.get(i));
                    }
                }
            }
        }
        updateDoneButton();
    }

    private void onItemTapped(int position) {
        LocalMedia media = mMedia.get(position);
        if (mSingle) {
            List<LocalMedia> one = new ArrayList<>();
            one.add(media);
            finishWith(0, one);
            return;
        }
        if (mListView.isItemChecked(position)) {
            if (mChosen.size() >= mMax) {
                mListView.setItemChecked(position, false);
                Toast.makeText(this, "最多选择" + mMax + "个", Toast.LENGTH_SHORT).show();
            } else {
                mChosen.add(media);
            }
        } else {
            mChosen.remove(media);
        }
        updateDoneButton();
    }

    private void updateDoneButton() {
        mDoneButton.setText("完成(" + mChosen.size() + "/" + mMax + ")");
        mDoneButton.setEnabled(mChosen.size() >= Math.max(1, mMin));
    }

    private void addClickButton(LinearLayout bar, String text, final int click) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(click, click == PictureConfig.CLICK_MAP ? mMedia : mChosen);
            }
        });
        bar.addView(button);
    }

    private void finishWith(int click, List<LocalMedia> media) {
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (LocalMedia m : media) {
            m.setChecked(mChosen.contains(m));
            result.add(m);
        }
        Intent data = new Intent()
                .putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, result)
                .putExtra(PictureConfig.EXTRA_RESULT_CLICK, click);
        if (click == PictureConfig.CLICK_MAP) {
            data.putExtra(PictureConfig.EXTRA_RESULT_FOLDER, FOLDER_NAME);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    private void loadMedia(int mimeType, boolean imageAndVideo) {
        final Map<LocalMedia, Long> modified = new IdentityHashMap<>();
        if (mimeType != PictureMimeType.ofVideo()) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mimeType == PictureMimeType.ofPanorama()
                    ? PictureMimeType.ofPanorama() : PictureMimeType.ofImage(), modified);
        }
        if (mimeType == PictureMimeType.ofVideo() || (mimeType == PictureMimeType.ofImage() && imageAndVideo)) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PictureMimeType.ofVideo(), modified);
        }
        mMedia.addAll(modified.keySet());
        Collections.sort(mMedia, new Comparator<LocalMedia>() {
            @Override
            public int compare(LocalMedia a, LocalMedia b) {
                return Long.compare(modified.get(b), modified.get(a));
            }
        });
        for (int i = 0; i < mMedia.size(); i++) {
            mMedia.get(i).setPosition(i);
        }
    }

    @SuppressWarnings("deprecation")
    private void query(Uri uri, int kind, Map<LocalMedia, Long> modified) {
        boolean video = kind == PictureMimeType.ofVideo();
        String[] columns = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
                MediaStore.Video.VideoColumns.LATITUDE, MediaStore.Video.VideoColumns.LONGITUDE,
                MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
                MediaStore.Images.ImageColumns.LATITUDE, MediaStore.Images.ImageColumns.LONGITUDE,
                MediaStore.MediaColumns.DATE_MODIFIED};
        Cursor cursor = getContentResolver().query(uri, columns, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                int width = cursor.getInt(1);
                int height = cursor.getInt(2);
                if (kind == PictureMimeType.ofPanorama() && (height <= 0 || width < 2 * height)) {
                    continue;
                }
                modified.put(new LocalMedia(path, kind, video ? cursor.getLong(6) : 0, width, height,
                        cursor.getDouble(3), cursor.getDouble(4)), cursor.getLong(5));
            }
        } finally {
            cursor.close();
        }
    }
}
