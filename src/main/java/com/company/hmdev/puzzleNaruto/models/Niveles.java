/*
 * Plain holder whose nivel can be set but has no getter, so only idNivel is read back, as
 * DataBaseManagerTest does.
 */
package com.company.hmdev.puzzleNaruto.models;

/**
 * One row of the Niveles table: idNivel is the grid side and nivel its name, e.g. 4 and "4X4".
 */
public class Niveles {
	
	Integer idNivel;
	String nivel;
	
	public Integer getIdNivel() {
		return idNivel;
	}
	public void setIdNivel(Integer idNivel) {
		this.idNivel = idNivel;
	}
	public void setNivel(String nivel) {
		this.nivel = nivel;
	}
	
}
