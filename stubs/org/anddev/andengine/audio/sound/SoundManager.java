// Stand-in for the GLES1 AndEngine's SoundManager, written from this project's calls.
package org.anddev.andengine.audio.sound;

import org.anddev.andengine.audio.BaseAudioManager;

/** The engine's sound effects; disabling it silences every Sound it holds. */
public class SoundManager extends BaseAudioManager<Sound> {
}
