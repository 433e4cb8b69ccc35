package listener

import com.cyvonor.led.adapter.ImageAdapter
import com.cyvonor.led.widget.SettingView

/**
 * A tapped picture plays its video, resource/template/<name>.mp4, behind the sign.
 */
class ImageSelectListener(private val settingView: SettingView) : ImageAdapter.OnImageClickListener {
    override fun onImageClicked(path: String) {
        settingView.container.setBackgroundVideo(path)
    }
}
