package app.codegen.stage

/**
 * Abstract emitter of nullable values; its private constructor permits subclasses only inside this
 * class.
 */
abstract class PowerEmitter private constructor() : Emitter<Any?> {
}
