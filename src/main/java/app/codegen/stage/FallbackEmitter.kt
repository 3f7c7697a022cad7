/*
 * Abstract emitter typed Any, so unlike its siblings it does not accept null.
 */
package app.codegen.stage

abstract class FallbackEmitter private constructor() : Emitter<Any> {
}
