package registry

/**
 * Holds the class the app uses as its component; MyApp sets it on every launch.
 */
object ComponentRegistry {
    @JvmStatic
    var componentClass: Class<*>? = null
}
