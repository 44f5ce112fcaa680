package com.company.hmdev.puzzleNaruto.util;

import android.app.Activity;

//base activity with empty callbacks, subclasses override only what they need
public class ActivityExtend extends Activity implements ResultCallBack {
	//this is for callback in puzzle activity
	@Override
	public void ok(int seconds) {
	
		
	}
	@Override
	public void nel() {
		
		
	}
	/**
	 * ClickList calls aumentaContador after every move and finalizo once all tiles are in order.
	 */
	@Override
	public void aumentaContador() {
		
		
	}
	@Override
	public void finalizo() {
		
		
	}

}
