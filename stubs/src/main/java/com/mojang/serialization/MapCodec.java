/*
 * Plain stand-in for DataFixerUpper's MapCodec: only the type a block's codec() names; the
 * stand-in reads and writes no blocks through it. Not DataFixerUpper's code.
 */
package com.mojang.serialization;

public abstract class MapCodec<A> {
}
