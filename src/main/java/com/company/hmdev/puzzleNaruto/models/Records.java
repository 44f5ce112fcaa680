/*
 * Holds one Records row: the photo id, the level id, the stored time and the move count, filled in
 * by DataBaseManager.verifica.
 */
package com.company.hmdev.puzzleNaruto.models;

public class Records {
	
	Integer idFoto;
	Integer idNivel;
	
	/**
	 * 0 here and in moves means no result has been stored.
	 */
	Integer tiempo;
	private Integer moves;
	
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
	
	public Integer getTiempo() {
		return tiempo;
	}
	public void setTiempo(Integer tiempo) {
		this.tiempo = tiempo;
	}
	public Integer getMoves() {
		return moves;
	}
	public void setMoves(Integer moves) {
		this.moves = moves;
	}
	
}
