/*
 * ImageView that carries a tile's grid coordinates x_ and y_ and the index of the picture piece it
 * shows, all starting at 0. ClickList reads the coordinates to find neighbours and compares index
 * with the child position to detect a solved grid.
 */
package com.company.hmdev.puzzleNaruto.util;

import android.content.Context;
import android.widget.ImageView;

public class ImageViewCustom extends ImageView{

	
	private Integer x_ = 0;
	private Integer index = 0;
	private Integer y_ = 0;
	private ClickList listener;
	public ImageViewCustom(Context context) {
		super(context);
	}
	public Integer getX_() {
		return x_;
	}
	public ClickList getListener() {
		return listener;
	}
	public void setListener(ClickList listener) {
		this.listener = listener;
	}
	public Integer getIndex() {
		return index;
	}
	public void setIndex(Integer index) {
		this.index = index;
	}
	public void setX_(Integer x_) {
		this.x_ = x_;
	}
	public Integer getY_() {
		return y_;
	}
	public void setY_(Integer y_) {
		this.y_ = y_;
	}
	
	
}
