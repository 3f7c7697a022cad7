/*
 * An immutable holder of two values of any types.
 */
package com.tj.memo.lock.bean

class SDBPair<A, B>(val first: A, val second: B)
