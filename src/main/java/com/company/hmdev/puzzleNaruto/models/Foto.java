/*
 * Plain holder whose foto can be set but has no getter, so only idFoto can be read back.
 */
package com.company.hmdev.puzzleNaruto.models;

/**
 * One row of the Fotos table: idFoto and the drawable name foto, e.g. 7 and "f7".
 */
public class Foto {
	
	Integer idFoto;
	String foto;
	
	public Integer getIdFoto() {
		return idFoto;
	}
	public void setIdFoto(Integer idFoto) {
		this.idFoto = idFoto;
	}
	public void setFoto(String foto) {
		this.foto = foto;
	}
	
}
