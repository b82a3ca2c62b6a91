/*
 * Callback that receives the shared InputState after each scene touch event.
 */
package com.dormeren.library.input;

public interface IOnHandleInput {
void onHandleInput(InputState inputState);
};
