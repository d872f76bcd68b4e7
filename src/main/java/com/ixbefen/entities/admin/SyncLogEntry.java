/*
 * Holds one sync log line as message text plus an int text size and an int color. Both ints start
 * at 0 until set, and nothing checks their ranges.
 */
package com.ixbefen.entities.admin;

public class SyncLogEntry {
	
	private String message;
	private int textSize;
	private int color;
	
	
	
	public String getmessage() {
		return this.message;
	}
	
	public int gettextSize() {
		return this.textSize;
	}
	
	public int getcolor() {
		return this.color;
	}
	

	public void setmessage(String in) {
		this.message = in;
	}
	
	public void settextSize(int in) {
		this.textSize = in;
	}
	
	public void setcolor(int in) {
		this.color = in;
	}
	
	

}
