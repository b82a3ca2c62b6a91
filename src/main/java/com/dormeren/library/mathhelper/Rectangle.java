/*
 * Axis-aligned float rectangle with X and Y as its left and top corner, used for hit tests; the
 * four fields are Simple XML attributes so it can be read from and written to XML.
 */
package com.dormeren.library.mathhelper;

import com.dormeren.library.geometry.Vector2;

import org.simpleframework.xml.Attribute;

public class Rectangle {
	@Attribute
	public float X;

	@Attribute
	public float Y;

	@Attribute
	public float Width;

	@Attribute
	public float Height;

	public float Left() {
		return X;
	}

	public float Right() {
		return X + Width;
	}

	public float Top() {
		return Y;
	}

	public float Bottom() {
		return Y + Height;
	}

	public Rectangle() {
		X = 0;
		Y = 0;
		Width = 0;
		Height = 0;
	}

	public Rectangle(float x, float y, float w, float h) {
		X = x;
		Y = y;
		Width = w;
		Height = h;
	}

	/**
	 * Edges are inclusive, so a rectangle equal to this one is contained.
	 */
	public boolean contains(Rectangle r) {
		return (X <= r.X && (r.X + r.Width) <= (X + Width) && Y <= r.Y && (r.Y + r.Height) <= (Y + Height));
	}

	/**
	 * Half-open test: points on the left or top edge count, points on the right or bottom edge do
	 * not, so (X+Width, Y) is outside.
	 */
	public boolean contains(Vector2 v) {
		return (X <= v.x && v.x < X + Width && Y <= v.y && v.y < Y + Height);
	}

	public boolean contains(int x, int y) {
		return (X <= x && x < X + Width && Y <= y && y < Y + Height);
	}

	/**
	 * Strict comparisons mean rectangles that only share an edge do not intersect.
	 */
	public boolean intersects(Rectangle r) {
		return (r.X < X + Width && X < r.X + r.Width && r.Y < Y + Height && Y < r.Y + r.Height);
	}

	/**
	 * Only the all-zero rectangle is empty; a zero-size rectangle at (5, 5) is not.
	 */
	public boolean isEmpty() {
		return (Width == 0 && Height == 0 && X == 0 && Y == 0);
	}

	public float CenterX() {
		return X + Width / 2.0f;
	}

	public float CenterY() {
		return Y + Height / 2.0f;
	}

	/**
	 * Uses the current size, so set width and height before centring.
	 */
	public void setCenterPosition(float x, float y) {
		X = x - (Width * 0.5f);
		Y = y - (Height * 0.5f);
	}

	public void setPosition(float x, float y) {
		X = x;
		Y = y;
	}
	
	public void setWidth(float w){
		Width = w;
	}
	
	public void setHeight(float h){
		Height = h;
	}
}
