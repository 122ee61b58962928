/*
 * Wraps Glide's RequestOptions so that every chained call keeps returning AppRequestOptions rather
 * than the base RequestOptions type. Each override calls the parent method and casts its result
 * back. Static factories give callers a starting point. The six no-argument factories lazily build
 * one shared auto-cloning instance each and store it in a public static field. Factories that take
 * an argument build a fresh instance on every call.
 */
package app.glide.options;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each override below depends on the parent handing back either this object or a copy made by
 * clone, since that keeps the runtime class and lets the cast succeed.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {
  // Shared auto-cloning instances, created lazily on first request.
  public static AppRequestOptions fitCenterOptions;
  public static AppRequestOptions dontTransformOptions;
  public static AppRequestOptions centerCropOptions;
  public static AppRequestOptions circleCropOptions;
  public static AppRequestOptions dontAnimateOptions;
  public static AppRequestOptions centerInsideOptions;

  /**
   * The first call builds and caches the instance, and later calls return that same object.
   * Because it is auto-cloning, chaining placeholder(...) onto it returns a new copy and leaves
   * the cached instance unchanged for other callers.
   */
  @NonNull
  @CheckResult
  public static AppRequestOptions centerCropTransform() {
    if (centerCropOptions == null) {
      // autoClone must come last, so centerCrop is written onto this instance first. Any setter
      // called after autoClone works on a copy, so the cached object would not carry the
      // transform.
      centerCropOptions = new AppRequestOptions().centerCrop().autoClone();
    }
    return centerCropOptions;
  }

  @NonNull
  @CheckResult
  public static AppRequestOptions fitCenterTransform() {
    if (fitCenterOptions == null) {
      // Built the same way as the centerCrop cache: transform first, then autoClone.
      fitCenterOptions = new AppRequestOptions().fitCenter().autoClone();
    }
    return fitCenterOptions;
  }

  @NonNull
  @CheckResult
  public static AppRequestOptions centerInsideTransform() {
    if (centerInsideOptions == null) {
      // Cached in centerInsideOptions and created only when the field is still null.
      centerInsideOptions = new AppRequestOptions().centerInside().autoClone();
    }
    return centerInsideOptions;
  }

  @NonNull
  @CheckResult
  public static AppRequestOptions circleCropTransform() {
    if (circleCropOptions == null) {
      // The circle crop is set before autoClone, so the shared instance already carries it.
      circleCropOptions = new AppRequestOptions().circleCrop().autoClone();
    }
    return circleCropOptions;
  }

  @NonNull
  @CheckResult
  public static AppRequestOptions noTransformation() {
    if (dontTransformOptions == null) {
      // Caches options that turn off transformation, so shared users start with none applied.
      dontTransformOptions = new AppRequestOptions().dontTransform().autoClone();
    }
    return dontTransformOptions;
  }

  @NonNull
  @CheckResult
  public static AppRequestOptions noAnimation() {
    if (dontAnimateOptions == null) {
      // Caches options with animations turned off; later changes apply to copies.
      dontAnimateOptions = new AppRequestOptions().dontAnimate().autoClone();
    }
    return dontAnimateOptions;
  }

  /**
   * Unlike the cached factories above, this and the factories below create a new instance on each
   * call because the argument varies. Callers may keep changing the result without affecting
   * anyone else.
   */
  @NonNull
  @CheckResult
  public static AppRequestOptions signatureOf(@NonNull Key signature) {
    return new AppRequestOptions().signature(signature);
  }

  @NonNull
  @CheckResult
  public static AppRequestOptions decodeTypeOf(@NonNull Class<?> clazz) {
    return new AppRequestOptions().decode(clazz);
  }

  @NonNull
  @CheckResult
  public static AppRequestOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy strategy) {
    return new AppRequestOptions().diskCacheStrategy(strategy);
  }

  @NonNull
  @CheckResult
  public static AppRequestOptions priorityOf(@NonNull Priority priority) {
    return new AppRequestOptions().priority(priority);
  }

  /**
   * Quality is expected in the range 0 to 100, as the annotation declares.
   */
  @NonNull
  @CheckResult
  public static AppRequestOptions encodeQualityOf(@IntRange(from = 0, to = 100) int quality) {
    return new AppRequestOptions().encodeQuality(quality);
  }

  @NonNull
  @CheckResult
  public static AppRequestOptions skipMemoryCacheOf(boolean skip) {
    return new AppRequestOptions().skipMemoryCache(skip);
  }

  @NonNull
  @CheckResult
  public static AppRequestOptions downsampleOf(@NonNull DownsampleStrategy strategy) {
    return new AppRequestOptions().downsample(strategy);
  }

  @NonNull
  @CheckResult
  public static AppRequestOptions formatOf(@NonNull DecodeFormat format) {
    return new AppRequestOptions().format(format);
  }

  /**
   * The frame time is in microseconds, so a frame at 2 seconds is 2,000,000.
   */
  @NonNull
  @CheckResult
  public static AppRequestOptions frameOf(@IntRange(from = 0) long frameTimeMicros) {
    return new AppRequestOptions().frame(frameTimeMicros);
  }

  @NonNull
  @CheckResult
  public static <T> AppRequestOptions setOf(
      @NonNull Option<T> option, @NonNull T value) {
    return new AppRequestOptions().set(option, value);
  }

  @NonNull
  @CheckResult
  public static AppRequestOptions overrideSizeOf(int width, int height) {
    return new AppRequestOptions().override(width, height);
  }

  /**
   * Uses one value for both sides, so overrideDimensionOf(200) asks for a 200 by 200 size.
   */
  @NonNull
  @CheckResult
  public static AppRequestOptions overrideDimensionOf(int size) {
    return new AppRequestOptions().override(size);
  }

  /**
   * The multiplier scales the target size, so 0.5 applied to a 400 by 300 target requests 200 by
   * 150.
   */
  @NonNull
  @CheckResult
  public static AppRequestOptions sizeMultiplierOf(
      @FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    return new AppRequestOptions().sizeMultiplier(sizeMultiplier);
  }

  @NonNull
  @CheckResult
  public static AppRequestOptions timeOutOf(@IntRange(from = 0) int timeout) {
    return new AppRequestOptions().timeout(timeout);
  }

  @NonNull
  @CheckResult
  public static AppRequestOptions placeholderOf(@Nullable Drawable drawable) {
    return new AppRequestOptions().placeholder(drawable);
  }

  /**
   * Overload taking a drawable resource id instead of a Drawable object.
   */
  @NonNull
  @CheckResult
  public static AppRequestOptions placeholderOf(@DrawableRes int resourceId) {
    return new AppRequestOptions().placeholder(resourceId);
  }

  @NonNull
  @CheckResult
  public static AppRequestOptions errorOf(@Nullable Drawable drawable) {
    return new AppRequestOptions().error(drawable);
  }

  /**
   * Resource-id overload of the error drawable factory.
   */
  @NonNull
  @CheckResult
  public static AppRequestOptions errorOf(@DrawableRes int resourceId) {
    return new AppRequestOptions().error(resourceId);
  }

  @NonNull
  @CheckResult
  public static AppRequestOptions encodeFormatOf(@NonNull Bitmap.CompressFormat format) {
    return new AppRequestOptions().encodeFormat(format);
  }

  /**
   * Starts from a single custom Bitmap transformation, applied through transform.
   */
  @NonNull
  @CheckResult
  public static AppRequestOptions bitmapTransform(@NonNull Transformation<Bitmap> transformation) {
    return new AppRequestOptions().transform(transformation);
  }

  /**
   * Narrows the return type only; the auto-clone behaviour comes from the parent.
   */
  @Override
  @NonNull
  public AppRequestOptions autoClone() {
    return (AppRequestOptions) super.autoClone();
  }

  /**
   * Like every override in this class, this one adds no behaviour beyond narrowing the return type
   * for chaining.
   */
  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions centerCrop() {
    return (AppRequestOptions) super.centerCrop();
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions centerInside() {
    return (AppRequestOptions) super.centerInside();
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions circleCrop() {
    return (AppRequestOptions) super.circleCrop();
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions fitCenter() {
    return (AppRequestOptions) super.fitCenter();
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions placeholder(@Nullable Drawable drawable) {
    return (AppRequestOptions) super.placeholder(drawable);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions placeholder(@DrawableRes int resourceId) {
    return (AppRequestOptions) super.placeholder(resourceId);
  }

  /**
   * Sets the drawable Glide shows when the requested model is null, as distinct from placeholder
   * and error.
   */
  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions fallback(@Nullable Drawable drawable) {
    return (AppRequestOptions) super.fallback(drawable);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions fallback(@DrawableRes int resourceId) {
    return (AppRequestOptions) super.fallback(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions error(@Nullable Drawable drawable) {
    return (AppRequestOptions) super.error(drawable);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions error(@DrawableRes int resourceId) {
    return (AppRequestOptions) super.error(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions theme(@Nullable Resources.Theme theme) {
    return (AppRequestOptions) super.theme(theme);
  }

  /**
   * Copies the options set on o into this instance; the cast keeps later chained calls typed.
   */
  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions apply(@NonNull BaseRequestOptions<?> o) {
    return (AppRequestOptions) super.apply(o);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions timeout(@IntRange(from = 0) int timeout) {
    return (AppRequestOptions) super.timeout(timeout);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions priority(@NonNull Priority priority) {
    return (AppRequestOptions) super.priority(priority);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions dontTransform() {
    return (AppRequestOptions) super.dontTransform();
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions dontAnimate() {
    return (AppRequestOptions) super.dontAnimate();
  }

  @Override
  @CheckResult
  @NonNull
  public <Y> AppRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
    return (AppRequestOptions) super.set(option, value);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions decode(@NonNull Class<?> clazz) {
    return (AppRequestOptions) super.decode(clazz);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (AppRequestOptions) super.diskCacheStrategy(strategy);
  }

  /**
   * When true, the load uses only cached data and does not fetch from the source.
   */
  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
    return (AppRequestOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions skipMemoryCache(boolean skipMemoryCache) {
    return (AppRequestOptions) super.skipMemoryCache(skipMemoryCache);
  }

  /**
   * Fixes the requested width and height in pixels instead of using the target view's size.
   */
  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions override(int width, int height) {
    return (AppRequestOptions) super.override(width, height);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions override(int size) {
    return (AppRequestOptions) super.override(size);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions signature(@NonNull Key signature) {
    return (AppRequestOptions) super.signature(signature);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (AppRequestOptions) super.downsample(strategy);
  }

  /**
   * The optional variants do not fail on resource types the transformation cannot handle; they
   * skip it instead.
   */
  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions optionalCenterCrop() {
    return (AppRequestOptions) super.optionalCenterCrop();
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions optionalFitCenter() {
    return (AppRequestOptions) super.optionalFitCenter();
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions optionalCenterInside() {
    return (AppRequestOptions) super.optionalCenterInside();
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions optionalCircleCrop() {
    return (AppRequestOptions) super.optionalCircleCrop();
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
    return (AppRequestOptions) super.transform(transformation);
  }

  @Override
  @SafeVarargs
  @CheckResult
  @NonNull
  public final AppRequestOptions transform(
      @NonNull Transformation<Bitmap>... transformations) {
    return (AppRequestOptions) super.transform(transformations);
  }

  /**
   * Deprecated in the parent; it delegates to the parent's transforms with the same array.
   */
  @Override
  @Deprecated
  @SafeVarargs
  @CheckResult
  @NonNull
  public final AppRequestOptions transforms(
      @NonNull Transformation<Bitmap>... transformations) {
    return (AppRequestOptions) super.transforms(transformations);
  }

  @Override
  @CheckResult
  @NonNull
  public <Y> AppRequestOptions optionalTransform(
      @NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
    return (AppRequestOptions) super.optionalTransform(resourceClass, transformation);
  }

  /**
   * Binds the transformation to one resource class; the optional variant below skips a type it
   * cannot handle instead of failing.
   */
  @Override
  @CheckResult
  @NonNull
  public <Y> AppRequestOptions transform(
      @NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
    return (AppRequestOptions) super.transform(resourceClass, transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
    return (AppRequestOptions) super.optionalTransform(transformation);
  }

  /**
   * Stops Glide from decoding into hardware bitmaps for this request.
   */
  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions disallowHardwareConfig() {
    return (AppRequestOptions) super.disallowHardwareConfig();
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions format(@NonNull DecodeFormat format) {
    return (AppRequestOptions) super.format(format);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions frame(@IntRange(from = 0) long value) {
    return (AppRequestOptions) super.frame(value);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
    return (AppRequestOptions) super.encodeFormat(format);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions encodeQuality(@IntRange(from = 0, to = 100) int value) {
    return (AppRequestOptions) super.encodeQuality(value);
  }

  /**
   * Both pool switches only pass the flag through to the parent.
   */
  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions useAnimationPool(boolean useAnimationPool) {
    return (AppRequestOptions) super.useAnimationPool(useAnimationPool);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions useUnlimitedSourceGeneratorsPool(
      boolean useUnlimitedSourceGeneratorsPool) {
    return (AppRequestOptions)
        super.useUnlimitedSourceGeneratorsPool(useUnlimitedSourceGeneratorsPool);
  }

  /**
   * After lock, further setters on this instance throw instead of changing it; clone gives an
   * editable copy.
   */
  @Override
  @NonNull
  public AppRequestOptions lock() {
    return (AppRequestOptions) super.lock();
  }

  /**
   * The cast holds because the parent's clone keeps the runtime class of this object.
   */
  @Override
  @CheckResult
  public AppRequestOptions clone() {
    return (AppRequestOptions) super.clone();
  }
}
