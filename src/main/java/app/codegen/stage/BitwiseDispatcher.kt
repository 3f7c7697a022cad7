/*
 * Abstract dispatcher of nullable values whose private constructor permits subclasses only within
 * its body.
 */
package app.codegen.stage

abstract class BitwiseDispatcher private constructor() : Dispatcher<Any?> {
}
