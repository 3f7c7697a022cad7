/*
 * Abstract dispatcher over Int values that may be null; the constructor is private.
 */
package app.codegen.stage

abstract class IntegerDispatcher private constructor() : Dispatcher<Int?> {
}
