/*
 * Picasso Transformation that applies the builder's corner radii, border, oval and scale-type
 * settings to a bitmap through RoundedDrawable.
 */
package com.dalderio.android.widget.roundedimageview;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

import java.util.Arrays;

class RoundedTransformationBuilder$1 implements Transformation
{
	RoundedTransformationBuilder builder;

	@Override
	public Bitmap transform(Bitmap bitmap)
	{
		Bitmap localBitmap = RoundedDrawable.fromBitmap(bitmap).setScaleType(this.builder.scaleType).setCornerRadius(this.builder.cornerRadii[0], this.builder.cornerRadii[1], this.builder.cornerRadii[2], this.builder.cornerRadii[3]).setBorderWidth(this.builder.borderWidth).setBorderColor(this.builder.borderColor).setOval(this.builder.oval).toBitmap();
		// Picasso requires recycling the input when a different bitmap is returned; the input is
		// kept if the conversion returned the same object.
		if (!bitmap.equals(localBitmap))
			bitmap.recycle();
		return localBitmap;
	}

	@Override
	public String key()
	{
		// Folds every setting into the key, so Picasso caches bitmaps with different rounding
		// settings separately.
		return "r:" + Arrays.toString(this.builder.cornerRadii) + "b:" + this.builder.borderWidth + "c:" + this.builder.borderColor + "o:" + this.builder.oval + "s:" + this.builder.scaleType;
	}
}
