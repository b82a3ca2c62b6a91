/*
 * Axis-aligned rectangle stored as origin plus size, with edge and centre accessors and
 * containment and intersection tests; its fields map to XML attributes through Simple XML.
 */
package com.dormeren.library.geometry;

import org.simpleframework.xml.Attribute;

/**
 * The Rectangle classes stores 4 floating point values denoting the x,y and dimension of the rectangle.
 */
public class Rectangle {

	@Attribute
	public float X, Y, Width, Height;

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
		X = Y = Width = Height = 0f;
	}

	public Rectangle(float pX, float pY, float pWidth, float pHeight) {
		X = pX;
		Y = pY;
		Width = pWidth;
		Height = pHeight;
	}

	/**
	 * Edges compare with <=, so a rectangle touching this one's edges from inside still counts as
	 * contained.
	 */
	public boolean contains(Rectangle V) {
		return X <= V.X && V.X + V.Width <= X + Width && Y <= V.Y && V.Y + V.Height <= Y + Height;
	}

	public boolean contains(Vector2 pV1) {
		// Points use half-open bounds: a point with x equal to X + Width lies outside.
		return X <= pV1.x && pV1.x < X + Width && Y <= pV1.y && pV1.y < Y + Height;
	}

	public boolean contains(int pX, int pY) {
		return X <= pX && pX < X + Width && Y <= pY && pY < Y + Height;
	}

	public boolean intersects(Rectangle V) {
		// Comparisons are strict, so rectangles that only share an edge do not intersect.
		return V.X < X + Width && X < V.X + V.Width && V.Y < Y + Height && Y < V.Y + V.Height;
	}

	public boolean isEmpty() {
		// All four fields must be zero; a zero-size rectangle at (5,5) is not empty.
		return Width == 0 && Height == 0 && X == 0 && Y == 0;
	}

	public float CenterX() {
		return X + Width / 2.f;
	}

	public float CenterY() {
		return Y + Height / 2.f;
	}

	public void setCenterPosition(float pX, float pY) {
		// Size is kept and the origin shifts; with Width 10, centring at 20 sets X to 15.
		X = pX - Width * 0.5f;
		Y = pY - Height * 0.5f;
	}

	public void setPosition(float pX, float pY) {
		X = pX;
		Y = pY;
	}

	public void setWidth(float pWidth) {
		Width = pWidth;
	}

	public void setHeight(float pHeight) {
		Height = pHeight;
	}

}
