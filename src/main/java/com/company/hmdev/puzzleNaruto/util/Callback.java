package com.company.hmdev.puzzleNaruto.util;

/**
 * Implemented by dialogs. ok and nel pass the dialog's answer on to the parent activity.
 */
public interface Callback {
	//this is for callback in alert dialog
	void ok();
	void nel();
}
