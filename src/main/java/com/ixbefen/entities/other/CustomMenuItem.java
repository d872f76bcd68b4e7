/*
 * Holds the text, description and int image value for one menu entry, each read and written
 * through plain accessors.
 */
package com.ixbefen.entities.other;

public class CustomMenuItem {

	
	private String content;
	/**
	 * A primitive int, so it reads 0 until setImg is called.
	 */
	private int img;
	private String Description;
	
	public String getContent(){
		return this.content;
	}
	public int getImg(){
		return this.img;
	}
	
	public String getDescription() {
		return this.Description;
	}
	public void setImg(int im){
		this.img = im;
	}
	
	public void setContent(String in){
		this.content = in;
	}
	
	public void setDescription(String in) {
		this.Description = in;
	}
}
