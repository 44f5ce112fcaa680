/*
 * Click handler for puzzle tiles laid out in a GridLayout. A click on a tile beside the cell with
 * id 4000 swaps the two tiles' index values, ids and backgrounds, reports the move to the parent
 * activity, and reports completion once every child's index equals its position in the grid. Each
 * tile's x_ and y_ stay fixed; only index, id and image move between cells.
 */
package com.company.hmdev.puzzleNaruto.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridLayout;

import java.util.ArrayList;
import java.util.List;

public class ClickList implements android.view.View.OnClickListener{

	GridLayout grid;
	ActivityExtend parent;
	public ClickList(GridLayout g,ActivityExtend p){
		this.grid = g;
		this.parent = p;
	}
	
	List<String> list = new ArrayList<String>();
	
	 
	@Override
	public void onClick(View v) {		
		int columns = grid.getColumnCount();
		
		final ImageViewCustom c = (ImageViewCustom)v;
		
		
		
		ImageViewCustom vCopy = GetPosiblesLugares(c, columns);
		
		if(vCopy != null){
			
			// index records which piece of the picture a cell shows; swapping it along with the
			// background keeps verifica in step with what is drawn.
			int newIndex = c.getIndex();
			c.setIndex(vCopy.getIndex());
			vCopy.setIndex(newIndex);
			
			//swap ids: the clicked piece takes the empty-cell id 4000
			int tmpId = c.getId();
			c.setId(4000);
			vCopy.setId(tmpId);
			
			Drawable newDrawable = vCopy.getBackground(); 
			vCopy.setBackgroundDrawable(c.getBackground());
			c.setBackgroundDrawable(newDrawable);
			
			parent.aumentaContador();
			if(verifica())
				parent.finalizo();
		}
		
	}
	
	/**
	 * Walks children 0 to count*count-1 in grid order and stops at the first index that differs
	 * from its position; a 3x3 grid checks children 0 to 8.
	 */
	public Boolean verifica(){
	
		int count = grid.getRowCount();
		Boolean finalizo = true;
		for(int a = 0;a<(count*count);a++){
			ImageViewCustom b = (ImageViewCustom)grid.getChildAt(a);
			
			if(b.getIndex() != a){
				finalizo = false;
				break;
			}
		}
		return finalizo;
	}
	//returns the neighbouring empty cell (id 4000), or null if none
	public ImageViewCustom GetPosiblesLugares(ImageViewCustom c,int columns){
		ImageViewCustom v = null;
	
		// A neighbour's child position is x + y*columns, checked right, left, up, then down; e.g.
		// with 4 columns, the tile at x=1, y=2 has its right neighbour at 2+8=10.
		if(c.getX_()<columns-1&&v==null){
			v = (ImageViewCustom) grid.getChildAt((c.getX_()+1)+(c.getY_()*columns));
			
			if(v.getId() == 4000){
				return v;
			}else{
				v=null;
			}
		}
		
		if(c.getX_()>0&&v==null){
			v = (ImageViewCustom) grid.getChildAt((c.getX_()-1)+(c.getY_()*columns));
			
			if(v.getId() == 4000){
				return v;
			}else{
				v=null;
			}
		}
		
		if(c.getY_()>0&&v==null){
			v = (ImageViewCustom) grid.getChildAt((c.getX_())+((c.getY_()-1)*columns));
			if(v.getId() == 4000){
				return v;
			}else{
				v=null;
			}
		}
		
		// The lower bound reuses columns, so the grid is taken to have as many rows as columns.
		if(c.getY_()<columns-1&&v==null){
			v = (ImageViewCustom) grid.getChildAt( (c.getX_())+(columns*(c.getY_()+1)) );
			if(v.getId() == 4000){
				return v;
			}else{
				v=null;
			}
		}
		
		
		return v;
		
	}
}
