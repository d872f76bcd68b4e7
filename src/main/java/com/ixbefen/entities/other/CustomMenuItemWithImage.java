/*
 * Pairs a text label with a Bitmap for one menu entry. setImg stores the caller's Bitmap reference
 * itself, so both sides share one object.
 */
package com.ixbefen.entities.other;

import android.graphics.Bitmap;

public class CustomMenuItemWithImage {
	
	private String content;
	private Bitmap img;
	
	public String getContent() {
		return this.content;
	}

	public Bitmap getImg() {
		return this.img;
	}

	

	public void setImg(Bitmap im) {
		this.img = im;
	}

	public void setContent(String in) {
		this.content = in;
	}


}
