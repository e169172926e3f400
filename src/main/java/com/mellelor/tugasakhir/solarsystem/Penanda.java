/*
 * Holds one marker row: an id and two "R:G:B" colour strings, warna_biru and warna_hijau, which
 * toString joins after "Warna".
 */
package com.mellelor.tugasakhir.solarsystem;

public class Penanda {
	
	private long id;
	private String warna_biru;
	private String warna_hijau;
	
	public long getId() {
		return id;
	}
	
	public void setId(long id) {
		this.id = id;
	}

	public String getWarna_biru() {
		return warna_biru;
	}

	public void setWarna_biru(String data) {
		this.warna_biru = data;
	}

	public String getWarna_hijau() {
		return warna_hijau;
	}

	public void setWarna_hijau(String data) {
		this.warna_hijau = data;
	}
	
	@Override
	public String toString() {
	return "Warna " + warna_biru + " " + warna_hijau;
	}
}
