package dan.dong.ribao.ui.activitys;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import dan.dong.ribao.model.entity.UserInfo;
import dan.dong.ribao.ui.common.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.kymjs.kjframe.KJDB;

/**
 * 头像裁剪：取图片中间的正方形，保存后作为本地用户的头像
 */
public class ClipPictureActivity extends BaseActivity {

    /** 裁剪后头像的边长 */
    private static final int CLIP_SIZE = 300;

    /**
     * Null when the picture path is missing or the file cannot be decoded; saving then only shows
     * the failure message.
     */
    private Bitmap mClipBitmap;

    @Override
    public void setRootView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView clipIv = new ImageView(this);
        clipIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(clipIv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        Button cancelBtn = new Button(this);
        cancelBtn.setText("取消");
        Button okBtn = new Button(this);
        okBtn.setText("确定");
        buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(okBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);

        // The caller passes the source file path in the "picturePath" extra.
        mClipBitmap = clip(getIntent().getStringExtra("picturePath"));
        clipIv.setImageBitmap(mClipBitmap);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveHeadIcon();
            }
        });
    }

    /**
     * 取图片中间最大的正方形，缩放到CLIP_SIZE
     */
    private Bitmap clip(String path) {
        Bitmap source = path == null ? null : BitmapFactory.decodeFile(path);
        if (source == null) {
            return null;
        }
        // For a 4000x3000 picture the side is 3000 and the crop starts at x 500, y 0; an odd
        // leftover rounds down, so the square sits up to one pixel left of or above centre.
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                (source.getHeight() - side) / 2, side, side);
        // Filtered scaling always gives a CLIP_SIZE square, enlarging pictures smaller than that
        // as well.
        return Bitmap.createScaledBitmap(square, CLIP_SIZE, CLIP_SIZE, true);
    }

    private void saveHeadIcon() {
        KJDB kjdb = KJDB.create();
        List<UserInfo> users = kjdb.findAll(UserInfo.class);
        // Only the first stored user gets the icon; with no stored user nothing is written.
        if (mClipBitmap == null || users.isEmpty()) {
            showMessage("头像保存失败");
            return;
        }
        // Each save gets a new timestamped name, so an earlier icon file is left in place.
        File file = new File(getFilesDir(), "headicon_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            mClipBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            showMessage("头像保存失败");
            return;
        }
        UserInfo userInfo = users.get(0);
        userInfo.setHeadIcon(file.getAbsolutePath());
        // The row is updated only after the file has been written and closed, so a failed write
        // keeps the old icon path.
        kjdb.update(userInfo);
        // RESULT_OK tells the caller the head icon changed; Cancel finishes without it.
        setResult(RESULT_OK);
        finish();
    }
}
