package app.codegen.stage

/**
 * Abstract dispatcher of nullable values whose private constructor permits subclasses only within
 * its body.
 */
abstract class ObjectDispatcher private constructor() : Dispatcher<Any?> {
}
