package audio

import android.media.AudioManager

/**
 * Ignores audio focus changes, so a muted background video never pauses for them.
 */
class EmptyAudioFocusListener : AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) {}
}
