/*
 * Lets the user rotate, mirror and crop one picture before it is handed to ActSpecific. initView
 * loads the bitmap in one of two ways: from a file path in the launching intent, or, for a shared
 * content URI, from a downscaled copy written to the cache. UpdateView then shows it and builds a
 * fresh ImageEditor around the CropImageView. Rotate, flip and confirm all work on the shared
 * mBitmap field, replacing it with each edited result before redisplaying. Slow steps run on plain
 * threads, and their view changes go back through post, while the position extra decides whether
 * leaving opens the picker or just finishes.
 */
package co.jaldera.showshow.diy.pic;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.alrelio.ldengine.locker.util.StreamUtils;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.StoragePaths;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.imageedit.FlipAnimation;
import co.jaldera.showshow.util.imageedit.ImageEditor;
import co.jaldera.showshow.view.cropview.CropImageView;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class ActDiyPicCrop extends BaseActivity implements View.OnClickListener {
    /**
     * Read by getPosition with default 0; initView writes -1 here for a shared picture, which
     * makes goBack open the picker instead of finishing.
     */
    public static final String EXTRA_POSITION = "_position";
    public static final String KEY_PIC_SAVE_IMGID = "_imgId";
    public static final String KEY_PIC_SAVE_PATH = "_picPath";
    View ratotaBtn;
    View confirmBtn;
    View cancelBtn;
    /**
     * Current working picture; decoding, rotating, flipping and cropping each replace it, and
     * go2Specific saves whatever it holds at confirm time.
     */
    Bitmap mBitmap;
    private CropImageView cropImageView;
    private String path = null;
    private View reserverHorizontalBtn;
    private View reserverVerticalBtn;
    private int imgid = 0;
    /**
     * Rebuilt by every UpdateView call, so any editor state belongs to the most recently shown
     * bitmap.
     */
    ImageEditor mEditImage;
    /**
     * Starts false so UpdateView may turn a short picture automatically; any rotate or flip sets
     * it, and from then on UpdateView shows the bitmap as it is.
     */
    private boolean isRotate = false;
    /**
     * Lets rotate add one extra 90-degree turn when the result is shorter than 569 px; the rotate
     * button and test re-arm it.
     */
    private boolean onlyroateonetime = true;


    private void goBack() {
        // Position -1 is written only by the share branch of initView, so a shared picture leads
        // back to the picker rather than to the caller.
        if (getPosition() == -1) {
            ActDiyPickPic.show(this, true);
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through goBack so it acts like the cancel button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Saves mBitmap on a worker thread and then starts ActSpecific with the saved path and the
     * position. The image id is added only when it is not 0, and this screen then finishes.
     * OnStartLoading runs first so confirm is made unclickable while the save is in progress.
     */
    private void go2Specific() {

        OnStartLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = mEditImage.saveBitmap(mBitmap, ActDiyPicCrop.this);
                OnStopLoading();
                Intent i = new Intent(ActDiyPicCrop.this, ActSpecific.class);
                i.putExtra("path", path);
                i.putExtra("position", getPosition());
                if (getImgId() != 0) {
                    i.putExtra("imgid", getImgId());
                }
                startActivity(i);
                finish();
            }
        }).start();
    }

    /**
     * Called from go2Specific's worker thread, so the view changes are handed to post; it also
     * makes confirm clickable again.
     */
    final void OnStopLoading() {
        post(new Runnable() {
            @Override
            public void run() {
                confirmBtn.setClickable(true);
                getLoadingView().setVisibility(View.GONE);
                getLoadingTxt().setVisibility(View.GONE);
            }
        });

    }

    private void OnStartLoading() {
        post(new Runnable() {
            @Override
            public void run() {
                confirmBtn.setClickable(false);
                getLoadingView().setVisibility(View.VISIBLE);
                getLoadingTxt().setVisibility(View.VISIBLE);
                getLoadingTxt().setText("图片处理中");
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Confirm crops mBitmap with the editor, redisplays it, marks the editor cropped and then
        // saves. Rotate shows the loading view and waits one second on a worker thread before
        // UpdateStatu turns the picture. The flips set isRotate so the UpdateView that follows
        // keeps the new orientation.
        if (v == cancelBtn) {
            goBack();
        } else if (v == confirmBtn) {
            mBitmap = mEditImage.cropBitmap(mBitmap);
            reset();
            mEditImage.cropped = true;
            go2Specific();
        } else if (v == ratotaBtn) {
            MobclickAgent.onEvent(this, "click_edit_pic_rotate");
            // Re-armed on each press so this rotation may add its one extra turn.
            onlyroateonetime = true;
            ratotaBtn.setClickable(false);
            confirmBtn.setClickable(false);
            getLoadingView().setVisibility(View.VISIBLE);
            getLoadingTxt().setVisibility(View.VISIBLE);
            getLoadingTxt().setText("图片处理中");
            isRotate = true;
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        UpdateStatu();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }


                }
            }).start();
        } else if (v == reserverHorizontalBtn) {
            MobclickAgent.onEvent(this, "click_edit_pic_leftright");
            isRotate = true;
            reverse(1);
        } else if (v == reserverVerticalBtn) {
            MobclickAgent.onEvent(this, "click_edit_pic_updown");
            isRotate = true;
            reverse(0);
        }
    }

    /**
     * Runs after the one-second wait; it re-enables confirm and rotate and hides the loading view
     * before rotating by 90 degrees.
     */
    final void UpdateStatu() {
        post(new Runnable() {
            @Override
            public void run() {
                confirmBtn.setClickable(true);
                getLoadingView().setVisibility(View.GONE);
                getLoadingTxt().setVisibility(View.GONE);
                ratotaBtn.setClickable(true);
                rotate(90);
            }
        });
    }



    /**
     * If the bitmap is shorter than 569 px and no rotate or flip has happened yet, a copy turned
     * 90 degrees is used; for example a 1000 × 500 picture becomes 500 × 1000.
     */
    private void UpdateView(Bitmap bitmap) {

        if (bitmap != null) {
            if (bitmap.getHeight() < 569 && !isRotate) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        cropImageView.setImageBitmap(bitmap);
        cropImageView.setImageBitmapResetBase(bitmap);

        final int Wup = 9;
        final int Wdown = 16;

        // Passes 9 and 16 together with 320f by 569f; 320 × 16 / 9 ≈ 568.9, so the size pair keeps
        // the same proportion as 9 to 16.
        mEditImage = new ImageEditor(this, cropImageView, bitmap, Wup, Wdown, 320f, 569f, new Handler());

        cropImageView.setEditImage(mEditImage);

        // prepare(false) clears the crop boxes and the cropped flag without resetting the crop
        // area. It and reset then put mBitmap, not the possibly turned local copy, back into the
        // view.
        prepare(false);

        mEditImage.setBitmap(bitmap);
        reset();

    }

    /**
     * Clears the crop boxes before every edit. Only undoable edits reset the crop area.
     */
    private void prepare(boolean isUndoable) {
        resetToOriginal();

        if (mEditImage != null) {
            mEditImage.cropped = false;
        }
        if(cropImageView != null){
            // UpdateView passes false while rotate and reverse pass true, so only a user edit
            // resets the crop area.
            if(isUndoable){
                cropImageView.resetCropArea();
            }
            cropImageView.invalidate();
        }
    }



    private void resetToOriginal(){
        if(cropImageView != null){
            cropImageView.setImageBitmap(mBitmap);

            // Taken as a wildcard list so it can be cleared without knowing its element type; a
            // null list is left alone.
            ArrayList<?> list = cropImageView.cropBoxes;
            if(list != null){
                list.clear();
            }
        }
    }

    /**
     * Unlike resetToOriginal it keeps the crop boxes; it only redisplays mBitmap and forces a
     * redraw.
     */
    private void reset(){
        cropImageView.setImageBitmap(mBitmap);
        cropImageView.invalidate();
    }


    /**
     * Null when the screen was launched by a share intent, which sends initView down the content
     * URI branch.
     */
    private String getPath() {
        return getIntent().getStringExtra(KEY_PIC_SAVE_PATH);
    }

    /**
     * Looks up the file path in the MediaStore DATA column and shrinks the picture through
     * resizeImg. It then rewrites it as a quality-100 JPEG named source.jpg under
     * StoragePaths.cachePath and returns that new path. It returns null if decoding fails (after a
     * toast and finish), if external storage is not mounted, or on any exception while writing.
     */
    String getPath(Uri uri) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);

        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        path = cursor.getString(column_index);
        cursor.close();
        FileOutputStream fos = null;
        try {
            Bitmap bitmap = null;
            try {
                bitmap = resizeImg(path);
            } catch (Exception e) {
                showToast("处理图片失败，请重试！");
                finish();
                return path = null;
            } catch (Error e) {
                showToast("处理图片失败，请重试！");
                finish();
                return path = null;
            }
            if (!Environment.getExternalStorageState().equals("mounted")) {
                if(bitmap != null){
                    bitmap.recycle();
                }
                return path = null;
            }

            path = StoragePaths.cachePath + "source.jpg";
            File file = new File(path);
            // Any earlier source.jpg is deleted first, so every share reuses the same single cache
            // file.
            file.delete();
            file.getParentFile().mkdirs();


            fos = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            bitmap.recycle();

        } catch (Exception e) {
            e.printStackTrace();
            return path = null;
        } finally {
            StreamUtils.close(fos);
            System.gc();
        }

        return path;
    }



    /**
     * The first pass reads only the size. If either side exceeds 1024, the sample size is the
     * longer side divided by 1024 with integer division: 3000 × 2000 gives 3000 / 1024 = 2, while
     * 1500 × 900 gives 1 and so no reduction.
     */
    private Bitmap resizeImg(String sourcePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, opts);
        /** 获取源图 */
        final int REQ_WIDTH = 1024;
        final int REQ_HEIGHT = 1024;
        int oriHeight = opts.outHeight;
        int oriWidth = opts.outWidth;

        if (oriWidth > REQ_WIDTH || oriHeight > REQ_HEIGHT) {
            if (oriHeight > oriWidth) {
                opts.inSampleSize = oriHeight / REQ_HEIGHT;
            } else {
                opts.inSampleSize = oriWidth / REQ_WIDTH;
            }
        }

        /** 使用录入的参数重新加载图片 */
        opts.inJustDecodeBounds = false;
        opts.inPurgeable = true;
        FileInputStream is = null;
        Bitmap bitmap = null;
        try {
            is = new FileInputStream(new File(sourcePath));
            bitmap = BitmapFactory.decodeStream(is, null, opts);
        } catch (FileNotFoundException e) {
            bitmap = null;
        } finally {
            StreamUtils.close(is);
            System.gc();
        }

        return bitmap;
    }

    /**
     * Builds decode options for the file in path by comparing it with the screen turned to match
     * the picture, so a landscape picture compares its width with the screen height. Sampling
     * starts only when a side is more than twice the matching screen side. The larger of the two
     * side ratios, truncated, then becomes inSampleSize.
     */
    private BitmapFactory.Options getBitmapOptions() {
        BitmapFactory.Options bmpOptions = new BitmapFactory.Options();

        bmpOptions.inJustDecodeBounds = true;
        bmpOptions.inPurgeable = true;
        BitmapFactory.decodeFile(path, bmpOptions);


        int sourceWidth = bmpOptions.outWidth;
        int sourceHeight = bmpOptions.outHeight;
        if (sourceWidth > sourceHeight) {
            if (sourceWidth > DensityUtil.getScreenHeight(this) * 2
                    || sourceHeight > DensityUtil.getScreenWidth(this) * 2) {
                float widthScale = sourceWidth
                        / (float) DensityUtil.getScreenHeight(this);
                float heightScale = sourceHeight
                        / (float) DensityUtil.getScreenWidth(this);
                // With a 1080 × 1920 screen and a 4000 × 3000 picture, 4000 > 3840 starts
                // sampling. The ratios are 4000 / 1920 ≈ 2.08 and 3000 / 1080 ≈ 2.78, so the
                // second wins; 1080 ≥ 569, so inSampleSize is 2.
                if (widthScale > heightScale) {
                    // sourceWidth / widthScale works out to the screen height, so this test
                    // compares that screen size with 320; likewise sourceHeight / heightScale is
                    // the screen width compared with 569.
                    if (sourceWidth / widthScale < 320) {
                        bmpOptions.inSampleSize = 1;
                    } else {
                        bmpOptions.inSampleSize = (int) widthScale;
                    }

                } else {
                    if (sourceHeight / heightScale < 569) {
                        bmpOptions.inSampleSize = 1;
                    } else {
                        bmpOptions.inSampleSize = (int) heightScale;
                    }

                }
            } else {
                bmpOptions.inSampleSize = 1;
            }

        } else {
            // Portrait and square pictures compare width with screen width and height with screen
            // height; the rest follows the landscape rules.
            if (sourceWidth > DensityUtil.getScreenWidth(this) * 2
                    || sourceHeight > DensityUtil.getScreenHeight(this) * 2) {
                float widthScale = sourceWidth
                        / (float) DensityUtil.getScreenWidth(this);
                float heightScale = sourceHeight
                        / (float) DensityUtil.getScreenHeight(this);
                if (widthScale > heightScale) {
                    if (sourceWidth / widthScale < 320) {
                        bmpOptions.inSampleSize = 1;
                    } else {
                        bmpOptions.inSampleSize = (int) widthScale;
                    }

                } else {
                    if (sourceHeight / heightScale < 569) {
                        bmpOptions.inSampleSize = 1;
                    } else {
                        bmpOptions.inSampleSize = (int) heightScale;
                    }

                }
            } else {
                bmpOptions.inSampleSize = 1;
            }

        }
        // The bounds-only flag is cleared so the caller's decode produces pixels; inPurgeable
        // stays set.
        bmpOptions.inJustDecodeBounds = false;
        return bmpOptions;
    }


    /**
     * A path extra is decoded straight away. Otherwise only ACTION_SEND with a content URI is
     * handled, and every other case leaves mBitmap and mEditImage unset.
     */
    private void initView() {

        ((TextView) findViewById(R.id.main_title_text)).setText("编辑图片");
        cancelBtn = findViewById(R.id.main_title_left);
        cancelBtn.setVisibility(View.VISIBLE);
        cancelBtn.setOnClickListener(this);

        confirmBtn = findViewById(R.id.main_title_right);
        confirmBtn.setVisibility(View.VISIBLE);
        confirmBtn.setOnClickListener(this);
        // This is the same view as confirmBtn, cast to ImageView to set its icon.
        View view = findViewById(R.id.main_title_right);
        ImageView right_icon = (ImageView) view;
        right_icon.setImageResource(R.drawable.buttonbar_action_end_button);

        ratotaBtn = findViewById(R.id.diy_pic_rotate);
        ratotaBtn.setOnClickListener(this);
        reserverHorizontalBtn = findViewById(R.id.diy_pic_revserve_horizontal);
        reserverHorizontalBtn.setOnClickListener(this);
        reserverVerticalBtn = findViewById(R.id.diy_pic_revserve_vertical);
        reserverVerticalBtn.setOnClickListener(this);

        /** 中间的预览 */
        cropImageView = (CropImageView) findViewById(R.id.diy_pic_source);

        // This branch has no minimum size check, unlike the shared-picture branch below.
        if (getPath() != null) {
            path = getPath();
            BitmapFactory.Options opts = getBitmapOptions();
            mBitmap = BitmapFactory.decodeFile(path, opts);
            UpdateView(mBitmap);
        } else {
            Intent intent = getIntent();
            if (intent.getAction() == null) {
                return;
            }

            // Marks the launch as a share; goBack reads this through getPosition, and go2Specific
            // passes it on to ActSpecific.
            intent.putExtra(EXTRA_POSITION, -1);

            if (intent.getAction().equals(Intent.ACTION_SEND)) {
                Uri resultUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                // Only content URIs are accepted; a null URI, a missing scheme or a file URI ends
                // the screen with a toast.
                if (resultUri == null || resultUri.getScheme() == null
                        || !resultUri.getScheme().equals("content")) {
                    Toast.makeText(this, "不是有效资源类型哦，亲",
                            Toast.LENGTH_SHORT).show();
                    this.finish();
                    return;
                }
                try {
                    path = getPath(resultUri);
                    BitmapFactory.Options opts = getBitmapOptions();
                    mBitmap = BitmapFactory.decodeFile(path, opts);
                    // The check runs on the decoded, possibly sampled bitmap and uses the same 320
                    // × 569 pair that UpdateView hands to ImageEditor.
                    if (mBitmap.getWidth() >= 320
                            && mBitmap.getHeight() >= 569) {
                        UpdateView(mBitmap);

                    } else {
                        showToast(getString(R.string.capture_size_err));
                        finish();
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "不是有效资源类型哦，亲",
                            Toast.LENGTH_SHORT).show();
                    this.finish();
                }
            }
        }
    }

    /**
     * Defaults to 0 when no position was passed, which goBack treats like any non-share launch.
     */
    final int getPosition() {
        return getIntent().getIntExtra(EXTRA_POSITION, 0);
    }

    /**
     * Returns 0 when the extra is absent; the result is also stored in imgid.
     */
    final int getImgId() {
        try {
            imgid = getIntent().getIntExtra(KEY_PIC_SAVE_IMGID, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imgid;
    }

    final View getLoadingView() {
        return findViewById(R.id.dialogloading);
    }

    final TextView getLoadingTxt() {
        return (TextView) findViewById(R.id.loading_text);
    }
    // 旋转图片
     final void rotate(float angel) {
         while (true) {
             prepare(true);
             mBitmap = mEditImage.rotateBitmap(mBitmap, angel);
             if (mBitmap.getHeight() < 569 && onlyroateonetime) {
                 onlyroateonetime = false;
                 angel = 90.0f;
             } else {
                 break;
             }
         }
         // isRotate is already true on every path into rotate, so UpdateView adds no automatic
         // turn here.
         UpdateView(mBitmap);
    }

    /**
     * Plays a 500 ms flip animation around the view's centre and changes the bitmap only when the
     * animation ends. Direction 1 uses axis 1, and 0 or any other value uses axis 0.
     */
    private void reverse(final int direction) {
        prepare(true);
        int axis = 0;
        switch (direction) {
            case 0:
                // vertical
                axis = 0;
                break;
            case 1:
                // horizontal
                axis = 1;
                break;
            default:
                axis = 0;
                break;
        }

        FlipAnimation anim = new FlipAnimation(cropImageView.getWidth() / 2, cropImageView.getHeight() / 2);
        anim.setAxis(axis);
        anim.setDuration(500);
        anim.setFillEnabled(false);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // mBitmap is read when the animation ends, not when it started.
                reverse(mBitmap, direction);
            }
        });

        cropImageView.startAnimation(anim);

    }

    /**
     * Matrix.setValues takes the nine values row by row. Direction 0 therefore puts -1 at x scale
     * and mirrors left to right, and direction 1 puts -1 at y scale and mirrors top to bottom. Any
     * other direction leaves mBitmap untouched.
     */
    void reverse(Bitmap bitmap, int direction) {
        float[] floats = null;
        switch (direction) {
            case 0:
                // vertical
                floats = new float[]{-1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f};
                break;
            case 1:
                // horizontal
                floats = new float[]{1f, 0f, 0f, 0f, -1f, 0f, 0f, 0f, 1f};

                break;
            default:
                break;
        }
        if (floats != null) {
            Matrix matrix = new Matrix();
            matrix.setValues(floats);

            // The mirrored copy replaces mBitmap, and UpdateView rebuilds the editor for it.
            mBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            UpdateView(mBitmap);

        }
    }

    /**
     * Follows the same delayed path as the rotate button but ends in a full 360-degree turn. This
     * lets the one-time extra turn fix a picture shorter than 569 px right after loading.
     */
    private void test() {
        onlyroateonetime = true;
        ratotaBtn.setClickable(false);
        confirmBtn.setClickable(false);
        getLoadingView().setVisibility(View.VISIBLE);
        getLoadingTxt().setVisibility(View.VISIBLE);
        getLoadingTxt().setText("图片处理中");
        isRotate = true;
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    initStatu();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Posted after the one-second wait; it re-enables the buttons before rotating.
     */
    final void initStatu() {
        post(new Runnable() {
            @Override
            public void run() {
                confirmBtn.setClickable(true);
                getLoadingView().setVisibility(View.GONE);
                getLoadingTxt().setVisibility(View.GONE);
                ratotaBtn.setClickable(true);
                rotate(360);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_pic_crop);
        initView();
        // mEditImage is set only once UpdateView has run, so test is skipped when initView
        // returned early or finished without showing a picture.
        if (mEditImage != null) {
            test();
        }
    }

    /**
     * Opens the editor for a file path without a position, so getPosition later reads 0; the
     * caller is finished only when isFinish is true.
     */
    public static void show(Activity from, String path, boolean isFinish) {
        Intent intent = new Intent();
        intent.setClass(from, ActDiyPicCrop.class);
        intent.putExtra(KEY_PIC_SAVE_PATH, path);
        from.startActivity(intent);
        if (isFinish) {
            from.finish();
        }
        from.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * Always finishes the caller, and the position it passes is what goBack and go2Specific later
     * read.
     */
    public static void show(Activity from, String path, int position) {
        Intent intent = new Intent();
        intent.setClass(from, ActDiyPicCrop.class);
        intent.putExtra(KEY_PIC_SAVE_PATH, path);
        intent.putExtra(EXTRA_POSITION, position);
        from.startActivity(intent);
        from.finish();
        from.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * Adds the image id, which go2Specific forwards only when it is not 0; the caller is always
     * finished.
     */
    public static void show(Activity from, String path, int position, int imgid) {
        Intent intent = new Intent();
        intent.setClass(from, ActDiyPicCrop.class);
        intent.putExtra(KEY_PIC_SAVE_PATH, path);
        intent.putExtra(KEY_PIC_SAVE_IMGID, imgid);
        intent.putExtra(EXTRA_POSITION, position);
        from.startActivity(intent);
        from.finish();
        from.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }



}
