/*
 * Shows a dialog in which the user picks a color from a hue ring, adjusts it along a
 * black-to-white strip, and confirms by tapping the center disc. Confirming sends the color to the
 * listener and closes the dialog. onCreate builds a ColorPickerView sized to 70% of the display
 * and passes it the dialog, so the view reads the starting color and listener from it and calls
 * dismiss itself. onTouchEvent and onDraw share one origin at the ring center and a set of gesture
 * flags. Touches change the center paint's color and the flags, then invalidate, and the next draw
 * renders that state.
 */
package co.jaldera.showshow.diy.combine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

class ColorPickerDialog extends Dialog {

    final OnColorChangedListener mListener;
    final int mInitialColor;
    private String title;
    private final Context context;

    private ColorPickerDialog(Context context, int initialColor,String title,
                              OnColorChangedListener listener) {
        super(context);
        this.context = context;
        mListener = listener;
        mInitialColor = initialColor;
        this.title=title;
    }

    public ColorPickerDialog(Context context, String title, OnColorChangedListener listener) {
        this(context, Color.BLACK,title, listener);
        // Window features must be requested before content is added, which happens later in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public String getTitle() {
        return title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager manager = getWindow().getWindowManager();
        // Both sizes are 70% of the display, truncated; the view then takes 36 more off the
        // height.
        int height = (int) (manager.getDefaultDisplay().getHeight() * 0.7f);
        int width = (int) (manager.getDefaultDisplay().getWidth() * 0.7f);
        ColorPickerView myView = new ColorPickerView(this,context,height,width);
        setContentView(myView);
        setTitle(title);
    }

    void setTitle(String title) {
        this.title=title;
    }

    public interface OnColorChangedListener {
        void colorChanged(int color);
    }

    static class ColorPickerView extends View {
        private final Paint mPaint;
        private final Paint mCenterPaint;
        private final int[] mCircleColors;
        private final int[] mRectColors;
        private final Paint mLinePaint;
        private final Paint mRectPaint;
        private Shader rectShader;
        private final float radius;
        private final float rectLeft;
        private final float rectTop;
        private final float rectRight;
        private final float rectBottom;
        private final Paint mTextPaint;
        private final float centerRadius;
        private final int mWidth;
        private final int mHeight;
        private boolean downInCircle = true;
        private boolean downInRect;
        private boolean highlightCenter;
        private boolean highlightCenterLittle;
        final ColorPickerDialog dialog;

        /**
         * Sizes follow w: for w = 700, radius = 350 * 0.7 - 25 = 220 (w / 2 is integer division),
         * the 50-wide ring covers 195 to 245 from the center, and centerRadius = (220 - 25) * 0.7
         * = 136.5.
         */
        public ColorPickerView(ColorPickerDialog dialog, Context context, int h, int w) {
            super(context);
            this.dialog = dialog;
            mHeight = h - 36;
            mWidth = w;
            setMinimumHeight(h - 36);
            setMinimumWidth(w);

            mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mTextPaint.setColor(Color.parseColor("#66cc33"));
            mTextPaint.setTextSize(20f);

            mCircleColors = new int[] {Color.RED, Color.MAGENTA, Color.BLUE,
                    Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED };
            // Centered at 0,0 because onDraw moves the canvas origin to the ring center; red at
            // both ends closes the loop without a seam.
            Shader mShader = new SweepGradient(0, 0, mCircleColors, null);

            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setShader(mShader);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(50);

            radius = w / 2 * 0.7f - mPaint.getStrokeWidth() * 0.5f;

            mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mCenterPaint.setColor(dialog.mInitialColor);
            mCenterPaint.setStrokeWidth(5);
            centerRadius = (radius - mPaint.getStrokeWidth() / 2) * 0.7f;
            mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mLinePaint.setColor(Color.parseColor("#72A1D1"));
            mLinePaint.setStrokeWidth(4);

            // Black, the current color and white, spread evenly by the gradient; onDraw overwrites
            // the middle entry while the ring is in use.
            mRectColors = new int[] { Color.BLACK, mCenterPaint.getColor(),Color.WHITE };
            mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mRectPaint.setStrokeWidth(5);
            // The strip spans the ring's outer diameter, from -245 to 245 for w = 700, and sits
            // just below the ring; rectLeft equals -rectRight, which interpRectColor relies on.
            rectLeft = -radius - (mPaint.getStrokeWidth() * 0.5f);
            rectTop = radius + (mPaint.getStrokeWidth() * 0.5f)
                    + (mLinePaint.getStrokeMiter() * 0.5f) + 15;
            rectRight = radius + (mPaint.getStrokeWidth() * 0.5f);
            rectBottom = rectTop + 50;
        }

        /**
         * Linear blend of one channel with rounding: s = 0, d = 255, p = 0.5 gives 0 +
         * round(127.5) = 128.
         */
        private int ave(int s, int d, float p) {
            return s + Math.round(p * (d - s));
        }

        private boolean inCenter(float x, float y, float radius) {
            return (x * x + y * y) * Math.PI < (radius * Math.PI) * radius;
        }

        /**
         * Both bounds are strict, so a point exactly on an edge is outside; the caller passes
         * radius plus and minus half the stroke so the test matches the painted band.
         */
        private boolean inColorCircle(float x, float y, float outRadius,
                                      float innerRadius) {
            double outCircle = (x * x + y * y) * Math.PI;
            double inCircle = (x * x + y * y) * Math.PI;
            return outCircle < ((outRadius * Math.PI) * outRadius)
                    && inCircle > ((innerRadius * Math.PI) * innerRadius);
        }

        private boolean inRect(float x, float y) {
            return x <= rectRight && x >= rectLeft && y <= rectBottom
                    && y >= rectTop;
        }

        /**
         * Splits [0, 1] into length - 1 equal segments and blends the two colors around unit. With
         * seven colors, unit = 0.25 gives p = 1.5, so i = 1 and p = 0.5: halfway from magenta to
         * blue, argb(255, 128, 0, 255). Values at or past the ends return the end colors, which
         * also keeps i + 1 in range.
         */
        private int interpCircleColor(int esarray[], float unit) {
            int resColor;
            if (unit <= 0) {
                resColor = esarray[0];
            } else if (unit >= 1) {
                resColor = esarray[esarray.length - 1];
            } else {
                float p = unit * (esarray.length - 1);
                int i = (int) p;
                p -= i;

                int strBegin = esarray[i];
                int endColor = esarray[i + 1];
                int a = ave(Color.alpha(strBegin), Color.alpha(endColor), p);
                int r = ave(Color.red(strBegin), Color.red(endColor), p);
                int g = ave(Color.green(strBegin), Color.green(endColor), p);
                int b = ave(Color.blue(strBegin), Color.blue(endColor), p);
                resColor = Color.argb(a, r, g, b);
            }
            return resColor;
        }

        /**
         * unit is the touch x relative to the center. Left of center it blends black to the middle
         * color, and right of center the middle color to white, as the strip's gradient does. With
         * rectRight = 245, x = -122.5 gives p = 0.5, halfway from black, and x = 0 gives the
         * middle color. inRect keeps x within plus or minus rectRight, so p stays in [0, 1].
         */
        private int interpRectColor(int esarray[], float unit) {

            int strBegin;
            int endColor;
            float p;

            if (unit < 0) {
                strBegin = esarray[0];
                endColor = esarray[1];
                p = (rectRight + unit) / rectRight;
            } else {
                strBegin = esarray[1];
                endColor = esarray[2];
                p = unit / rectRight;
            }

            int a = ave(Color.alpha(strBegin), Color.alpha(endColor), p);
            int r = ave(Color.red(strBegin), Color.red(endColor), p);
            int g = ave(Color.green(strBegin), Color.green(endColor), p);
            int b = ave(Color.blue(strBegin), Color.blue(endColor), p);
            return Color.argb(a, r, g, b);
        }

        @SuppressLint("DrawAllocation")
        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawText("点击中心圆选择" , 20, 20, mTextPaint);
            // Moves the origin to 50 pixels above the view center; onTouchEvent undoes the same
            // offset, so the two must change together.
            canvas.translate(mWidth / 2, mHeight / 2 - 50);
            canvas.drawCircle(0, 0, centerRadius, mCenterPaint);
            // Outlines the disc just outside its edge, opaque while the press is on the disc and
            // faint after it leaves. Style and color are restored afterwards because setAlpha
            // changes the paint's color, which the next fill must use unchanged.
            if (highlightCenter || highlightCenterLittle) {
                int c = mCenterPaint.getColor();
                mCenterPaint.setStyle(Paint.Style.STROKE);
                if (highlightCenter) {
                    mCenterPaint.setAlpha(0xFF);
                } else if (highlightCenterLittle) {
                    mCenterPaint.setAlpha(0x90);
                }
                canvas.drawCircle(0, 0,
                        centerRadius + mCenterPaint.getStrokeWidth(),
                        mCenterPaint);
                mCenterPaint.setStyle(Paint.Style.FILL);
                mCenterPaint.setColor(c);
            }
            RectF rect = new RectF(-radius, -radius, radius, radius);
            canvas.drawOval(rect, mPaint);
            float rectRight = this.rectRight;
            float rectTop = this.rectTop;
            float rectBottom = this.rectBottom;
            float rectLeft = this.rectLeft;
            // The middle stop follows the center color only before any touch or while a press that
            // began on the ring is active. Otherwise it stays fixed, so a strip drag does not
            // shift the gradient under the finger.
            if (downInCircle) {
                mRectColors[1] = mCenterPaint.getColor();
            }
            rectShader = new LinearGradient(rectLeft, 0, rectRight, 0, mRectColors,
                    null, Shader.TileMode.MIRROR);
            mRectPaint.setShader(rectShader);
            canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, mRectPaint);
            float offset = mLinePaint.getStrokeWidth() / 2;
            canvas.drawLine(rectLeft - offset, rectTop - offset * 2, rectLeft
                    - offset, rectBottom + offset * 2, mLinePaint);
            canvas.drawLine(rectLeft - offset * 2, rectTop - offset, rectRight
                    + offset * 2, rectTop - offset, mLinePaint);
            canvas.drawLine(rectRight + offset, rectTop - offset * 2, rectRight
                    + offset, rectBottom + offset * 2, mLinePaint);
            canvas.drawLine(rectLeft - offset * 2, rectBottom + offset, rectRight
                    + offset * 2, rectBottom + offset, mLinePaint);
            super.onDraw(canvas);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The raw sizes carry no mode bits, so they read as UNSPECIFIED specs, and View's
            // default measuring falls back to the minimum sizes set in the constructor.
            super.onMeasure(mWidth, mHeight);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX() - mWidth / 2;
            float y = event.getY() - mHeight / 2 + 50;
            boolean inColorCircle = inColorCircle(x, y, radius
                    + mPaint.getStrokeWidth() / 2, radius - mPaint.getStrokeWidth()
                    / 2);
            boolean inCenter = inCenter(x, y, centerRadius);
            boolean inRect = inRect(x, y);

            switch (event.getAction()) {
                // No break: a press falls through to the move handling, so a single tap on the
                // ring or strip already picks a color.
                case MotionEvent.ACTION_DOWN:
                    downInCircle = inColorCircle;
                    downInRect = inRect;
                    highlightCenter = inCenter;
                case MotionEvent.ACTION_MOVE:
                    // Only the region the press began in is editable, and only while the finger is
                    // still inside it.
                    if (downInCircle && inColorCircle) {
                        // angle as a fraction of a full turn, in [0, 1)
                        float angle = (float) ((float) Math.atan2(y, x) / (2 * Math.PI));
                        if (angle < 0) {
                            angle = angle + 1;
                        }
                        mCenterPaint.setColor(interpCircleColor(mCircleColors, angle));
                    } else if (downInRect && inRect) {
                        mCenterPaint.setColor(interpRectColor(mRectColors, x));
                    }

                    // A press that began on the disc keeps a highlight: full while the finger is
                    // on the disc, faint after it leaves, and full again on return.
                    if ((highlightCenter && inCenter)
                            || (highlightCenterLittle && inCenter)) {
                        highlightCenter = true;
                        highlightCenterLittle = false;
                    } else if (highlightCenter || highlightCenterLittle) {
                        highlightCenter = false;
                        highlightCenterLittle = true;
                    } else {
                        highlightCenter = false;
                        highlightCenterLittle = false;
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    // Confirms only when the press began on the disc and ends on it; with a null
                    // listener the dialog stays open.
                    if (highlightCenter && inCenter) {
                        if (dialog.mListener != null) {
                            dialog.mListener.colorChanged(mCenterPaint.getColor());
                            dialog.dismiss();
                        }
                    }
                    // Clears the gesture flags for the next press; downInCircle stays false
                    // afterwards, so the strip's middle stop keeps its last value.
                    if (downInCircle) {
                        downInCircle = false;
                    }
                    if (downInRect) {
                        downInRect = false;
                    }
                    if (highlightCenter) {
                        highlightCenter = false;
                    }
                    if (highlightCenterLittle) {
                        highlightCenterLittle = false;
                    }
                    invalidate();
                    break;
            }
            return true;
        }
    }
}
