/*
 * Rounds the corners of a bitmap for Glide, giving each of the four corners its own radius.
 * transform draws the source into a pooled ARGB_8888 bitmap of the same size through a bitmap
 * shader. It draws the rounded rectangle four times, each time clipped to one quarter of the
 * canvas, so each quarter shows only its own corner's arc. equals, hashCode and updateDiskCacheKey
 * all derive from the radii array, so two instances with the same four radii count as the same
 * transformation for memory and disk caching.
 */
package app.base.lib.common.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Arrays;

public class RoundedCornersTransformation extends BitmapTransformation {
  /**
   * Radii run clockwise from the top-left: top-left, top-right, bottom-right, bottom-left. They
   * are boxed, so Arrays.equals and Arrays.hashCode compare them through Float.equals and
   * Float.hashCode.
   */
  private final Float[] radii = new Float[4];
  /**
   * The class name feeds both the disk cache key and hashCode, which keeps this transformation's
   * keys apart from those of other transformation classes.
   */
  private final String classKey = RoundedCornersTransformation.class.getName();

  public RoundedCornersTransformation(float radius) {
    this.radii[0] = radius;
    this.radii[1] = radius;
    this.radii[2] = radius;
    this.radii[3] = radius;
  }

  public RoundedCornersTransformation(float topLeft, float topRight, float bottomRight, float bottomLeft) {
    this.radii[0] = topLeft;
    this.radii[1] = topRight;
    this.radii[2] = bottomRight;
    this.radii[3] = bottomLeft;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // The class name must go in first so the digest matches the identity that equals and hashCode
    // use.
    messageDigest.update(classKey.getBytes(Key.CHARSET));
    // The four radii are reduced to one int hash and written as four big-endian bytes.
    messageDigest.update(ByteBuffer.allocate(4).putInt(Arrays.hashCode(radii)).array());
  }

  @Override
  public boolean equals(Object o) {
    // Only the radii are compared; instanceof also makes a null argument return false.
    if (o instanceof RoundedCornersTransformation) {
      return Arrays.equals(radii, ((RoundedCornersTransformation) o).radii);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Util.hashCode(classKey.hashCode(), Arrays.hashCode(radii));
  }

  @Override
  protected Bitmap transform(@NonNull BitmapPool bitmapPool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
    // The output takes the source bitmap's own size rather than outWidth and outHeight, so the
    // shader below maps source pixels one to one onto it.
    Bitmap result = bitmapPool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

    Canvas canvas = new Canvas(result);
    Paint paint = new Paint();
    // CLAMP only matters outside the bitmap's bounds, which a same-size canvas never reaches.
    paint.setShader(new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
    paint.setAntiAlias(true);

    // Each corner is drawn with its own radius, clipped to the quarter of the canvas it belongs to
    RectF rectF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
    float radiiTopLeft = radii[0];
    canvas.save();
    // Integer halves make neighbouring quarters meet without a gap. For a 201x100 bitmap this
    // quarter is (0,0)-(100,50) and the top-right quarter starts at x=100.
    canvas.clipRect(0,0,canvas.getWidth()/2,canvas.getHeight()/2);
    canvas.drawRoundRect(rectF, radiiTopLeft, radiiTopLeft, paint);
    // Restoring drops the clip so the next quarter starts from the full canvas.
    canvas.restore();

    float radiiTopRight = radii[1];
    canvas.save();
    canvas.clipRect(canvas.getWidth()/2,0,canvas.getWidth(),canvas.getHeight()/2);
    canvas.drawRoundRect(rectF, radiiTopRight, radiiTopRight, paint);
    canvas.restore();

    float radiiBottomRight = radii[2];
    canvas.save();
    canvas.clipRect(canvas.getWidth()/2,canvas.getHeight()/2,canvas.getWidth(),canvas.getHeight());
    canvas.drawRoundRect(rectF, radiiBottomRight, radiiBottomRight, paint);
    canvas.restore();

    float radiiBottomLeft = radii[3];
    canvas.save();
    canvas.clipRect(0,canvas.getHeight()/2,canvas.getWidth()/2,canvas.getHeight());
    canvas.drawRoundRect(rectF, radiiBottomLeft, radiiBottomLeft, paint);
    canvas.restore();

    return result;
  }
}
