package com.dormeren.library;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;

/**
 * 
 * Integer score/digit text renderer.
 */


public class IntText extends Entity{

	// ---------------------------------------------
	// Digit caches
	// ---------------------------------------------
	
	private final int[] mPowI, mDigits, mValuesCache;
	private int mPreviousValue = -1;
	private final int[] mPowI2;
	private final List<Text[]> mDigitTexts;

	// ---------------------------------------------
	// Fields
	// ---------------------------------------------
	
	private final int mCapacity;

	// ---------------------------------------------
	// Constructor
	// ---------------------------------------------
	
	public IntText(final int pCapacity, final Font pFont, final float pX, final float pY, final float pCharOffset) {
		super(pX, pY);
		
		// Only digit glyphs are prepared, since every Text below shows a single digit.
		pFont.prepareLetters("0123456789".toCharArray());
		mCapacity = pCapacity;
		// these powers of ten are precomputed once so that calculating
		// the digits of the number to display is cheap.
		mPowI = new int[mCapacity];
		mPowI2 = new int[mCapacity];
		mDigits = new int[mCapacity];
		mValuesCache = new int[mCapacity];
		// One array of ten text entities (digits 0-9) per digit place,
		// indexed by digit place and then by digit value.
		mDigitTexts = new ArrayList<Text[]>(mCapacity);
		for (int iDigitPlace = 0; iDigitPlace < mCapacity; iDigitPlace++) {
			mValuesCache[iDigitPlace] = -1; // means non has been set
			// Place 0 is the most significant digit: with capacity 3, mPowI holds 1000, 100, 10
			// and mPowI2 holds 100, 10, 1.
			mPowI[iDigitPlace] = (int) Math.pow(10, mCapacity - iDigitPlace);
			mPowI2[iDigitPlace] = (int) Math.pow(10, mCapacity - iDigitPlace - 1);
			final Text[] cDigitText = new Text[10];
			for (int iCurrDigit = 0; iCurrDigit < 10; iCurrDigit++) {
				// All ten digits of a place share one x, one "0" width per place, so the number is
				// laid out in fixed-width columns.
				final Text currNewText = new Text(iDigitPlace * pFont.getStringWidth("0") + pCharOffset, 0, pFont, String.valueOf(iCurrDigit));
				attachChild(currNewText);
				// Digits start hidden and skipped by updates; nothing shows until setScore picks
				// one digit per place.
				currNewText.setVisible(false);
				currNewText.setIgnoreUpdate(true);
				cDigitText[iCurrDigit] = currNewText;
			}
			mDigitTexts.add(cDigitText);
		}
				
	}

	// ---------------------------------------------
	// Methods
	// ---------------------------------------------
	
	/**
	 * Sets the visibility of the number and its digit texts. Hidden texts
	 * are also ignored for updates.
	 * @param pVisible true if the text will be drawn (and updated)
	 */
	@Override
	public void setVisible(final boolean pVisible){
		super.setVisible(pVisible);
		if (pVisible){
			setIgnoreUpdate(false);
			// Only the digit each place shows comes back; the other nine stay hidden.
			for (int iDigitPlace = 0; iDigitPlace < mCapacity; iDigitPlace++) {
				if (mValuesCache[iDigitPlace] != -1) {
					mDigitTexts.get(iDigitPlace)[mValuesCache[iDigitPlace]].setVisible(true);
					mDigitTexts.get(iDigitPlace)[mValuesCache[iDigitPlace]].setIgnoreUpdate(false);
				}
			}
		} else {
			setIgnoreUpdate(true);
			setChildrenIgnoreUpdate(true);
			setChildrenVisible(false);
		}
	}

	/**
	 * sets the text at a position. We clear the text (by setting it to invisible)
	 * to show the digit at a position.
	 * @param pPlace value position in 10er place
	 * @param pDigit value 0...9
	 */
	private void setValueAtPos(final int pPlace, final int pDigit) {
		// mValuesCache starts at -1, so the first call for each place always updates it.
		if (mValuesCache[pPlace] == pDigit)
			return; // No update needed
		for (int iCurrDigit = 0; iCurrDigit < 10; iCurrDigit++) {
			final Text cText = mDigitTexts.get(pPlace)[iCurrDigit];
			if (iCurrDigit != pDigit) {
				// Only texts whose visibility actually changes are touched.
				if (cText.isVisible()) {
					cText.setIgnoreUpdate(true);
					cText.setVisible(false);
				}
			} else if (!cText.isVisible()) {
				cText.setVisible(true);
				cText.setIgnoreUpdate(false);
			}
		}
		mValuesCache[pPlace] = pDigit;
	}

	/**
	 * Sets the number to display and updates all value texts
	 * @param i number to display
	 */
	public void setScore(final int i) {
		// mPreviousValue starts at -1, so the first call with any other value draws every place.
		if (i == mPreviousValue)
			return; // no update needed
		for (int iDigitPos = 0; iDigitPos < mCapacity; iDigitPos++) {
			// Remainder then division: with capacity 3 and i = 1472 the places get 4, 7, 2, so
			// higher digits are dropped and short numbers show leading zeros.
			mDigits[iDigitPos] = i % mPowI[iDigitPos] / mPowI2[iDigitPos];
			setValueAtPos(iDigitPos, mDigits[iDigitPos]);
		}
		mPreviousValue = i;
	}
	
	public void setText(final int i) {
		setScore(i);
	}
}
