/*
 * Stores an x and y float position with a text label. getX and getY read the fields that setxPos
 * and setyPos write, and both read 0.0 until set.
 */
package com.ixbefen.entities.other;

public class ScreenTouchPoint {

	
	private float xPos;
	private float yPos;
	private String text;
	
	public ScreenTouchPoint(){
		
	}
	
	public float getX(){
		return this.xPos;
	}
	public float getY(){
		return this.yPos;
	}
	
	public String getText() {
		return this.text;
	}
	
	public void setxPos(float in) {
		this.xPos = in;
	}
	
	public void setyPos(float in) {
		this.yPos = in;
	}
	
	public void setText(String in) {
		this.text = in;
	}
}
