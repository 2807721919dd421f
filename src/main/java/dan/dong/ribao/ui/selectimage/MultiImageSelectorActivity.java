package dan.dong.ribao.ui.selectimage;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dan.dong.ribao.R;
import dan.dong.ribao.ui.common.BaseActivity;
import dan.dong.ribao.utils.ImageLoaderManager;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择图片：列出设备上的图片，单选或多选，可拍照；结果放在select_result中返回
 */
public class MultiImageSelectorActivity extends BaseActivity {

    /** 单选 */
    public static final int MODE_SINGLE = 0;
    /** 多选 */
    public static final int MODE_MULTI = 1;
    /**
     * Only results carrying this request code are handled.
     */
    private static final int REQUEST_CAMERA = 100;

    private boolean showCamera;
    private int mode;
    private int maxCount;
    /**
     * Every image path found, newest first. When the camera cell leads, grid positions are one
     * ahead of these indexes.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Selected paths in selection order; this list is what goes back in "select_result".
     */
    private ArrayList<String> resultList = new ArrayList<>();
    /**
     * Set when the camera is started; read only when the camera reports RESULT_OK.
     */
    private File cameraFile;
    private Button doneBtn;
    private BaseAdapter adapter;

    @Override
    public void setRootView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button backBtn = new Button(this);
        backBtn.setText("返回");
        TextView titleTv = new TextView(this);
        titleTv.setText("选择图片");
        titleTv.setGravity(Gravity.CENTER);
        doneBtn = new Button(this);
        bar.addView(backBtn);
        bar.addView(titleTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(doneBtn);
        root.addView(bar);
        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        root.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult();
            }
        });
        adapter = new ImageGridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With the camera cell first, grid position 3 maps to images[2].
                if (showCamera && position == 0) {
                    openCamera();
                } else {
                    selectImage(images.get(showCamera ? position - 1 : position));
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Defaults: camera cell shown, multi mode, up to 9 images.
        showCamera = intent.getBooleanExtra("show_camera", true);
        mode = intent.getIntExtra("select_count_mode", MODE_MULTI);
        maxCount = intent.getIntExtra("max_select_count", 9);
        ArrayList<String> defaultList = intent.getStringArrayListExtra("default_list");
        // Preselected paths apply only in multi mode, since a single-mode choice replaces the list
        // anyway.
        if (defaultList != null && mode == MODE_MULTI) {
            resultList.addAll(defaultList);
        }
        // Newest first by date added; rows without a path or whose file no longer exists are left
        // out of the grid.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    images.add(path);
                }
            }
            cursor.close();
        }
    }

    /**
     * Needs doneBtn from setRootView and mode and maxCount from initData.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        // Single mode returns on the first tap, so it has no done button.
        doneBtn.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
        updateDoneButton();
    }

    private void updateDoneButton() {
        // With 2 of 9 chosen it reads 完成(2/9); it is disabled at zero so an empty result cannot be
        // sent.
        doneBtn.setText("完成(" + resultList.size() + "/" + maxCount + ")");
        doneBtn.setEnabled(!resultList.isEmpty());
    }

    private void selectImage(String path) {
        // Single mode returns at once with just this path.
        if (mode == MODE_SINGLE) {
            resultList.clear();
            resultList.add(path);
            returnResult();
            return;
        }
        // Tapping a selected image removes it even at the limit; the limit only blocks adding.
        if (resultList.contains(path)) {
            resultList.remove(path);
        } else if (resultList.size() >= maxCount) {
            showMessage("最多选择" + maxCount + "张图片");
            return;
        } else {
            resultList.add(path);
        }
        updateDoneButton();
        // Redraws the grid so the 已选/未选 badges follow the list.
        adapter.notifyDataSetChanged();
    }

    private void openCamera() {
        // The photo goes to the shared public Pictures folder, not app storage.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or no file written, leaves the selection as it was and the screen
        // open.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null && cameraFile.exists()) {
            if (mode == MODE_SINGLE) {
                resultList.clear();
            }
            // In multi mode the photo joins the earlier selections, and the screen returns at
            // once.
            resultList.add(cameraFile.getAbsolutePath());
            returnResult();
        }
    }

    /**
     * 没有选择图片时不返回RESULT_OK
     */
    private void returnResult() {
        // The screen stays open, so the user can keep choosing.
        if (resultList.isEmpty()) {
            return;
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("select_result", resultList);
        setResult(RESULT_OK, data);
        finish();
    }

    private class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell when the camera is shown, so with no images the grid still holds the
            // camera cell.
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Three columns, each a third of the grid width: 1080 px gives 360 px squares. 240 px
            // is used before the grid has a width.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 240;
            // convertView is not reused; a new cell is built on every call.
            if (showCamera && position == 0) {
                TextView cameraTv = new TextView(MultiImageSelectorActivity.this);
                cameraTv.setText("拍照");
                cameraTv.setGravity(Gravity.CENTER);
                cameraTv.setBackgroundColor(Color.DKGRAY);
                cameraTv.setTextColor(Color.WHITE);
                cameraTv.setLayoutParams(new GridView.LayoutParams(size, size));
                return cameraTv;
            }
            String path = images.get(showCamera ? position - 1 : position);
            FrameLayout cell = new FrameLayout(MultiImageSelectorActivity.this);
            cell.setLayoutParams(new GridView.LayoutParams(size, size));
            ImageView imageView = new ImageView(MultiImageSelectorActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderManager.getSingleton().LoadFromFile(MultiImageSelectorActivity.this, path, imageView,
                    R.drawable.default_error);
            cell.addView(imageView);
            if (mode == MODE_MULTI) {
                TextView checkTv = new TextView(MultiImageSelectorActivity.this);
                // The badge is read from resultList each time, so notifyDataSetChanged is enough
                // to refresh it.
                boolean selected = resultList.contains(path);
                checkTv.setText(selected ? "已选" : "未选");
                checkTv.setTextColor(Color.WHITE);
                checkTv.setBackgroundColor(selected ? Color.rgb(0, 150, 136) : Color.argb(128, 0, 0, 0));
                cell.addView(checkTv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            return cell;
        }
    }
}
