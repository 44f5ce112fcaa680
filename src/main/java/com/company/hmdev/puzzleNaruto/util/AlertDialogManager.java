/*
 * DialogFragment whose content depends on type; type and parent must be set before the dialog is
 * created, since onCreateDialog switches on one and reads the display through the other. The time
 * picker type also needs dbManager and idFoto: it lists one row per level with the stored time and
 * moves and a button that starts the puzzle at that level. The alert and finalizo types show one
 * message with a button that dismisses it. ok and nel pass straight through to the parent
 * activity.
 */
package com.company.hmdev.puzzleNaruto.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.company.hmdev.puzzleNaruto.InicioActivity;
import com.company.hmdev.puzzleNaruto.PuzzleGameActivity;
import com.company.hmdev.puzzleNaruto.R;
import com.company.hmdev.puzzleNaruto.db.DataBaseManager;
import com.company.hmdev.puzzleNaruto.models.Records;

public class AlertDialogManager extends DialogFragment implements Callback {

	View	v;
	NumberPicker np;
	InicioActivity parent;
	Integer type;
	Integer idFoto;
	Integer idNivel;
	DataBaseManager dbManager;
	public DataBaseManager getDbManager() {
		return dbManager;
	}
	public void setDbManager(DataBaseManager dbManager) {
		this.dbManager = dbManager;
	}
	public Integer getIdFoto() {
		return idFoto;
	}
	public void setIdFoto(Integer idFoto) {
		this.idFoto = idFoto;
	}
	public Integer getIdNivel() {
		return idNivel;
	}
	public void setIdNivel(Integer idNivel) {
		this.idNivel = idNivel;
	}
	public void setParent(InicioActivity parent) {
		this.parent = parent;
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			Display display = parent.getWindowManager().getDefaultDisplay();
			// Row height is 8% of this, e.g. 1920 px gives 153.6, cast to 153 px.
			int height = display.getHeight();
			
			// Case labels must be compile-time constants, which the static final ints in Variables
			// provide.
			switch (type) {
			case Variables.timePicker:

				
				
				
				v = LayoutInflater.from(getActivity()).inflate(R.layout.number_picker_dialog, null);
				builder.setView(v);
				
				LinearLayout l = (LinearLayout) v.findViewById(R.id.rows);
				
				// x runs from 3 to 9, giving seven rows labelled 3x3 to 9x9.
				for(int x=3;x<10;x++){
					
					// Each call opens and closes the database, once per row.
					Records r = dbManager.verifica(idFoto, x);
					
					
					View dialogContainerView = LayoutInflater.from(getActivity()).inflate(R.layout.row_dialog,null);
					
					double auxHeight = (height * .08);
					
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) auxHeight);
					dialogContainerView.setLayoutParams(params);
					((TextView)dialogContainerView.findViewById(R.id.level)).setText(x+"x"+x);
					
					
					TextView tiempo = ((TextView)dialogContainerView.findViewById(R.id.time));
					// 0 is the seeded value for an unplayed level, so it is shown as "-".
					if(r.getTiempo() == 0)
						tiempo.setText("-");
					else
						tiempo.setText(""+r.getTiempo());
					
					TextView moves = ((TextView)dialogContainerView.findViewById(R.id.moves));
					if(r.getMoves() == 0)
						moves.setText("-");
					else
						moves.setText(""+r.getMoves());
					ImageView star = (ImageView)dialogContainerView.findViewById(R.id.star);
					// The star depends only on moves: any positive count uses star, otherwise
					// star2.
					if(r.getMoves() > 0)
						star.setBackgroundResource(R.drawable.star);
					else
						star.setBackgroundResource(R.drawable.star2);
					
					l.addView(dialogContainerView);
					
					// A final copy lets the anonymous listener capture this row's level instead of
					// the loop variable.
					final int level_ = x;
					
					((Button)dialogContainerView.findViewById(R.id.btnGo)).setOnTouchListener(new View.OnTouchListener() {
						
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							
							// Consuming ACTION_DOWN is what makes the view receive ACTION_UP;
							// press shows the pressed background, release restores it and starts
							// the puzzle.
							if(event.getAction() == MotionEvent.ACTION_DOWN){
								v.setBackgroundResource(R.drawable.btnpress_tp);
								return true;
							}else if(event.getAction() == MotionEvent.ACTION_UP){
								v.setBackgroundResource(R.drawable.btn_tp);
								// For example, idFoto 7 at level 4 sends "f7", 7 and 4.
								Bundle b = new Bundle();
								b.putString("foto", "f"+idFoto);
								b.putInt("idFoto", idFoto);
								b.putInt("nivel", level_);
								parent.changeActivity(PuzzleGameActivity.class, b);
								return true;
							}
							return false;
						}
					});
					
					
					
					
				}
				
				break;
			case Variables.alert:
				builder.setMessage(R.string.noMames)
						.setPositiveButton(R.string.tabien,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.dismiss();
									}
								});
				break;
				
			case Variables.finalizo:
				builder.setMessage(R.string.finalizo).setPositiveButton(R.string.tabien,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
				break;

			default:
				break;
			}

		final AlertDialog d = builder.create();
		Window window = d.getWindow();
		// A transparent window background leaves only the inflated layout and message visible.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return d;
	}
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	@Override
	public void ok() {
		// Forwards the picker's current value to the parent as the seconds argument.
		parent.ok(np.getValue());
	}
	@Override
	public void nel() {
		parent.nel();
	}
	
	
}
