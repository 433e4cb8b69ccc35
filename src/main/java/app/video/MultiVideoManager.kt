package app.video

import com.shuyu.gsyvideoplayer.GSYVideoManager

/**
 * One player manager per key, so several previews play side by side; readers hold lock.
 */
object MultiVideoManager {
    @JvmField
    val lock = Any()

    @JvmField
    val managers = HashMap<String, GSYVideoManager>()

    @JvmStatic
    fun getManager(key: String): GSYVideoManager = synchronized(lock) {
        managers.getOrPut(key) { GSYVideoManager() }
    }
}
