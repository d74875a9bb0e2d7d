/*
 * Plain data for one brand row: logo path, title and slug.
 */
package com.dalderio.android.adapter;

public class BrandsAdapter$BrandHolder {
	public String logoPath;
	public String title;
	public String slug;
}
