package component

/**
 * The component MyApp registers with ComponentRegistry.
 */
class DefaultComponent
