package com.company.hmdev.puzzleNaruto.util;

public interface ResultCallBack {
	//this is for callback in puzzle activity
	
	//when i press ok in alert dialog
	void ok(int seconds);
	
	/**
	 * AlertDialogManager.nel calls this with no argument.
	 */
	void nel();
	
	//when the imagen moves
	void aumentaContador();
	
	//when the puzzle is finalized
	void finalizo();
}
