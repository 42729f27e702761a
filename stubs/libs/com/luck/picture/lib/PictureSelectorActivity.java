// Stand-in for PictureSelector 2.2.x: the picker screen; lists the images in the device's picture folder and returns the ones tapped.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PictureSelectorActivity extends Activity {

    static final String EXTRA_MODE = "picture_mode", EXTRA_MAX = "picture_max", EXTRA_SPAN = "picture_span",
            EXTRA_THEME = "picture_theme", EXTRA_SELECTED = "picture_selected";

    private final List<File> files = new ArrayList<>();
    private final List<String> selected = new ArrayList<>();
    private boolean single;
    private int max;
    private TextView ok;

    /** Where the picker looks: the device's public Pictures folder (the start's `pic FILE` puts files here). */
    public static File folder() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    private int id(String name) {
        return getResources().getIdentifier(name, "id", getPackageName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.getIntExtra(EXTRA_THEME, 0) != 0) setTheme(intent.getIntExtra(EXTRA_THEME, 0));
        super.onCreate(savedInstanceState);
        single = intent.getIntExtra(EXTRA_MODE, PictureConfig.SINGLE) != PictureConfig.MULTIPLE;
        max = intent.getIntExtra(EXTRA_MAX, 9);
        if (intent.getStringArrayListExtra(EXTRA_SELECTED) != null) selected.addAll(intent.getStringArrayListExtra(EXTRA_SELECTED));
        // Only the top level of the public Pictures folder is listed, and each file is typed by
        // its extension. The library instead reads MediaStore and groups every media folder on the
        // device into albums.
        File[] all = folder().listFiles();
        if (all != null) {
            Arrays.sort(all, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File f : all) if (f.isFile() && type(f).startsWith("image/")) files.add(f);
        }

        float dp = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding((int) (12 * dp), (int) (12 * dp), (int) (12 * dp), (int) (12 * dp));
        TextView title = new TextView(this);
        title.setText(files.isEmpty() ? "相册为空" : "选择图片");
        title.setTextSize(17);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ok = new TextView(this);
        ok.setId(id("picture_tv_ok"));
        ok.setVisibility(single ? View.GONE : View.VISIBLE);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(selected);
            }
        });
        bar.addView(ok);
        root.addView(bar);
        // The grid has no camera cell and no album switcher, though the library's picker shows
        // both by default.
        RecyclerView list = new RecyclerView(this);
        list.setId(id("recyclerView"));
        list.setLayoutManager(new GridLayoutManager(this, intent.getIntExtra(EXTRA_SPAN, 4)));
        list.setAdapter(new Cells());
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateOk();
    }

    private void updateOk() {
        ok.setText("完成(" + selected.size() + "/" + max + ")");
    }

    private void finishWith(List<String> paths) {
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (String path : paths) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            // compressPath is just the original path because nothing is compressed here. The
            // library fills it only after compression has run.
            media.setCompressPath(path);
            media.setPictureType(type(new File(path)));
            result.add(media);
        }
        setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
        finish();
    }

    private static String type(File file) {
        String name = file.getName().toLowerCase(Locale.US);
        String ext = name.substring(name.lastIndexOf('.') + 1);
        switch (ext) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": case "gif": case "webp": case "bmp": return "image/" + ext;
            case "mp4": return "video/mp4";
            case "mp3": return "audio/mpeg";
            default: return "application/octet-stream";
        }
    }

    /** A cell as wide as its column and one and a half times as tall: the image and the file name. */
    private static class Cell extends LinearLayout {
        Cell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * 3 / 2, MeasureSpec.EXACTLY));
        }
    }

    private class Cells extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Cell cell = new Cell(parent.getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setPadding(4, 4, 4, 4);
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            TextView name = new TextView(parent.getContext());
            name.setSingleLine();
            name.setTextSize(11);
            cell.addView(name);
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(cell) {
            };
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    String path = files.get(position).getPath();
                    if (single) {
                        finishWith(Collections.singletonList(path));
                    } else if (selected.remove(path) || selected.size() < max && selected.add(path)) {
                        notifyItemChanged(position);
                        updateOk();
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Cell cell = (Cell) holder.itemView;
            File file = files.get(position);
            Glide.with(cell.getContext()).load(file).into((ImageView) cell.getChildAt(0));
            ((TextView) cell.getChildAt(1)).setText((selected.contains(file.getPath()) ? "✓ " : "") + file.getName());
        }

        @Override
        public int getItemCount() {
            return files.size();
        }
    }
}
